package instrument

import com.facebook.internal.instrument.errorreport.ErrorReportData

/** Orders error reports by their own compareTo. Kind 2 is the only kind the callers pass. */
class ErrorReportComparator(val kind: Int) : Comparator<ErrorReportData> {
    override fun compare(o1: ErrorReportData, o2: ErrorReportData): Int = o1.compareTo(o2)
}
