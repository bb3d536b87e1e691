/*
 * A RecyclerView adapter for feedback thumbnails. Its holders are built from
 * feedback_thumb_image_layout, the same layout FeedbackGetImagesAdapter uses, and each holder gets
 * two empty lambdas.
 */
package com.app.foodmandu.mvpArch.feature.shared.adapter.feedback

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.app.foodmandu.R
import com.app.foodmandu.mvpArch.feature.shared.viewHolder.feedback.FeedbackSendImagesViewHolder

// This adapter holds no images, so counting and binding fail with a NullPointerException
class FeedbackSendImagesAdapter(
) : RecyclerView.Adapter<FeedbackSendImagesViewHolder>() {

    override fun getItemCount(): Int = throw NullPointerException()

    override fun onBindViewHolder(holder: FeedbackSendImagesViewHolder, position: Int) {
        throw NullPointerException()
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): FeedbackSendImagesViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.feedback_thumb_image_layout,
            parent,
            false
        )
        // Both lambdas are empty, so nothing the holder triggers through them has any effect here.
        return FeedbackSendImagesViewHolder(
            view,
            { },
            { }
        )
    }
}
