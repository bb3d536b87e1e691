/*
 * On each global layout, it reports the placeholder view's visible on-screen height to
 * heightCallback. It removes itself once the view tree observer is no longer alive. Both fields
 * are set from outside, and nothing is reported while placeholderView is null.
 */
package com.synevik.library.utils

import android.graphics.Rect
import android.view.ViewTreeObserver
import app.callbacks.CallbackDispatcher
import com.synevik.library.utils.views.placeholder.HcPlaceholderView

internal class GlobalLayoutListener : ViewTreeObserver.OnGlobalLayoutListener {
    var placeholderView: HcPlaceholderView? = null
    var heightCallback: CallbackDispatcher? = null

    override fun onGlobalLayout() {
        val view = placeholderView ?: return
        // True when the observer is no longer alive
        val aliveObserver = view.viewTreeObserver?.isAlive?.not() ?: false
        if (aliveObserver) {
            placeholderView?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
            return
        }

        val drawingRect = Rect()
        placeholderView?.getGlobalVisibleRect(drawingRect)
        // For example, a rect from top 200 to bottom 650 reports 450.
        val height = drawingRect.bottom - drawingRect.top
        heightCallback?.invoke(height)
    }

}
