/*
 * Connects the add-image button of a feedback image row to the picker callback it is given. The
 * callback receives the tapped button as its view argument.
 */
package com.app.foodmandu.mvpArch.feature.shared.viewHolder.feedback

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.app.foodmandu.R
import com.app.foodmandu.util.extensions.setThrottledClickListener

class FeedbackGetImagesViewHolder (view: View, val imagePickListener: (View?) -> Unit) : RecyclerView.ViewHolder(view) {

    /**
     * The click listener is set once, when the holder is created, so every later bind of this
     * holder reuses the same callback.
     */
    init {
        val addImage = view.findViewById<ImageView>(R.id.feedback_images_add_image)
        addImage.setThrottledClickListener { imagePickListener(addImage) }
    }
}
