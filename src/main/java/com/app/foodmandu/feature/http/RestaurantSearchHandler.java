/*
 * Decodes a 200 restaurant-search reply with Gson into a list of RestaurantSearchDTO. Replies with
 * other status codes are ignored, and onFinish does nothing.
 */
package com.app.foodmandu.feature.http;

import com.app.foodmandu.apiInterface.AsyncHttpResponseHandler;
import com.app.foodmandu.model.RestaurantSearchDTO;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

class RestaurantSearchHandler implements AsyncHttpResponseHandler {

    public RestaurantSearchHandler() {
    }

    @Override
    public void onSuccess(byte[] responseBody, int statusCode) {
        if (statusCode == 200) {
            String res = new String(responseBody);
            Gson gson = new Gson();
            // The TypeToken subclass keeps the generic element type, so Gson produces
            // RestaurantSearchDTO instances instead of maps.
            Type listType = new TypeToken<List<RestaurantSearchDTO>>() {
            }.getType();
            List<RestaurantSearchDTO> restaurantList = gson.fromJson(res, listType);

            throw null;
        }
    }

    @Override
    public void onFailure(int statusCode, String errorResponse, Throwable e) {
        throw null;
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onServiceUnavailable(String errorMessage) {
        throw null;
    }
}
