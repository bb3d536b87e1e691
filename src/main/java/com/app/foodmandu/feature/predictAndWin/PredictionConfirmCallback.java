/*
 * Holds the match and option ids chosen in a row. When the confirm button's callback runs, it
 * submits them with the activity's orderNo and a PredictionResultListener for the response.
 */
package com.app.foodmandu.feature.predictAndWin;

import android.os.Handler;
import android.os.Message;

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
        // orderNo is read here, not when the dialog was built.
        this.activity.predictionService.submitPrediction(this.activity.orderNo, this.matchId, this.optionId, new PredictionResultListener(activity));
        return false;
    }
}
