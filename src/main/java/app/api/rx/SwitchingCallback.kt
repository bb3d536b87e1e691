/*
 * Gathers unrelated callbacks in one class. They cover Rx single sources that read stored config,
 * app info and credentials, window-insets padding, easing and colour transfer curves, and a
 * rectangle inclusion test. They also cover Facebook instrumentation setup, WorkManager helpers
 * and a device-id task listener. The kind given at construction is the only state, and it picks
 * the branch in each method that switches on it. Methods that never read kind behave the same for
 * every instance. A kind that a method does not list falls to that method's default branch.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.api.rx

import android.util.Log
import android.view.View
import androidx.arch.core.util.Function
import androidx.compose.animation.core.Easing
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.colorspace.ColorSpaces
import androidx.compose.ui.graphics.colorspace.DoubleFunction
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextInclusionStrategy
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.work.impl.model.WorkSpec
import callback.ErrorReportFileFilter
import facebook.callback.InstrumentUploadCallback
import com.activeandroid.query.Select
import com.app.foodmandu.model.AppInfo
import com.app.foodmandu.model.SyneVikCredentials
import com.app.foodmandu.model.StoreConfig
import com.app.foodmandu.model.UserInfo
import com.app.foodmandu.util.LocationPreference
import com.app.foodmandu.util.constants.Constants
import com.app.foodmandu.util.libs.sweetAlertDialog.SweetAlertDialog
import com.app.foodmandu.util.prefs.PrefUtils
import com.app.foodmandu.util.prefs.Prefs
import com.facebook.FacebookSdk
import com.facebook.GraphRequest
import com.facebook.GraphRequestAsyncTask
import com.facebook.GraphRequestBatch
import com.facebook.UserSettingsManager
import com.facebook.internal.FeatureManager
import com.facebook.internal.Utility
import com.facebook.internal.Validate
import com.facebook.internal.instrument.ExceptionAnalyzer
import com.facebook.internal.instrument.InstrumentData
import com.facebook.internal.instrument.InstrumentUtility
import com.facebook.internal.instrument.anrreport.ANRDetector
import com.facebook.internal.instrument.anrreport.ANRHandler
import com.facebook.internal.instrument.crashreport.CrashHandler
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import com.facebook.internal.instrument.errorreport.ErrorReportData
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.synevik.library.utils.views.toolbar.chat.HCToolbarView
import com.synevik.library.utils.views.toolbar.simple.HcToolbarSimple
import instrument.ErrorReportComparator
import io.reactivex.Completable
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import io.reactivex.functions.Consumer
import java.io.File
import java.util.Collections
import java.util.concurrent.TimeUnit
import okhttp3.Call
import okhttp3.EventListener
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

// One class serving many callback types; kind selects the behaviour of each call.
class SwitchingCallback(val kind: Int) : Consumer<Any>, SingleOnSubscribe<Any>, OnApplyWindowInsetsListener, EventListener.Factory, SweetAlertDialog.OnSweetClickListener, FeatureManager.Callback, Easing, DoubleFunction, TextInclusionStrategy, VisualTransformation, CallbackToFutureAdapter.Resolver<Any?>, Function<Any?, Any?>, OnCompleteListener<String> {
    /**
     * The source argument is discarded; only kind is kept.
     */
    constructor(source: Any?, kind: Int) : this(kind)

    /**
     * Kind 22 accepts any overlap, and every other kind needs other to contain the center of rect.
     * For example, rect 0,0 to 10,10 and other 8,8 to 20,20 overlap, so kind 22 returns true, but
     * the center 5,5 lies outside other, so other kinds return false.
     */
    override fun isIncluded(rect: Rect, other: Rect): Boolean { return when (kind) { 22 -> { rect.overlaps(other) } else -> { other.contains(rect.center) } } }
    
    override fun accept(value: Any) { when (kind) { 0 -> { (value as Throwable) } 4 -> { (value as Completable) } else -> { (value as Completable) } } }
    
    /**
     * Ignores kind: a null input gives null, and otherwise each element must be a WorkInfoPojo and
     * is turned into a WorkInfo in the same order.
     */
    override fun apply(input: Any?): Any? { val list = input as List<*>?; WorkSpec.WORK_INFO_MAPPER; return list?.map { item -> (item as WorkSpec.WorkInfoPojo).toWorkInfo() } }
    
    /**
     * Kind 13 splits the range at 1/2.75, 2/2.75 and 2.5/2.75 into four parabolas with the same
     * 7.5625 factor, and the later ones have vertex values 0.75, 0.9375 and 0.984375. For example,
     * 0.2 gives 7.5625 * 0.04 = 0.3025, and 1 gives about 0.015625 + 0.984375 = 1. Other kinds
     * return fraction unchanged.
     */
    override fun transform(fraction: Float): Float {
        return when (kind) {
            13 -> { return when { (fraction < 1 / 2.75f) -> { 7.5625f * fraction * fraction } (fraction < 2 / 2.75f) -> { (7.5625f * (fraction - (1.5f / 2.75f)) * (fraction - (1.5f / 2.75f)) + 0.75f) } (fraction < 2.5f / 2.75f) -> { (7.5625f * (fraction - (2.25f / 2.75f)) * (fraction - (2.25f / 2.75f)) + 0.9375f) } else -> { (7.5625f * (fraction - (2.625f / 2.75f)) * (fraction - (2.625f / 2.75f)) + 0.984375f) } } }
            else -> { fraction }
        }
    }
    
    /**
     * Ignores kind and always fails the future with IllegalStateException; the returned string
     * serves as the completer's debug label.
     */
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any? { completer.setException(IllegalStateException("Expedited WorkRequests require a ListenableWorker to provide an implementation for`getForegroundInfoAsync()`")); return "default failing getForegroundInfoAsync" }
    
    /**
     * Ignores kind; the shared LocationPreference.dialogDismissed flag is set only after the
     * dialog is dismissed.
     */
    override fun onClick(sDialog: SweetAlertDialog) { sDialog.dismiss(); LocationPreference.dialogDismissed = true }
    
    /**
     * Every call gets the listener that ignores all events.
     */
    override fun create(call: Call): EventListener = EventListener.NONE
    
    /**
     * Kinds 15 and 16 are inverses of each other. Below 0.04045, kind 16 multiplies by 0.0774, and
     * above it raises (0.9479 * x + 0.0521) to 2.4. Kind 15 divides by 0.0774 below 0.0031308,
     * which is 0.04045 * 0.0774, and above it undoes the power with exponent 1/2.4. Both work on
     * the magnitude and restore the sign with copySign, so -0.02 maps to about -0.00155 under kind
     * 16 and back under kind 15. Kinds 17 to 20 delegate to ColorSpaces with BT.2020 parameters.
     */
    override fun invoke(value: Double): Double {
        return when (kind) {
            15 -> { ColorSpaces; val magnitude = if (value < 0.0) -value else value; return Math.copySign(if (magnitude >= 0.0031308049535603718) (Math.pow(magnitude, 0.4166666666666667) - 0.05213270142180095) / 0.9478672985781991 else magnitude / 0.07739938080495357, value) }
            16 -> { ColorSpaces; val magnitude = if (value < 0.0) -value else value; return Math.copySign(if (magnitude >= 0.04045) Math.pow(0.9478672985781991 * magnitude + 0.05213270142180095, 2.4) else 0.07739938080495357 * magnitude, value) }
            17 -> { return ColorSpaces.transferHlgEotf(ColorSpaces.Bt2020HlgTransferParameters, value) }
            18 -> { return ColorSpaces.transferHlgOetf(ColorSpaces.Bt2020HlgTransferParameters, value) }
            19 -> { return ColorSpaces.transferSt2048Eotf(ColorSpaces.Bt2020PqTransferParameters, value) }
            20 -> { return ColorSpaces.transferSt2048Oetf(ColorSpaces.Bt2020PqTransferParameters, value) }
            else -> value
        }
    }
    
    /**
     * Ignores kind and leaves text unchanged; the identity mapping keeps each cursor offset the
     * same in the original and transformed text.
     */
    override fun filter(text: AnnotatedString): TransformedText { return TransformedText(text, OffsetMapping.Identity) }
    
    /**
     * Receives whether the checked feature is enabled and, if so, sets up crash, error report or ANR reporting.
     */
    override fun onCompleted(enabled: Boolean) {
        when (kind) {
            // Kind 10 sets up crash handling and adds the crash shield only when that feature is
            // enabled too.
            10 -> {
                if (enabled) {
                    // Installs one CrashHandler in front of the existing default handler.
                    CrashHandler.Companion.enable()
                    if (FeatureManager.isEnabled(FeatureManager.Feature.CrashShield)) {
                        // Turns on the analyzer and uploads its stored reports.
                        ExceptionAnalyzer.enable()
                        CrashShieldHandler.enable()
                    }
                    FeatureManager.isEnabled(FeatureManager.Feature.ThreadCheck)
                }
            }
            // Kind 11 uploads stored error reports, but only while automatic app event logging is
            // on and data processing is not restricted.
            11 -> {
                if (enabled) {
                    if (FacebookSdk.getAutoLogAppEventsEnabled() && !Utility.isDataProcessingRestricted) {
                        val file = InstrumentUtility.getInstrumentReportDir()
                        // A missing report directory becomes an empty array, and the upload below
                        // still runs, with no entries.
                        val listFiles: Array<File> = if (file == null) emptyArray() else file.listFiles(ErrorReportFileFilter(3))
                        val reports: MutableList<ErrorReportData> = ArrayList()
                        for (reportFile in listFiles) {
                            val data = ErrorReportData(reportFile)
                            if (data.isValid) { reports.add(data) }
                        }
                        Collections.sort(reports, ErrorReportComparator(2))
                        val array = JSONArray()
                        // At most the first 1000 sorted reports go into the JSON payload, while
                        // the upload callback receives the whole list.
                        for (i in 0 until reports.size) { if (i >= 1000) { break }; array.put(reports[i]) }
                        InstrumentUtility.sendReports("error_reports", array, InstrumentUploadCallback(reports, 1))
                    }
                }
            }
            else -> {
                // Every kind other than 10 and 11 takes this branch.
                if (enabled) {
                    // Runs once; later calls do nothing.
                    ANRHandler.enable()
                }
            }
        }
    }
    
    /**
     * Kinds other than 6 and 7 keep the current left, top and right padding, set the bottom
     * padding to the system window bottom inset (for example 48 px), and pass the insets on
     * unchanged.
     */
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        return when (kind) {
            // Kinds 6 and 7 both turn the left, top and right insets of the types selected by 519
            // into padding and set the bottom padding to zero. They return CONSUMED, so
            // descendants receive no insets.
            6 -> { val insets0 = insets.getInsets(519); view.setPadding(insets0.left, insets0.top, insets0.right, 0); WindowInsetsCompat.CONSUMED }
            7 -> { val insets0 = insets.getInsets(519); view.setPadding(insets0.left, insets0.top, insets0.right, 0); WindowInsetsCompat.CONSUMED }
            else -> { view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, insets.systemWindowInsetBottom); insets }
        }
    }
    
    /**
     * Kind 1 emits the stored config, and kind 2 emits the first AppInfo row or fails with a
     * user-facing message when there is none.
     */
    override fun subscribe(emitter: SingleEmitter<Any>) {
        // Other kinds emit the single credentials row after copying the first UserInfo's id into
        // it as text, so 42 becomes "42". Without a user row the credentials go out unchanged, and
        // without a credentials row the error message is empty.
        when (kind) {
            1 -> { emitter.onSuccess(StoreConfig.Companion.get()) }
            2 -> { val all = AppInfo.getAll(); if (all != null && !all.isEmpty()) { emitter.onSuccess(all[0]) } else { emitError("Something went wrong. Please try again.", emitter) } }
            else -> { val credentials: SyneVikCredentials? = Select().from(SyneVikCredentials::class.java).executeSingle(); val all = UserInfo.getAll(); val from = if (all != null && all.size > 0) all[0] else null; if (credentials != null) { from?.userId?.let { credentials.setUserId(it.toString()) }; emitter.onSuccess(credentials) } else { emitError("", emitter) } }
        }
    }
    
    /**
     * For kinds other than 28, a successful non-empty result is stored under PREF_DEVICE_ID, and
     * then Constants.DEVICE_ID is set from PrefUtils.getDeviceId. A failed task, or a null or
     * empty result, changes neither value.
     */
    override fun onComplete(task: Task<String>) {
        when (kind) {
            28 -> { if (task.isSuccessful) task.result }
            else -> { if (task.isSuccessful) { task.result?.takeIf { it.isNotEmpty() }?.let { deviceId -> Prefs.putString("PREF_DEVICE_ID", deviceId); Constants.DEVICE_ID = PrefUtils.getDeviceId() } } }
        }
    }
}
