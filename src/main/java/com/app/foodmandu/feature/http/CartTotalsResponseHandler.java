/*
 * Handles a reply whose body is decoded as text and parsed as a JSON object, reading its optional
 * "recommendation" object, and orders a list of cart totals by row id with the comparator from
 * ShoppingCartService.
 */
package com.app.foodmandu.feature.http;

import com.app.foodmandu.apiInterface.AsyncHttpResponseHandler;
import com.app.foodmandu.model.ShoppingCartTotalMain;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONObject;

class CartTotalsResponseHandler implements AsyncHttpResponseHandler
{
    @Override
    public final void onSuccess(byte[] responseBody, int statusCode)
    {
        ShoppingCartTotalMain shoppingCartTotalMain;
        shoppingCartTotalMain = new ShoppingCartTotalMain();
        ArrayList shoppingCartTotals = new ArrayList();
        try
        {
            String response = new String(responseBody);
            // optJSONObject yields null when the key is absent or holds something other than an
            // object, so a reply without it still parses.
            JSONObject recommendation = new JSONObject(response).optJSONObject("recommendation");
            throw null;
        } catch (Exception e) {
            e.printStackTrace();
            // RowIdComparator is an inner class, so an enclosing ShoppingCartService instance is
            // created here just to build it.
            Collections.sort(shoppingCartTotals, new ShoppingCartService().new RowIdComparator());
            throw null;
        }
    }

    @Override
    public final void onFailure(int statusCode, String responseString, Throwable throwable) {
        try {
            // Error text that is not a JSON object makes this constructor throw JSONException,
            // which the catch below receives.
            new JSONObject(responseString);
            throw null;
        } catch (Exception e) {
            throw null;
        }
    }

    @Override
    public final void onFinish() {
    }

    @Override
    public final void onServiceUnavailable(String message) {
        throw null;
    }
}
