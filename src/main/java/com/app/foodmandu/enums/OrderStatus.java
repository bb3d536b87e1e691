package com.app.foodmandu.enums;

/**
 * The order-history tabs an order is listed under.
 */
public enum OrderStatus {
    PENDING,
    COMPLETED,
    CANCELLED
}
