@file:JvmName("ColorsKt")

package com.synevik.library.utils.extensions

import android.graphics.Color
import androidx.annotation.ColorInt
import androidx.annotation.FloatRange
import androidx.core.graphics.ColorUtils

private const val LIGHT_LUMINANCE = 0.5

@ColorInt
fun withAlpha(@FloatRange(from = 0.0, to = 1.0) alpha: Float, @ColorInt color: Int): Int =
    ColorUtils.setAlphaComponent(color, (alpha * 255).toInt().coerceIn(0, 255))

@ColorInt
fun colorWithAlpha(alpha: Float, @ColorInt color: Int): Int = withAlpha(alpha, color)

@ColorInt
fun applyAlpha(alpha: Float, @ColorInt color: Int): Int = withAlpha(alpha * Color.alpha(color) / 255f, color)

fun Int.isLight(): Boolean = ColorUtils.calculateLuminance(withoutAlpha) > LIGHT_LUMINANCE

fun Int.isLightColor(): Boolean = isLight()

/** Black text on a light colour, white on a dark one. */
@ColorInt
fun textPrimary(@ColorInt background: Int): Int =
    if (background.isLight()) Color.parseColor("#DE000000") else Color.WHITE

@ColorInt
fun textSecondary(@ColorInt background: Int): Int =
    if (background.isLight()) Color.parseColor("#8A000000") else Color.parseColor("#B3FFFFFF")

val Int.textColorFor: Int
    @ColorInt get() = textPrimary(this)

fun Int.textColor(): Int = textColorFor

fun Int.readableColor(): Int = textColorFor

@ColorInt
fun getContrastColor(@ColorInt background: Int): Int = textPrimary(background)

@ColorInt
fun contrastColor(@ColorInt background: Int): Int = textPrimary(background)

/** The main colour where it stands out on the background, else the background's text colour. */
@ColorInt
fun contrastColor(@ColorInt mainColor: Int, @ColorInt background: Int): Int =
    if (mainColor.brightnessGroup == background.brightnessGroup) background.textColorFor else mainColor

/** 0 dark, 1 middle, 2 light. */
val Int.brightnessGroup: Int
    get() {
        val luminance = ColorUtils.calculateLuminance(withoutAlpha)
        return when {
            luminance < 0.2 -> 0
            luminance <= LIGHT_LUMINANCE -> 1
            else -> 2
        }
    }

/** The colour moved a little towards black (light colours) or white (dark ones), for accents. */
val Int.adjustedColor: Int
    @ColorInt get() = ColorUtils.blendARGB(this, if (isLight()) Color.BLACK else Color.WHITE, 0.2f)

val Int.withoutAlpha: Int
    @ColorInt get() = this or -0x1000000

fun Int.toColorInt(): Int = this

@ColorInt
fun blendAlpha(alpha: Float, @ColorInt color: Int): Int = withAlpha(alpha, color)

/** The colour at full alpha. */
@ColorInt
fun Int.opaque(): Int = withoutAlpha
