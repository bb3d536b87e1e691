package com.synevik.library.utils.extensions

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

/** Pads the view's sides by the system bars' insets plus the given padding. */
open class InsetPaddingListener(private val horizontalPadding: Int = 0) : OnApplyWindowInsetsListener {

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        view.setPadding(bars.left + horizontalPadding, view.paddingTop, bars.right + horizontalPadding, view.paddingBottom)
        return insets
    }

    /** Pads the view's bottom by the navigation bar, keeping its own bottom padding. */
    class Bottom : OnApplyWindowInsetsListener {
        private var basePadding = -1

        override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
            if (basePadding < 0) basePadding = view.paddingBottom
            val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, basePadding + bars.bottom)
            return insets
        }
    }
}
