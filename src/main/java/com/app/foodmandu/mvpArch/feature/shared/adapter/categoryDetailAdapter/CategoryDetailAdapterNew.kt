/*
 * Turns a list of vendor entries into RecyclerView rows. A null entry becomes a footer row, an
 * entry with a non-empty image becomes an image card, and any other entry becomes a plain card.
 * getItemViewType picks the type, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder fills text, visibility, colours and images from the entry. Item clicks go to
 * the click listener, and favourite clicks go to the holder together with this adapter and the
 * shared list. updateFavourite and setFavouriteIcon change that list in place and then ask for a
 * full redraw.
 */
package com.app.foodmandu.mvpArch.feature.shared.adapter.categoryDetailAdapter

import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.app.foodmandu.R
import com.app.foodmandu.feature.custom.TransparentCaptionImageView
import com.app.foodmandu.model.HomeSubCategoryDTO
import com.app.foodmandu.model.listener.CategoryDetailClickListener
import com.app.foodmandu.model.listener.EmptyListener
import com.app.foodmandu.mvpArch.feature.shared.viewHolder.CategoryDetailViewHolder
import com.app.foodmandu.util.Util
import com.app.foodmandu.util.extensions.setThrottledClickListener
import com.bumptech.glide.Glide

import io.reactivex.disposables.CompositeDisposable

import java.util.ArrayList

/**
 * The list is changed in place by the favourite methods and handed as-is to each holder's
 * favourite click handler, so every change to it shows up here. Null elements mark footer rows.
 */
class CategoryDetailAdapterNew(
    val context: Context?,
    val filteredHomeSubCategories: ArrayList<HomeSubCategoryDTO?>,
    val clickListener: CategoryDetailClickListener,
    flag: Boolean,
    val emptyListener: EmptyListener?, val disposables: CompositeDisposable?,
) : RecyclerView.Adapter<CategoryDetailViewHolder>() {

    /**
     * Set only when a content row is bound; as a lateinit property, reading it before any content
     * row has been bound throws UninitializedPropertyAccessException.
     */
    lateinit var holder: CategoryDetailViewHolder

    /**
     * The ordinals serve as the view-type ints (FOOTER 0, CONTENT 1, CONTENT_IMAGE 2).
     * getItemViewType and onCreateViewHolder both compare by ordinal, so they agree on these
     * values.
     */
    enum class ViewType {
        FOOTER, CONTENT, CONTENT_IMAGE
    }

    /**
     * With false, clears the entry's flag and removes it; with true or null, inserts dto and sets
     * its flag. For example, with size 5, updateFavourite(true, 2, dto) puts dto at index 2,
     * shifts the old entries 2 to 4 up to 3 to 5, and leaves size 6. A null position becomes -1,
     * which ArrayList indexing rejects with IndexOutOfBoundsException.
     */
    fun updateFavourite(isFavourite: Boolean? , position: Int? , dto: HomeSubCategoryDTO? ) {
        if (isFavourite == false) {
            filteredHomeSubCategories[position?:-1]?.setIsFavouriteInt(false)
            filteredHomeSubCategories.removeAt(position?:-1)
            notifyItemRemoved(position?:-1)
        } else {
            filteredHomeSubCategories.add(position?:-1, dto)
            filteredHomeSubCategories[position?:-1]?.setIsFavouriteInt(true)
            notifyItemInserted(position?:-1)
        }
        // Follows the item-level notification with a full refresh, so every visible row is
        // rebound.
        notifyDataSetChanged()
    }

    fun setFavouriteIcon( isFavourite: Boolean? , position: Int? ) {
        if (isFavourite == true) {
            holder.favouriteIcon?.setImageResource(R.drawable.mfav_on)
            filteredHomeSubCategories[position?:-1]?.setIsFavouriteInt(true)

        } else {
            holder.favouriteIcon?.setImageResource(R.drawable.mfav_off)
            filteredHomeSubCategories[position?:-1]?.setIsFavouriteInt(false)
        }

        notifyItemChanged(position?:-1)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return filteredHomeSubCategories.size
    }

    /**
     * An image of null or of length 0 both fall to CONTENT, so only a non-empty string gives
     * CONTENT_IMAGE.
     */
    override fun getItemViewType(position: Int): Int {
        return if (filteredHomeSubCategories[position] == null) {
            ViewType.FOOTER.ordinal
        } else if (filteredHomeSubCategories[position]?.image != null && filteredHomeSubCategories[position]?.image?.length != 0) {
            ViewType.CONTENT_IMAGE.ordinal
        } else {
            ViewType.CONTENT.ordinal
        }
    }

    /**
     * Footer rows skip the whole block, so nothing is bound for them.
     */
    override fun onBindViewHolder(holder: CategoryDetailViewHolder, index: Int) {
        if (getItemViewType(index) == ViewType.CONTENT.ordinal ||
            getItemViewType(index) == ViewType.CONTENT_IMAGE.ordinal
        ) {
            this.holder = holder
            val item = filteredHomeSubCategories[index]
            // Compares the holder's current absolute adapter position with 0, so only the first
            // row hides its click area.
            if (holder.absoluteAdapterPosition == 0) {
                holder.clickArea?.visibility = View.GONE
            } else {
                holder.clickArea?.visibility = View.VISIBLE
            }

            holder.nameView?.text = item?.name

            // The builder carries only vendorLocation, or an empty string when that is null, and
            // is set on priceView as spannable text.
            val builder = SpannableStringBuilder()
            val location = SpannableString(item?.vendorLocation ?: "")
            builder.append(location)


            val offer = item?.deliveryDistanceString

            if (!offer.isNullOrEmpty()) {
                holder.offerView?.visibility = View.VISIBLE
                holder.offerIcon?.visibility = View.VISIBLE
                holder.footerDivider?.visibility = View.VISIBLE
                holder.offerView?.text = item?.deliveryDistanceString
            } else {
                holder.offerView?.visibility = View.GONE
                holder.offerIcon?.visibility = View.GONE
                holder.footerDivider?.visibility = View.GONE
            }
            holder.priceView?.setText(builder, TextView.BufferType.SPANNABLE)

            // strips leading and trailing spaces and control characters
            holder.deliveryView?.text = if (item?.cuisine != null) item.cuisine.trim { it <= ' ' } else ""
            // The label and openingHours are joined with String?.plus, so a null context or null
            // hours appears as the text "null".
            holder.ratingView?.text = String.format(
                "%s", context?.getString(R.string.lbl_open) + item?.openingHours
            )


            // footerDivider is also set by the distance block above; this block runs later, so the
            // estimated time decides its final visibility.
            val estimatedTime = item?.estimatedTime
            if (!estimatedTime.isNullOrEmpty()) {
                holder.ribbonIcon?.visibility = View.VISIBLE
                holder.ribbonText?.visibility = View.VISIBLE
                holder.footerDivider?.visibility = View.VISIBLE
                holder.ribbonText?.text = item?.estimatedTime
                holder.ribbonDivider?.visibility = View.VISIBLE
            } else {
                holder.ribbonIcon?.visibility = View.GONE
                holder.ribbonText?.visibility = View.GONE
                holder.footerDivider?.visibility = View.GONE
                holder.ribbonDivider?.visibility = View.GONE
            }

            // ribbonDivider was just set by the estimated-time block; this later block overrides
            // it, so the charge decides the final visibility.
            val charge = item?.deliveryCharge?.charge
            if (!charge.isNullOrEmpty()) {
                holder.timeView?.visibility = View.VISIBLE
                holder.clockIcon?.visibility = View.VISIBLE
                holder.ribbonDivider?.visibility = View.VISIBLE
                holder.timeView?.text = item?.deliveryCharge?.charge
            } else {
                holder.timeView?.visibility = View.GONE
                holder.clockIcon?.visibility = View.GONE
                holder.ribbonDivider?.visibility = View.GONE
            }

            when {
                // A colour is applied only when the string has exactly seven characters, such as
                // "#FF0000"; Color.parseColor throws IllegalArgumentException for strings it
                // cannot read.
                item?.deliveryCharge?.color != "" && item?.deliveryCharge?.color?.length == 7 -> {
                    holder.timeView?.setTextColor(Color.parseColor(item?.deliveryCharge?.color))
                }
            }

            // A non-null, non-zero size goes through the textSize property, which TextView reads
            // in sp units.
            if (item?.deliveryCharge?.fontSize != null && item?.deliveryCharge?.fontSize != 0) {
                val fontSize = item?.deliveryCharge?.fontSize
                fontSize?.toInt()?.let { holder.timeView?.textSize = it.toFloat() }
            }

            // INVISIBLE keeps the icon's layout space when the user is logged out, so the row
            // layout does not shift.
            if (Util.isLoggedIn()) {
                holder.favouriteIcon?.visibility = (View.VISIBLE)
                holder.favouriteIcon?.setImageResource(if (item?.getIsFavouriteInt() == true) R.drawable.mfav_on else R.drawable.mfav_off)
            } else {
                holder.favouriteIcon?.visibility = View.INVISIBLE
            }

            // Reads absoluteAdapterPosition when the click happens rather than using the bind
            // index, so rows that have moved report their current place.
            holder.itemView.setThrottledClickListener {
                clickListener.onItemClicked(holder.itemView, holder.absoluteAdapterPosition, 0)
            }
            // Hands the holder this adapter, the same list object and the empty listener, so the
            // handler works on the data this adapter shows.
            holder.favouriteIcon?.setThrottledClickListener {
                holder.onFavouriteClick(
                    context,
                    item,
                    disposables,
                    this,
                    filteredHomeSubCategories,
                    emptyListener
                )
            }

            // The notice and its ribbon appear only for a non-empty string; a colour is parsed
            // only when vendorNoticeColor is non-empty.
            val notice = item?.vendorNotice
            if (notice != null) {
                if (!notice.isEmpty()) {
                    holder.subtitleView?.text = notice
                    if (item?.vendorNoticeColor != null) {
                        if (item.vendorNoticeColor!!.isNotEmpty()) {
                            holder.subtitleView?.setTextColor(Color.parseColor(item.vendorNoticeColor))
                        }

                    }
                    holder.ribbonContainer?.visibility = View.VISIBLE
                    holder.subtitleView?.visibility = View.VISIBLE
                } else {
                    holder.ribbonContainer?.visibility = View.GONE
                    holder.subtitleView?.visibility = View.GONE
                }

            } else {
                holder.ribbonContainer?.visibility = View.GONE
                holder.subtitleView?.visibility = View.GONE
            }


            // The !! throws NullPointerException if the layout has no logo view. A non-empty logo
            // is loaded with the placeholder shown while loading and on error; a null or empty
            // logo loads the placeholder directly.
            val option = holder.logoImage!!.context
            val logo = item?.logo
            if (logo != null) {
                if (logo.isNotEmpty()) {
                    Glide
                        .with(option)
                        .load(logo)
                        .placeholder(R.drawable.logo_placeholder)
                        .error(R.drawable.logo_placeholder).into(holder.logoImage)

                } else {
                    Glide
                        .with(option)
                        .load(R.drawable.logo_placeholder)
                        .into(holder.logoImage)
                }

            } else {
                Glide
                    .with(option)
                    .load(R.drawable.logo_placeholder)
                    .into(holder.logoImage)
            }


            // When isVendorClosed returns 1, this label takes the place of the opening-hours text
            // in both card types.
            val pickUp = item?.vendorCloseLabel

            when {
                // Branches on the holder's own view type; both branches apply the same open or
                // closed rule.
                holder.getItemViewType() == ViewType.CONTENT.ordinal -> {
                    if(item?.isVendorClosed() == 1){
                        holder.distanceView?.visibility = View.VISIBLE
                        holder.distanceView?.text = pickUp
                        holder.ratingView?.visibility = View.GONE

                    }else {
                        holder.ratingView?.visibility = View.VISIBLE
                        holder.distanceView?.visibility = View.GONE
                    }
                }
                holder.getItemViewType() == ViewType.CONTENT_IMAGE.ordinal -> {
                    if(item?.isVendorClosed() == 1){
                        holder.distanceView?.visibility = View.VISIBLE
                        holder.ratingView?.visibility = View.GONE
                        holder.distanceView?.text = pickUp

                    }else {
                        holder.distanceView?.visibility = View.GONE
                        holder.ratingView?.visibility = View.VISIBLE
                    }

                    val captionImageView: TransparentCaptionImageView? = holder.captionImage
                    // Loads the image without animation and clears the caption with two empty
                    // strings; otherwise the promo placeholder is shown.
                    if (item?.image != null && item.image?.length!! > 0) {
                        captionImageView?.setImageWithoutAnim(item.image)
                        captionImageView?.setCaption("", "")
                    } else {
                        captionImageView?.setImage(R.drawable.promo_placeholder)
                    }
                }
            }

            // The badge shows only for a non-empty promo text and is hidden for null or empty.
            val promoText = item?.promoText
            if (promoText != null) {
                if (!promoText.isEmpty()) {
                    holder.badgeContainer?.visibility = View.VISIBLE
                    holder.badgeText?.text = promoText
                } else {
                    holder.badgeContainer?.visibility = View.GONE
                }
            } else {
                holder.badgeContainer?.visibility = View.GONE
            }
            // The rating hides for "" or "0.00". A value such as "4.50" shows along with the
            // overlay, and a null value reaches the else branch and shows as "null".
            if (item?.vendorRatingString == "" || item?.vendorRatingString == "0.00") {
                holder.closedView?.visibility = View.GONE
                holder.overlayView?.visibility = View.GONE
            } else {
                holder.closedView?.text = item?.vendorRatingString.toString()
                holder.overlayView?.visibility = View.VISIBLE
                holder.closedView?.visibility = View.VISIBLE
            }
        }
    }


    /**
     * Each view type maps to its own layout, and anything that is neither FOOTER nor CONTENT gets
     * the image-card layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryDetailViewHolder {
        val view = if (viewType == ViewType.FOOTER.ordinal) {
            LayoutInflater.from(parent.context).inflate(R.layout.hero_card_element_footer, parent, false)
        } else if (viewType == ViewType.CONTENT.ordinal) {
            LayoutInflater.from(parent.context).inflate(R.layout.googlesearch_card_element, parent, false)
        } else {
            LayoutInflater.from(parent.context).inflate(R.layout.googlesearch_card_element_image, parent, false)
        }
        return CategoryDetailViewHolder(view)
    }

    companion object
}
