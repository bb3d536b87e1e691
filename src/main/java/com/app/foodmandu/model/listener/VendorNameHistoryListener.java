package com.app.foodmandu.model.listener;

import java.util.List;

/**
 * Receives the vendors the user has ordered from.
 */
public interface VendorNameHistoryListener {
    void setVendorHistoryList(List vendorList, int responseCode, String response);

    void onServiceUnavailable(String message);
}
