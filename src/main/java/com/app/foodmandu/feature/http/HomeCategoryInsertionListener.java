/*
 * Carries the response handler into the task so that the result runnable can reach its callback.
 */
package com.app.foodmandu.feature.http;

class HomeCategoryInsertionListener implements HomeCategoriesHttpService.HomeCategoryDBInsertionListener {
    public final HomePageLayoutResponseHandler owner;

    public HomeCategoryInsertionListener(HomePageLayoutResponseHandler owner) {
        this.owner = owner;
    }
}
