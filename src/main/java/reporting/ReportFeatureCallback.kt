@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package reporting

import com.facebook.internal.FeatureManager
import com.facebook.internal.instrument.ExceptionAnalyzer
import com.facebook.internal.instrument.anrreport.ANRHandler
import com.facebook.internal.instrument.crashreport.CrashHandler
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import com.facebook.internal.instrument.errorreport.ErrorReportHandler
import com.facebook.internal.instrument.threadcheck.ThreadCheckHandler

/**
 * Feature flag result for the SDK's report features; [kind] 10 is the crash report, 11 the error
 * report and any other value the ANR report. A false flag does nothing.
 */
class ReportFeatureCallback(private val kind: Int) : FeatureManager.Callback {
    override fun onCompleted(enabled: Boolean) {
        if (!enabled) return
        when (kind) {
            10 -> {
                CrashHandler.enable()
                // The crash shield and the thread check follow their own flags.
                if (FeatureManager.isEnabled(FeatureManager.Feature.CrashShield)) {
                    ExceptionAnalyzer.enable()
                    CrashShieldHandler.enable()
                }
                if (FeatureManager.isEnabled(FeatureManager.Feature.ThreadCheck)) {
                    ThreadCheckHandler.enable()
                }
            }
            11 -> ErrorReportHandler.enable()
            else -> ANRHandler.enable()
        }
    }
}
