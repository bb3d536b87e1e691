/*
 * Handles a time table reply. On success the body is parsed as a JSON array, and the first day's
 * name, weekday number, opening and closing times and closed flag are read along with today's
 * weekday. On failure the server's error text is shown, taken from "MessageDetail", then
 * "Message", then the raw response.
 */
package com.app.foodmandu.feature.http;

import com.app.foodmandu.apiInterface.AsyncHttpResponseHandler;
import com.app.foodmandu.util.Util;

import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class RestaurantTimeTableResponseHandler implements AsyncHttpResponseHandler {

    @Override
    public final void onSuccess(byte[] responseBody, int statusCode) {
        try {
            String result = new String(responseBody);
            JSONArray timeTable = new JSONArray(result);
            int length = timeTable.length();
            if (length > 0) {
                // j holds the same count as length, so this inner check passes whenever the outer
                // one does.
                int j = timeTable.length();
                if (j > 0) {
                    JSONObject dayObject = timeTable.getJSONObject(0);

                    String Day = dayObject.getString("Day");
                    int DayOfWeek = dayObject.getInt("DayOfWeek");
                    String OpeningTime = dayObject.getString("OpeningTime");
                    String ClosingTime = dayObject.getString("ClosingTime");
                    boolean IsVendorClosed = dayObject.getBoolean("IsVendorClosed");
                    Calendar cal = Calendar.getInstance();
                    // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, in the
                    // device's default time zone.
                    int calendarDate = cal.get(Calendar.DAY_OF_WEEK);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        throw null;
    }

    @Override
    public final void onFailure(int statusCode, String responseString, Throwable throwable) {
        // A null error body shows nothing at all.
        if (responseString == null) {
            return;
        }
        try {
            JSONObject errorObject = new JSONObject(responseString);
            // For {"Message":"Closed"} without MessageDetail, the next check shows "Closed"; a
            // JSON object with neither key shows its whole text.
            if (errorObject.has("MessageDetail")) {
                Util.showMessage(null, errorObject.getString("MessageDetail"));
                return;
            }
            if (errorObject.has("Message")) {
                Util.showMessage(null, errorObject.getString("Message"));
                return;
            }
            Util.showMessage(null, responseString);
            return;
        } catch (JSONException e) {
            // Text that is not a JSON object is shown exactly as it came.
            Util.showMessage(null, responseString);
            e.printStackTrace();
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
