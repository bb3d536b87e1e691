package com.app.foodmandu.util.enums;

/**
 * Where a store screen scrolls after loading: nowhere, or to the chosen category.
 */
public enum StoreScrollNavigationEnum {
    NONE,
    SCROLL_BY_CATEGORY
}
