/*
 * Each entry wraps one font resource id; loadFont requests it with a callback and answers onLoaded
 * with a typeface every time, the loaded one or Typeface.DEFAULT.
 */
package com.synevik.library.utils.extensions

import android.content.Context
import android.graphics.Typeface
import android.os.Handler
import android.os.Looper
import androidx.annotation.FontRes
import androidx.core.content.res.ResourcesCompat
import com.synevik.library.R

/** The library's fonts. */
enum class CustomFont(@FontRes val res: Int) {
    OPEN_SANS_BOLD(R.font.hc_open_sans_bold),
    OSWALD_LIGHT(R.font.hc_oswald_light),
    POPPINS_SEMI_BOLD(R.font.hc_poppins_semi_bold),
    ROBOTO_REGULAR(R.font.roboto_regular),
    ROBOTO_MEDIUM(R.font.roboto_medium),
    RUBIK_REGULAR(R.font.rubik_regular),
}

/** Loads the font off the main thread and hands it over there; the default face where it fails. */
fun Context.loadFont(font: CustomFont, onLoaded: (Typeface) -> Unit) {
    // A main-looper handler, so every path reaches onLoaded on the main thread.
    val handler = Handler(Looper.getMainLooper())
    try {
        ResourcesCompat.getFont(this, font.res, object : ResourcesCompat.FontCallback() {
            override fun onFontRetrieved(typeface: Typeface) = onLoaded(typeface)

            override fun onFontRetrievalFailed(reason: Int) = onLoaded(Typeface.DEFAULT)
        }, handler)
    } catch (e: Exception) {
        // An exception while requesting is answered through the same handler rather than inline.
        handler.post { onLoaded(Typeface.DEFAULT) }
    }
}
