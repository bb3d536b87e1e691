package com.app.foodmandu.model.listener;

/**
 * Told the tip amount typed or picked for the rider, or that the tip was cancelled.
 */
public interface RiderTipListener {
    void loadDefaultTip(String tip);

    void onTipSelected(String tip);

    void onCancelTipClicked();
}
