package com.synevik.library.utils.text

import androidx.annotation.ColorInt
import androidx.annotation.Px

/** The theme values SCharSequence gives Markwon: link look and heading break. */
class MarkwonThemeHelper(
    @ColorInt val linkColor: Int,
    val linkOverride: Boolean,
    @Px val headingBreakHeight: Int,
    @ColorInt val headingBreakColor: Int,
)
