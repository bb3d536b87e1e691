/*
 * Serves as the touch handler for two unrelated uses, chosen by mode. Mode 0 treats the callback
 * as the search activity, and other modes treat it as a SwipeBackLayout. The cast is not checked,
 * so the mode and the callback must match.
 */
package com.app.foodmandu.mvpArch.feature.universalSearch.universalSearch

import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import com.synevik.library.utils.views.swipe_back.SwipeBackLayout

class UniversalSearchTouchListener(private val callback: KeyEvent.Callback, private val mode: Int) : View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        return when (mode) {
            // Mode 0 closes the open sort tools on touch down; other modes track the swipe direction of a SwipeBackLayout
            0 -> {
                // A null event throws here.
                if (event!!.action == MotionEvent.ACTION_DOWN) {
                    val activity = callback as UniversalSearchActivity
                    val sortToolsPanel = activity.sortToolsPanel
                    if (sortToolsPanel != null && sortToolsPanel.visibility == View.VISIBLE) {
                        activity.closeSortTools()
                        // Consuming the down event means that touch only closes the panel and goes
                        // no further.
                        return true
                    }
                }
                // If no panel is open, the touch passes on unhandled.
                false
            }
            else -> {
                // The down event records the start point that the first move measures against.
                if (event!!.action == MotionEvent.ACTION_DOWN) {
                    (callback as SwipeBackLayout?)!!.lastY = event.rawY
                    (callback as SwipeBackLayout?)!!.lastX = event.rawX
                } else if (event.action == MotionEvent.ACTION_MOVE) {
                    (callback as SwipeBackLayout?)!!.currentY = event.rawY
                    // Each move measures only the step since the previous event, because lastX and
                    // lastY are overwritten after each measurement. For example, lastY 100, rawY
                    // 130, lastX 50 and rawX 55 give distanceY 30 and distanceX 5.
                    val x = event.rawX
                    (callback as SwipeBackLayout?)!!.distanceY = Math.abs((callback as SwipeBackLayout?)!!.currentY - (callback as SwipeBackLayout?)!!.lastY)
                    (callback as SwipeBackLayout?)!!.lastY = (callback as SwipeBackLayout?)!!.currentY
                    (callback as SwipeBackLayout?)!!.distanceX = Math.abs(x - (callback as SwipeBackLayout?)!!.lastX)
                    (callback as SwipeBackLayout?)!!.lastX = x
                    // With those numbers a TOP or BOTTOM edge enables pull-to-back and a LEFT or
                    // RIGHT edge disables it. Equal distances disable it for both.
                    when ((callback as SwipeBackLayout?)!!.dragEdge) {
                        SwipeBackLayout.DragEdge.TOP, SwipeBackLayout.DragEdge.BOTTOM -> {
                            (callback as SwipeBackLayout?)!!.setEnablePullToBack((callback as SwipeBackLayout?)!!.distanceY > (callback as SwipeBackLayout?)!!.distanceX)
                        }
                        SwipeBackLayout.DragEdge.LEFT, SwipeBackLayout.DragEdge.RIGHT -> {
                            (callback as SwipeBackLayout?)!!.setEnablePullToBack((callback as SwipeBackLayout?)!!.distanceY < (callback as SwipeBackLayout?)!!.distanceX)
                        }
                    }
                }
                // The touch is never consumed in this mode, so the view still handles it normally.
                false
            }
        }
    }

}
