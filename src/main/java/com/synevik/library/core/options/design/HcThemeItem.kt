package com.synevik.library.core.options.design

/**
 * A part of a theme that follows the theme's main color when one is set.
 */
interface HcThemeItem {
    var customMainColor: Int?
    var usesCustomMainColor: Boolean
}
