package com.app.foodmandu.enums;

/**
 * The two stored user-detail address slots.
 */
public enum AddressWhich {
    ADDRESS1,
    ADDRESS2
}
