/*
 * Tracks a delivery rider for a bound client. Binding opens a websocket-only Socket.IO connection
 * keyed by the rider id. When an order id is supplied, binding also sets up order-detail requests
 * whose results come back to this service as the history listener. Two self-rescheduling runnables
 * share the main-looper handler: one polls the order until setHistoryDetailsData sees a completed
 * status, and the other flags the rider inactive once location updates go stale. Socket events go
 * to listener objects that each receive this service and a mode number. stopUpdates stops the
 * service, disconnects the socket and removes both runnables from the handler.
 */
package com.app.foodmandu.mvpArch.feature.deliveryBoyTracking

import tracking.LocationSocketErrorListener
import tracking.LocationSocketListener

import android.app.Service
import android.content.Intent
import android.content.res.Configuration
import android.os.Binder
import android.os.Handler
import android.os.IBinder
import android.os.Looper

import com.app.foodmandu.feature.http.OrderHistoryHttpService
import com.app.foodmandu.model.OrderHistory
import com.app.foodmandu.model.listener.HistoryDetailsListener
import com.app.foodmandu.model.orderHistoryDetail.CancelOrder
import com.app.foodmandu.model.orderHistoryDetail.CancelTip
import com.app.foodmandu.model.orderHistoryDetail.CustomerSupport
import com.app.foodmandu.model.orderHistoryDetail.OrderStatusMain
import com.app.foodmandu.mvpArch.feature.shared.listeners.OrderStatusEvent
import com.app.foodmandu.mvpArch.feature.shared.listeners.RiderEvent
import com.app.foodmandu.util.moreConstants.Constants

import io.socket.client.IO
import io.socket.client.Socket

import java.net.URISyntaxException

import org.greenrobot.eventbus.EventBus

class LocationUpdatesService : Service(), HistoryDetailsListener {
    
    var socket: Socket? = null
    var connected: Boolean = false
    val binder: LocalBinder = LocalBinder()
    internal val socketUrl = "https://socket.delivery.example/driver"
    val handler: Handler = Handler(Looper.getMainLooper())
    internal val orderCheckIntervalMs: Long = 10000L
    /**
     * The location check reruns every 20 s against a 15 s staleness threshold, so a rider is
     * flagged somewhere between 15 and 35 s after the last update.
     */
    internal val locationCheckIntervalMs: Long = 20000L
    var deliveryBoyId: Int? = null
    var orderId: String? = null
    var orderCompleted: Boolean = false
    /**
     * While this is null, the location check asks the socket for active users instead of timing
     * out.
     */
    var lastLocationUpdateTime: Long? = null
    var orderHistoryHttpService: OrderHistoryHttpService? = null

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    /**
     * Removing both callbacks is what ends the polling loops, because each runnable reposts itself
     * from a finally block.
     */
    fun stopUpdates() {
        stopSelf()
        if (socket != null) {
            socket!!.disconnect()
        }
        if (socket != null) {
            socket!!.disconnect()
        }
        handler.removeCallbacks(checkOrderStatusTask)
        handler.removeCallbacks(checkLastLocationUpdateTask)
    }

    override fun onError() {
    }

    override fun onBind(intent: Intent): IBinder {
        // getIntExtra falls back to 0 when the extra is absent, so deliveryBoyId is never null
        // after binding and the socket block below always runs.
        deliveryBoyId = intent.getIntExtra("deliveryBoyID", 0)
        orderId = intent.getStringExtra("orderID")
        // Without an order id no HTTP service is created, and checkOrderStatusTask skips its
        // request on every tick.
        if (orderId != null) {
            orderHistoryHttpService = OrderHistoryHttpService(this)
            orderHistoryHttpService!!.historyView = this
        }
        if (deliveryBoyId != null) {
            try {
                val opts = IO.Options()
                opts.transports = arrayOf("websocket")
                // Automatic reconnection is off, so a dropped connection stays down.
                opts.reconnection = false
                socket = IO.socket("$socketUrl?uid=$deliveryBoyId&key=YOUR_SOCKET_KEY", opts)
                socket!!.on("connect", connectListener)
                socket?.on("disconnect", disconnectListener)
                socket?.on("connect_error", connectErrorListener)
                socket?.on("connect_timeout", connectTimeoutListener)
                socket?.on("error", errorListener)
                socket?.on("data", dataListener)
                socket?.on("active users", activeUsersListener)
                socket?.on("user active", userActiveListener)
                socket?.on("user inactive", userInactiveListener)
                socket?.connect()
            } catch (ignored: URISyntaxException) {
                ignored.printStackTrace()
            } catch (ignored: Exception) {
                ignored.printStackTrace()
            }
            socket?.emit("fetch users", null)
        }
        return binder
    }

    override fun onRebind(intent: Intent) {
        stopForeground(true)
        super.onRebind(intent)
    }

    /**
     * Returning true makes the system call onRebind, not onBind, when a client binds again.
     */
    override fun onUnbind(intent: Intent): Boolean {
        return true
    }

    /**
     * The match ignores case and accepts any status containing "Complete", e.g. "completed". Once
     * it matches, orderCompleted stops further order requests, although the polling task keeps
     * rescheduling itself.
     */
    override fun setHistoryDetailsData(history: OrderHistory?, cartItems: List<*>, extras: List<*>, status: OrderStatusMain?, cancelOrder: CancelOrder?, customerSupports: CustomerSupport?, cancelTip: CancelTip?) {
        if (status != null && status.getStatus() != null) {
            val orderStatus = status.getStatus()
            if (orderStatus.length > 0) {
                if (orderStatus.contains("Complete", true)) {
                    val event = OrderStatusEvent()
                    event.status = "Complete"
                    EventBus.getDefault().post(event)
                    orderCompleted = true
                }
            }

        }
    }

    override fun onServiceUnavailable(error: String) {
    }

    /**
     * Gives clients bound in the same process a direct reference to this service instance.
     */
    inner class LocalBinder : Binder() {
        val service: LocationUpdatesService get() = this@LocationUpdatesService
    }

    companion object {

        // Marks the rider as inactive when no location arrived for 15 seconds; without any location yet, asks the socket for the active users.
        internal fun checkLastLocationUpdate(locationUpdatesService: LocationUpdatesService) {
            if (locationUpdatesService.lastLocationUpdateTime != null) {
                // Example: last update at 100000 ms and a check at 116000 ms gives 16000 > 15000,
                // so the rider is flagged. The event is posted again on every later check while no
                // newer update arrives.
                if (System.currentTimeMillis() - locationUpdatesService.lastLocationUpdateTime!! > 15000) {
                    Constants.isRiderActive = false
                    EventBus.getDefault().post(RiderEvent())
                }
            } else {
                if (locationUpdatesService.deliveryBoyId != null && locationUpdatesService.socket != null) {
                    locationUpdatesService.socket!!.emit("fetch users", null)
                }
            }
        }
    }

    /**
     * Copying orderId into a local allows the null check to smart-cast it. The finally block
     * reposts the task every 10 s even if the request throws.
     */
    internal val checkOrderStatusTask = object : Runnable {

        override fun run() {
            try {
                val orderId = orderId
                if (orderId != null && !orderCompleted)
                    orderHistoryHttpService?.loadOrderDetail(this@LocationUpdatesService, orderId)
            } finally {
                handler.postDelayed(this, orderCheckIntervalMs)
            }
        }
    }
    internal val checkLastLocationUpdateTask = object : Runnable {

        override fun run() {
            try {
                checkLastLocationUpdate(this@LocationUpdatesService)
            } finally {
                handler.postDelayed(this, locationCheckIntervalMs)
            }
        }
    }
    /**
     * These property initializers run at construction, before onBind registers them. Each event
     * gets its own mode number.
     */
    private val connectErrorListener = LocationSocketListener(this, 0)
    private val connectTimeoutListener = LocationSocketErrorListener(0)
    private val errorListener = LocationSocketErrorListener(1)
    private val disconnectListener = LocationSocketListener(this, 1)
    private val connectListener = LocationSocketListener(this, 2)
    private val dataListener = LocationSocketListener(this, 3)
    private val activeUsersListener = LocationSocketListener(this, 4)
    private val userActiveListener = LocationSocketListener(this, 5)
    private val userInactiveListener = LocationSocketListener(this, 6)

    /**
     * START_NOT_STICKY tells the system not to recreate the service after killing it while
     * started.
     */
    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        return Service.START_NOT_STICKY
    }
}
