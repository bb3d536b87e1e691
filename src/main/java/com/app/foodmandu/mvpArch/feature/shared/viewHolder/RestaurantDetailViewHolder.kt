/*
 * Row holder for a restaurant detail header, extending RestaurantDetailMainVH. It finds the title,
 * subtitle, address, rating and time texts plus the logo and cover images once at creation, so
 * binding code reads these fields instead of searching the row again.
 */
package com.app.foodmandu.mvpArch.feature.shared.viewHolder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.app.foodmandu.R

class RestaurantDetailViewHolder(itemView: View) :  RestaurantDetailMainVH(itemView) {
    val titleText: TextView = itemView.findViewById(R.id.titleText)
    val subtitleText: TextView = itemView.findViewById(R.id.subtitleText)
    val addressText : TextView = itemView.findViewById(R.id.addressText)
    val ratingText :TextView =itemView.findViewById(R.id.ratingText)
    val timeText : TextView = itemView.findViewById(R.id.timeText)
    val logoImage: ImageView = itemView.findViewById<ImageView>(R.id.logoImage)
    val coverImage : ImageView = itemView.findViewById<ImageView>(R.id.coverImage)
}
