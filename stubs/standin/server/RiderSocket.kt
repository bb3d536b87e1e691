// Stand-in for the delivery service's rider socket (socket.delivery.example, namespace /driver), on the chat socket's
// Engine.IO code, reached through the stand-in proxy like the REST hosts.
package standin.server

import java.io.OutputStream
import kotlin.concurrent.thread
import org.json.JSONArray
import org.json.JSONObject

/**
 * A connection follows the rider its query names (uid). While that rider carries an order on its way it hears the
 * rider's position ("data" {lat, lng}, from [Backend.riderPosition]) every second, and "user active" / "user inactive"
 * as the rider sets out and arrives; "fetch users" is answered with "active users", the riders on their way.
 */
class RiderSocket(private val backend: Backend) : EngineIoSocket<RiderSocket.Conn>() {
    class Conn(out: OutputStream, val rider: Int) : EngineIoSocket.Conn(out) {
        fun emit(name: String, data: Any) = send("42/driver," + JSONArray().put(name).put(data))
    }

    override fun open(headers: Map<String, String>, out: OutputStream) = Conn(out,
        headers[":path"].orEmpty().substringAfter('?').split('&').find { it.startsWith("uid=") }?.substringAfter('=')?.toIntOrNull() ?: 0)

    override fun event(conn: Conn, a: JSONArray) {
        if (a.optString(0) == "fetch users") conn.emit("active users", JSONArray(listOfNotNull(conn.rider.takeIf { backend.riderPosition(it) != null })))
    }

    override fun connected(conn: Conn) {
        thread(isDaemon = true) {
            var active = false
            while (conn in connections) {
                val at = backend.riderPosition(conn.rider)
                runCatching {
                    if ((at != null) != active) { active = !active; conn.emit(if (active) "user active" else "user inactive", conn.rider) }
                    at?.let { conn.emit("data", JSONObject().put("lat", it.first).put("lng", it.second)) }
                }
                Thread.sleep(1000)
            }
        }
    }
}
