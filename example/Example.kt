/*
 * Example game. Arguments: server address, player uuid, match name. Prints each event it receives.
 */
package example

import io.zalvizo.api.ZalviZoClient
import io.zalvizo.api.actions.impl.Ping
import io.zalvizo.api.actions.impl.RequestMatch
import io.zalvizo.api.events.EventBus
import io.zalvizo.api.events.IEvent
import io.zalvizo.api.events.error.*
import io.zalvizo.api.events.match.*
import io.zalvizo.api.events.state.*
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer

/**
 * Listeners are registered before connect so that the ConnectedEvent dispatched while opening is
 * printed too.
 */
fun main(args: Array<String>) {
    // Destructuring an array needs at least three arguments, or it throws an index error.
    val (server, uuid, matchName) = args
    val client = ZalviZoClient(server)
    listOf(ConnectedEvent::class.java, DisconnectedEvent::class.java, InternalDisconnectedEvent::class.java,
        ReconnectingEvent::class.java, FailedToConnectEvent::class.java, MatchRequestedEvent::class.java,
        MatchCreatedEvent::class.java, MatchRequestCancelledEvent::class.java, MatchRequestFailedEvent::class.java,
        MatchRequestTimedOutEvent::class.java, ClientErrorEvent::class.java, ServerErrorEvent::class.java,
        ThrottledRequestErrorEvent::class.java, UserErrorEvent::class.java).forEach { type ->
        @Suppress("UNCHECKED_CAST")
        client.eventBus.registerListener(type as Class<IEvent>, object : EventBus.Listener<IEvent> {
            // Each event's class serializer is looked up at runtime from the registered type.
            override fun invoke(event: IEvent) = println("${type.simpleName} ${Json.encodeToString(serializer(type), event)}")
        })
    }
    client.connect()
    client.send(Ping())
    // This attribute map mixes Int and String values.
    client.send(RequestMatch(uuid, matchName, mutableMapOf("skill" to 10, "region" to "eu")))
    println("Press Enter to disconnect")
    // While this waits for Enter, the listeners print events from the connection's callbacks.
    readLine()
    // Sets closedByCaller first, so the close ends in DisconnectedEvent rather than a reconnect.
    client.disconnect()
}
