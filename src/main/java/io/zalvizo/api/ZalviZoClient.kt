/*
 * Wraps a Java-WebSocket client. connect checks the address and blocks until the handshake ends.
 * send wraps an action and its annotated type string in BaseAction and writes it as JSON. Each
 * incoming message is decoded into the event class mapped from its type string and dispatched on
 * eventBus, as are the connection's own state changes. An unexpected drop opens a fresh Connection
 * on a new thread, and each Connection stores itself in the connection field, so send and
 * disconnect act on the newest one.
 */
package io.zalvizo.api

import io.zalvizo.api.actions.Action
import io.zalvizo.api.actions.IAction
import io.zalvizo.api.actions.impl.BaseAction
import io.zalvizo.api.events.BaseEvent
import io.zalvizo.api.events.Event
import io.zalvizo.api.events.EventBus
import io.zalvizo.api.events.IEvent
import io.zalvizo.api.events.error.*
import io.zalvizo.api.events.match.*
import io.zalvizo.api.events.state.*
import io.zalvizo.api.exceptions.ConnectionFailedException
import io.zalvizo.api.exceptions.InvalidServerException
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.json.ClassDiscriminatorMode
import kotlinx.serialization.json.Json
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.serializer
import org.java_websocket.client.WebSocketClient
import org.java_websocket.handshake.ServerHandshake
import java.io.IOException
import java.net.URI
import kotlin.concurrent.thread

/**
 * Connects a game to a ZalviZo server over a WebSocket, sends actions, and publishes the server's
 * events and the connection's state on [eventBus].
 */
class ZalviZoClient(private val server: String) {

    /**
     * Receives both the state events raised in Connection's callbacks and the decoded server
     * events, so listeners run from the WebSocket's callbacks.
     */
    val eventBus = EventBus<IEvent>()

    /**
     * Writes an action's payload with the serializer of its own class, with no class discriminator.
     */
    @OptIn(ExperimentalSerializationApi::class)
    private val json = Json {
        // NONE keeps a type key out of the payload, and the default serializer looks up the
        // runtime class's serializer, so action classes need no registration here; as the client
        // test expects, Ping is written as "payload":{}.
        classDiscriminatorMode = ClassDiscriminatorMode.NONE
        serializersModule = SerializersModule {
            polymorphicDefaultSerializer(IAction::class) {
                @Suppress("UNCHECKED_CAST")
                serializer(it.javaClass) as SerializationStrategy<IAction>
            }
        }
    }

    /**
     * Only these nine classes can come from server messages; the state events are dispatched by
     * Connection alone, so they are left out of this table.
     */
    private val eventTypes = listOf(
        MatchRequestedEvent::class.java, MatchCreatedEvent::class.java, MatchRequestCancelledEvent::class.java,
        MatchRequestFailedEvent::class.java, MatchRequestTimedOutEvent::class.java, ClientErrorEvent::class.java,
        ServerErrorEvent::class.java, ThrottledRequestErrorEvent::class.java, UserErrorEvent::class.java
    ).associateBy { it.getAnnotation(Event::class.java).type }

    /**
     * Written by Connection.open rather than by connect, so a reconnect thread replaces it too;
     * send needs a prior connect, or the !! throws.
     */
    private var connection: Connection? = null

    /**
     * Returns once the connection is open; throws [InvalidServerException] for an address that is not a
     * ws:// or wss:// URI with a host, [ConnectionFailedException] when the server can't be reached.
     */
    fun connect() {
        val uri = runCatching { URI(server) }.getOrNull()
        if (uri?.host == null || uri.scheme !in setOf("ws", "wss")) throw InvalidServerException()
        val connection = Connection(uri)
        // The exception recorded by onError is preferred as the cause; onClose has also dispatched
        // FailedToConnectEvent by then.
        if (!connection.open()) throw ConnectionFailedException(connection.error ?: IOException("Connection closed"))
    }

    fun send(action: IAction) {
        // Precondition: the action class carries @Action, because getAnnotation returns null
        // otherwise and reading type throws.
        val type = action.javaClass.getAnnotation(Action::class.java).type
        connection!!.send(json.encodeToString(BaseAction(type, action)))
    }

    fun disconnect() {
        // The flag is set before closing so that onClose reports DisconnectedEvent instead of
        // reconnecting; before any connect this does nothing.
        connection?.apply { closedByCaller = true }?.closeBlocking()
    }

    private inner class Connection(uri: URI) : WebSocketClient(uri) {

        /**
         * Last error seen, read by connect only when the open fails.
         */
        var error: Exception? = null
        var closedByCaller = false
        /**
         * Lets onClose tell a failed handshake apart from a drop after opening.
         */
        private var opened = false

        fun open(): Boolean {
            // Registered before connecting, so the field points at this attempt even if it fails.
            this@ZalviZoClient.connection = this
            return connectBlocking()
        }

        override fun onOpen(handshake: ServerHandshake) {
            opened = true
            eventBus.dispatch(ConnectedEvent())
        }

        override fun onMessage(message: String) {
            // The envelope is decoded first, with the payload kept as raw JSON; an unmapped type
            // such as "UNKNOWN" is dropped without an event.
            val event = json.decodeFromString<BaseEvent>(message)
            val type = eventTypes[event.event] ?: return
            eventBus.dispatch(json.decodeFromJsonElement(serializer(type), event.payload) as IEvent)
        }

        override fun onError(ex: Exception) {
            error = ex
        }

        /**
         * There are three cases: no open gives FailedToConnectEvent, a caller close gives
         * DisconnectedEvent, and anything else counts as a drop. A failed retry lands in the first
         * case, so each drop gets exactly one retry.
         */
        override fun onClose(code: Int, reason: String?, remote: Boolean) {
            when {
                !opened -> eventBus.dispatch(FailedToConnectEvent(code, reason))
                closedByCaller -> eventBus.dispatch(DisconnectedEvent(code, reason))
                else -> {
                    eventBus.dispatch(InternalDisconnectedEvent(code, reason))
                    eventBus.dispatch(ReconnectingEvent())
                    // Runs on its own thread so this callback returns without waiting on the new
                    // blocking handshake.
                    thread { Connection(uri).open() }
                }
            }
        }
    }
}
