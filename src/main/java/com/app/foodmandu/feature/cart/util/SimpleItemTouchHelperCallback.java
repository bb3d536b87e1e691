/*
 * Lets the user drag list rows up and down and swipe them sideways, painting a red strip with a
 * delete icon behind a swiped row. ItemTouchHelper drives it: getMovementFlags reports the allowed
 * gestures, onChildDraw paints each swipe frame, and onMove and onSwiped pass positions on to the
 * adapter. The adapter must implement ItemTouchHelperAdapter, because the constructor and both of
 * these methods cast it.
 */
package com.app.foodmandu.feature.cart.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.app.foodmandu.R;

public class SimpleItemTouchHelperCallback extends ItemTouchHelper.Callback {
    public final RecyclerView.Adapter adapter;
    public final Context context;
    /**
     * -1 means no view type is tracked, so every row may be swiped.
     */
    public int lastViewType = -1;
    public int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
    public int swipeFlags = ItemTouchHelper.START | ItemTouchHelper.END;
    public final Paint paint = new Paint();

    public SimpleItemTouchHelperCallback(ItemTouchHelperAdapter adapter, Context context) {
        this.adapter = (RecyclerView.Adapter) adapter;
        this.context = context;
    }

    // Up/down dragging is always allowed; swiping only for the tracked view type, or for any while none is tracked.
    @Override
    public final int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int viewType = viewHolder.getItemViewType();
        int swipeFlags = viewType == lastViewType || lastViewType == -1 ? this.swipeFlags : 0;
        // Packs the flags the same way ItemTouchHelper.makeMovementFlags does: the idle byte gets
        // swipe or drag, the second byte gets swipe and the third byte gets drag. With UP|DOWN = 3
        // and START|END = 48 this gives 51 + 12288 + 196608 = 208947.
        return swipeFlags << 8 | (swipeFlags | dragFlags) | dragFlags << 16;
    }

    @Override
    public final void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            View itemView = viewHolder.itemView;
            // The row fades as it moves: at a dX of half the row width alpha is 0.5, and at the
            // full width it is 0.
            float alpha = 1.0f - Math.abs(dX) / viewHolder.itemView.getWidth();
            itemView.setAlpha(alpha);
            itemView.setTranslationX(dX);
            // One third of the row height. The icon is a square of this size, inset by the same
            // amount from the top, the bottom and the edge the swipe starts from, so a 90 px row
            // gets a 30 px icon placed 30 px in.
            float width = (itemView.getBottom() - itemView.getTop()) / 3.0f;
            // A positive dX is a rightward swipe, so the strip grows from the left edge. Zero or a
            // negative dX takes the right-edge branch.
            if (dX > 0) {
                paint.setColor(Color.parseColor("#D32F2F"));
                RectF background = new RectF(itemView.getLeft(), itemView.getTop(), dX, itemView.getBottom());
                c.drawRect(background, paint);

                Bitmap place_top = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_delete);
                RectF icon_dest = new RectF(itemView.getLeft() + width, itemView.getTop() + width, itemView.getLeft() + 2 * width, itemView.getBottom() - width);
                c.drawBitmap(place_top, null, icon_dest, paint);
            } else {
                paint.setColor(Color.parseColor("#D32F2F"));
                RectF background = new RectF(itemView.getRight() + dX, itemView.getTop(), itemView.getRight(), itemView.getBottom());
                c.drawRect(background, paint);

                Bitmap place_top = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_delete);
                RectF icon_dest = new RectF(itemView.getRight() - 2 * width, itemView.getTop() + width, itemView.getRight() - width, itemView.getBottom() - width);
                c.drawBitmap(place_top, null, icon_dest, paint);
            }
        }
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        ((ItemTouchHelperAdapter) adapter).onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        // Returning true tells ItemTouchHelper the move happened, so it keeps tracking the dragged
        // row at its new position.
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        ((ItemTouchHelperAdapter) adapter).onItemDismiss(viewHolder.getAdapterPosition());
    }
}
