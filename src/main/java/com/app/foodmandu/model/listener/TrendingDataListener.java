package com.app.foodmandu.model.listener;

/**
 * Receives the trending search items (raw JSON) or the failure message.
 */
public interface TrendingDataListener {
    void onTrendingDataFetch(String dataResponse);

    void onTrendingDataFailed(String failMessage);
}
