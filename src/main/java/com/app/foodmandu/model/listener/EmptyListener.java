package com.app.foodmandu.model.listener;

/**
 * Told when a list becomes empty or gets items again.
 */
public interface EmptyListener {
    void onEmpty();

    void onNotEmpty();
}
