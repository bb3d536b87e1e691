package com.app.foodmandu.mvpArch.feature.shared.listeners;

/**
 * Posted by the rider tracking when the order's status changed (e.g. Complete).
 */
public class OrderStatusEvent {
    private String status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
