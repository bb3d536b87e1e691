/*
 * Binds a possibly null list of user ratings to RecyclerView rows, inflating item_vendor_ratings
 * for each new row and building its holder with the hosting activity. Each bind fills the reviewer
 * name, two bracketed scores, the star value and the optional comment and dates. It then refreshes
 * the row's nested image list and the vendor reply block.
 */
package com.app.foodmandu.mvpArch.feature.shared.adapter.vendorRating

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.app.foodmandu.R
import com.app.foodmandu.model.response.vedorRating.UserRating
import com.app.foodmandu.mvpArch.feature.shared.viewHolder.vendorRating.VendorRatingViewHolder
import com.app.foodmandu.mvpArch.feature.vendorRating.VendorRatingActivity
import com.app.foodmandu.util.extensions.hide
import com.app.foodmandu.util.extensions.show

class VendorRatingAdapter(
    private val activity: VendorRatingActivity,
    private val ratings: ArrayList<UserRating>?
) :  RecyclerView.Adapter<VendorRatingViewHolder>() {

    override fun getItemCount(): Int {
        // A null list counts as zero rows, so no position is ever bound from it.
        return ratings?.size ?: 0
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: VendorRatingViewHolder, position: Int) {
        ratings?.get(position)?.let { userRating ->
            holder.titleView.text = String.format("${userRating.firstName} ${userRating.lastName}")
            // Scores are wrapped in brackets, so a score of 4 shows as (4); the packaging score on
            // the next line is formatted the same way.
            holder.priceView.text = String.format("(${userRating.foodConditionScore})")
            holder.orderCountView.text = String.format("(${userRating.packagingScore})")
            holder.ratingBar.rating = userRating.overall
            // Each optional field is shown or hidden on every bind because a recycled row keeps
            // the visibility left by the rating it showed last.
            if (userRating.comment.isEmpty()) {
                holder.commentView.hide()
            } else {
                holder.commentView.show()
                holder.commentView.text = userRating.comment
            }
            if (userRating.orderDate != "") {
                holder.subtitleView.text = String.format("Ordered on ${userRating.orderDate}")
                holder.subtitleView.visibility = View.VISIBLE
            } else {
                holder.subtitleView.hide()
            }
            if (userRating.ratedDate != "") {
                holder.dateView.text = userRating.ratedDate
                holder.dateView.visibility = View.VISIBLE
            } else {
                holder.dateView.hide()
            }
            // Clearing first stops a recycled row from keeping earlier photos; a null or empty
            // image list leaves the row with no images, and the nested adapter then redraws
            // everything.
            holder.images.clear()
            if (userRating.images != null && userRating.images.isNotEmpty()) {
                holder.images.addAll(userRating.images)
            }
            holder.imagesAdapter?.notifyDataSetChanged()
            // Only the container's visibility depends on the reply message; the name, message and
            // date texts below are set in both cases.
            if (userRating.vendorRating.replyMessage.isEmpty()) {
                holder.container.hide()
            } else {
                holder.container.show()
            }
            // An empty vendor name falls back to the generic Reply From Vendor header.
            holder.deliveryView.text = if (userRating.vendorRating.vendorName.isEmpty()) {
                String.format("Reply From Vendor")
            } else {
                String.format("Reply From ${userRating.vendorRating.vendorName}")
            }
            holder.serviceView.text = userRating.vendorRating.replyMessage
            holder.tasteView.text = userRating.vendorRating.replyDate
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VendorRatingViewHolder {
        val view = LayoutInflater.from(activity).inflate(R.layout.item_vendor_ratings, parent, false)
        return VendorRatingViewHolder(activity, view)
    }
}
