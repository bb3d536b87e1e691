package com.app.foodmandu.mvpArch.feature.deliveryBoyTracking

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import app.dispatch.DeferredActionRunnable
import app.dispatch2.ViewActionDispatcher
import com.app.foodmandu.R
import com.app.foodmandu.model.OrderHistory
import com.app.foodmandu.mvpArch.feature.shared.listeners.OrderStatusEvent
import com.app.foodmandu.mvpArch.feature.shared.listeners.RiderEvent
import com.app.foodmandu.util.moreConstants.Constants
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import kotlin.jvm.internal.Ref
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Tracks an order's rider on a map. The extras "deliveryBoyID", "orderID" and "orderData" (the
 * order) come from the order detail; LocationUpdatesService, bound here, follows the rider's
 * socket and the order's status and reports through RiderEvent and OrderStatusEvent.
 */
class MapActivity : AppCompatActivity(), OnMapReadyCallback {

    var googleMap: GoogleMap? = null
    /** The rider's marker. */
    var marker: Marker? = null
    /** Shown at the last known place while the rider is offline. */
    var offlineMarker: Marker? = null
    var isRiderOffline: Boolean? = false
    var orderHistory: OrderHistory? = null
    val zoomLevel = 15f
    private val handler = Handler(Looper.getMainLooper())
    private var service: LocationUpdatesService? = null

    private val connection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
            service = (binder as? LocationUpdatesService.LocalBinder)?.service
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            service = null
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_map)
        orderHistory = intent.getSerializableExtra("orderData") as OrderHistory?
        Constants.riderLatitude = null
        Constants.riderLongitude = null
        (supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment?)?.getMapAsync(this)
        EventBus.getDefault().register(this)
        val intent = Intent(this, LocationUpdatesService::class.java)
            .putExtra("deliveryBoyID", this.intent.getStringExtra("deliveryBoyID")?.toIntOrNull() ?: 0)
            .putExtra("orderID", this.intent.getStringExtra("orderID"))
        bindService(intent, connection, Context.BIND_AUTO_CREATE)
    }

    override fun onMapReady(map: GoogleMap) {
        googleMap = map
        val order = orderHistory ?: return
        val vendor = LatLng(order.vendorLat, order.vendorLng)
        map.addMarker(MarkerOptions().position(vendor).title(order.vendorName))
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(vendor, zoomLevel))
        // A tap on the rider's marker shows its info window; the flag is shared by every tap.
        map.setOnMarkerClickListener(ViewActionDispatcher(Ref.BooleanRef(), this, 0))
        showRider()
    }

    /** Moves the rider's marker to the last location, then checks whether the rider went offline. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RiderEvent?) {
        showRider()
        handler.post(DeferredActionRunnable(this, 2))
    }

    /** The order is complete: there is no rider left to follow. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: OrderStatusEvent?) {
        if ("Complete".equals(event?.status, ignoreCase = true)) finish()
    }

    private fun showRider() {
        val map = googleMap ?: return
        val latitude = Constants.riderLatitude ?: return
        val longitude = Constants.riderLongitude ?: return
        val position = LatLng(latitude, longitude)
        val rider = marker
        if (rider == null) {
            marker = map.addMarker(MarkerOptions().position(position).title(getString(R.string.map_rider)))
        } else {
            rider.position = position
        }
        map.animateCamera(CameraUpdateFactory.newLatLng(position))
    }

    /** Draws a drawable resource into a bitmap, for a marker icon. */
    fun bitmapFromDrawable(resId: Int): Bitmap {
        val drawable = getDrawable(resId)!!
        val width = if (drawable.intrinsicWidth > 0) drawable.intrinsicWidth else 1
        val height = if (drawable.intrinsicHeight > 0) drawable.intrinsicHeight else 1
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        return bitmap
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        handler.removeCallbacksAndMessages(null)
        service?.stopUpdates()
        unbindService(connection)
        super.onDestroy()
    }
}
