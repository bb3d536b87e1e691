package com.app.foodmandu.feature.predictAndWin;

import android.os.Handler;
import android.os.Message;

/**
 * Leaves the screen after the no-matches dialog.
 */
class MatchPredictionActivity$4 implements Handler.Callback
{
    public final MatchPredictionActivity activity;

    public MatchPredictionActivity$4(MatchPredictionActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final boolean handleMessage(Message paramAnonymousMessage)
    {
        this.activity.onBackPressed();
        return false;
    }
}
