/*
 * Watches touches on a RecyclerView and, once a gesture turns clearly horizontal, claims its
 * remaining moves for this listener, whose onTouchEvent does nothing with them. Over a
 * BannersListRevampViewHolder row it steps aside so the banner slider can handle the swipe. The
 * start point and the swiping flag reset on DOWN, and the flag clears again on UP or CANCEL.
 */
package com.app.foodmandu.mvpArch.feature.storeDetail.storeDetailFragment

import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import com.app.foodmandu.mvpArch.feature.shared.viewHolder.BannersListRevampViewHolder
import kotlin.math.abs

class SwipeGestureTouchListener : RecyclerView.OnItemTouchListener {
    private var startX = 0f
    private var startY = 0f
    private var swiping = false

    override fun onInterceptTouchEvent(rv: RecyclerView, event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                startX = event.x
                startY = event.y
                swiping = false
            }

            MotionEvent.ACTION_MOVE -> {
                // Worked example: dx 60 and dy 20 gives 60 > 40 and 60 > 40, so a swipe starts. dx
                // 60 and dy 35 does not, because 60 < 70.
                val dx = event.x - startX
                val dy = event.y - startY

                // Treat clearly horizontal movement as a swipe
                if (!swiping && abs(dx) > abs(dy) * 2 && abs(dx) > 40) {
                    swiping = true
                }

                if (swiping) {
                    val childView = rv.findChildViewUnder(event.x, event.y)
                    val viewHolder = childView?.let { rv.getChildViewHolder(it) }

                    if (viewHolder is BannersListRevampViewHolder) {
                        // This asks the slider's ancestors not to intercept for the rest of the
                        // gesture, and returning false lets the banner's slider receive the move.
                        viewHolder.sliderLayout?.parent?.requestDisallowInterceptTouchEvent(true)
                        return false
                    }

                    // Outside a banner row, once a swipe starts, every later move is intercepted until UP or CANCEL.
                    return true
                }
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> swiping = false
        }
        // The result is false after DOWN, UP or CANCEL, and for any move that has not yet turned
        // into a swipe.
        return swiping
    }

    override fun onTouchEvent(rv: RecyclerView, event: MotionEvent) {}
    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
}
