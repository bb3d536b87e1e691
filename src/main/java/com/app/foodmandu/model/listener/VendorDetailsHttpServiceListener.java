package com.app.foodmandu.model.listener;

import com.app.foodmandu.model.Restaurant;

/**
 * Receives a vendor loaded for a notification.
 */
public interface VendorDetailsHttpServiceListener {
    void setVendor(Restaurant restaurant, int code, String targetView);

    void onServiceUnavailable(String message);
}
