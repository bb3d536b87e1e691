/*
 * Shows a restaurant's opening hours in a RecyclerView, one row per TimeTable entry. Each row
 * shows the day in upper case, followed by either the opening and closing times or the closed
 * text. Today's row gets a red background with white text, and other rows get a white background
 * with black text.
 */
package com.app.foodmandu.mvpArch.feature.shared.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.app.foodmandu.R
import com.app.foodmandu.model.TimeTable
import com.app.foodmandu.mvpArch.feature.restaurantDetail.RestaurantDetailActivityK
import com.app.foodmandu.mvpArch.feature.shared.viewHolder.TimeTableViewHolder
import java.util.Locale

/**
 * A null list gives zero rows, and each row binds the TimeTable at its position.
 */
class TimeTableAdapter(private val activity: RestaurantDetailActivityK?, private val timeTables: ArrayList<TimeTable>?) : RecyclerView.Adapter<TimeTableViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TimeTableViewHolder {
        val view = LayoutInflater.from(activity).inflate(R.layout.rest_detail_time_table_info_layout, parent, false)
        val viewHolder = TimeTableViewHolder(view)
        // The holder's view fields are looked up once here, when the row is created, so binding
        // only reads them.
        viewHolder.tvDay = view.findViewById(R.id.tvDay)
        viewHolder.tvOpeningClosingTime = view.findViewById(R.id.tvOpeningClosingTime)
        viewHolder.timetableLayout = view.findViewById(R.id.timetable_layout)
        return viewHolder
    }

    override fun onBindViewHolder(holder: TimeTableViewHolder, position: Int) {
        val timeTable = timeTables?.get(position)
        val day = timeTable?.day
        val tvDay = holder.tvDay
        tvDay?.text = day?.uppercase(Locale.getDefault())
        val tvOpeningClosingTime = holder.tvOpeningClosingTime
        // The vendor-closed flag takes precedence over the times. Only an entry whose flag is
        // exactly true shows the closed string.
        if (timeTable?.isVendorClosed == true) {
            tvOpeningClosingTime?.text = activity?.getString(R.string.closed)
        } else {
            val openEndingTime = "${timeTable?.openingTime} - ${timeTable?.closingTime}"
            tvOpeningClosingTime?.text = String.format(openEndingTime)
        }
        val layout = holder.timetableLayout
        // Both branches set every colour because holders are recycled, so a row that was once
        // today's row must be reset. With a null activity, neither branch runs and the colours
        // from the previous binding stay.
        if (timeTable?.isToday == true && activity != null) {
            layout?.setBackgroundColor(activity.getColor(R.color.pern_red_bg))
            tvDay?.setTextColor(activity.getColor(android.R.color.white))
            tvOpeningClosingTime?.setTextColor(activity.getColor(android.R.color.white))
        } else if (activity != null) {
            layout?.setBackgroundColor(activity.getColor(android.R.color.white))
            tvDay?.setTextColor(activity.getColor(R.color.black))
            tvOpeningClosingTime?.setTextColor(activity.getColor(R.color.black))
        }
    }

    override fun getItemCount(): Int {
        return timeTables?.size ?: 0
    }
}
