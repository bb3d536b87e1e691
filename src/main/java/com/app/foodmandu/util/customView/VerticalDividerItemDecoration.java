/*
 * Draws a vertical divider at the left edge of each attached RecyclerView child except the first,
 * so lines fall between neighbouring items and span the parent's height inside its top and bottom
 * padding.
 */
package com.app.foodmandu.util.customView;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class VerticalDividerItemDecoration extends RecyclerView.ItemDecoration {

    public Drawable divider;

    @Override
    public final void onDraw(Canvas canvas, RecyclerView parent) {
        int childCount = parent.getChildCount();
        int top = parent.getPaddingTop();
        int bottom = parent.getHeight() - parent.getPaddingBottom();

        for (int i = 0; i < childCount; i++) {
            if (i != 0) {
                View child = parent.getChildAt(i);
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

                int left = child.getLeft() + params.leftMargin;
                // The line's width is the drawable's intrinsic width, so divider must be assigned
                // before any drawing happens.
                int right = left + divider.getIntrinsicWidth();

                divider.setBounds(left, top, right, bottom);
                divider.draw(canvas);
            }
        }
    }

}
