package com.app.foodmandu.model.listener;

/**
 * A tap on the view at a position.
 */
public interface OnViewClickListener {
    void onClick(int position);
}
