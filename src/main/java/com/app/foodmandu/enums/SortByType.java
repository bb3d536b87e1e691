package com.app.foodmandu.enums;

/**
 * The vendor-list sort orders.
 */
public enum SortByType {
    Relevance,
    Distance,
    Favourites,
    Vendors
}
