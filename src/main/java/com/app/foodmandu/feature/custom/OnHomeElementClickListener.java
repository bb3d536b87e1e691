package com.app.foodmandu.feature.custom;

/**
 * Told the position of a tapped element of a home section.
 */
public interface OnHomeElementClickListener {
    void onItemClick(int clickedItemPosition);
}
