package com.app.foodmandu.model.listener;

/**
 * Told when a task has finished.
 */
public interface FinishListener {
    void onFinish();
}
