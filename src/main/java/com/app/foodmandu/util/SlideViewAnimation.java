/*
 * Shows or hides a view by animating its height over 300 ms. expand measures the content's natural
 * height, grows the view from zero to that height, and then hands the height back to wrap_content.
 * collapse shrinks the view from its last measured height and sets it gone on the final frame.
 */
package com.app.foodmandu.util;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Opens or closes a panel by animating its height.
 */
public class SlideViewAnimation {

    public static void expand(final View view) {
        if (view == null) {
            return;
        }
        // Measures at the parent's exact width with unbounded height to learn how tall the content
        // wants to be; the parent must already be laid out, or its width is zero.
        view.measure(View.MeasureSpec.makeMeasureSpec(((View) view.getParent()).getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        final int targetHeight = view.getMeasuredHeight();
        view.getLayoutParams().height = 0;
        view.setVisibility(View.VISIBLE);
        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // On the last frame the height returns to wrap_content, so later content changes
                // still resize the view; e.g. a 200 px target at half time is 100 px.
                view.getLayoutParams().height = interpolatedTime == 1
                        ? ViewGroup.LayoutParams.WRAP_CONTENT : (int) (targetHeight * interpolatedTime);
                view.requestLayout();
            }
        };
        animation.setDuration(300);
        view.startAnimation(animation);
    }

    public static void collapse(final View view) {
        if (view == null) {
            return;
        }
        final int initialHeight = view.getMeasuredHeight();
        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                if (interpolatedTime == 1) {
                    view.setVisibility(View.GONE);
                } else {
                    view.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
                    view.requestLayout();
                }
            }
        };
        animation.setDuration(300);
        view.startAnimation(animation);
    }
}
