/*
 * A month wheel holding the numbers 1 to 12. Each is drawn as its short name in the default
 * locale, and settled changes go to one listener.
 */
package com.synevik.library.utils.views.chat_bot_views.date

import android.content.Context
import android.util.AttributeSet
import java.text.DateFormatSymbols
import java.util.Calendar

/** A wheel of the twelve months (1 to 12), shown by name; starts on this month. */
class HcMonthPicker @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : HcWheelPicker<Int>(context, attrs, defStyleAttr) {

    fun interface OnMonthSelectedListener {
        fun onMonthSelected(month: Int)
    }

    private var listener: OnMonthSelectedListener? = null
    private val monthNames = DateFormatSymbols.getInstance().shortMonths

    val selectedMonth: Int get() = dataList[currentPosition]

    init {
        dataList = (1..12).toList()
        // Calendar.MONTH counts from 0, so it is already this month's index in the 1-to-12 list.
        setCurrentPosition(Calendar.getInstance().get(Calendar.MONTH))
        onWheelChangeListener = HcWheelPicker.OnWheelChangeListener<Int> { item, _ -> listener?.onMonthSelected(item) }
    }

    /**
     * The item is 1-based and the names array is 0-based. A number with no name is drawn as
     * digits.
     */
    override fun itemText(item: Int): String = monthNames.getOrNull(item - 1) ?: item.toString()

    fun setOnMonthSelectedListener(listener: OnMonthSelectedListener?) {
        this.listener = listener
    }
}
