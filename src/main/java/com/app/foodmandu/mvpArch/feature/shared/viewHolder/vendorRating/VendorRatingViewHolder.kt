/*
 * Looks up the views of one vendor rating card once and gives each card its own horizontal image
 * strip. The images list starts empty and is handed to the card's VendorRatingImagesAdapter along
 * with a ScreenActionFunction built from this holder. The strip's layout manager and adapter are
 * attached in init, so they are set once per holder.
 */
package com.app.foodmandu.mvpArch.feature.shared.viewHolder.vendorRating

import android.view.View
import android.widget.RatingBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.feature.misc.ScreenActionFunction
import com.app.foodmandu.R
import com.app.foodmandu.mvpArch.feature.shared.adapter.vendorRating.VendorRatingImagesAdapter
import com.app.foodmandu.mvpArch.feature.vendorRating.VendorRatingActivity

class VendorRatingViewHolder(context: VendorRatingActivity, view: View) : RecyclerView.ViewHolder(view) {
    companion object {
        const val DEFAULT_POSITION = 0
    }
    val titleView: TextView = view.findViewById(R.id.orderIdView)
    val subtitleView: TextView = view.findViewById(R.id.customerNameView)
    val dateView: TextView = view.findViewById(R.id.createdAtView)
    val priceView: TextView = view.findViewById(R.id.totalView)
    val orderCountView: TextView = view.findViewById(R.id.orderCount)
    val ratingBar: RatingBar = view.findViewById(R.id.ratingView)
    val commentView: TextView = view.findViewById(R.id.order_card_feedback)
    val images: ArrayList<String> = arrayListOf()
    /**
     * Property initialisers run top to bottom, so images must stay declared above this line or the
     * adapter would receive null.
     */
    val imagesAdapter = VendorRatingImagesAdapter(
        context, images,
        ScreenActionFunction(this, context, 0)
    )
    val container: ConstraintLayout = view.findViewById(R.id.container)
    val deliveryView: TextView = view.findViewById(R.id.deliveryView)
    val tasteView: TextView = view.findViewById(R.id.tasteView)
    val serviceView: TextView = view.findViewById(R.id.serviceView)
    init {
        // The strip scrolls sideways in normal order; doing this in init keeps the setup to once
        // per holder.
        view.findViewById<RecyclerView>(R.id.images).apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            adapter = imagesAdapter
        }
    }
}
