/*
 * Keeps the local cart tables in step with the server cart. The request methods send work through
 * the REST client with a response handler from this package, and those handlers call
 * handleSyncResponse, which runs CartSyncTask to rewrite local ShoppingCart, CartItem and Food
 * rows off the main thread, then notifies the listener and posts a cart-changed event. When logged
 * out, deleteCart and deleteCartItem change only local rows and report 200 at once. Batch methods
 * send one request per entry and share a counter so only the final success triggers a sync.
 */
package com.app.foodmandu.feature.http;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.activeandroid.query.Delete;
import com.app.foodmandu.apiInterface.RequestParams;
import com.app.foodmandu.feature.cart.myBasket.ShoppingCartFragment;
import com.app.foodmandu.model.CartItem;
import com.app.foodmandu.model.Food;
import com.app.foodmandu.model.ShoppingCart;
import com.app.foodmandu.model.ShoppingCartItem;
import com.app.foodmandu.network.FoodManduRestClient;
import com.app.foodmandu.network.ResponseMessageHandler;
import com.app.foodmandu.network.RestMessageHandler;
import com.app.foodmandu.network.WebApiMessageHandler;
import com.app.foodmandu.util.Util;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * This service is for syncing 'My Cart' with server.
 */

public class ShoppingCartSyncService {

    /**
     * onSyncComplete gets 200, or 300 when a delete-mode reply is an empty array; onSyncError gets
     * the HTTP code, or after a local parse or database failure, the status the task had reached.
     */
    public interface ShoppingCartSyncListener {
        void onSyncComplete(int status);

        void onServiceUnavailable(String message);

        void onSyncError(int code, String message);
    }

    /**
     * Sends a GET to "ShoppingCart/GetCarts"; a success replaces every local cart with the reply.
     */
    public static void fetchCart(Context context, final ShoppingCartFragment view) {
        String url = "ShoppingCart/GetCarts";
        FoodManduRestClient.get(context, url, new CartFetchResponseHandler(view));
    }

    /**
     * Asks the server to delete a whole cart, and a success rebuilds all local carts from the
     * reply; when logged out, it deletes the local cart for that id and reports 200 without any
     * request.
     */
    public static void deleteCart(String restaurantId, final ShoppingCartSyncListener listener) {
        RequestParams params = new RequestParams();
        params.put("ShoppingCartId", restaurantId);

        if (!Util.isLoggedIn()) {
            ShoppingCart.deleteByRestaurantId(restaurantId);
            listener.onSyncComplete(200);
            return;
        }

        CartDeleteResponseHandler handler = new CartDeleteResponseHandler(listener);
        FoodManduRestClient.ensureLoggedIn(new RestMessageHandler(0, handler, params, "ShoppingCart/deleteCart"));
    }

    /**
     * When logged out, removes the food row locally and drops the restaurant's cart once it has no
     * foods left, then reports 200; otherwise sends a DELETE action for the item to the server.
     */
    public static void deleteCartItem(String restaurantId, int cartItemId, final ShoppingCartSyncListener listener) {
        if (!Util.isLoggedIn()) {
            Food.deleteByItemId(cartItemId);

            if (Food.getFoodByRestaurantid(restaurantId).size() == 0) {
                ShoppingCart.deleteByRestaurantId(restaurantId);
            }

            listener.onSyncComplete(200);
            return;
        } else {
            RequestParams params = new RequestParams();
            params.put("ShoppingCartItemId", cartItemId);
            params.put("ActionType", "DELETE");

            CartItemDeleteResponseHandler handler = new CartItemDeleteResponseHandler(listener);
            FoodManduRestClient.ensureLoggedIn(new RestMessageHandler(0, handler, params, "ShoppingCart/Item"));
        }
    }

    /**
     * Sends one DELETE request per id, all sharing one counter, so only the last of all successes
     * triggers a delete-mode sync; an empty list sends nothing and never calls the listener, and
     * there is no logged-out local path here.
     */
    public static void deleteCartItems(final Context context, ArrayList<Integer> cartItemIds, final ShoppingCartSyncListener listener) {
        final int[] counter = {0};

        for (int i = 0; i < cartItemIds.size(); i++) {
            RequestParams params = new RequestParams();
            params.put("ShoppingCartItemId", cartItemIds.get(i).intValue());
            params.put("ActionType", "DELETE");

            CartBatchDeleteResponseHandler handler = new CartBatchDeleteResponseHandler(counter, cartItemIds, listener, context);
            FoodManduRestClient.ensureLoggedIn(new RestMessageHandler(0, handler, params, "ShoppingCart/Item"));
        }
    }

    /**
     * Posts one item with vendor, product, quantity and note; the quantity is cast to int before
     * sending.
     */
    public static void addCartItem(final FragmentActivity activity, Food item, final ShoppingCartSyncListener listener) {
        RequestParams params = new RequestParams();
        params.put("VendorId", item.getRestaurantId());
        params.put("ProductId", item.getFoodId());
        params.put("Quantity", (int) item.getQuantity());
        params.put("Note", item.getComment());

        CartItemAddResponseHandler handler = new CartItemAddResponseHandler(listener, activity);
        FoodManduRestClient.ensureLoggedIn(new WebApiMessageHandler(0, handler, params));
    }

    /**
     * Posts each food as a ShoppingCartItem body; the handlers share one counter, so with 2 foods
     * the second success runs the add-mode sync with its reply. An empty list sends nothing and
     * never calls the listener.
     */
    public static void addCartItems(final FragmentActivity activity, ArrayList<Food> foods, final ShoppingCartSyncListener listener) {
        final int[] counter = new int[1];

        for (final Food food : foods) {
            ShoppingCartItem item = new ShoppingCartItem();
            item.setVendorId(food.getRestaurantId());
            item.setProductId(food.getFoodId());
            item.setQuantity((int) food.getQuantity());
            item.setNote(food.getComment());
            CartBatchAddResponseHandler handler = new CartBatchAddResponseHandler(counter, foods, listener, activity);
            FoodManduRestClient.ensureLoggedIn(new ResponseMessageHandler("ShoppingCart/Item", item, handler));
        }
    }

    /**
     * @param mode 1 for addCartSync, 2 for fetchCartSync, 3 for deleteCartItemsSync
     */
    public static void handleSyncResponse(int mode, byte[] responseBody, ShoppingCartSyncListener listener) {
        // new String decodes the body with the platform default charset.
        String json = new String(responseBody);
        // Each call starts a new task, and AsyncTask.execute must be called on the main thread.
        new CartSyncTask(mode, listener).execute(json);
    }

    /**
     * Parses a JSON array of carts and writes rows in doInBackground, then reports on the main
     * thread in onPostExecute; the error field carries a failure from the first step to the
     * second.
     */
    public static class CartSyncTask extends AsyncTask<String, Integer, Integer> {
        public final int syncMode;
        public final ShoppingCartSyncListener listener;
        private Exception error;

        public CartSyncTask(int syncMode, ShoppingCartSyncListener listener) {
            this.syncMode = syncMode;
            this.listener = listener;
        }

        @Override
        public final Integer doInBackground(String... params) {
            // Looper.prepare throws if the thread already has a Looper, and pooled worker threads
            // are reused across tasks, so the check keeps later tasks from failing.
            if (Looper.myLooper() == null) {
                Looper.prepare();
            }

            int status = 200;

            String json = params[0];
            try {
                JSONArray jArray = new JSONArray(json);
                // Mode 2 wipes all carts, items and foods so the reply becomes the whole local cart.
                // This happens only once the body has parsed.
                if (syncMode == 2) {
                    new Delete().from(ShoppingCart.class).execute();
                    new Delete().from(CartItem.class).execute();
                    new Delete().from(Food.class).execute();
                }
                // Status 300 marks a delete-mode reply with no carts left; every other path keeps
                // 200.
                if (jArray.length() == 0 && syncMode == 3) {
                    status = 300;
                }

                for (int i = 0; i < jArray.length(); i++) {
                    JSONObject cartObj = jArray.getJSONObject(i);

                    // Modes 1 and 3 clear only the vendor named in each cart entry, by vendor id,
                    // food rows and cart id, before saving the new copy, so other vendors' carts
                    // stay as they are.
                    if (syncMode == 1) {
                        ShoppingCart.deleteByRestaurantId(cartObj.getString("VendorId"));
                        // VendorId must be numeric here; a non-numeric value throws
                        // NumberFormatException, which the outer catch turns into an error.
                        Food.deletAll(Integer.valueOf(cartObj.getString("VendorId")));
                        CartItem.deleteByShoppingCart(cartObj.optInt("ShoppingCartId", -1));
                    }

                    if (syncMode == 3) {
                        ShoppingCart.deleteByRestaurantId(cartObj.getString("VendorId"));
                        Food.deletAll(Integer.valueOf(cartObj.getString("VendorId")));
                        CartItem.deleteByShoppingCart(cartObj.optInt("ShoppingCartId", -1));
                    }

                    ShoppingCart shoppingCart = new ShoppingCart(cartObj.getString("VendorId"));
                    // A missing ShoppingCartId becomes -1, the same id the delete above looks for.
                    shoppingCart.setShoppingCartId(cartObj.optInt("ShoppingCartId", -1));
                    shoppingCart.setVendorName(cartObj.optString("VendorName"));
                    shoppingCart.setVendorAddress(cartObj.optString("VendorLocation"));
                    shoppingCart.setVendorLogo(cartObj.optString("VendorLogo"));
                    shoppingCart.setVendorType(cartObj.optString("VendorType"));
                    // getJSONArray throws when ShoppingCartItems is missing, ending the whole loop
                    // with an error.
                    JSONArray itemArray = cartObj.getJSONArray("ShoppingCartItems");
                    shoppingCart.setItemCount(itemArray.length());
                    // Each cart starts at 0; items at 150 with quantity 2 and 80 with quantity 1
                    // give 380.
                    double totalPrice = 0;

                    for (int j = 0; j < itemArray.length(); j++) {
                        JSONObject cartItemObj = itemArray.getJSONObject(j);

                        CartItem cartItem = new CartItem();
                        cartItem.setShoppingCartId(cartItemObj.getInt("ShoppingCartId"));
                        cartItem.setShoppingCartItemId(cartItemObj.getInt("ShoppingCartItemId"));
                        cartItem.setIsBeverage(cartItemObj.optBoolean("IsBeverage"));
                        cartItem.setProductId(cartItemObj.optInt("ProductId"));
                        cartItem.setDateTime(cartItemObj.optString("DateTime"));
                        cartItem.setNote(cartItemObj.optString("Note"));
                        cartItem.setName(cartItemObj.optString("Name"));
                        cartItem.setPrice(cartItemObj.optDouble("Price"));
                        cartItem.setDescription(cartItemObj.optString("Description"));
                        cartItem.setImage(cartItemObj.optString("Image"));
                        cartItem.setIsFavourite(cartItemObj.optInt("IsFavourite"));
                        cartItem.setProductDeliveryTargetId(cartItemObj.optInt("ProductDeliveryTargetId"));
                        cartItem.save();

                        // Each entry adds its price times its quantity.
                        totalPrice = totalPrice + cartItem.getPrice() * cartItemObj.optInt("Quantity");

                        // IsFavourite becomes true only when it equals 1; a missing OldPrice
                        // becomes 0.
                        Food food = new Food("", cartItemObj.optInt("ProductId"), cartItemObj.optString("Name"), cartItemObj.optDouble("Price"), cartItemObj.optString("Description"), ((cartItemObj.optInt("IsFavourite") == 1) ? true : false), cartItemObj.optInt("OldPrice", 0), 0, cartItemObj.optBoolean("available"), cartItemObj.optBoolean("showItemImage"));
                        food.setRestaurantId(cartObj.getString("VendorId"));
                        food.setQuantity(cartItemObj.optInt("Quantity"));
                        food.setComment(cartItemObj.optString("Note"));
                        food.setFoodImage(cartItemObj.optString("Image"));
                        // The food's total is set to its unit price, not multiplied by the
                        // quantity stored above.
                        food.setTotalPrice(food.getPrice());
                        food.setCategoryTree(cartItemObj.optString("tags"));
                        food.setQuantityInfo(cartItemObj.optString("quantityInfo"));
                        food.setProductDeliveryTargetId(cartItemObj.optInt("ProductDeliveryTargetId"));

                        food.save();
                    }

                    shoppingCart.setTotalPrice(totalPrice);
                    // The cart row is saved only after all its items, so a failure partway through
                    // one cart leaves its saved items and foods without a cart row.
                    shoppingCart.save();
                }

            } catch (Exception e) {
                e.printStackTrace();
                error = e;
            }

            // After a parse or database failure the error is reported to the listener, and rows
            // saved before the failure are kept.
            return status;
        }

        @Override
        public final void onPostExecute(final Integer status) {
            super.onPostExecute(status);
            // On error the listener gets the status reached so far, 200 or 300, as its code, along
            // with the exception's text.
            if (error != null) {
                listener.onSyncError(status, error.toString());
            } else {
                listener.onSyncComplete(status);
            }

            // The cart-changed event goes to the default EventBus after both success and error.
            com.activeandroid.AppHelpers.postCartChanged(EventBus.getDefault());
        }
    }
}
