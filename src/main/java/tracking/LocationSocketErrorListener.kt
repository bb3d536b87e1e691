package tracking

import android.util.Log
import io.socket.emitter.Emitter

/**
 * The rider socket's connect_timeout (kind 0) and error (kind 1) events: logged only; the
 * service's checks notice a silent rider.
 */
class LocationSocketErrorListener(private val kind: Int) : Emitter.Listener {

    override fun call(vararg args: Any?) {
        Log.d("LocationSocket", (if (kind == 0) "connect_timeout " else "error ") + args.firstOrNull())
    }
}
