package io.zalvizo.api

import io.zalvizo.api.actions.impl.Ping
import io.zalvizo.api.actions.impl.RequestMatch
import io.zalvizo.api.events.EventBus
import io.zalvizo.api.events.IEvent
import io.zalvizo.api.events.error.UserErrorEvent
import io.zalvizo.api.events.match.*
import io.zalvizo.api.events.state.*
import io.zalvizo.api.exceptions.ConnectionFailedException
import io.zalvizo.api.exceptions.InvalidServerException
import org.java_websocket.WebSocket
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertInstanceOf
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import stubs.ZalviZoServer
import java.util.concurrent.BlockingQueue
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit.SECONDS

class ZalviZoClientTest {

    private val received = LinkedBlockingQueue<String>()
    /**
     * Port 0 lets the system choose a port; awaiting started makes sure the port is bound before
     * address reads it.
     */
    private val server = object : ZalviZoServer(0) {
        override fun onMessage(conn: WebSocket, message: String) {
            received.add(message)
            super.onMessage(conn, message)
        }
    }.apply { start(); started.await() }
    private val address = "ws://127.0.0.1:${server.port}"

    /**
     * Each test builds its own server, which is stopped here even if the test already stopped it.
     */
    @AfterEach
    fun stop() = server.stop()

    @Test
    fun `actions are sent with their own fields and two requests of one match name are matched`() {
        val (alice, aliceEvents) = connect()
        val (bob, bobEvents) = connect()
        alice.send(Ping())
        alice.send(RequestMatch("alice", "duel", mutableMapOf("skill" to 10, "region" to "eu")))
        assertEquals("""{"action":"ping","payload":{}}""", received.poll(5, SECONDS))
        assertEquals("""{"action":"match-request","payload":{"uuid":"alice","matchName":"duel",""" +
            """"playerAttributes":{"skill":10,"region":"eu"}}}""", received.poll(5, SECONDS))
        val requested = aliceEvents.next<MatchRequestedEvent>()
        bob.send(io.zalvizo.api.actions.RequestMatch("t-1", "duel", "bob"))
        assertEquals("""{"action":"match-request","payload":{"ticketId":"t-1","matchName":"duel","uuid":"bob"}}""",
            received.poll(5, SECONDS))
        assertEquals("t-1", bobEvents.next<MatchRequestedEvent>().ticketId)
        val created = aliceEvents.next<MatchCreatedEvent>()
        assertEquals(listOf(requested.ticketId, "t-1"), created.tickets.map { it.id })
        assertEquals(created.matchId, bobEvents.next<MatchCreatedEvent>().matchId)
    }

    @Test
    fun `server events are decoded by type and unknown types dropped`() {
        val (_, events) = connect()
        // If UNKNOWN were not dropped it would sit first in the queue, and the UserErrorEvent
        // check below would fail.
        server.broadcast("""{"event":"UNKNOWN","payload":{}}""")
        server.broadcast("""{"event":"USER_ERROR","payload":{"uuid":"alice","error":"banned"}}""")
        server.broadcast("""{"event":"MATCH_REQUEST_TIMED_OUT","payload":{"matchType":"duel","matchAttribs":{"map":"dust"},"tickets":[]}}""")
        assertEquals("banned", events.next<UserErrorEvent>().error)
        assertEquals(mapOf("map" to "dust"), events.next<MatchRequestTimedOutEvent>().matchAttribs)
    }

    @Test
    fun `disconnect closes, a drop is reconnected once, and fails once the server is gone`() {
        val (client, events) = connect()
        // 1000 is the WebSocket normal-closure code sent by closeBlocking.
        client.disconnect()
        assertEquals(1000, events.next<DisconnectedEvent>().code)
        val (_, dropped) = connect()
        // A close from the server side leaves closedByCaller false, so the client treats it as a
        // drop and reconnects.
        server.connections.forEach { it.close() }
        dropped.next<InternalDisconnectedEvent>()
        dropped.next<ReconnectingEvent>()
        dropped.next<ConnectedEvent>()
        // The single retry after this drop fails, and FailedToConnectEvent ends the sequence.
        server.stop()
        dropped.next<InternalDisconnectedEvent>()
        dropped.next<ReconnectingEvent>()
        dropped.next<FailedToConnectEvent>()
    }

    @Test
    fun `an invalid address or an unreachable server throws`() {
        listOf("http://127.0.0.1:1", "ws://", "not a uri").forEach {
            assertThrows<InvalidServerException> { ZalviZoClient(it).connect() }
        }
        server.stop()
        val client = ZalviZoClient(address)
        val events = record(client)
        // Listeners attached by record before connect still see the failure event, even though
        // connect throws.
        assertThrows<ConnectionFailedException> { client.connect() }
        events.next<FailedToConnectEvent>()
    }

    @Test
    fun `a listener gets the events of exactly its class`() {
        val bus = EventBus<IEvent>()
        val events = mutableListOf<IEvent>()
        // Dispatch matches the exact class, so the AbstractMatchEvent listener receives nothing
        // and only created is recorded.
        bus.registerListener<MatchCreatedEvent>(listener(events))
        bus.registerListener<AbstractMatchEvent>(listener(events))
        val created = MatchCreatedEvent()
        bus.dispatch(created)
        bus.dispatch(MatchRequestFailedEvent())
        assertEquals(listOf(created), events)
    }

    private fun connect(): Pair<ZalviZoClient, BlockingQueue<IEvent>> {
        val client = ZalviZoClient(address)
        val events = record(client)
        client.connect()
        // Consumes ConnectedEvent, so the caller's next reads begin with the events that follow
        // it.
        events.next<ConnectedEvent>()
        return client to events
    }

    /**
     * The unchecked cast lets one IEvent listener be registered per class; only the events these
     * tests read are covered.
     */
    @Suppress("UNCHECKED_CAST")
    private fun record(client: ZalviZoClient) = LinkedBlockingQueue<IEvent>().also { events ->
        listOf(ConnectedEvent::class.java, DisconnectedEvent::class.java, InternalDisconnectedEvent::class.java,
            ReconnectingEvent::class.java, FailedToConnectEvent::class.java, MatchRequestedEvent::class.java,
            MatchCreatedEvent::class.java, MatchRequestTimedOutEvent::class.java, UserErrorEvent::class.java)
            .forEach { client.eventBus.registerListener(it as Class<IEvent>, listener(events)) }
    }

    private fun <T : IEvent> listener(events: MutableCollection<IEvent>) = object : EventBus.Listener<T> {
        override fun invoke(event: T) {
            events.add(event)
        }
    }

    /**
     * assertInstanceOf also fails on a null from a timed-out poll, and it returns the event
     * already cast.
     */
    private inline fun <reified T> BlockingQueue<IEvent>.next(): T = assertInstanceOf(T::class.java, poll(5, SECONDS))
}
