package com.synevik.library.utils.views.under_keyboard

import android.graphics.Rect
import android.view.View
import app.rx.host.HostLayoutListener

/**
 * Measures the soft keyboard's height on each layout pass of [rootView] (the part of the root
 * view below the window's visible frame) and tells [listener] when it changes.
 */
class KeyboardHeightProvider(private val rootView: View, private val listener: (Int) -> Unit) {
    private val layoutListener = HostLayoutListener(this, 1)
    private var keyboardHeight = -1

    fun start() {
        rootView.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
    }

    fun stop() {
        rootView.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
    }

    fun onLayout() {
        val frame = Rect()
        rootView.getWindowVisibleDisplayFrame(frame)
        val height = maxOf(0, rootView.rootView.height - frame.bottom)
        if (height != keyboardHeight) {
            keyboardHeight = height
            listener(height)
        }
    }
}
