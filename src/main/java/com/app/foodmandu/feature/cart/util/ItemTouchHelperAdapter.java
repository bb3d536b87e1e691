package com.app.foodmandu.feature.cart.util;

/**
 * An adapter whose rows SimpleItemTouchHelperCallback can move and swipe away.
 */
public interface ItemTouchHelperAdapter {
    void onItemMove(int fromPosition, int toPosition);

    void onItemDismiss(int position);
}
