/*
 * Runs after the failure dialog is acknowledged and closes the screen, reporting the outcome back
 * to the launching activity.
 */
package com.app.foodmandu.feature.predictAndWin;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

class PredictionFailureCallback implements Handler.Callback
{
    public final PredictionResultListener parent;

    public PredictionFailureCallback(PredictionResultListener parent)
    {
        this.parent = parent;
    }

    @Override
    public final boolean handleMessage(Message paramAnonymousMessage)
    {

        Activity activity = this.parent.activity;
        Intent data = new Intent();
        // This is paired with RESULT_OK just like the success path, so only this false flag tells
        // the caller that the prediction failed.
        data.putExtra("isSuccess", false);
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();

        return false;
    }
}
