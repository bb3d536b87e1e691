/*
 * Holds nullable references to a notification row's title, message, time, image, badge and rounded
 * card container, each found once when the holder is built.
 */
package com.app.foodmandu.mvpArch.feature.shared.viewHolder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.app.foodmandu.R
import com.app.foodmandu.util.libs.roundedCorner.RoundKornerFrameLayout

class NotificationViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    val titleView: TextView? = view.findViewById(R.id.tvTitle)
    val messageView: TextView? = view.findViewById(R.id.tvMessage)
    val timeView: TextView? = view.findViewById(R.id.tvTime)

    init {
        // Looked up but not kept
        view.findViewById<TextView>(R.id.tvDate)
    }

    /**
     * Properties and init blocks run top to bottom, so these lookups happen after the init block
     * above.
     */
    val imageView: ImageView? = view.findViewById(R.id.ivImage)
    val badgeIcon: ImageView? = view.findViewById(R.id.ivBadge)
    val cardContainer: RoundKornerFrameLayout? = view.findViewById(R.id.cardContainer)
}
