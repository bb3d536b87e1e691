package com.app.foodmandu.feature.predictAndWin;

import android.os.Handler;
import android.os.Message;

import com.app.foodmandu.feature.http.MatchPredictionHttpService;

/**
 * Confirm handler that sends the prediction once the user agrees.
 */
class PredictionConfirmCallback implements Handler.Callback
{
    public final MatchPredictionActivity activity;
    public final int matchId;
    public final int optionId;


    public PredictionConfirmCallback(MatchPredictionActivity activity, int matchId, int optionId)
    {
        this.activity = activity;
        this.matchId = matchId;
        this.optionId = optionId;
    }


    @Override
    public final boolean handleMessage(Message paramAnonymousMessage)
    {
        PredictionResultListener predictObject = new PredictionResultListener(activity);
        MatchPredictionHttpService httpService = this.activity.predictionService;
        String orderNo = this.activity.orderNo;

        int matchId = this.matchId;
        int optionId = this.optionId;

        // Sends orderNo as the activity holds it when the user confirms.
        httpService.submitPrediction(orderNo, matchId, optionId, predictObject);
        // Returns false, which is the value Handler.Callback uses for a message it has not fully
        // handled.
        return false;
    }
}
