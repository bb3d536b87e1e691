// Stand-in for the support-chat service's live socket: socket.io (Engine.IO 4) over a WebSocket, reached through the
// stand-in proxy like the REST hosts. Its Engine.IO part (EngineIoSocket) serves the rider socket too.
package standin.server

import java.io.InputStream
import java.io.OutputStream
import java.security.MessageDigest
import java.util.Base64
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import org.json.JSONArray
import org.json.JSONObject

/**
 * Socket.io (Engine.IO 4) over a WebSocket: the upgrade, the handshake, pings and frames. A connection is made by [open]
 * from the upgrade's headers (":path" the request's target), joins a namespace ([connected] then) and emits events ([event]).
 */
abstract class EngineIoSocket<C : EngineIoSocket.Conn> {
    open class Conn(private val out: OutputStream) {
        @Synchronized fun send(text: String) {
            val b = text.toByteArray()
            out.write(0x81)
            when {
                b.size < 126 -> out.write(b.size)
                b.size < 65536 -> { out.write(126); out.write(b.size shr 8); out.write(b.size and 0xff) }
                else -> { out.write(127); for (i in 7 downTo 0) out.write(((b.size.toLong() shr (8 * i)) and 0xff).toInt()) }
            }
            out.write(b); out.flush()
        }
    }

    val connections = CopyOnWriteArrayList<C>()

    protected abstract fun open(headers: Map<String, String>, out: OutputStream): C
    protected abstract fun event(conn: C, a: JSONArray)
    protected open fun connected(conn: C) {}

    /** Answers a WebSocket upgrade and runs the connection until it closes. */
    fun serve(headers: Map<String, String>, input: InputStream, out: OutputStream) {
        val key = headers["sec-websocket-key"] ?: return
        val accept = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1")
            .digest((key + "258EAFA5-E914-47DA-95CA-C5AB0DC85B11").toByteArray()))
        out.write("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\nSec-WebSocket-Accept: $accept\r\n\r\n".toByteArray())
        out.flush()
        val conn = open(headers, out)
        connections.add(conn)
        try {
            conn.send("0" + JSONObject(mapOf("sid" to UUID.randomUUID().toString(), "upgrades" to JSONArray(),
                "pingInterval" to 25000, "pingTimeout" to 60000, "maxPayload" to 1000000)))
            while (true) {
                val text = readFrame(input, conn) ?: break
                when {
                    text == "2" -> conn.send("3")
                    // "40" or "40/namespace," (an auth object may follow): the answer names the same namespace.
                    text.startsWith("40") -> { conn.send(text.substringBefore('{') + JSONObject(mapOf("sid" to UUID.randomUUID().toString()))); connected(conn) }
                    text.startsWith("42") -> event(conn, JSONArray(text.substring(text.indexOf('['))))
                }
            }
        } finally {
            connections.remove(conn)
        }
    }

    /** One client frame's text (client frames are masked); null when the connection closes. */
    private fun readFrame(input: InputStream, conn: Conn): String? {
        while (true) {
            val b0 = input.read(); val b1 = input.read()
            if (b0 < 0 || b1 < 0) return null
            var len = (b1 and 0x7f).toLong()
            if (len == 126L) len = ((input.read() shl 8) or input.read()).toLong()
            else if (len == 127L) { len = 0; repeat(8) { len = (len shl 8) or input.read().toLong() } }
            val mask = if (b1 and 0x80 != 0) ByteArray(4) { input.read().toByte() } else null
            val payload = ByteArray(len.toInt())
            var off = 0
            while (off < payload.size) { val r = input.read(payload, off, payload.size - off); if (r < 0) return null; off += r }
            if (mask != null) for (i in payload.indices) payload[i] = (payload[i].toInt() xor mask[i % 4].toInt()).toByte()
            when (b0 and 0x0f) {
                8 -> return null
                9 -> synchronized(conn) { } // pings need no answer from a test server
                1, 0 -> return String(payload)
            }
        }
    }
}

/**
 * The customers' socket connections. A connection registers with its access token ("register"), subscribes to
 * channels ("subscribe" {event_id}) and then hears what [ChatBackend.push] sends on those channels; what it emits
 * itself ("message", e.g. typing) is kept in [emitted].
 */
class ChatSocket(private val backend: ChatBackend) : EngineIoSocket<ChatSocket.Conn>() {
    class Conn(out: OutputStream) : EngineIoSocket.Conn(out) {
        @Volatile var customer: Int? = null
        val channels: MutableSet<String> = java.util.Collections.synchronizedSet(HashSet())
    }

    /** The events the customers' apps emitted: name and payload. */
    val emitted = CopyOnWriteArrayList<Pair<String, String>>()

    init {
        backend.push = { channel, json ->
            for (c in connections) if (c.customer != null && channel in c.channels) runCatching { c.send("42" + JSONArray().put(channel).put(JSONObject(json))) }
        }
    }

    override fun open(headers: Map<String, String>, out: OutputStream) = Conn(out)

    override fun event(conn: Conn, a: JSONArray) {
        val name = a.optString(0)
        val data = a.optJSONObject(1) ?: JSONObject()
        when (name) {
            "register" -> conn.customer = backend.customerOfToken(data.optString("secret"))?.takeIf { it == data.optInt("id") }
            "subscribe" -> if (conn.customer != null) conn.channels.add(data.optString("event_id"))
            else -> emitted.add(name to data.toString())
        }
    }
}
