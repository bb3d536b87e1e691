package com.app.foodmandu.util.extensions

import android.widget.ImageView
import com.app.foodmandu.R
import com.bumptech.glide.Glide

/**
 * Null or blank URLs load the fallback drawable itself instead of a request.
 */
fun ImageView.loadImage(url: String?) {
    if (url.isNullOrBlank()) {
        Glide.c(this.context).load(R.drawable.emptyview_logo)
            .k(R.drawable.emptyview_logo).into(this)
    }
    else {
        Glide.c(this.context).load(url).k(R.drawable.emptyview_logo)
            .f(R.drawable.emptyview_logo).into(this)
    }
}

/**
 * Same as loadImage, but with the placeholder drawable.
 */
fun ImageView.loadImageWithPlaceholder(url: String?) {
    if (url.isNullOrBlank()) {
        Glide.c(this.context).load(R.drawable.placeholder)
            .k(R.drawable.placeholder).into(this)
    }
    else {
        Glide.c(this.context).load(url).k(R.drawable.placeholder)
            .f(R.drawable.placeholder).into(this)
    }
}

/**
 * Same pattern, with app_logo_info_popup as the fallback.
 */
fun ImageView.loadImageSimple(url: String?) {
    if (url.isNullOrBlank()) {
        Glide.c(this.context).load(R.drawable.app_logo_info_popup)
            .k(R.drawable.app_logo_info_popup).into(this)
    }
    else {
        Glide.c(this.context).load(url).k(R.drawable.app_logo_info_popup)
            .f(R.drawable.app_logo_info_popup).into(this)
    }
}
