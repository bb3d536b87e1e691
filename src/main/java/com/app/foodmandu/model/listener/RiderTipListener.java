package com.app.foodmandu.model.listener;

/**
 * Told the tip amount typed for the rider.
 */
public interface RiderTipListener {
    void loadDefaultTip(String tip);
}
