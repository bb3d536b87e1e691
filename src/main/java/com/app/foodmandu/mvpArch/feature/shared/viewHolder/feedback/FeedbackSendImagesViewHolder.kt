/*
 * Connects the two image views of a feedback image row when the holder is created. A tap on the
 * thumbnail calls the add callback and a tap on the other view calls the remove callback, and each
 * callback receives the view that was tapped.
 */
package com.app.foodmandu.mvpArch.feature.shared.viewHolder.feedback

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.app.foodmandu.R
import com.app.foodmandu.util.extensions.setThrottledClickListener

class FeedbackSendImagesViewHolder (view: View,
                                    val addImageListener: (View?) -> Unit,
                                    val removeImageListener: (View?) -> Unit) : RecyclerView.ViewHolder(view) {

    init {
        // The view with the id feedback_images_add_image is the one that sends taps to
        // removeImageListener here.
        val imageRemove = view.findViewById<ImageView>(R.id.feedback_images_add_image)
        val imageThumbNail = view.findViewById<ImageView>(R.id.feedback_images_thumbnail)
        imageThumbNail.setThrottledClickListener { addImageListener(imageThumbNail) }
        imageRemove.setThrottledClickListener { removeImageListener(imageRemove) }
    }

}
