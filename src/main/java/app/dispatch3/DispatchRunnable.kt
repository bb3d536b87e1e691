/*
 * Runs one of many small deferred tasks, picked by an integer kind, so that a single Runnable
 * class can be posted to executors, handlers or the UI thread. Its targets include search screens,
 * a map address picker, a chat list, an order success dialog, and several analytics, login and
 * background-work helpers. The constructor stores two untyped arguments and the kind. run() casts
 * them to the types that kind expects and calls a private extension function on the first
 * argument; kind 26 is the one case where the second argument is the receiver. A wrong pairing of
 * kind and arguments fails with a cast exception inside run(). Kind 19 queries settings on the
 * calling thread and posts a new instance with kind 20 to the UI thread. The file-level
 * suppression lets Kotlin accept references to declarations that would otherwise be invisible
 * outside their module.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.dispatch3

import android.app.Activity
import android.app.Dialog
import android.app.job.JobParameters
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Message
import android.util.Log
import android.util.Pair
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.strictmode.Violation
import androidx.room.MultiInstanceInvalidationClient
import androidx.room.TransactionExecutor
import androidx.work.impl.StartStopToken
import androidx.work.impl.background.greedy.TimeLimiter
import androidx.work.impl.constraints.ConstraintListener
import androidx.work.impl.constraints.trackers.ConstraintTracker

import com.app.foodmandu.R
import com.app.foodmandu.feature.base.BaseMvpActivity
import com.app.foodmandu.feature.cart.successDialog.SuccessDialogFragmentNew
import com.app.foodmandu.model.checkoutResponse.StoreRating
import com.app.foodmandu.model.event.UserLocationData
import com.app.foodmandu.mvpArch.feature.customLocation.CustomLocationActivity
import com.app.foodmandu.mvpArch.feature.customLocation.DirectionMapFragment
import com.app.foodmandu.mvpArch.feature.restaurantDetail.menuSearch.RestaurantMenuSearchActivity
import com.app.foodmandu.mvpArch.feature.storeSearch.StoreSearchActivity
import com.app.foodmandu.mvpArch.feature.storeSearch.StoreSearchPresenter
import com.app.foodmandu.util.Util
import com.facebook.AccessToken
import com.facebook.FacebookButtonBase
import com.facebook.FacebookSdk
import com.facebook.GraphRequest
import com.facebook.GraphRequestBatch
import com.facebook.GraphResponse
import com.facebook.appevents.AccessTokenAppIdPair
import com.facebook.appevents.AppEvent
import com.facebook.appevents.AppEventQueue
import com.facebook.appevents.AppEventStore
import com.facebook.appevents.AppEventsLogger
import com.facebook.appevents.AppEventsLoggerImpl
import com.facebook.appevents.FlushReason
import com.facebook.appevents.SessionEventsState
import com.facebook.appevents.aam.MetadataViewObserver
import com.facebook.appevents.codeless.CodelessLoggingEventListener
import com.facebook.appevents.codeless.ViewIndexer
import com.facebook.appevents.suggestedevents.ViewOnClickListener
import com.facebook.internal.FetchedAppSettings
import com.facebook.internal.FetchedAppSettingsManager
import com.facebook.internal.Utility
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import com.facebook.login.LoginLogger
import com.facebook.login.widget.LoginButton
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.synevik.library.databinding.FragmentHcChatBinding
import com.synevik.library.ui.models.messages.MessageModel
import com.synevik.library.ui.screens.chat.chat.HcChatFragment
import com.synevik.library.ui.screens.chat.chat.adapters.MessagesAdapter
import com.synevik.library.ui.screens.chat.chat_warden.HcChatLock

import app.search.ScrollCallback

import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.TimeUnit

import kotlin.text.Charsets

import app.callbacks.ActionDispatcher
import app.ui.successdialog.SuccessDialogClickListener

/**
 * Holds no state apart from its three constructor values. A null argument fails its cast unless
 * the target type is nullable. Only kind 20 (FetchedAppSettings?) and the default branch
 * (StoreRating?) accept a null second argument.
 */
class DispatchRunnable(
    private val firstArg: Any?,
    private val secondArg: Any?,
    private val kind: Int,
) : Runnable {
    /**
     * Runs exactly one branch per call. An exception from a branch reaches whoever runs this
     * Runnable, unless the helper catches it through CrashShieldHandler. Any kind outside 0 to 26
     * falls through to the success dialog branch.
     */
    override fun run() {
        when (kind) {
            0 -> {
                (firstArg as CharSequence).handleQueryTextChangeListener(secondArg as StoreSearchActivity)
            }
            1 -> {
                (firstArg as View).handleCallbackWhenViewAdded(secondArg as MetadataViewObserver)
            }
            2 -> {
                (firstArg as String).handleOnSuccess(secondArg as String)
            }
            3 -> {
                (firstArg as ResourcesCompat.FontCallback).handleTypeFaceRequest(secondArg as Typeface)
            }
            4 -> {
                (firstArg as MultiInstanceInvalidationClient).handleTables(secondArg as Array<String>)
            }
            5 -> {
                (firstArg as Runnable).handleMessageEndRunnable(secondArg as TransactionExecutor)
            }
            6 -> {
                (firstArg as TimeLimiter).handleTracker(secondArg as StartStopToken)
            }
            7 -> {
                (firstArg as List<*>).handleConstraint(secondArg as ConstraintTracker<*>)
            }
            8 -> {
                (firstArg as Message).handleMessage(secondArg as DirectionMapFragment)
            }
            9 -> {
                (firstArg as Window).handleDecorView(secondArg as ImageView)
            }
            10 -> {
                (firstArg as ArrayList<Pair<GraphRequest.Callback, GraphResponse>>).handleRequestCallbackPair(
                    secondArg as GraphRequestBatch,
                )
            }
            11 -> {
                (firstArg as GraphRequestBatch.OnProgressCallback).handleProgressOnComplete(secondArg as com.facebook.ProgressOutputStream)
            }
            12 -> {
                (firstArg as AccessTokenAppIdPair).handleAppEventAccessForKeyEvent(secondArg as AppEvent)
            }
            13 -> {
                (firstArg as AccessTokenAppIdPair).handleAppEventAccessForKeyState(secondArg as SessionEventsState)
            }
            14 -> {
                (firstArg as Context).handleSharedPref(secondArg as AppEventsLoggerImpl)
            }
            15 -> {
                (firstArg as String).handleLogCodeless(secondArg as Bundle)
            }
            16 -> {
                (firstArg as String).handleInstance(secondArg as ViewIndexer)
            }
            17 -> {
                (firstArg as ViewIndexer).handleObject1(secondArg as TimerTask)
            }
            18 -> {
                (firstArg as LoginLogger).handleObjectToLogger(secondArg as Bundle)
            }
            19 -> {
                (firstArg as String).handleInstance(secondArg as LoginButton)
            }
            20 -> {
                (firstArg as LoginButton).handleObjectToLOginButton(secondArg as FetchedAppSettings?)
            }
            21 -> {
                (firstArg as JobInfoSchedulerService).handleJobParams(secondArg as JobParameters)
            }
            22 -> {
                (firstArg as HcChatFragment).handleMessageModel(secondArg as MessageModel)
            }
            23 -> {
                (firstArg as HcChatFragment).handleFragmentHChatBinding(secondArg as FragmentHcChatBinding)
            }
            24 -> {
                (firstArg as ScrollCallback).handleScrollCallBack(secondArg as String)
            }
            25 -> {
                (firstArg as CharSequence).handleQueryTextChange(secondArg as RestaurantMenuSearchActivity)
            }
            26 -> {
                (secondArg as Violation).handleViolationAndOldRunnable(firstArg as String)
            }
            else -> {
                (firstArg as SuccessDialogFragmentNew).handleOnViewCreatedRunnable(
                    secondArg as StoreRating?,
                )
            }
        }
    }

    /**
     * Handles a search text change. An empty query resets the screen to its initial state: all
     * three result panels are hidden, both lists are cleared, and paging restarts at page 1 with a
     * count of 0. Both adapters are then notified so the lists redraw empty. A non-empty query is
     * handed to an ActionDispatcher with kind 6.
     */
    private fun CharSequence.handleQueryTextChangeListener(storeSearchActivity: StoreSearchActivity) {
        if (this.isEmpty()) {
            storeSearchActivity.binding?.llResults?.visibility = View.GONE
            storeSearchActivity.binding?.llSuggestions?.visibility = View.GONE
            storeSearchActivity.binding?.llNoResult?.visibility = View.GONE
            storeSearchActivity.products?.clear()
            storeSearchActivity.suggestions.clear()
            storeSearchActivity.resultCount = 0
            storeSearchActivity.page = 1
            storeSearchActivity.productAdapter?.notifyDataSetChanged()
            storeSearchActivity.suggestAdapter?.notifyDataSetChanged()
        } else {
            // The cast fails if the activity's presenter is of any other type.
            val presenter = storeSearchActivity.presenter as StoreSearchPresenter
            val query = this.toString()
            val vendorId = storeSearchActivity.vendorId?.toInt()
            // The search only runs when a vendor is known.
            if (vendorId != null) {
                // If the presenter has no attached view, the query is dropped without a search.
                presenter.view?.let { ActionDispatcher(presenter, 6, query, vendorId).run(it) }
            }
        }
    }

    /**
     * Once CrashShieldHandler marks MetadataViewObserver as crashing, this does nothing.
     * Otherwise, any Throwable from processing goes to the handler instead of being thrown. Views
     * that are not an EditText are ignored.
     */
    private fun View.handleCallbackWhenViewAdded(metaData: MetadataViewObserver) {
        if (!CrashShieldHandler.isObjectCrashing(MetadataViewObserver::class.java)) {
            try {
                if (this is EditText) {
                    metaData.processEditText(this)
                }
            } catch (e: Throwable) {
                CrashShieldHandler.handleThrowable(e, MetadataViewObserver::class.java)
            }
        }
    }

    /**
     * The receiver string and the button text are passed through unchanged, together with an empty
     * feature array.
     */
    private fun String.handleOnSuccess(buttonText: String) {
        ViewOnClickListener.processPredictedResult(
            this,
            buttonText,
            FloatArray(0),
        )
    }

    /**
     * The typeface is delivered on whichever thread runs this Runnable.
     */
    private fun ResourcesCompat.FontCallback.handleTypeFaceRequest(typeface: Typeface) {
        this.onFontRetrieved(typeface)
    }

    private fun MultiInstanceInvalidationClient.handleTables(tables: Array<String>) {
        tables.copyOf()
        // This path always ends in a NullPointerException.
        throw NullPointerException()
    }

    private fun Runnable.handleMessageEndRunnable(transactionExecutor: TransactionExecutor) {
        // scheduleNext() runs even when the task throws, and the exception still propagates after it.
        try {
            this.run()
        } finally {
            transactionExecutor.scheduleNext()
        }
    }

    private fun TimeLimiter.handleTracker(token: StartStopToken) {
        // The token selects the started work to stop. The 3 is passed through to stopWork
        // unchanged.
        this.launcher.stopWork(token, 3)
    }

    private fun List<*>.handleConstraint(tracker: ConstraintTracker<*>) {
        // Every listener receives the same current state of the tracker. An element that is not
        // a ConstraintListener fails the cast.
        this.forEach { listener ->
            (listener as ConstraintListener<Any?>).onConstraintChanged(tracker.state)
        }
    }

    private fun Message.handleMessage(fragment: DirectionMapFragment) {
        // Only four message codes do anything. Code 2 delivers the chosen address, 1 and 3 show
        // warnings from two different string resources, and 0 shows the no-network notice. Any
        // other code is ignored.
        when (what) {
            2 -> {
                // If the binding or its address label is already gone, code 2 does nothing at all.
                if (fragment.binding?.addressText != null) {
                    fragment.binding?.addressText?.text = obj.toString()

                    // The static flag is set before either delivery path, so it stays set even
                    // when the result goes to a target fragment.
                    BaseMvpActivity.skipSplashScreen = true
                    // In a CustomLocationActivity, the coordinates and label text go back as the
                    // activity result and the activity finishes. In any other host, the result
                    // goes to targetFragment with request code 123, and the fragment then pops
                    // itself from the back stack.
                    if (fragment.activity is CustomLocationActivity) {
                        val resultIntent = Intent()
                        resultIntent.putExtra("ext_lat", fragment.latitude)
                        resultIntent.putExtra("ext_lang", fragment.longitude)
                        resultIntent.putExtra("string_address", fragment.binding?.addressText?.text.toString())
                        (fragment.activity as CustomLocationActivity?)?.apply {
                            setResult(Activity.RESULT_OK, resultIntent);finish()
                        }
                    } else {
                        val data = Intent()
                        if (fragment.binding?.addressText == null) {
                            fragment.targetFragment?.onActivityResult(123, Activity.RESULT_CANCELED, data)
                        }else {
                            // While the label still holds the picker's placeholder text, an empty
                            // address is returned instead of the text.
                            val address =
                                if (fragment.binding?.addressText?.text.toString() == fragment.getString(R.string.eters_delivery_address))
                                    ""
                                else
                                    fragment.binding?.addressText?.text.toString()

                            // The receiver of request 123 gets address, latitude and longitude as
                            // one UserLocationData under intent_back_user_address.
                            val travelMode =
                                UserLocationData(address, fragment.latitude, fragment.longitude)
                            data.putExtra("intent_back_user_address", travelMode)
                            fragment.targetFragment?.onActivityResult(123, Activity.RESULT_OK, data)

                        }
                        // Runs after the target fragment has received its result, whichever branch
                        // was taken.
                        fragment.getFragmentManager()?.popBackStack()
                    }
                }
            }
            1 -> Util.showWarning(fragment.context, fragment.getString(2132017340))

            0 -> Util.showNoNetwork(fragment.context)

            3 -> Util.showWarning(fragment.context, fragment.getString(2132017336))
        }
    }

    /**
     * Sets the image height to 1.3 times the window width, truncated to an int. For example, a
     * width of 1080 gives 1404. If the decor view has not been laid out yet, its width is 0, so
     * the height becomes 0. Assigning layoutParams back makes the view request a new layout.
     */
    private fun Window.handleDecorView(imageView: ImageView) {
        val width = decorView.width
        val layoutParams = imageView.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.height = (width * 1.3).toInt()
        imageView.layoutParams = layoutParams
    }

    /**
     * First, each stored callback receives its own response. Only then does every batch callback
     * get onBatchCompleted, so batch callbacks always run after all per-request ones. With an
     * empty list, only the batch callbacks run.
     */
    private fun ArrayList<Pair<GraphRequest.Callback, GraphResponse>>.handleRequestCallbackPair(requests: GraphRequestBatch) {
        for (pair in this) {
            (pair.first).onCompleted(pair.second as GraphResponse)
        }
        for (callback in requests.callbacks) {
            (callback).onBatchCompleted(requests)
        }
    }

    private fun GraphRequestBatch.OnProgressCallback.handleProgressOnComplete(stream: com.facebook.ProgressOutputStream) {
        // Forwards the stream's current and maximum progress, together with the batch it writes,
        // to the callback.
        this.onBatchProgress(stream.requests, stream.batchProgress, stream.maxProgress)
    }

    /**
     * Uses the same crash-shield guard as the other analytics helpers, keyed on the AppEventQueue
     * class.
     */
    private fun AccessTokenAppIdPair.handleAppEventAccessForKeyEvent(appEvent: AppEvent) {
        if (!CrashShieldHandler.isObjectCrashing(AppEventQueue::class.java)) {
            try {
                // Queues the event; past 100 queued events it flushes, otherwise a flush is
                // scheduled 15 s out unless one is pending.
                AppEventQueue.add(this, appEvent)
            } catch (th: Throwable) {
                CrashShieldHandler.handleThrowable(th, AppEventQueue::class.java)
            }
        }
    }

    /**
     * Writes the session's pending events to the event store under the token and app-id key given
     * by the receiver. Failures are reported against the AppEventQueue class.
     */
    private fun AccessTokenAppIdPair.handleAppEventAccessForKeyState(appEventList: SessionEventsState) {
        if (!CrashShieldHandler.isObjectCrashing(AppEventQueue::class.java)) {
            try {
                AppEventStore.persistEvents(this, appEventList)
            } catch (th: Throwable) {
                CrashShieldHandler.handleThrowable(th, AppEventQueue::class.java)
            }
        }
    }

    /**
     * Detects which SDK kits and billing classes are on the classpath and logs fb_sdk_initialize
     * only when that set changes. The two arrays are parallel: entry i of the class names pairs
     * with entry i of the bundle keys, and bit i of the mask. They must keep the same length and
     * order.
     */
    private fun Context.handleSharedPref(eventsLimiter: AppEventsLoggerImpl) {
        val kitsInfo = Bundle()
        val kitsWithLogTimestamp = arrayOf(
            "com.facebook.core.Core",
            "com.facebook.login.Login",
            "com.facebook.share.Share",
            "com.facebook.places.Places",
            "com.facebook.messenger.Messenger",
            "com.facebook.applinks.AppLinks",
            "com.facebook.marketing.Marketing",
            "com.facebook.gamingservices.GamingServices",
            "com.facebook.all.All",
            "com.android.billingclient.api.BillingClient",
            "com.android.vending.billing.IInAppBillingService",
        )
        val kitsLogTimestamp = arrayOf(
            "core_lib_included",
            "login_lib_included",
            "share_lib_included",
            "places_lib_included",
            "messenger_lib_included",
            "applinks_lib_included",
            "marketing_lib_included",
            "gamingservices_lib_included",
            "all_lib_included",
            "billing_client_lib_included",
            "billing_service_lib_included",
        )
        // For example, if only the first two classes load, bits 0 and 1 are set, giving a mask of
        // 3. The bundle then holds core_lib_included and login_lib_included, each set to 1.
        var bitmask = 0
        for (i in kitsWithLogTimestamp.indices) {
            val className = kitsWithLogTimestamp[i]
            val logTS = kitsLogTimestamp[i]
            try {
                // A class that cannot be found leaves its bit clear and its key absent from the
                // bundle.
                Class.forName(className)
                kitsInfo.putInt(
                    logTS,
                    1,
                )
                bitmask = bitmask or (1 shl i)
            } catch (e: ClassNotFoundException) {
                // No - op
            }
        }
        val sp = this.getSharedPreferences(
            "com.facebook.sdk.appEventPreferences",
            Context.MODE_PRIVATE,
        )
        // A missing preference reads as 0. If no listed class is present, the mask is 0 and
        // matches that default, so nothing is saved or logged.
        val previousBitmask = sp.getInt("kitsBitmask", 0)
        // Saving the new mask means the event is logged once per change in the detected set, not
        // on every run. Reordering the arrays shifts bit positions and triggers one extra event.
        if (previousBitmask != bitmask) {
            sp.edit().putInt("kitsBitmask", bitmask).apply()
            eventsLimiter.logSdkEvent("fb_sdk_initialize", null, kitsInfo)
        }
    }

    /**
     * Logs the event named by the receiver, with its parameters, through a new logger on the
     * application context. Any Throwable goes to the crash shield for
     * CodelessLoggingEventListener.
     */
    private fun String.handleLogCodeless(parameters: Bundle) {
        if (!CrashShieldHandler.isObjectCrashing(CodelessLoggingEventListener::class.java)) {
            try {
                val context = FacebookSdk.getApplicationContext()
                AppEventsLogger.newLogger(context).logEvent(this, parameters)
            } catch (e: Throwable) {
                CrashShieldHandler.handleThrowable(e, CodelessLoggingEventListener::class.java)
            }
        }
    }

    private fun String.handleInstance(viewIndexer: ViewIndexer) {
        if (!CrashShieldHandler.isObjectCrashing(ViewIndexer::class.java)) {
            try {
                // The receiver is the serialized view tree. Its MD5 is what gets compared against
                // the last sent tree.
                val digest = Utility.md5hash(this)
                val accessToken = AccessToken.getCurrentAccessToken()
                // A null digest always re-sends. Otherwise the tree is sent only when its MD5
                // differs from the last one stored in previousDigest.
                if (digest == null || digest != viewIndexer.previousDigest) {
                    // The current access token is null when no user is logged in, and it is passed
                    // on as is. The digest goes to processRequest together with the built request.
                    viewIndexer.processRequest(ViewIndexer.buildAppIndexingRequest(this, accessToken, FacebookSdk.getApplicationId(), "app_indexing"), digest)
                }
            } catch (e: Throwable) {
                CrashShieldHandler.handleThrowable(e, ViewIndexer::class.java)
            }
        }
    }

    /**
     * Cancels any earlier indexing timer before starting a new one, so this path never leaves two
     * timers running the task. The task runs at once and then every 1000 ms at a fixed rate.
     */
    private fun ViewIndexer.handleObject1(indexTask: TimerTask) {
        if (!CrashShieldHandler.isObjectCrashing(ViewIndexer::class.java)) {
            try {
                try {
                    val oldTimer = this.indexingTimer
                    oldTimer?.cancel()
                    // Clearing the last digest makes the next tree be sent even if it is
                    // unchanged, because the comparison in handleInstance is against previousDigest.
                    this.previousDigest = null
                    val timer = Timer()
                    // Timer throws IllegalStateException if the task was already scheduled or
                    // cancelled. The inner catch logs that case; the outer one handles any other
                    // Throwable.
                    timer.scheduleAtFixedRate(indexTask, 0L, 1000L)
                    this.indexingTimer = timer
                } catch (e: Exception) {
                    Log.e(ViewIndexer.TAG, "Error scheduling indexing job", e)
                }
            } catch (e: Throwable) {
                CrashShieldHandler.handleThrowable(e, ViewIndexer::class.java)
            }
        }
    }

    private fun LoginLogger.handleObjectToLogger(extras: Bundle) {
        if (!CrashShieldHandler.isObjectCrashing(LoginLogger::class.java)) {
            try {
                // Logged implicitly, with the caller's extras as parameters, through the logger
                // held by this LoginLogger.
                this.logger.logEventImplicitly("fb_mobile_login_heartbeat", extras)
            } catch (e: Throwable) {
                CrashShieldHandler.handleThrowable(e, LoginLogger::class.java)
            }
        }
    }

    private fun String.handleInstance(loginButton: FacebookButtonBase) {
        // The receiver string is the key for the settings query, which runs on the calling thread.
        // The false argument is passed through as is.
        val fetchedAppSettings = FetchedAppSettingsManager.queryAppSettings(this, false)
        // The button is updated only on the UI thread, so the result is re-posted as kind 20. The
        // settings may be null there.
        loginButton.activity.runOnUiThread(
            DispatchRunnable(loginButton, fetchedAppSettings, 20),
        )
    }

    private fun LoginButton.handleObjectToLOginButton(result: FetchedAppSettings?) {
        // The crash-shield check here is keyed on this button instance, not on its class.
        if (!CrashShieldHandler.isObjectCrashing(this)) {
            try {
                if (result != null) {
                    // A null result changes nothing. The button is updated only when nux is enabled
                    // and the button is visible.
                    if (result.nuxEnabled && this.visibility == View.VISIBLE) {
                        this.displayToolTip(result.nuxContent)
                    }
                }
            } catch (e: Throwable) {
                CrashShieldHandler.handleThrowable(e, this)
            }
        }
    }

    private fun JobInfoSchedulerService.handleJobParams(args: JobParameters) {
        // Passing false tells the job scheduler that the job is done and should not be
        // rescheduled.
        jobFinished(args, false)
    }

    private fun HcChatFragment.handleMessageModel(message: MessageModel) {
        val adapter = messagesAdapter
        val isBot = chatWarden.getLock() is HcChatLock.Bot
        val messages = adapter.messages
        // The insert index is found under the current lock; a bot lock can change which index is
        // found. An index outside 0 until itemCount, such as a negative one, leaves the list
        // untouched.
        val position = MessagesAdapter.findInsertIndex(message, messages, isBot)
        if (position >= 0 && position < adapter.itemCount) {
            // The removal is notified before the diff is applied, so the adapter sees the item
            // disappear first.
            messages.removeAt(position)
            adapter.notifyItemRemoved(position)
            val list = ArrayList(messages)
            // After the removal, the item that followed the removed one now sits at position. The
            // two resets therefore touch the entries on both sides of the gap, in a copy of the
            // list.
            MessagesAdapter.resetModelAt(position, list)
            MessagesAdapter.resetModelAt(position - 1, list)
            adapter.applyDiffResult(list)
        }
    }

    private fun HcChatFragment.handleFragmentHChatBinding(fragmentHcChatBinding: FragmentHcChatBinding) {
        messagesAdapter
        // The width is read but not used any further.
        fragmentHcChatBinding.messagesList.width
    }

    private fun ScrollCallback.handleScrollCallBack(methodName: String) {
        // Forwards the string unchanged to onSearch.
        onSearch(methodName)
    }

    private fun CharSequence.handleQueryTextChange(activity: RestaurantMenuSearchActivity) {
        // A query of one character does nothing, so "a" leaves the list as it is while "ab"
        // filters it. An empty query restores the full menu.
        if (this.length >= 2) {
            val menuFragment = activity.menuFragment
            if (menuFragment != null) {
                val query = this.toString()
                val menuAdapter = menuFragment.menuAdapter
                if (menuAdapter != null) {
                    if (menuFragment.binding?.recyclerView != null) {
                        // Filtering only happens when the fragment, its adapter and its recycler
                        // view all exist. The Filter publishes its results later, while the scroll
                        // back to the top starts at once.
                        menuAdapter.filter.filter(query)
                        menuFragment.binding?.recyclerView?.smoothScrollToPosition(0)
                    }
                }
            }
        } else if (this.isEmpty()) {
            val menuAdapter = activity.menuFragment?.menuAdapter
            if (menuAdapter != null) {
                menuAdapter.displayedFoodMenus = menuAdapter.allFoodMenus
                menuAdapter.notifyDataSetChanged()
                val size = menuAdapter.displayedFoodMenus.size
                val menuFragment = menuAdapter.fragment
                // The choice between empty and non-empty state follows the restored list's size. A
                // store with no menus shows the empty state even after the query is cleared.
                if (size == 0) {
                    menuFragment.onEmpty()
                } else {
                    menuFragment.onNotEmpty()
                }
            }
        }
    }

    /**
     * The violation is logged with the policy name and then thrown, so the thread running this
     * Runnable ends with it.
     */
    private fun Violation.handleViolationAndOldRunnable(policy: String) {
        Log.e("FragmentStrictMode", "Policy violation with PENALTY_DEATH in $policy", this)
        throw this
    }

    /**
     * Builds and shows a new order success dialog each time it runs, storing it in successDialog.
     * The transparent window background leaves only the layout's own drawing visible. The dialog
     * is shown first, and the cancel flags set afterwards still apply, so neither back nor outside
     * touches dismiss it.
     */
    private fun SuccessDialogFragmentNew.handleOnViewCreatedRunnable(storeRating: StoreRating?) {
        successDialog = Dialog(requireContext())
        successDialog?.let { dialog ->
            dialog.setContentView(R.layout.dialog_order_success)
            dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog.show()

            dialog.setCancelable(false)
            dialog.setCanceledOnTouchOutside(false)

            val btnContinue: Button? = dialog.findViewById(R.id.fragmentSuccesDialog_btn)
            val txtReview: TextView? = dialog.findViewById(R.id.fragmentSuccesDialog_payment_tvWhatsAppNumber)
            val txtTitle: TextView? = dialog.findViewById(R.id.fragmentSuccesDialog_tvTitle)

            val txtSubTitle: TextView? = dialog.findViewById(R.id.fragmentSuccesDialog_tvSubtitle)
            // Both clickable views share one listener class, and the second argument (0 or 1)
            // tells the listener which view was clicked.
            btnContinue?.setOnClickListener(SuccessDialogClickListener(this, 0))
            txtReview?.setOnClickListener(SuccessDialogClickListener(this, 1))

            // A null storeRating sets null text, so the title, subtitle and button label all
            // appear empty.
            txtTitle?.text = storeRating?.title
            txtSubTitle?.text = storeRating?.subtitle
            btnContinue?.text = storeRating?.buttonTitle
        }
    }
}
