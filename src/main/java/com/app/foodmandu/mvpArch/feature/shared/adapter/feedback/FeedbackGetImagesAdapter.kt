/*
 * Shows a list of image strings as Glide-loaded thumbnails with the delete icon hidden, and passes
 * a tap's adapter position to a CallbackDispatcher.
 */
package com.app.foodmandu.mvpArch.feature.shared.adapter.feedback

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.CallbackDispatcher
import com.app.foodmandu.R
import com.app.foodmandu.mvpArch.feature.shared.viewHolder.feedback.FeedbackGetImagesViewHolder
import com.bumptech.glide.Glide

class FeedbackGetImagesAdapter(
    val images: ArrayList<String>,
    private val imageListener: CallbackDispatcher
) : RecyclerView.Adapter<FeedbackGetImagesViewHolder>() {
    override fun getItemCount(): Int = images.size

    override fun onBindViewHolder(holder: FeedbackGetImagesViewHolder, position: Int) {
        // The views are looked up by id on each bind rather than kept on the holder.
        Glide.with(holder.itemView.context).load(images[position])
            .into(holder.itemView.findViewById<ImageView>(R.id.ivThumbImage))
        // This is set to GONE on every bind, so a recycled row never shows the delete icon.
        holder.itemView.findViewById<ImageView>(R.id.ivDeleteThumb).visibility = View.GONE
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FeedbackGetImagesViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.feedback_thumb_image_layout,
            parent,
            false
        )
        // The callback gets the tapped position, read when the click happens.
        lateinit var holder: FeedbackGetImagesViewHolder
        // lateinit lets the lambda refer to the holder before it is built. absoluteAdapterPosition
        // is read at click time, so the value matches the current list after inserts or removals,
        // and it is RecyclerView.NO_POSITION (-1) if the holder has been detached from the
        // adapter.
        holder = FeedbackGetImagesViewHolder(view) { imageListener.invoke(holder.absoluteAdapterPosition) }
        return holder
    }
}
