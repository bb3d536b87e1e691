package com.app.foodmandu.feature.http;

/**
 * Holds the response handler so the task's runnable can reach its callback.
 */
class HomeCategoryInsertionListener implements HomeCategoriesHttpService.HomeCategoryDBInsertionListener {
    public final HomeCategoriesHttpService$1 owner;

    public HomeCategoryInsertionListener(HomeCategoriesHttpService$1 owner) {
        this.owner = owner;
    }
}
