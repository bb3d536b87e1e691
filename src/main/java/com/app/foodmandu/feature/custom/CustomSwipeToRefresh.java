package com.app.foodmandu.feature.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Lets horizontal gestures through to children instead of starting a refresh.
 */
public class CustomSwipeToRefresh extends SwipeRefreshLayout {

    public final int touchSlop;
    public float downX;

    public CustomSwipeToRefresh(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Slop is in pixels, scaled for screen density.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = MotionEvent.obtain(ev).getX();
                break;
            case MotionEvent.ACTION_MOVE:
                float distanceX = Math.abs(ev.getX() - downX);
                // Example: slop 24, down at x 100, move to 130 gives 30 > 24, so the event is not
                // intercepted.
                if (distanceX > touchSlop) {
                    // Don't intercept touch events on the swipe to refresh view if the horizontal touch
                    // motion exceeds the touch slop.
                    return false;
                }
                break;
        }

        // Let super handle everything else as usual
        return super.onInterceptTouchEvent(ev);
    }
}
