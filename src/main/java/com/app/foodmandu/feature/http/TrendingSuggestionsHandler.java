/*
 * On a 200 reply it caches the trending suggestion JSON under the "ItemJsonData" preference and
 * passes the raw text to the host activity. A failure only dismisses the progress indicator. A
 * service-unavailable reply goes to the shared service-unavailable screen.
 */
package com.app.foodmandu.feature.http;

import com.app.foodmandu.apiInterface.AsyncHttpResponseHandler;
import com.app.foodmandu.mvpArch.feature.universalSearch.host.HostActivity;
import com.app.foodmandu.util.Util;
import com.app.foodmandu.util.prefs.Prefs;
import com.app.foodmandu.util.routes.Routes;

import org.json.JSONException;
import org.json.JSONObject;

class TrendingSuggestionsHandler implements AsyncHttpResponseHandler {

    public final HostActivity activity;

    public TrendingSuggestionsHandler(HostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(byte[] responseBody, int statusCode) {
        if (statusCode == 200) {
            String res = new String(responseBody);
            // The body is saved before the activity callback, so the cache holds the latest reply
            // even if that callback throws.
            Prefs.putString("ItemJsonData", res);

            Prefs.getString("ItemJsonData", "");

            activity.onTrendingDataFetch(res);
        }
    }

    @Override
    public void onFailure(int statusCode, String errorResponse, Throwable e) {
        try {
            // A null error body is parsed as "", which throws JSONException, so the progress
            // indicator is dismissed on either path.
            JSONObject response = new JSONObject(errorResponse == null ? "" : errorResponse);
            String msg = response.getString("Message");
            Util.dismissProgress();
        } catch (JSONException e1) {
            Util.dismissProgress();
            e1.printStackTrace();
        }

    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onServiceUnavailable(String errorMessage) {
        Routes.showServiceUnavailable(activity, errorMessage);
    }
}
