/*
 * Stand-in for the ZalviZo server, which is not part of this library: it prints what it receives,
 * answers match requests, matches two tickets of one match name and sends each input line to all.
 */
package stubs

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonObject
import org.java_websocket.WebSocket
import org.java_websocket.handshake.ClientHandshake
import org.java_websocket.server.WebSocketServer
import java.net.InetSocketAddress
import java.util.UUID
import java.util.concurrent.CountDownLatch

open class ZalviZoServer(port: Int) : WebSocketServer(InetSocketAddress("127.0.0.1", port)) {

    val started = CountDownLatch(1)

    /** A ticket waiting for a second one of its match name, with its client. */
    private val waiting = HashMap<JsonElement, Pair<WebSocket, JsonObject>>()

    override fun onStart() {
        println("Stand-in ZalviZo server on ws://127.0.0.1:$port")
        started.countDown()
    }

    override fun onOpen(conn: WebSocket, handshake: ClientHandshake) {}

    override fun onClose(conn: WebSocket, code: Int, reason: String?, remote: Boolean) {
        synchronized(waiting) { waiting.values.removeIf { it.first == conn } }
    }

    override fun onError(conn: WebSocket?, ex: Exception) = ex.printStackTrace()

    override fun onMessage(conn: WebSocket, message: String) {
        println(message)
        val request = Json.parseToJsonElement(message).jsonObject
        if (request["action"] != JsonPrimitive("match-request")) return
        val payload = request.getValue("payload").jsonObject
        val matchName = payload.getValue("matchName")
        val ticketId = payload["ticketId"] ?: newId()
        val players = JsonArray(listOf(JsonObject(mapOf("uuid" to payload.getValue("uuid"),
            "playerAttribs" to (payload["playerAttributes"] ?: JsonObject(mapOf()))))))
        conn.send(event("MATCH_REQUESTED", "ticketId" to ticketId, "matchType" to matchName, "players" to players))
        val ticket = conn to JsonObject(mapOf("id" to ticketId, "players" to players))
        val other = synchronized(waiting) { waiting.remove(matchName).also { if (it == null) waiting[matchName] = ticket } } ?: return
        val created = event("MATCH_CREATED", "matchId" to newId(), "matchType" to matchName,
            "matchAttribs" to JsonObject(mapOf()), "tickets" to JsonArray(listOf(other.second, ticket.second)))
        setOf(other.first, conn).forEach { it.send(created) }
    }

    private fun newId() = JsonPrimitive(UUID.randomUUID().toString())

    private fun event(type: String, vararg payload: Pair<String, JsonElement>) =
        JsonObject(mapOf("event" to JsonPrimitive(type), "payload" to JsonObject(mapOf(*payload)))).toString()
}

/** Starts the stand-in on the port given as the first argument. */
fun main(args: Array<String>) {
    val server = ZalviZoServer(args[0].toInt())
    server.isReuseAddr = true
    server.start()
    generateSequence(::readLine).forEach(server::broadcast)
}
