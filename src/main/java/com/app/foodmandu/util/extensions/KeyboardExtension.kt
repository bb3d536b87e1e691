/*
 * Hides the soft keyboard from an activity or a fragment; a fragment without an activity does
 * nothing.
 */
package com.app.foodmandu.util.extensions

import android.app.Activity
import androidx.fragment.app.Fragment
import com.app.foodmandu.util.KeyboardUtils

fun Activity.hideKeyboard() {
    KeyboardUtils(this).hideKeyboard(window?.decorView)
}

fun Fragment.hideKeyboard() {
    activity?.hideKeyboard()
}
