/*
 * Sends a request to add or remove one food item from the user's favourites for a given restaurant
 * and reports the outcome through a listener. updateFavourite builds the parameters and hands them
 * to the rest client. The anonymous handler turns each callback into one listener call, then
 * dismisses the shared progress indicator.
 */
package com.app.foodmandu.feature.http;

import com.app.foodmandu.apiInterface.AsyncHttpResponseHandler;
import com.app.foodmandu.apiInterface.RequestParams;
import com.app.foodmandu.network.FoodManduRestClient;
import com.app.foodmandu.util.Util;

public class FavouriteHttpService {

    public interface FavouriteUnFavouriteListener {
        void onFavouriteUpdated(boolean newStatus);
        void onServiceUnavailable(String errorMessage);
    }

    public static void updateFavourite(final boolean updateToState, com.app.foodmandu.model.Food foodItem, String restaurantId, final FavouriteUnFavouriteListener listener) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("VendorId", restaurantId);
        // updateToState true sends action Add and false sends Remove.
        requestParams.put("action", updateToState ? "Add" : "Remove");
        requestParams.put("ProductId", foodItem.getFoodId());
        FoodManduRestClient.sendRequest("product/UpdateUserFavorite", requestParams, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(byte[] bytes, int i) {
                // Reports true on any success, whichever action was sent; the body and status are
                // not read.
                listener.onFavouriteUpdated(true);
                Util.dismissProgress();
            }

            @Override
            public void onFailure(int i, String s, Throwable throwable) {
                // Reports false on failure; the status, body and error are not passed on.
                listener.onFavouriteUpdated(false);
                Util.dismissProgress();
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onServiceUnavailable(String s) {
                // The listener must be non-null, because each callback except onFinish calls it.
                listener.onServiceUnavailable(s);
                Util.dismissProgress();
            }
        });
    }
}
