// Stand-in for the app's backend, for tests and local runs: its STOMP 1.2 endpoint over WebSocket
// (ChatRepository): CONNECT with a Bearer token, topics /v1/topic/heartbeat and
// /v1/topic/conversation/{id}, SEND to /v1/app/conversation/{id}/typing/start and .../stop.
// MESSAGE frames carry the SUBSCRIBE id as their subscription header.
package backend

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString

internal class StompBroker(private val backend: Backend, private val heartbeatSeconds: Long) {

    private val sessions = CopyOnWriteArrayList<Session>()
    private var scheduler: ScheduledExecutorService? = null

    fun newSession(): WebSocketListener = Session()

    /** Heartbeats go to every /v1/topic/heartbeat subscription, so the app knows the socket lives. */
    fun start() {
        scheduler = Executors.newSingleThreadScheduledExecutor { Thread(it, "backend-heartbeat").apply { isDaemon = true } }.apply {
            scheduleAtFixedRate({ publish(HEARTBEAT, heartbeat()) }, heartbeatSeconds, heartbeatSeconds, TimeUnit.SECONDS)
        }
    }

    fun stop() {
        scheduler?.shutdownNow()
        sessions.forEach { it.socket?.close(1001, "Backend stopped") }
    }

    fun publishConversation(conversationId: String, event: Map<String, Any?>) = publish("/v1/topic/conversation/$conversationId", event)

    private fun publish(destination: String, body: Any?) {
        val text = Json.write(body)
        sessions.forEach { session -> session.subscriptions.filterValues { it == destination }.keys.forEach { session.message(it, destination, text) } }
    }

    private fun heartbeat() = mapOf("timestamp" to iso(now()))

    private inner class Session : WebSocketListener() {
        @Volatile var socket: WebSocket? = null
        @Volatile var userId: String? = null
        val subscriptions = ConcurrentHashMap<String, String>()

        override fun onOpen(webSocket: WebSocket, response: Response) {
            socket = webSocket
            sessions += this
        }

        override fun onMessage(webSocket: WebSocket, text: String) = onFrames(text.toByteArray())
        override fun onMessage(webSocket: WebSocket, bytes: ByteString) = onFrames(bytes.toByteArray())

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            webSocket.close(1000, null)
        }

        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) = gone()
        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) = gone()

        private fun onFrames(data: ByteArray) {
            val frames = try { Frame.parse(data) } catch (e: Exception) { return error("Malformed frame: ${e.message}") }
            frames.forEach { frame ->
                if (frame.command == "DISCONNECT") frame.headers["receipt"]?.let { send(Frame("RECEIPT", mapOf("receipt-id" to it))) }
                synchronized(backend.state) { handle(frame) }
                if (frame.command != "DISCONNECT") frame.headers["receipt"]?.let { send(Frame("RECEIPT", mapOf("receipt-id" to it))) }
            }
        }

        private fun handle(frame: Frame) {
            if (frame.command != "CONNECT" && frame.command != "STOMP" && userId == null) return error("Not connected")
            // Only CONNECT, STOMP, SUBSCRIBE, UNSUBSCRIBE, SEND and DISCONNECT are handled here,
            // and a SUBSCRIBE's ack header is never read. The ACK, NACK, BEGIN, COMMIT and ABORT
            // frames that STOMP 1.2 defines fall to the last branch, which answers with an ERROR
            // frame and closes the socket.
            when (frame.command) {
                "CONNECT", "STOMP" -> {
                    val header = frame.headers["Authorization"] ?: frame.headers["authorization"] ?: ""
                    val claims = header.removePrefix("Bearer ").takeIf { header.startsWith("Bearer ") }?.let(backend.jwt::verify)
                    val customer = claims?.let { backend.state.customers[it["sub"]] } ?: return error("Unauthorized")
                    userId = customer.id
                    // The client's accept-version and heart-beat headers are not read, so the
                    // reply always claims version 1.2. A STOMP 1.2 server instead picks a version
                    // from those the client offers in accept-version.
                    send(Frame("CONNECTED", mapOf("version" to "1.2", "heart-beat" to "0,0")))
                }
                "SUBSCRIBE" -> {
                    val id = frame.headers["id"] ?: return error("SUBSCRIBE without id")
                    val destination = frame.headers["destination"] ?: return error("SUBSCRIBE without destination")
                    if (destination != HEARTBEAT) ownConversation(CONVERSATION_TOPIC, destination) ?: return error("No access to $destination")
                    subscriptions[id] = destination
                    if (destination == HEARTBEAT) message(id, destination, Json.write(heartbeat()))
                    else publish(destination, mapOf("userConnected" to mapOf("userId" to userId)))
                }
                "UNSUBSCRIBE" -> subscriptions.remove(frame.headers["id"])
                "SEND" -> {
                    val destination = frame.headers["destination"].orEmpty()
                    val conversation = ownConversation(TYPING, destination) ?: return error("No access to $destination")
                    val start = destination.endsWith("/start")
                    if (start) conversation.typing += userId!! else conversation.typing -= userId!!
                    backend.stomp.publishConversation(conversation.id, mapOf((if (start) "startTyping" else "stopTyping") to mapOf("userId" to userId)))
                }
                "DISCONNECT" -> socket?.close(1000, null)
                else -> error("Unknown command ${frame.command}")
            }
        }

        /** The conversation named in [destination], when it belongs to this session's customer. */
        private fun ownConversation(pattern: Regex, destination: String): Conversation? =
            pattern.matchEntire(destination)?.groupValues?.get(1)?.let { backend.state.conversations[it] }?.takeIf { it.userId == userId }

        fun message(subscription: String, destination: String, body: String) = send(
            Frame("MESSAGE", mapOf("destination" to destination, "subscription" to subscription, "message-id" to newId(), "content-type" to "application/json"), body)
        )

        private fun send(frame: Frame) {
            socket?.send(frame.compile())
        }

        /** An ERROR frame ends the connection, as STOMP requires. */
        private fun error(message: String) {
            send(Frame("ERROR", mapOf("message" to message)))
            socket?.close(1008, message.take(100))
        }

        private fun gone() {
            if (!sessions.remove(this)) return
            val left = subscriptions.values.filter { it != HEARTBEAT }
            subscriptions.clear()
            synchronized(backend.state) {
                left.forEach { destination ->
                    ownConversation(CONVERSATION_TOPIC, destination)?.typing?.remove(userId)
                    publish(destination, mapOf("userDisconnected" to mapOf("userId" to userId)))
                }
            }
        }
    }

    private companion object {
        const val HEARTBEAT = "/v1/topic/heartbeat"
        val CONVERSATION_TOPIC = Regex("/v1/topic/conversation/([^/]+)")
        val TYPING = Regex("/v1/app/conversation/([^/]+)/typing/(?:start|stop)")
    }
}

/** One STOMP 1.2 frame. Header names and values are escaped except in CONNECT and CONNECTED. */
internal class Frame(val command: String, val headers: Map<String, String>, val body: String = "") {

    fun compile(): String {
        val escape = command != "CONNECT" && command != "CONNECTED"
        return buildString {
            append(command).append('\n')
            headers.forEach { (key, value) -> append(if (escape) escape(key) else key).append(':').append(if (escape) escape(value) else value).append('\n') }
            if (body.isNotEmpty()) append("content-length:").append(body.toByteArray().size).append('\n')
            append('\n').append(body).append('\u0000')
        }
    }

    companion object {
        private fun escape(text: String) = text.replace("\\", "\\\\").replace("\r", "\\r").replace("\n", "\\n").replace(":", "\\c")

        /**
         * An undefined escape such as \t gives the bare character here, whereas STOMP 1.2 treats
         * undefined escape sequences as a fatal protocol error.
         */
        private fun unescape(text: String) = Regex("\\\\(.)").replace(text) {
            when (it.groupValues[1]) { "r" -> "\r"; "n" -> "\n"; "c" -> ":"; else -> it.groupValues[1] }
        }

        /** Every frame in [data]; end-of-lines between frames are heart-beats and are skipped. */
        fun parse(data: ByteArray): List<Frame> {
            val frames = mutableListOf<Frame>()
            var position = 0
            fun line(): String {
                val end = (position until data.size).first { data[it] == '\n'.code.toByte() }
                return String(data, position, end - position).removeSuffix("\r").also { position = end + 1 }
            }
            while (true) {
                while (position < data.size && (data[position] == '\n'.code.toByte() || data[position] == '\r'.code.toByte())) position++
                if (position >= data.size) return frames
                val command = line()
                val escaped = command != "CONNECT" && command != "CONNECTED"
                val headers = linkedMapOf<String, String>()
                while (true) {
                    val header = line()
                    if (header.isEmpty()) break
                    val key = header.substringBefore(':').let { if (escaped) unescape(it) else it }
                    // A repeated header keeps its first value.
                    headers.putIfAbsent(key, header.substringAfter(':').let { if (escaped) unescape(it) else it })
                }
                val end = headers["content-length"]?.trim()?.toInt()?.let { position + it }
                    ?: (position until data.size).first { data[it] == 0.toByte() }
                frames += Frame(command, headers, String(data, position, end - position))
                position = end + 1
            }
        }
    }
}
