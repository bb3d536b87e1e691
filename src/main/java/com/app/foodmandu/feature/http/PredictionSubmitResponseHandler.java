/*
 * Reads the reply to a submitted prediction and reports it through onResult, dismissing the
 * progress that submitPrediction showed. A success body is read from MsgType and MsgText. A
 * failure body is shown directly, with fallback texts.
 */
package com.app.foodmandu.feature.http;

import com.app.foodmandu.R;
import com.app.foodmandu.apiInterface.AsyncHttpResponseHandler;
import com.app.foodmandu.util.Util;

import org.json.JSONObject;

class PredictionSubmitResponseHandler implements AsyncHttpResponseHandler {
    public final MatchPredictionHttpService service;
    public final MatchPredictionHttpService.MatchPredectionPostListener listener;

    public PredictionSubmitResponseHandler(MatchPredictionHttpService service,
                                        MatchPredictionHttpService.MatchPredectionPostListener listener) {
        this.service = service;
        this.listener = listener;
    }

    @Override
    public final void onSuccess(byte[] responseBody, int statusCode) {
        String msgType;
        String msgText;
        try {
            // The body must be JSON with both MsgType and MsgText. Otherwise the method returns
            // without calling the listener and without dismissing the progress itself.
            JSONObject response = new JSONObject(new String(responseBody));
            msgType = response.getString("MsgType");
            msgText = response.getString("MsgText");
            Util.dismissProgress();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        // A non-empty MsgText is reported with true whatever MsgType says. For example, MsgType
        // error with MsgText Closed gives onResult(Closed, true).
        if (msgText != null) {
            try {
                if (!msgText.isEmpty()) {
                    this.listener.onResult(msgText, true);
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }

        try {
            // With an empty MsgText, only a MsgType of success, in any case, gives the registered
            // message.
            if (msgType != null && msgType.equalsIgnoreCase("success")) {
                this.listener.onResult(this.service.activity.getString(R.string.your_prediction_is_registered), true);
                return;
            }
            // Any other type sends the failed text with the flag set to false.
            this.listener.onResult(this.service.activity.getString(R.string.failed_to_load_match_data), false);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public final void onFailure(int statusCode, String responseBody, Throwable error) {
        Util.dismissProgress();

        // A non-empty body is shown as it is, an empty one as failed_to_load_match_data, and a
        // null one as data_loading_failed.
        if (responseBody != null) {
            this.listener.onResult(responseBody.isEmpty() ? this.service.activity.getString(R.string.failed_to_load_match_data) : responseBody, false);
        } else {

            this.listener.onResult(this.service.activity.getString(R.string.data_loading_failed), false);
        }
    }

    @Override
    public final void onFinish() {

        Util.dismissProgress();
    }

    @Override
    public final void onServiceUnavailable(String message) {
        this.listener.onServiceUnavailable(message);
    }


}
