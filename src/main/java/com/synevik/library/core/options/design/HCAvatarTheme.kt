/*
 * Holds avatar display settings for a theme, created only through the nested Builder. Its chained
 * setters fill fields that build() passes to the private constructor, which copies the four values
 * once, so later builder changes do not reach a theme already built.
 */
package com.synevik.library.core.options.design

import androidx.annotation.ColorRes
import androidx.annotation.Keep
import com.synevik.library.R

@Deprecated("")
@Keep
class HCAvatarTheme private constructor(
    var isCustomerAvatarVisible: Boolean,
    @ColorRes
    val avatarPlaceholderTextColor: Int?,
    @ColorRes
    val avatarPlaceholderBackgroundColor: Int?,
    val useDefaultAvatarColors: Boolean
) : HcThemeItem {

    /**
     * Both start unset; they come from HcThemeItem and are var, so a main color can be assigned
     * after building.
     */
    override var customMainColor: Int? = null
    override var usesCustomMainColor: Boolean = false

    private constructor(builder: Builder) : this(
        builder.isCustomerAvatarVisible,
        builder.avatarPlaceholderTextColor,
        builder.avatarPlaceholderBackgroundColor,
        builder.useDefaultAvatarColors
    )

    @Keep
    class Builder {
        // No setter changes this, so every built theme starts with the avatar hidden; the theme's
        // own property is var and can be switched later.
        var isCustomerAvatarVisible = false
            private set
        @ColorRes
        var avatarPlaceholderBackgroundColor: Int? = null
            private set
        @ColorRes
        var avatarPlaceholderTextColor: Int = R.color.hc_white
            private set
        var useDefaultAvatarColors: Boolean = true
            private set

        fun setUseDefaultAvatarColors(useDefaultAvatarColors: Boolean): Builder {
            this.useDefaultAvatarColors = useDefaultAvatarColors
            return this
        }

        fun setPlaceholderBackgroundColor(@ColorRes color: Int): Builder {
            avatarPlaceholderBackgroundColor = color
            return this
        }

        fun setPlaceholderTextColor(@ColorRes color: Int): Builder {
            avatarPlaceholderTextColor = color
            return this
        }

        fun build(): HCAvatarTheme {
            return HCAvatarTheme(this)
        }

    }

    companion object

}
