// Stand-in for the support-chat service's live socket: socket.io (Engine.IO 4) over a WebSocket, reached through the
// stand-in proxy like the REST hosts.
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
 * The customers' socket connections. A connection registers with its access token ("register"), subscribes to
 * channels ("subscribe" {event_id}) and then hears what [ChatBackend.push] sends on those channels; what it emits
 * itself ("message", e.g. typing) is kept in [emitted].
 */
class ChatSocket(private val backend: ChatBackend) {
    inner class Conn(private val out: OutputStream) {
        @Volatile var customer: Int? = null
        val channels: MutableSet<String> = java.util.Collections.synchronizedSet(HashSet())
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

    val connections = CopyOnWriteArrayList<Conn>()
    /** The events the customers' apps emitted: name and payload. */
    val emitted = CopyOnWriteArrayList<Pair<String, String>>()

    init {
        backend.push = { channel, json ->
            for (c in connections) if (c.customer != null && channel in c.channels) runCatching { c.send("42" + JSONArray().put(channel).put(JSONObject(json))) }
        }
    }

    /** Answers a WebSocket upgrade and runs the connection until it closes. */
    fun serve(headers: Map<String, String>, input: InputStream, out: OutputStream) {
        val key = headers["sec-websocket-key"] ?: return
        val accept = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1")
            .digest((key + "258EAFA5-E914-47DA-95CA-C5AB0DC85B11").toByteArray()))
        out.write("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\nSec-WebSocket-Accept: $accept\r\n\r\n".toByteArray())
        out.flush()
        val conn = Conn(out)
        connections.add(conn)
        try {
            conn.send("0" + JSONObject(mapOf("sid" to UUID.randomUUID().toString(), "upgrades" to JSONArray(),
                "pingInterval" to 25000, "pingTimeout" to 60000, "maxPayload" to 1000000)))
            while (true) {
                val text = readFrame(input, conn) ?: break
                when {
                    text == "2" -> conn.send("3")
                    text.startsWith("40") -> conn.send("40" + JSONObject(mapOf("sid" to UUID.randomUUID().toString())))
                    text.startsWith("42") -> event(conn, JSONArray(text.substring(2)))
                }
            }
        } finally {
            connections.remove(conn)
        }
    }

    private fun event(conn: Conn, a: JSONArray) {
        val name = a.optString(0)
        val data = a.optJSONObject(1) ?: JSONObject()
        when (name) {
            "register" -> conn.customer = backend.customerOfToken(data.optString("secret"))?.takeIf { it == data.optInt("id") }
            "subscribe" -> if (conn.customer != null) conn.channels.add(data.optString("event_id"))
            else -> emitted.add(name to data.toString())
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
