package com.app.foodmandu.model.listener;

/**
 * A tap on the item at a position.
 */
public interface OnItemClickListener {
    void onClick(int position);
}
