package com.synevik.library.ui.models.chat

import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt

/** A chat participant as the screen shows them: the customer or an agent. */
data class HcUserModel(
    var id: Int = -1,
    var name: String = "",
    var initials: String = "",
    var email: String? = null,
    var phone: String? = null,
    /** The avatar's address. */
    var avatar: String? = null,
    @ColorInt var color: Int = 0,
    var role: String? = null,
    var isBlocked: Boolean = false,
    var isOnline: Boolean = false,
    var isActive: Boolean = true,
    var isDeleted: Boolean = false,
) {
    /** An avatar drawn locally, shown where there is no avatar address. */
    var avatarDrawable: Drawable? = null

    @get:ColorInt
    val avatarColor: Int get() = color
}
