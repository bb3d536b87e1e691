package com.app.foodmandu.feature.custom;

/**
 * Told the position and link id of a tapped element of a layout J section.
 */
public interface OnLayoutJElementClickListener {
    void onElementClick(int position, long id);
}
