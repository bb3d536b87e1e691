/*
 * Packs many unrelated deferred UI and SDK actions into one Runnable that carries a target object
 * and an integer case id. run() switches on the id, casts the target to the type that case
 * expects, and performs one step on it. The steps include showing or clearing a rider marker on a
 * map, navigating after login, attaching analytics click listeners, firing typing watchers after a
 * pause, and resizing a banner. Only the two constructor values are held; each case reads and
 * writes fields of its own target. The file-wide suppression lets this code compile against
 * members of other modules that are not normally visible to it.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.dispatch

import android.app.Activity
import android.os.RemoteException
import android.os.SystemClock
import android.view.View
import android.widget.EditText
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.material.ripple.RippleHostView
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentTransaction
import callbacks.InstanceIdResultListener
import com.activeandroid.AppHelpers
import com.app.foodmandu.R
import com.app.foodmandu.apiInterface.AsyncHttpResponseHandler
import com.app.foodmandu.feature.bottomNav.MainActivity
import com.app.foodmandu.feature.offersOnShake.OffersOnDeviceShakeActivity
import com.app.foodmandu.mvpArch.feature.account.AccountFragment
import com.app.foodmandu.mvpArch.feature.deliveryBoyTracking.MapActivity
import com.app.foodmandu.mvpArch.feature.login.fragment.LoginFragment
import com.app.foodmandu.mvpArch.feature.restaurantDetail.RestaurantDetailActivityK
import com.app.foodmandu.mvpArch.feature.shared.helper.RiderOfflineInfoAdapter
import com.app.foodmandu.mvpArch.feature.shared.viewHolder.CategoryDetailViewHolder
import com.app.foodmandu.mvpArch.feature.shoppingCartDialog.ShoppingCartDialogFragment
import com.app.foodmandu.mvpArch.feature.storeSearch.StoreSearchActivity
import com.app.foodmandu.network.FoodManduRestClient
import com.app.foodmandu.util.Util
import com.app.foodmandu.util.moreConstants.Constants
import com.facebook.appevents.AppEventQueue
import com.facebook.appevents.FlushReason
import com.facebook.appevents.codeless.CodelessMatcher
import com.facebook.appevents.codeless.internal.SensitiveUserDataUtils
import com.facebook.appevents.internal.AppEventUtility
import com.facebook.appevents.suggestedevents.SuggestedEventViewHierarchy
import com.facebook.appevents.suggestedevents.ViewObserver
import com.facebook.appevents.suggestedevents.ViewOnClickListener
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.RuntimeRemoteException
import com.google.android.material.carousel.CarouselLayoutManager
import com.google.firebase.FirebaseApp
import com.google.firebase.iid.FirebaseInstanceId
import com.synevik.library.ui.models.chat.HcUserModel
import com.synevik.library.utils.cancel_popup.HcBottomPopupView
import com.synevik.library.utils.extensions.fadeOut
import com.synevik.library.utils.text.DebounceTypingWatcher
import com.synevik.library.utils.text.ThrottleTypingWatcher
import com.synevik.library.utils.views.toolbar.chat.HCAgentsView
import com.synevik.library.utils.views.under_keyboard.KeyboardHeightProvider
import kotlinx.coroutines.Job
import org.greenrobot.eventbus.EventBus
import app.callbacks.ViewMessageHandler

/** Runs one of several deferred actions on [target], chosen by [caseId]. */
class DeferredActionRunnable(val target: Any?, val caseId: Int) : Runnable {

    /**
     * The id and the target's type must agree: each cast fails at run time with an exception if
     * they do not. A null target also fails every case except 8, whose cast is nullable.
     */
    override fun run() {
        when (caseId) {
            // A null player is skipped without starting anything.
            0 -> (target as OffersOnDeviceShakeActivity).mediaPlayer?.start()
            1 -> (target as StoreSearchActivity).hideProgress()
            2 -> {
                val activity = target as MapActivity
                if (!Constants.isRiderOnline) {
                    // Only a false value is flipped to true; nothing in this method sets the flag
                    // back to false.
                    if (activity.isRiderOffline == false) {
                        activity.isRiderOffline = true
                    }
                    // Fall back to a point next to the vendor when the rider position is unknown
                    var latitude = Constants.riderLatitude
                    val defaultLongitude = 0.0
                    // With an order whose vendorLat is 27.7 this gives 27.7001. With no order the
                    // latitude falls to 0.0.
                    if (latitude == null) {
                        val order = activity.orderHistory
                        latitude = if (order != null) order.vendorLat + 0.0001 else 0.0
                    }
                    var longitude = Constants.riderLongitude
                    if (longitude == null) {
                        val order = activity.orderHistory
                        // Same offset as the latitude: vendorLng 85.3 becomes 85.3001, and with no
                        // order the longitude is 0.0.
                        longitude = if (order != null) order.vendorLng + 0.0001 else defaultLongitude
                    }
                    // The marker is built only when none exists, so later runs while the rider
                    // stays offline neither move it nor re-centre the camera, even if the
                    // coordinates change.
                    if (activity.offlineMarker == null) {
                        val map = activity.googleMap
                        if (map != null) {
                            val adapter = RiderOfflineInfoAdapter()
                            val view = activity.layoutInflater.inflate(R.layout.layout_rider_offline_info, null)
                            adapter.contentView = view
                            // The adapter is set on the whole map, so it supplies the info window
                            // for every marker there, not just the offline one.
                            map.setInfoWindowAdapter(adapter)
                            val options = MarkerOptions()
                            options.icon(BitmapDescriptorFactory.fromBitmap(activity.bitmapFromDrawable(R.drawable.ic_rider_offline)))
                            options.title(activity.getString(R.string.map_rider_offline))
                            var marker: Marker? = null
                            // The map is read again here; if it is null by now, offlineMarker
                            // stays null and the next offline run tries to build the marker again.
                            val currentMap = activity.googleMap
                            if (currentMap != null) {
                                options.position(LatLng(latitude, longitude))
                                marker = currentMap.addMarker(options)
                            }
                            activity.offlineMarker = marker
                            marker?.showInfoWindow()
                            // Centres on the same fallback or rider point the marker uses, at the
                            // activity's zoom level.
                            activity.googleMap?.animateCamera(CameraUpdateFactory.newLatLngZoom(LatLng(latitude, longitude), activity.zoomLevel))
                        }
                    }
                } else {
                    // The offline marker is dropped whenever the rider is online, whether or not
                    // its info window is shown.
                    val marker = activity.offlineMarker
                    if (marker != null) {
                        // A RemoteException is rethrown as the maps library's unchecked
                        // RuntimeRemoteException, so it leaves run() instead of being swallowed.
                        val shown = try {
                            marker.isInfoWindowShown
                        } catch (e: RemoteException) {
                            throw RuntimeRemoteException(e)
                        }
                        if (shown) {
                            marker.hideInfoWindow()
                        }
                        activity.offlineMarker?.remove()
                        // Clearing the field lets a later offline run create a fresh marker.
                        activity.offlineMarker = null
                    }
                }
            }
            3 -> {
                val agentsView = target as HCAgentsView
                // The loop walks a separate list made by toList, so changes the body makes to
                // agents do not disturb the iteration.
                val agents = agentsView.agents.toList()
                for (i in agents.indices) {
                    // Each agent gets its own try, so one entry that fails the cast or the update
                    // is logged and the rest are still processed.
                    try {
                        val agent = agents[i] as HcUserModel
                        agentsView.setAgentOnline(agent.id, agent.isOnline)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            4 -> (target as KeyboardHeightProvider).start()
            5 -> {
                val fragment = target as LoginFragment
                Util.hideProgressDialog()
                // A detached fragment has no activity and skips navigation, but the instance-id
                // request and the cart event below still run.
                if (fragment.activity != null) {
                    if (fragment.activity is MainActivity) {
                        val context: FragmentActivity? = fragment.context as AppCompatActivity?
                        val accountFragment = AccountFragment()
                        if (context != null) {
                            val manager = context.supportFragmentManager
                            if (manager != null) {
                                val transaction = manager.beginTransaction()
                                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                                // Adding to the back stack lets Back return to the screen being
                                // replaced.
                                transaction.addToBackStack("AccountFragment")
                                transaction.replace(R.id.fragment_container, accountFragment, "AccountFragment")
                                // commitAllowingStateLoss lets the commit go through even after
                                // the activity has saved its state, where a plain commit would
                                // throw.
                                transaction.commitAllowingStateLoss()
                            }
                        }
                    } else {
                        // Hosts other than MainActivity are closed instead of navigating, answering
                        // success to a screen that asked for the login (the cart's request 555).
                        fragment.activity?.setResult(Activity.RESULT_OK)
                        fragment.activity?.finish()
                    }
                }
                // The instance-id result is delivered later to a listener built around this
                // fragment.
                FirebaseInstanceId.getInstance(FirebaseApp.getInstance()).instanceId.addOnSuccessListener(InstanceIdResultListener(fragment))
                // Tells cart listeners on the default EventBus that the cart may have changed now
                // that the user is logged in.
                AppHelpers.postCartChanged(EventBus.getDefault())
            }
            6 -> {
                val observer = target as ViewObserver
                // Once the SDK reports this class as crashing, the whole case is skipped; any
                // Throwable from the body goes to handleThrowable with the class.
                if (!CrashShieldHandler.isObjectCrashing(ViewObserver::class.java)) {
                    try {
                        val activityReference = observer.activityWeakReference
                        try {
                            // Both values come from a weak reference, so if the activity is gone
                            // the root view and activity are null and no listeners are attached.
                            val rootView = AppEventUtility.getRootView(activityReference.get() as Activity?)
                            val activity = activityReference.get() as Activity?
                            if (rootView != null && activity != null) {
                                for (view in SuggestedEventViewHierarchy.getAllClickableViews(rootView)) {
                                    if (SensitiveUserDataUtils.isSensitiveUserData(view)) {
                                        continue
                                    }
                                    val text = SuggestedEventViewHierarchy.getTextOfViewRecursively(view)
                                    // Views whose text is empty or longer than 300 characters are
                                    // skipped: a button labelled OK qualifies, an icon-only button
                                    // does not.
                                    if (text.length > 0 && text.length <= 300) {
                                        // The activity's local class name is passed along with the
                                        // view and its root.
                                        ViewOnClickListener.attachListener(view, rootView, activity.localClassName)
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            // Failures while attaching listeners are ignored
                        }
                    } catch (e: Throwable) {
                        CrashShieldHandler.handleThrowable(e, ViewObserver::class.java)
                    }
                }
            }
            7 -> (target as RippleHostView).let {
                it.ripple?.state = RippleHostView.RestingState
                // Clearing the runnable field leaves no reset pending for this host.
                it.resetRippleRunnable = null
            }
            // A null Job is skipped; cancel(null) cancels with no specific cause.
            8 -> (target as Job?)?.cancel(null)
            9 -> FoodManduRestClient.ensureLoggedIn(ViewMessageHandler(target as AsyncHttpResponseHandler, 11))
            10 -> {
                val reason = target as FlushReason
                // Same guard as the other SDK cases: skipped while the class is flagged, with
                // errors handed to handleThrowable.
                if (!CrashShieldHandler.isObjectCrashing(AppEventQueue::class.java)) {
                    try {
                        AppEventQueue.flushAndWait(reason)
                    } catch (e: Throwable) {
                        CrashShieldHandler.handleThrowable(e, AppEventQueue::class.java)
                    }
                }
            }
            11 -> {
                val matcher = target as CodelessMatcher
                if (!CrashShieldHandler.isObjectCrashing(CodelessMatcher::class.java)) {
                    try {
                        matcher.matchViews()
                    } catch (e: Throwable) {
                        CrashShieldHandler.handleThrowable(e, CodelessMatcher::class.java)
                    }
                }
            }
            12 -> {
                val initializer = target as WorkInitializer
                initializer.ensureContextsScheduled()
            }
            // The carousel's current alignment is passed back to its own setter, so the value
            // stays the same.
            13 -> (target as CarouselLayoutManager).let { it.setCarouselAlignment(it.carouselAlignment) }
            14 -> {
                val view: View = target as EditText
                // Focus is requested first. The keyboard call is posted to run later on the view's
                // queue, after the focus request; flag 0 asks for no special behaviour.
                view.requestFocus()
                view.post { (view.context.getSystemService(android.content.Context.INPUT_METHOD_SERVICE) as android.view.inputmethod.InputMethodManager).showSoftInput(view, 0) }
            }
            15 -> {
                val watcher = target as DebounceTypingWatcher
                // With lastChangeTime = 10000 and delayMillis = 800 this fires once the time passes
                // 10300, allowing 500 ms of slack.
                if (SystemClock.uptimeMillis() > watcher.lastChangeTime + watcher.delayMillis - 500) {
                    watcher.listener.invoke()
                }
            }
            16 -> {
                val watcher = target as ThrottleTypingWatcher
                // With lastTextChangeTime = 10000 this fires once the time passes 10500;
                // typingStarted is reset before the listener is told typing stopped.
                if (SystemClock.uptimeMillis() > watcher.lastTextChangeTime + 1000L - 500) {
                    watcher.typingStarted = false
                    watcher.listener.onTypingChanged(false)
                }
            }
            17 -> (target as RestaurantDetailActivityK).updateDeliveryAddress()
            18 -> {
                val holder = target as CategoryDetailViewHolder
                // A null caption image leaves the layout untouched.
                holder.captionImage?.let { bannerView ->
                    val width = bannerView.width.toFloat()
                    // Height is half of the measured width
                    val params = RelativeLayout.LayoutParams(width.toInt(), (width * 0.5).toInt())
                    // New params replace any earlier layout rules; an unmeasured banner has width
                    // 0, giving a 0 by 0 banner, while 720 px gives 720 by 360.
                    bannerView.layoutParams = params
                }
            }
            19 -> {
                val context = (target as ShoppingCartDialogFragment).context
                // A context that is null or not an Activity makes the cast give null, and the flag
                // is left as it was.
                val activity = context as? Activity
                // 16 is FLAG_NOT_TOUCHABLE: makes the window touchable again
                activity?.window?.clearFlags(16)
            }
            else -> {
                // Every id outside 0 to 19, negative ones included, lands here.
                val popup = target as HcBottomPopupView
                popup.fadeOut(100L)
                // Passing null removes every pending callback and message on hideHandler, so a
                // queued hide cannot fire after the fade has started.
                popup.hideHandler.removeCallbacksAndMessages(null)
            }
        }
    }
}
