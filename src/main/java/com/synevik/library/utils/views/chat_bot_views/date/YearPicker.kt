/*
 * A year wheel of 201 entries centred on the current year, forwarding each settled change to its
 * listener.
 */
package com.synevik.library.utils.views.chat_bot_views.date

import android.content.Context
import android.util.AttributeSet
import java.util.Calendar

/** A wheel of years, 100 back and 100 ahead of this one; starts on this year. */
class YearPicker @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : HcWheelPicker<Int>(context, attrs, defStyleAttr) {

    fun interface OnYearSelectedListener {
        fun onYearSelected(year: Int)
    }

    private var listener: OnYearSelectedListener? = null

    /**
     * Read from the list at the current position, so it follows the wheel only once a scroll has
     * settled.
     */
    val selectedYear: Int get() = dataList[currentPosition]

    init {
        val year = Calendar.getInstance().get(Calendar.YEAR)
        dataList = (year - 100..year + 100).toList()
        // Index 100 is the current year, since the list starts 100 years back.
        setCurrentPosition(100)
        onWheelChangeListener = HcWheelPicker.OnWheelChangeListener<Int> { item, _ -> listener?.onYearSelected(item) }
    }

    fun setOnYearSelectedListener(listener: OnYearSelectedListener?) {
        this.listener = listener
    }
}
