package com.app.foodmandu.enums;

/**
 * How an order reaches the customer.
 */
public enum OrderType {
    HOMEDELIVERY,
    PICKUP
}
