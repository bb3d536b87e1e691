package com.app.foodmandu.model.listener;

/**
 * A throttled click on a view (see setThrottledClickListener).
 */
public interface OnClickListener {
    void onClicked();
}
