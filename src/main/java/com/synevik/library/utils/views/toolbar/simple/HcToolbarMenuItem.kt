package com.synevik.library.utils.views.toolbar.simple

import androidx.annotation.DrawableRes
import com.synevik.library.R

/** One icon button of a toolbar menu: the id reported on click, the icon and its size in dp. */
data class HcToolbarMenuItem(
    val id: Int,
    @DrawableRes val icon: Int,
    val sizeDp: Int,
) {
    companion object {
        const val MORE_ID = 200

        @JvmStatic
        fun more() = HcToolbarMenuItem(MORE_ID, R.drawable.hc_ic_more, 28)
    }
}
