/*
 * Row holder that looks up a primary text, a secondary text and an icon once, when the holder is
 * created, on top of what RestaurantDetailMainVH holds.
 */
package com.app.foodmandu.mvpArch.feature.shared.viewHolder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.app.foodmandu.R

class RestaurantDetailSubVH(view: View) :  RestaurantDetailMainVH(view)  {
   val primaryText = view.findViewById<TextView>(R.id.primaryText)
   val secondaryText = view.findViewById<TextView>(R.id.secondaryText)
   val  icon  = view.findViewById<ImageView>(R.id.icon)
}
