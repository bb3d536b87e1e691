package com.app.foodmandu.mvpArch.feature.shared.viewHolder

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * One day of a vendor's timetable; the adapter sets the views after construction.
 */
class TimeTableViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    var tvDay: TextView? = null
    var tvOpeningClosingTime: TextView? = null
    var timetableLayout: View? = null
}
