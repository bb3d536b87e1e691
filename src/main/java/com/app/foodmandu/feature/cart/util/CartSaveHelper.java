/*
 * Adds some quantity of one food from one restaurant to a locally stored cart, then notifies a
 * listener. addToCart first saves the restaurant if no stored record has its id. For a logged-out
 * user it then saves a new Food copy that carries the chosen quantity, option name, line price and
 * the restaurant's charges, and it updates that restaurant's cart. The listener field must hold a
 * CartSaveListener before addToCart is called.
 */
package com.app.foodmandu.feature.cart.util;

import com.app.foodmandu.model.Food;
import com.app.foodmandu.model.Restaurant;
import com.app.foodmandu.model.ShoppingCart;
import com.app.foodmandu.model.listener.CartSaveListener;
import com.app.foodmandu.util.Util;

public class CartSaveHelper {

    public final Food food;
    public final Restaurant restaurant;
    public Object listener;

    public CartSaveHelper(Food food, Restaurant restaurant) {
        this.food = food;
        this.restaurant = restaurant;
    }

    public final void addToCart(String quantity, String tempColorName) {
        if (Restaurant.searchByResturantId(restaurant.getRestaurantId()) == null) {
            restaurant.save();
        }

        // Logged-in users skip the local save, but the listener below still fires.
        if (!Util.isLoggedIn()) {
            float foodCount = Float.parseFloat(quantity);
            // quantity must parse as a float, or Float.parseFloat throws. A price of 250 with
            // quantity "2" gives a line price of 500.0, which is also added to the cart total.
            double foodPriceCount = this.food.getPrice() * foodCount;

            ShoppingCart shoppingCart = ShoppingCart.findByRestaurantId(restaurant.getRestaurantId());
            shoppingCart = shoppingCart == null ? new ShoppingCart(restaurant.getRestaurantId()) : shoppingCart;

            Food food = new Food(
                    this.food.getFoodId(),
                    this.food.getName(),
                    this.food.getPrice(),
                    this.food.getDescription(),
                    this.food.isFavourite(),
                    foodCount,
                    tempColorName,
                    foodPriceCount,
                    restaurant.isVatApplicable(),
                    restaurant.getServiceCharge(),
                    restaurant.getRestaurantId(),
                    Float.parseFloat(restaurant.getMinimumOrderAmount()));
            food.setFoodImage(this.food.getFoodImage());
            food.setOldprice(this.food.getOldprice());

            food.save();
            shoppingCart.incrementItemCount();
            shoppingCart.setTotalPrice(shoppingCart.getTotalPrice() + foodPriceCount);
            shoppingCart.setVendorName(restaurant.getName());
            shoppingCart.save();
        }

        ((CartSaveListener) listener).cartSaved();
    }
}
