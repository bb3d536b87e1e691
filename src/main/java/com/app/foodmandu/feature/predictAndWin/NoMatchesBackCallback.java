/*
 * Run by the failure dialog that MatchesLoadedListener shows when the match list arrives empty.
 */
package com.app.foodmandu.feature.predictAndWin;

import android.os.Handler;
import android.os.Message;

/**
 * Leaves the screen after the no-matches dialog.
 */
class NoMatchesBackCallback implements Handler.Callback
{
    public final MatchPredictionActivity activity;

    public NoMatchesBackCallback(MatchPredictionActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final boolean handleMessage(Message paramAnonymousMessage)
    {
        // Uses the activity's own back handling rather than calling finish directly.
        this.activity.onBackPressed();
        return false;
    }
}
