package tracking

import com.app.foodmandu.mvpArch.feature.deliveryBoyTracking.LocationUpdatesService
import com.app.foodmandu.mvpArch.feature.shared.listeners.RiderEvent
import com.app.foodmandu.util.moreConstants.Constants
import io.socket.emitter.Emitter
import org.greenrobot.eventbus.EventBus
import org.json.JSONArray
import org.json.JSONObject

/**
 * The rider socket's events for [service]; kind follows the registration order in
 * LocationUpdatesService: 0 connect_error, 1 disconnect, 2 connect, 3 data (a location),
 * 4 active users, 5 user active, 6 user inactive.
 */
class LocationSocketListener(private val service: LocationUpdatesService, private val kind: Int) : Emitter.Listener {

    override fun call(vararg args: Any?) {
        when (kind) {
            0, 1 -> {
                service.connected = false
                Constants.isRiderOnline = false
            }
            2 -> {
                service.connected = true
                Constants.isRiderOnline = true
                // The order poll and the rider-silence check start with the connection.
                service.handler.post(service.checkOrderStatusTask)
                service.handler.post(service.checkLastLocationUpdateTask)
            }
            3 -> {
                val data = args.firstOrNull()
                val location = if (data is JSONObject) data else JSONObject(data.toString())
                Constants.riderLatitude = location.optDouble("lat")
                Constants.riderLongitude = location.optDouble("lng")
                service.lastLocationUpdateTime = System.currentTimeMillis()
                setRiderActive(true)
            }
            4 -> {
                // The active users' ids; the rider is active when its id is among them.
                val users = args.firstOrNull()
                val ids = if (users is JSONArray) users else JSONArray(users.toString())
                val riderId = service.deliveryBoyId.toString()
                var active = false
                for (i in 0 until ids.length()) {
                    if (ids.opt(i)?.toString() == riderId) active = true
                }
                setRiderActive(active)
            }
            5 -> if (args.firstOrNull()?.toString() == service.deliveryBoyId.toString()) setRiderActive(true)
            else -> if (args.firstOrNull()?.toString() == service.deliveryBoyId.toString()) setRiderActive(false)
        }
    }

    private fun setRiderActive(active: Boolean) {
        Constants.isRiderActive = active
        EventBus.getDefault().post(RiderEvent())
    }
}
