/*
 * Declares a recommendation click interface with no members.
 */
package com.app.foodmandu.feature.cart.checkoutSuccess;

public interface OnRecommendationClicked {
}
