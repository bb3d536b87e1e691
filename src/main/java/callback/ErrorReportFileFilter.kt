package callback

import com.facebook.internal.instrument.InstrumentUtility
import java.io.File
import java.io.FilenameFilter

/**
 * File name filter of the instrument report directory. Kind 3 keeps the error report files, named
 * "error_log_" followed by digits and ".json".
 */
class ErrorReportFileFilter(val kind: Int) : FilenameFilter {
    override fun accept(dir: File, name: String): Boolean =
        name.matches(Regex(String.format("^%s[0-9]+.json$", InstrumentUtility.ERROR_REPORT_PREFIX)))
}
