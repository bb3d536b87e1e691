/*
 * Joins a year, a month and a day wheel into one date input. The three pickers are assigned from
 * outside and must be set before any callback or styling call, since each is a lateinit field. A
 * change of year or month first resizes the day wheel to that month's length. Every change then
 * reports the full year, month and day, read back from the three wheels.
 */
package com.synevik.library.utils.views.chat_bot_views.date

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * Day, month and year wheels side by side (from R.layout.hc_date_picker). Each wheel reports to
 * this picker, which keeps the days in step with the month and reports the whole date.
 */
class HcDatePicker @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr),
    YearPicker.OnYearSelectedListener,
    HcMonthPicker.OnMonthSelectedListener,
    HcDayPicker.OnDaySelectedListener {

    fun interface OnDateSelectedListener {
        /** month is 1 to 12. */
        fun onDateSelected(year: Int, month: Int, day: Int)
    }

    lateinit var yearPicker: YearPicker
    lateinit var monthPicker: HcMonthPicker
    lateinit var dayPicker: HcDayPicker

    private var listener: OnDateSelectedListener? = null

    /**
     * The list is rebuilt on each read, so it always holds the pickers assigned at that time.
     * Styling calls reach year, month and day in that order.
     */
    private val wheels: List<HcWheelPicker<Int>> get() = listOf(yearPicker, monthPicker, dayPicker)

    fun setOnDateSelectedListener(listener: OnDateSelectedListener?) {
        this.listener = listener
    }

    override fun onYearSelected(year: Int) {
        // Resizing comes before the report so a leap-year change is seen. On 29 February, moving
        // to a non-leap year cuts the day list to 28 entries, and the day wheel falls back to 28.
        dayPicker.setMonth(year, monthPicker.selectedMonth)
        onDateChanged()
    }

    override fun onMonthSelected(month: Int) {
        // For example, on 31 January, choosing month 4 shrinks the day list to 30 entries and
        // moves the day to 30 before the date is reported.
        dayPicker.setMonth(yearPicker.selectedYear, month)
        onDateChanged()
    }

    override fun onDaySelected(day: Int) {
        onDateChanged()
    }

    private fun onDateChanged() {
        listener?.onDateSelected(yearPicker.selectedYear, monthPicker.selectedMonth, dayPicker.selectedDay)
    }

    fun setTextGradual(gradual: Boolean) = wheels.forEach { it.setTextGradual(gradual) }
    fun setCyclic(cyclic: Boolean) = wheels.forEach { it.setCyclic(cyclic) }
    fun setHalfVisibleItemCount(count: Int) = wheels.forEach { it.setHalfVisibleItemCount(count) }
    fun setTextColor(color: Int) = wheels.forEach { it.setTextColor(color) }
    fun setSelectedItemTextColor(color: Int) = wheels.forEach { it.setSelectedItemTextColor(color) }
    fun setTextSize(size: Int) = wheels.forEach { it.setTextSize(size) }
    fun setSelectedItemTextSize(size: Int) = wheels.forEach { it.setSelectedItemTextSize(size) }
    fun setShowCurtain(show: Boolean) = wheels.forEach { it.setShowCurtain(show) }
    fun setCurtainColor(color: Int) = wheels.forEach { it.setCurtainColor(color) }
    fun setZoomInSelectedItem(zoomIn: Boolean) = wheels.forEach { it.setZoomInSelectedItem(zoomIn) }
    fun setShowCurtainBorder(show: Boolean) = wheels.forEach { it.setShowCurtainBorder(show) }
    fun setCurtainBorderColor(color: Int) = wheels.forEach { it.setCurtainBorderColor(color) }
}
