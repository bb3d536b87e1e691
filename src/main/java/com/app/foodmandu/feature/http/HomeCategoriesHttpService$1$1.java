package com.app.foodmandu.feature.http;

/**
 * Holds the response handler so the task's runnable can reach its callback.
 */
class HomeCategoriesHttpService$1$1 implements HomeCategoriesHttpService.HomeCategoryDBInsertionListener {
    public final HomeCategoriesHttpService$1 owner;

    public HomeCategoriesHttpService$1$1(HomeCategoriesHttpService$1 owner) {
        this.owner = owner;
    }
}
