/*
 * Starts the two prediction requests: loading the match list, and posting a prediction for an
 * order. Each request builds a response handler that holds this service and the caller's listener.
 * The handler is wrapped in a message handler and passed to FoodManduRestClient.ensureLoggedIn.
 * The handlers read their text resources through this service's activity.
 */
package com.app.foodmandu.feature.http;

import app.callbacks.ViewMessageHandler;

import com.app.foodmandu.R;
import com.app.foodmandu.apiInterface.RequestParams;
import com.app.foodmandu.feature.predictAndWin.MatchPredictionActivity;
import com.app.foodmandu.network.FoodManduRestClient;
import com.app.foodmandu.network.WebApiMessageHandler;
import com.app.foodmandu.util.Util;

import java.util.ArrayList;

public class MatchPredictionHttpService {

    /**
     * Used by the response handlers for text resources and as the host of the progress display.
     */
    public final MatchPredictionActivity activity;

    public MatchPredictionHttpService(MatchPredictionActivity activity) {
        this.activity = activity;
    }

    /**
     * No progress is shown here; results arrive through MatchesResponseHandler.
     */
    public final void loadMatches(MatchPredectionHttpServiceListener callback) {
        
        MatchesResponseHandler matchesCallback = new MatchesResponseHandler(this, callback);
        
        FoodManduRestClient.ensureLoggedIn(new ViewMessageHandler(matchesCallback, 11));
    }

    public final void submitPrediction(String orderNumber, int matchId,
                                       int selectedTeamId, MatchPredectionPostListener callback) {
        // The progress is shown before validation. On the request path, the response handler
        // dismisses it; without an order number it is dismissed below.
        Util.showProgress(activity, "");

        // A null or empty order number sends nothing and reports order_id_null_error with false.
        if (orderNumber != null && !orderNumber.isEmpty()) {
            
            RequestParams params = new RequestParams();
            params.put("OrderNumber", orderNumber);
            params.put("MatchId", matchId);
            params.put("PredictedTeamId", selectedTeamId);
            
            PredictionSubmitResponseHandler responseCallback = new PredictionSubmitResponseHandler(this, callback);
            
            FoodManduRestClient.ensureLoggedIn(new WebApiMessageHandler(1, responseCallback, params));
            return;
        }
        Util.dismissProgress();
        callback.onResult(activity.getString(R.string.order_id_null_error), false);
    }

    public interface MatchPredectionPostListener {
        void onResult(String message, boolean success);
        void onServiceUnavailable(String message);
    }

    public interface MatchPredectionHttpServiceListener {
        void onMatchesLoaded(ArrayList matches);
        void onServiceUnavailable(String message);
    }
}
