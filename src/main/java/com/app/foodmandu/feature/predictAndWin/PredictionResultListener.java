/*
 * Handles the server's answer to a submitted prediction. A success shows a success dialog whose
 * buttons both lead to PredictionSuccessCallback. A failure shows the server message through
 * Util.showFailureOkay with PredictionFailureCallback, and each callback finishes the activity
 * with an isSuccess extra. A service outage is passed to Routes instead.
 */
package com.app.foodmandu.feature.predictAndWin;

import com.app.foodmandu.feature.http.MatchPredictionHttpService;
import com.app.foodmandu.util.CallbackClickListener;
import com.app.foodmandu.util.Util;
import com.app.foodmandu.util.libs.sweetAlertDialog.SweetAlertDialog;
import com.app.foodmandu.util.routes.Routes;

class PredictionResultListener implements MatchPredictionHttpService.MatchPredectionPostListener
{
    public final MatchPredictionActivity activity;

    public PredictionResultListener(MatchPredictionActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onResult(String message, boolean result)
    {
        if (result) {

            PredictionSuccessCallback successObject = new PredictionSuccessCallback(this);

            // The success dialog is shown even when the message is empty; its content text is
            // set only when there is a message.
            {

                SweetAlertDialog localSweetAlertDialog = new SweetAlertDialog(this.activity, SweetAlertDialog.SUCCESS_TYPE);
                localSweetAlertDialog.setTitleText("Success!");
                if ((message != null) && (!message.isEmpty())) {
                    localSweetAlertDialog.setContentText(message);
                }
                // Confirm and cancel both lead to the same success callback, so either button ends
                // the screen with the same result.
                CallbackClickListener confirm = new CallbackClickListener(successObject, 1);


                localSweetAlertDialog.confirmClickListener = confirm;
                CallbackClickListener cancel = new CallbackClickListener(successObject, 0);


                localSweetAlertDialog.cancelClickListener = cancel;
                // Because the dialog is not cancelable, the back key or an outside tap does not
                // dismiss it, and the user has to press a button.
                localSweetAlertDialog.setCancelable(false);
                localSweetAlertDialog.show();
            }
        }
        else {

            PredictionFailureCallback failureObject = new PredictionFailureCallback(this);
            Util.showFailureOkay(this.activity, message, failureObject);
        }
    }


    @Override
    public final void onServiceUnavailable(String paramString)
    {
        Routes.showServiceUnavailable(this.activity, paramString);
    }
}
