/*
 * Tells the server when a shopping-cart recommendation was shown or dismissed, without reading the
 * reply. Both public methods pass their params and a fixed path to post, which hands them to
 * FoodManduRestClient.getWithParams with a handler whose callbacks do nothing.
 */
package com.app.foodmandu.feature.http;

import android.content.Context;

import com.app.foodmandu.apiInterface.AsyncHttpResponseHandler;
import com.app.foodmandu.apiInterface.RequestParams;
import com.app.foodmandu.network.FoodManduRestClient;

public class RecommendationService {


    /**
     * Sends params to ShoppingCart/RecommendationShown; the caller gets no result or error back.
     */
    public static void reportRecommendationShown(final Context context, final RequestParams params, final RecommendationServiceListener listener) {
        post(context, params, "ShoppingCart/RecommendationShown");
    }

    /**
     * params (the ShoppingCartId) are posted to ShoppingCart/RecommendationDismissed. As above,
     * every callback is empty.
     */
    public static void markRecommendationAsDismissed(final Context context, final RequestParams params, final RecommendationServiceListener listener) {
        post(context, params, "ShoppingCart/RecommendationDismissed");
    }

    /** Posts params to path; every callback is empty. */
    private static void post(final Context context, final RequestParams params, final String path) {

        // Argument order is handler, params, path, unlike FoodManduRestClient.get elsewhere, which
        // takes context, path, handler.
        FoodManduRestClient.getWithParams(context, new AsyncHttpResponseHandler() {
            @Override
            public void onFinish() {

            }

            @Override
            public void onServiceUnavailable(String errorstr) {
            }

            @Override
            public void onSuccess(byte[] response, int statusCode) {
            }

            @Override
            public void onFailure(int statusCode, String errorResponse, Throwable throwable) {
            }
        }, params, path);
    }

    /**
     * Has no methods and only types the listener parameter of the two public methods.
     */
    public interface RecommendationServiceListener {

    }


}
