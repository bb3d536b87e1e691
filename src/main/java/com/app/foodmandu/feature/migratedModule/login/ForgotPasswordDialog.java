/*
 * Collects an email address, checks it on the device, and posts it to the
 * account/SendPasswordResetLink endpoint. A blank or malformed address stops with an error dialog
 * before any request is sent. Otherwise a progress dialog is shown, and the response handler
 * dismisses it, shows the server's message or an error, and closes the dialog. The email field and
 * click handling come from ButterKnife bindings made in onCreateView and released in
 * onDestroyView.
 */
package com.app.foodmandu.feature.migratedModule.login;

import android.os.Bundle;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.app.foodmandu.R;
import com.app.foodmandu.apiInterface.AsyncHttpResponseHandler;
import com.app.foodmandu.apiInterface.RequestParams;
import com.app.foodmandu.feature.base.BaseDialogFragment;
import com.app.foodmandu.network.FoodManduRestClient;
import com.app.foodmandu.util.Util;
import com.app.foodmandu.util.routes.Routes;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgotPasswordDialog extends BaseDialogFragment {
    @BindView(R.id.edtEmail)
    EditText edtEmail;
    public Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title feature must be requested before the dialog's content is set, so this call
        // comes before inflation.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_forgot_password, container);
        // Keeps the binder so onDestroyView can release the view fields and click listeners.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        trackScreen(getString(R.string.screen_forgot_password));
    }

    @OnClick(R.id.txvCancel)
    public void setCancelTextViewClicked(View view) {
        // Unlike dismiss, this does not throw if the host's state has already been saved.
        dismissAllowingStateLoss();
    }


    @OnClick(R.id.txvSubmit)
    public void submitTextViewClicked(View view) {
        // Trimming keeps surrounding spaces from failing the pattern check or reaching the server.
        String email = edtEmail.getText().toString().trim();
        if (email.isEmpty()) {
            Util.showErrorDialog(getActivity(), getString(R.string.sign_in_email_empty));
            return;
        }

        // Uses the platform's email pattern, so a value with no domain part is rejected here.
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            Util.showErrorDialog(getActivity(), getString(R.string.sign_in_email_invalid));
            return;
        }

        RequestParams params = new RequestParams();
        params.put("Email", email);

        FragmentActivity activity = getActivity();
        // The progress dialog needs an attached activity; without one, the request is still sent.
        if (activity != null) {
            Util.showProgress(activity, "");
        }
        FoodManduRestClient.sendRequest("account/SendPasswordResetLink", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(byte[] responseBody, int statusCode) {
                Util.dismissProgress();
                try {
                    // The body is decoded with the platform default charset and must be a JSON
                    // object with a "Message" string. A JSONException closes the dialog
                    // the same way as success does.
                    String responseString = new String(responseBody);
                    JSONObject obj = new JSONObject(responseString);
                    String message = obj.getString("Message");
                    Util.showSuccess(getActivity(), message);
                    dismiss();
                } catch (JSONException e) {
                    e.printStackTrace();
                    dismiss();
                }
            }


            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                Util.dismissProgress();
                // A null body is treated as no network. Otherwise the Message field of a JSON
                // object is shown, and a body that is not such JSON is shown as raw text.
                if (responseString != null) {
                    JSONObject errorMessage;
                    try {
                        errorMessage = new JSONObject(responseString);
                        Util.showErrorDialog(getActivity(), errorMessage.getString("Message"));
                    } catch (JSONException e) {
                        Util.showErrorDialog(getActivity(), responseString);
                        e.printStackTrace();
                    }
                } else {
                    Util.showNoNetwork(getActivity());
                }
                // Every failure closes the dialog after its message.
                dismiss();
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onServiceUnavailable(String message) {
                Routes.showServiceUnavailable(getContext(), message);
            }
        });
    }
}
