/*
 * Shows the signup form, checks its fields in stages and posts a registration request.
 * onCreateView inflates the layout, binds the views through ButterKnife and marks each hint as
 * required; onViewCreated sets the title bar, makes the home icon pop the back stack and lets the
 * confirm-password field's done action submit. The signup button and that done action both end in
 * submitSignup, which builds a Signup model, sends it to the Account/Register route and hands the
 * reply to SignupResponseHandler. The Unbinder obtained in onCreateView must be released in
 * onDestroyView.
 */
package com.app.foodmandu.feature.signup;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.app.foodmandu.R;
import com.app.foodmandu.feature.base.BaseMvpFragment;
import com.app.foodmandu.feature.shared.base.BasePresenter;
import com.app.foodmandu.model.Signup;
import com.app.foodmandu.network.FoodManduRestClient;
import com.app.foodmandu.network.ResponseMessageHandler;
import com.app.foodmandu.util.FormValidation;
import com.app.foodmandu.util.KeyboardUtils;
import com.app.foodmandu.util.Util;
import com.hannesdorfmann.mosby3.mvp.MvpPresenter;

public class SignupFragment extends BaseMvpFragment {

    @BindView(R.id.firstNameEditText)
    EditText firstNameEditText;

    @BindView(R.id.lastNameEditText)
    EditText lastNameEditText;

    @BindView(R.id.phoneNumberEdittext)
    EditText phoneNumberEdittext;

    @BindView(R.id.emailEditText)
    EditText emailEditText;

    @BindView(R.id.passwordEditText)
    EditText passwordEditText;

    @BindView(R.id.confirmPasswordEditText)
    EditText confirmPasswordEditText;

    @BindView(R.id.mWhole)
    ViewGroup mWhole;

    @BindView(R.id.txvTitleBar)
    TextView txvTitleBar;

    @BindView(R.id.imgHome)
    ImageView imgHome;
    /**
     * Set in onCreateView and released in onDestroyView; a second unbind on the same binding
     * throws IllegalStateException.
     */
    public Unbinder unbinder;

    @Override
    public final MvpPresenter createPresenter() {
        // A plain BasePresenter; submitSignup calls the REST client directly rather than going
        // through it.
        return new BasePresenter();
    }


    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_signup, container, false);
        // Must run before the hint setup below, because every bound view field is null until
        // binding fills it.
        unbinder = ButterKnife.bind(this, view);
        new KeyboardUtils(getActivity()).setupUI(mWhole);

        // Html.fromHtml turns the font tag into a red asterisk after the hint text; all six fields
        // get one.
        firstNameEditText.setHint(Html.fromHtml("First Name"+ " <font color='#FF0000'> *</font>"));
        lastNameEditText.setHint(Html.fromHtml("Last Name"+ " <font color='#FF0000'> *</font>"));
        phoneNumberEdittext.setHint(Html.fromHtml("Phone Number"+ " <font color='#FF0000'> *</font>"));
        emailEditText.setHint(Html.fromHtml("Email"+ " <font color='#FF0000'> *</font>"));
        passwordEditText.setHint(Html.fromHtml("Password"+ " <font color='#FF0000'> *</font>"));
        confirmPasswordEditText.setHint(Html.fromHtml("Confirm Password"+ " <font color='#FF0000'> *</font>"));

        return view;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields and removes the button listener, so no field may be used
        // after this until onCreateView runs again.
        unbinder.unbind();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        imgHome.setVisibility(View.VISIBLE);
        txvTitleBar.setText(getString(R.string.signup));

        imgHome.setOnClickListener(v -> {
            // fragmentManager comes from BaseMvpFragment; popping it leaves this screen for the
            // previous one.
            fragmentManager.popBackStack();
        });

        // Only the last field submits from the keyboard; the other fields keep their default
        // editor behaviour.
        confirmPasswordEditText.setOnEditorActionListener(new SignupEditorActionListener(this));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Runs on every resume, so returning to this screen logs the event again.
        logAnalyticsEvent("User Register");
    }

    @OnClick(R.id.signupButton)
    public void signupButtonClick(Button button) {
        submitSignup();
    }

    /**
     * Validates in stages and stops at the first failing stage: email, then password, then the
     * three required fields together, then the password match. A bad email sets only the email
     * error and leaves the password unchecked; with a valid email and password but an empty first
     * name and a 9-character phone, both of those errors appear at once and nothing is sent.
     */
    public final void submitSignup() {

        FormValidation.Validation emailValidation = FormValidation.validateEmail(emailEditText.getText().toString());
        if (!emailValidation.isValid)
            emailEditText.setError(getString(emailValidation.messageRes));

        if (emailValidation.isValid) {

            FormValidation.Validation passwordValidation = FormValidation.validatePassword(passwordEditText.getText().toString());
            if (!passwordValidation.isValid)
                passwordEditText.setError(getString(passwordValidation.messageRes));

            if (passwordValidation.isValid) {

                // Gathers the next three checks so each failing field gets its error before the
                // method gives up.
                boolean valid = true;

                if (firstNameEditText.getText().toString().isEmpty()) {
                    firstNameEditText.setError(getString(R.string.required_text));
                    valid = false;
                }

                if (lastNameEditText.getText().toString().isEmpty()) {
                    lastNameEditText.setError(getString(R.string.required_text));
                    valid = false;
                }

                // Only the length is checked, and it must be exactly 10: 9 or 11 characters both
                // fail.
                if (phoneNumberEdittext.getText().toString().length() != 10) {
                    phoneNumberEdittext.setError(getContext().getResources().getString(R.string.required_desc_phone));
                    valid = false;
                }

                if (valid) {

                    // Compared only after every other check passes; a mismatch shows a warning
                    // dialog instead of a field error.
                    if (passwordEditText.getText().toString().equals(confirmPasswordEditText.getText().toString())) {

                        // SignupResponseHandler dismisses this dialog in onFailure and onSuccess.
                        Util.showProgress(getContext(), "");

                        String fName = firstNameEditText.getText().toString();
                        String lName = lastNameEditText.getText().toString();
                        String pNumber = phoneNumberEdittext.getText().toString();
                        // Only the email is trimmed; names, phone and password are sent exactly as
                        // typed.
                        String email = emailEditText.getText().toString().trim();
                        String password = passwordEditText.getText().toString();
                        Signup signup = new Signup();
                        signup.setEmail(email);
                        signup.setPassword(password);
                        // The model's confirm password takes the password text, which equals the
                        // confirm field here because of the check above.
                        signup.setConfirmPassword(password);
                        signup.setPhoneNumber(pNumber);
                        signup.setFirstName(fName);
                        signup.setLastName(lName);
                        signup.setPlatform("Android");
                        SignupResponseHandler handler = new SignupResponseHandler(this);
                        // The request goes through ensureLoggedIn with the Account/Register route,
                        // and its outcome reaches SignupResponseHandler.
                        FoodManduRestClient.ensureLoggedIn(new ResponseMessageHandler("Account/Register", signup, handler));
                    } else {
                        String error = getString(R.string.error_incorrect_password);
                        Util.showWarning(getContext(), error);
                    }
                }
            }
        }
    }

}
