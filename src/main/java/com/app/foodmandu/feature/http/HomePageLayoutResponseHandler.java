/*
 * Handles the home page layout reply. A success body is handed to HomeCategoryTask, while failures
 * go straight to the caller's listener.
 */
package com.app.foodmandu.feature.http;

import android.app.Activity;

import com.app.foodmandu.R;
import com.app.foodmandu.apiInterface.AsyncHttpResponseHandler;
import com.app.foodmandu.mvpArch.feature.preferredLocation.PreferredLocationActivity;
import com.app.foodmandu.util.Util;

import org.json.JSONException;
import org.json.JSONObject;

class HomePageLayoutResponseHandler implements AsyncHttpResponseHandler {
    public final Activity activity;
    public final HomeCategoriesHttpService.HomeCategoriesListener callback;

    public HomePageLayoutResponseHandler(Activity activity, HomeCategoriesHttpService.HomeCategoriesListener callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public final void onSuccess(byte[] responseBody, int statusCode) {
        // The body is decoded with the platform's default charset, and the status code is not
        // used.
        String[] params = {new String(responseBody)};
        // Parsing and database writes run on an AsyncTask, and the result returns through
        // HomeCategoryResultRunnable on the UI thread.
        HomeCategoriesHttpService.HomeCategoryTask homeCategoryTask = new HomeCategoriesHttpService.HomeCategoryTask(this.activity, new HomeCategoryInsertionListener(this));
        homeCategoryTask.execute(params);
    }

    @Override
    public final void onFailure(int statusCode, String responseBody, Throwable error) {
        // Without a body, the generic data_loading_failed text is reported.
        if (responseBody == null) {
            callback.onError(this.activity.getString(R.string.data_loading_failed));
            return;
        }
        try {
            // The Message field of a JSON body is reported; a body that cannot be read that way is
            // reported as it is.
            callback.onError(new JSONObject(responseBody).getString("Message"));
        } catch (JSONException e) {
            callback.onError(responseBody);
            e.printStackTrace();
        }
    }

    @Override
    public final void onFinish() {
    }

    @Override
    public final void onServiceUnavailable(String message) {
        // The activity must be a PreferredLocationActivity for this cast to succeed. The progress
        // is dismissed before navigating, and the caller's listener is not called.
        PreferredLocationActivity preferredLocationActivity = (PreferredLocationActivity) this.activity;
        Util.dismissProgress();
        PreferredLocationActivity.navigateToHome(preferredLocationActivity);
    }
}
