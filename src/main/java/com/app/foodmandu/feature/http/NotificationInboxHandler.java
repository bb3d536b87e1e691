/*
 * Delivers one page of the user's notification inbox to a UserNotificationListener. On a 200 reply
 * it decodes the body as a JSON array of UserNotificationDTO and passes it on with the requested
 * page. On failure it reports the page number one lower, or unchanged when the page is 1 or less,
 * with a message taken from the error body or a general error string.
 */
package com.app.foodmandu.feature.http;

import android.content.Context;

import com.app.foodmandu.R;
import com.app.foodmandu.apiInterface.AsyncHttpResponseHandler;
import com.app.foodmandu.model.UserNotificationDTO;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class NotificationInboxHandler implements AsyncHttpResponseHandler {

    public final UserNotificationHttpService.UserNotificationListener listener;
    /**
     * The page that was requested; it is echoed back in every listener call except
     * onServiceUnavailable.
     */
    public final int page;
    public final Context context;

    public NotificationInboxHandler(int page, Context context, UserNotificationHttpService.UserNotificationListener listener) {
        this.listener = listener;
        this.page = page;
        this.context = context;
    }

    @Override
    public void onSuccess(byte[] responseBody, int statusCode) {
        if (statusCode == 200) {
            String res = new String(responseBody);

            Type listType = new TypeToken<List<UserNotificationDTO>>(){}.getType();
            Gson gson = new Gson();
            // Gson may return null for an empty body, and that null is passed to the listener
            // unchanged.
            List<UserNotificationDTO> notificationDTOS = gson.fromJson(res, listType);

            listener.onNotificationsLoaded(page, notificationDTOS);
        }
    }

    @Override
    public void onFailure(int statusCode, String errorResponse, Throwable e) {
        if (errorResponse == null) {
            // For example, a failure on page 3 reports page 2, and a failure on page 1 still
            // reports page 1.
            listener.onNotificationsFailed(page > 1 ? page - 1 : page, context.getString(R.string.error_general));
            return;
        }

        String res = new String(errorResponse);
        try {
            JSONObject response = new JSONObject(res);
            // getString throws JSONException when the key is absent, so the catch below also
            // handles JSON that has no "Message" field.
            String msg = response.getString("Message");
            listener.onNotificationsFailed(page > 1 ? page - 1 : page, msg);
            return;
        } catch (JSONException ex) {
            // When the body is not JSON or has no "Message", the raw error text itself becomes the
            // message.
            listener.onNotificationsFailed(page > 1 ? page - 1 : page, res);
            ex.printStackTrace();
            return;
        }

    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onServiceUnavailable(String errorMessage) {
        listener.onServiceUnavailable(errorMessage);
    }
}
