/*
 * Describes the rows of a bottom menu as parcelable data: predefined actions from the Action enum,
 * or free items with a plain title string and optional extras. The companion builders fill in id,
 * icon and title, so callers only pick an action or supply their own values.
 */
package com.synevik.library.utils.bottom_menu

import android.os.Bundle
import android.os.Parcelable
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.synevik.library.R
import kotlinx.parcelize.Parcelize

/**
 * One row of a bottom menu: an action with its icon and title, or a free item made with create
 * (an id, an icon and a plain title; its extras say what it does).
 */
@Parcelize
class BottomMenuDataItem(
    val id: Int,
    val action: Action?,
    @DrawableRes val iconRes: Int?,
    @StringRes val titleRes: Int?,
    val titleTextValue: String? = null,
    var extras: Bundle? = null,
) : Parcelable {

    /**
     * Only the three picker actions carry an icon, and several copy actions share one title.
     */
    enum class Action(@DrawableRes val icon: Int?, @StringRes val title: Int) {
        OPEN_LINK(null, R.string.hc_menu_open_link),
        COPY(null, R.string.hc_menu_copy),
        COPY_LINK(null, R.string.hc_menu_copy_link),
        COPY_MESSAGE_TEXT(null, R.string.hc_menu_copy_text),
        COPY_ARTICLE_LINK(null, R.string.hc_menu_copy_link),
        COPY_FILE_LINK(null, R.string.hc_menu_copy_link),
        COPY_IMAGE_LINK(null, R.string.hc_menu_copy_link),
        COPY_VIDEO_LINK(null, R.string.hc_menu_copy_link),
        SHARE(null, R.string.hc_share),
        DOWNLOAD_FILE(null, R.string.hc_download),
        DOWNLOAD_IMAGE(null, R.string.hc_download),
        OPEN_PREVIEW_IMAGE(null, R.string.hc_menu_open_image),
        OPEN_CAMERA(R.drawable.hc_ic_camera, R.string.hc_menu_camera),
        OPEN_IMAGE_PICKER(R.drawable.hc_ic_image_placeholder, R.string.hc_menu_gallery),
        OPEN_FILE_PICKER(R.drawable.hc_ic_file, R.string.hc_menu_file),
        END_CHAT(null, R.string.hc_end_chat_confirm),
        DEBUG(null, R.string.bottom_menu_debug_title),
    }

    companion object {

        /**
         * The id is the enum ordinal, so it shifts if entries are reordered. Actions take ids 0 to
         * 16, and a create item in that range carries the same id as one of them.
         */
        @JvmStatic
        fun fromAction(action: Action) = BottomMenuDataItem(action.ordinal, action, action.icon, action.title)

        @JvmStatic
        fun of(action: Action) = fromAction(action)

        /**
         * No action and no string resource: the title goes in titleTextValue.
         */
        @JvmStatic
        fun create(id: Int, @DrawableRes icon: Int, title: String) = BottomMenuDataItem(id, null, icon, null, title)
    }
}
