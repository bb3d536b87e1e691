/*
 * Adds three ImageView loaders that differ only in their fallback drawable. Each loads the URL
 * through Glide and shows the fallback while loading and on error. When the URL is null, empty or
 * whitespace, each loads the fallback drawable itself instead of requesting a URL.
 */
package com.app.foodmandu.util.extensions

import android.widget.ImageView
import com.app.foodmandu.R
import com.bumptech.glide.Glide

fun ImageView.loadImage(url: String?) {
    // isNullOrBlank also matches whitespace-only strings such as " ", so they take the
    // local-drawable branch rather than being requested as a URL.
    if (url.isNullOrBlank()) {
        Glide.with(this.context).load(R.drawable.emptyview_logo)
            .placeholder(R.drawable.emptyview_logo).into(this)
    }
    else {
        Glide.with(this.context).load(url).placeholder(R.drawable.emptyview_logo)
            .error(R.drawable.emptyview_logo).into(this)
    }
}

fun ImageView.loadImageWithPlaceholder(url: String?) {
    if (url.isNullOrBlank()) {
        Glide.with(this.context).load(R.drawable.placeholder)
            .placeholder(R.drawable.placeholder).into(this)
    }
    else {
        Glide.with(this.context).load(url).placeholder(R.drawable.placeholder)
            .error(R.drawable.placeholder).into(this)
    }
}

fun ImageView.loadImageSimple(url: String?) {
    if (url.isNullOrBlank()) {
        Glide.with(this.context).load(R.drawable.app_logo_info_popup)
            .placeholder(R.drawable.app_logo_info_popup).into(this)
    }
    else {
        Glide.with(this.context).load(url).placeholder(R.drawable.app_logo_info_popup)
            .error(R.drawable.app_logo_info_popup).into(this)
    }
}
