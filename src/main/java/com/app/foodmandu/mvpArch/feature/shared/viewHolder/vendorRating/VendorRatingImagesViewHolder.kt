/*
 * Holds one image in a vendor rating's image strip; a tap on its image view calls
 * imageClickListener with the row's adapterPosition, read at tap time.
 */
package com.app.foodmandu.mvpArch.feature.shared.viewHolder.vendorRating

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.app.foodmandu.R
import app.feature.misc.ScreenActionFunction

class VendorRatingImagesViewHolder(view: View, val imageClickListener: ScreenActionFunction) :
    RecyclerView.ViewHolder(view) {
    init {
        view.findViewById<ImageView>(R.id.image).setOnClickListener {
            imageClickListener.invoke(adapterPosition)
        }
    }
}
