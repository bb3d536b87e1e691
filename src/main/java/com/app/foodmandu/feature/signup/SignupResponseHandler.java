/*
 * Handles the reply to the registration request sent by SignupFragment. onFailure and onSuccess
 * first dismiss the progress dialog the fragment opened. A failure shows the server's Message
 * field, the raw body when it is not JSON, or a no-network notice when there is no body. A reply
 * whose MsgType is SUCCESS shows MsgText and returns to the previous screen.
 */
package com.app.foodmandu.feature.signup;

import com.app.foodmandu.apiInterface.AsyncHttpResponseHandler;
import com.app.foodmandu.util.Util;
import com.app.foodmandu.util.routes.Routes;

import org.json.JSONException;
import org.json.JSONObject;

class SignupResponseHandler implements AsyncHttpResponseHandler {
   public final SignupFragment fragment;

   public SignupResponseHandler(SignupFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onFailure(int statusCode, String responseBody, Throwable error) {
      Util.dismissProgress();
      if (responseBody != null) {
         String responseString = new String(responseBody);

         try {
            JSONObject errorObject = new JSONObject(responseString);
            Util.showErrorDialog(fragment.getContext(), errorObject.getString("Message"));
         } catch (JSONException e) {
            Util.showErrorDialog(fragment.getContext(), responseString);
            e.printStackTrace();
         }
      } else {
         Util.showNoNetwork(fragment.getContext());
      }

   }

   @Override
   public final void onFinish() {
   }

   @Override
   public final void onServiceUnavailable(String message) {
      Routes.showServiceUnavailable(this.fragment.getContext(), message);
   }

   @Override
   public final void onSuccess(byte[] responseBody, int statusCode) {
      Util.dismissProgress();

      JSONObject response;
      boolean success;
      try {
         // A null body becomes an empty string, which fails parsing, so the method logs the
         // exception and returns without showing anything.
         response = new JSONObject(new String(responseBody == null ? new byte[0] : responseBody));
         success = response.getString("MsgType").equalsIgnoreCase("SUCCESS");
      } catch (JSONException e) {
         e.printStackTrace();
         return;
      }


      try {
         if (success) {
            String message = response.getString("MsgText");
            Util.showSuccess(fragment.getContext(), message);
            fragment.fragmentManager.popBackStack();
            return;
         }
         // Reached for any MsgType other than SUCCESS, which leaves the user on the signup screen.
         fragment.showMessage(response.getString("MsgText"));
      } catch (JSONException e) {
         e.printStackTrace();
      }

   }
}
