/*
 * Spaces RecyclerView grid items by giving every item half the spacing on its left and right, so
 * two neighbours sit a full spacing apart; top and bottom offsets stay as passed in.
 */
package com.app.foodmandu.util.customView;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class TwoSpanGridSpacingItemDecoration extends RecyclerView.ItemDecoration {


    public TwoSpanGridSpacingItemDecoration( int spacing) {
        this.spacing = spacing;
    }

    public final int spacing;

    @Override
    public final void getItemOffsets(Rect rect, View view, RecyclerView parent, RecyclerView.State state) {

        int spanIndex;
        int position = parent.getChildAdapterPosition(view);
        // A negative adapter position leaves the offsets untouched. Otherwise a spacing of 16
        // gives 8 on each side in either column.
        if (position >= 0) {
            spanIndex = position % 2;
            if (spanIndex == 0) {
                rect.left = spacing / 2;
                rect.right = spacing / 2;
            } else {
                rect.left = spacing / 2;
                rect.right = spacing / 2;
            }
        }
    }
}
