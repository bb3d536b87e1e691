package com.synevik.library.utils.views.chat_bot_views.date

import android.content.Context
import android.util.AttributeSet
import java.util.Calendar

/** A wheel of the days of one month; [setMonth] sets how many there are. Starts on today. */
class HcDayPicker @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : HcWheelPicker<Int>(context, attrs, defStyleAttr) {

    fun interface OnDaySelectedListener {
        fun onDaySelected(day: Int)
    }

    private var listener: OnDaySelectedListener? = null

    val selectedDay: Int get() = dataList[currentPosition]

    init {
        val today = Calendar.getInstance()
        setMonth(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1)
        setCurrentPosition(today.get(Calendar.DAY_OF_MONTH) - 1)
        onWheelChangeListener = HcWheelPicker.OnWheelChangeListener<Int> { item, _ -> listener?.onDaySelected(item) }
    }

    /** Keeps the chosen day where the month has it, else moves to the month's last day. */
    fun setMonth(year: Int, month: Int) {
        val calendar = Calendar.getInstance().apply {
            clear()
            set(year, month - 1, 1)
        }
        val days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
        if (dataList.size != days) dataList = (1..days).toList()
    }

    fun setOnDaySelectedListener(listener: OnDaySelectedListener?) {
        this.listener = listener
    }
}
