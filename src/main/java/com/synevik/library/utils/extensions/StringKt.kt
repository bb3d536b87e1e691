/*
 * String helpers. Two formatting variants format a string resource and then put CharSequence
 * arguments back in place so their spans survive, and one of them also applies a semibold
 * typeface. The rest turn blank strings into null, build two-letter initials, and join paths onto
 * a base URL.
 */
package com.synevik.library.utils.extensions

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import androidx.annotation.StringRes
import com.synevik.library.R
import io.noties.markwon.core.spans.CustomTypefaceSpan
import java.util.Locale

/**
 * Returns a formatted character sequence of SpannableStringBuilder with styled arguments.
 *
 * @see SpannableStringBuilder
 * @see String.format
 */
internal fun Context.formatStyled(
        @StringRes resourceId: Int,
        vararg args: Any
): SpannableStringBuilder = SpannableStringBuilder(getString(resourceId, *args)).apply {
    // Each search starts where the previous argument ended, so repeated text is matched in
    // argument order. A miss leaves index at -1, and the next search then starts from the
    // beginning.
    var index = 0
    args.forEach {
        val element = it.toString()
        index = indexOf(element, startIndex = index)
        if (index == -1) return@forEach
        (it as? CharSequence)?.let { charSequence -> replace(index, index + element.length, charSequence) }
        index += element.length
    }
}

internal fun String?.nullIfBlank(): String? {
    return this?.takeIf { it.isNotBlank() }
}

internal fun String?.getInitials(): String {
    if (this == null || isBlank()) return "?"
    // Trailing empty parts are dropped, but leading and inner ones stay. So " bob" gives "B",
    // "bob" gives "BO" and "john smith" gives "JS".
    val name = split(" ")
            .dropLastWhile { it.isEmpty() }
            .toTypedArray()
    val firstLetterName: String = if (name[0].isNotEmpty()) {
        name[0].substring(0, 1)
    } else {
        ""
    }
    val secondLetterName: String = if (name.size > 1) {
        if (name[1].isNotEmpty()) name[1].substring(0, 1) else ""
    } else {
        if (name[0].length > 1) name[0].substring(1, 2) else ""
    }

    val text = firstLetterName + secondLetterName
    return text.ifEmpty { "?" }
        .uppercase(Locale.getDefault())
}

internal fun String?.withBaseUrl(baseUrl: String): String? {
    if (this == null) return null
    return when {
        matches("^(http[s]?://).+".toRegex()) -> this
        matches("(/*).*".toRegex()) -> {
            val regex = "(/*).*".toRegex()
            regex.find(this)?.groups?.get(1)
                    ?.let { substring(it.range.last + 1) }
                    ?.let { baseUrl + it }
                    ?: baseUrl + this
        }
        else -> baseUrl + this
    }
}

internal fun Context.formatWithTypeface(@StringRes resourceId: Int, vararg args: Any): SpannableStringBuilder {
    val poppinsTypeface: Typeface? = loadTypeface(R.font.hc_poppins_semi_bold)
    val result = SpannableStringBuilder(getString(resourceId, *args))
    args.forEach {
        val str: String = it.toString()
        // The search always starts at the beginning of the current result, so each argument
        // replaces the first matching text.
        val index = result.indexOf(str)
        if (index != -1) {
            (it as? CharSequence)?.let { charSequence ->
                val end: Int = index + str.length
                val span = SpannableString(charSequence)
                // If the font fails to load, the argument is still swapped in, just without the
                // typeface span.
                if (poppinsTypeface != null) {
                    span.setSpan(CustomTypefaceSpan(poppinsTypeface), 0, charSequence.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
                }
                result.replace(index, end, span)
            }
        }
    }
    return result
}
