/*
 * Lets the RecyclerView claim horizontal swipes from its children. ACTION_DOWN records the start
 * point, ACTION_MOVE decides whether the gesture is a swipe, and ACTION_UP or ACTION_CANCEL clear
 * it; the private fields carry this state between calls within one gesture.
 */
package com.app.foodmandu.mvpArch.feature.storeDetail

import android.view.MotionEvent

import androidx.recyclerview.widget.RecyclerView

import com.app.foodmandu.mvpArch.feature.shared.viewHolder.BannersListRevampViewHolder

import kotlin.math.abs

class StoreDetailSwipeGestureListener() : RecyclerView.OnItemTouchListener {

    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        when (e.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = e.x
                downY = e.y
                isSwiping = false
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                isSwiping = false
            }

            MotionEvent.ACTION_MOVE -> {
                val dx = e.x - downX
                val dy = e.y - downY
                // If horizontal movement is greater than vertical, treat as swipe
                if (!isSwiping && abs(dx) > abs(dy) * 2 && abs(dx) > 40) {
                    // Reached when dx beats both twice dy and 40 px: dx 50, dy 20 qualifies; dx
                    // 50, dy 30 fails because 50 is not above 60.
                    isSwiping = true
                }
                if (isSwiping) {
                    // Find the child view under the touch
                    val childView = rv.findChildViewUnder(e.x, e.y)
                    val viewHolder = childView?.let { rv.getChildViewHolder(it) }
                    // Over a banner row the gesture is left to the banner by not intercepting;
                    // over any other row, or empty space, the swipe is intercepted.
                    if (viewHolder is BannersListRevampViewHolder) {
                        val viewPager = viewHolder.sliderLayout
                        return false
                    }
                    return true
                }
            }
        }
        if (!isSwiping) {
            return false
        }
        return true
    }

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
        throw NullPointerException()
    }

    override fun onRequestDisallowInterceptTouchEvent(disallow: Boolean) {}

    private var downX = 0f
    private var downY = 0f
    private var isSwiping = false
}
