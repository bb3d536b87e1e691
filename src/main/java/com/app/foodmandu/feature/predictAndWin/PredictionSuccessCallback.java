/*
 * Runs when the success dialog's button is used: it hands an isSuccess value of true back to the
 * launching activity and closes this screen.
 */
package com.app.foodmandu.feature.predictAndWin;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

class PredictionSuccessCallback implements Handler.Callback
{
    public final PredictionResultListener parent;

    public PredictionSuccessCallback(PredictionResultListener parent)
    {
        this.parent = parent;
    }

    @Override
    public final boolean handleMessage(Message paramAnonymousMessage)
    {

        Activity activity = this.parent.activity;
        Intent data = new Intent();
        data.putExtra("isSuccess", true);
        // The caller reads the outcome from the extra, not from the result code.
        activity.setResult(Activity.RESULT_OK, data);
        // finish comes after setResult so that this result is the one delivered to the caller.
        activity.finish();

        return false;
    }
}
