/*
 * Handles two sign-up fragment events selected by kind, and the Void payload of each is ignored.
 * Kind 0 acts as a back press on the host activity. Any other kind reads the six form fields from
 * the binding and calls the presenter's signUp, leaving validation to the presenter.
 */
package app.signup;

import androidx.activity.ComponentActivity;


import com.app.foodmandu.databinding.SignupFragmentBinding;
import com.app.foodmandu.mvpArch.feature.signUp.SignUpFragment;
import com.app.foodmandu.mvpArch.feature.signUp.SignUpPresenter;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SignUpAction implements Function1 {
    public final int kind;
    public final SignUpFragment fragment;

    public SignUpAction(SignUpFragment signUpFragment, int i) {
        this.kind = i;
        this.fragment = signUpFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                Void backEvent = (Void) obj;
                // When the fragment has no activity, getActivity returns null and the back event
                // is dropped.
                ComponentActivity activity = this.fragment.getActivity();
                if (activity != null) {
                    activity.onBackPressed();
                }
                return Unit.INSTANCE;
            default:
                Void submitEvent = (Void) obj;
                SignUpFragment signUpFragment = this.fragment;
                SignUpPresenter signUpPresenter = (SignUpPresenter) signUpFragment.getPresenter();
                SignupFragmentBinding binding = signUpFragment.getBinding();
                // When binding is null, String.valueOf receives a null Object and returns the
                // four-letter text "null", so the presenter gets "null" for every field instead of
                // an empty string.
                String firstName = String.valueOf(binding != null ? binding.firstName.getText() : null);
                String lastName = String.valueOf(binding != null ? binding.lastName.getText() : null);
                String email = String.valueOf(binding != null ? binding.email.getText() : null);
                String phoneNo = String.valueOf(binding != null ? binding.phone.getText() : null);
                String password = String.valueOf(binding != null ? binding.password.getText() : null);
                String confirmPassword = String.valueOf(binding != null ? binding.confirmPassword.getText() : null);
                // The phone number is passed before the email here, although the fields are read
                // in the opposite order.
                signUpPresenter.signUp(firstName, lastName, phoneNo, email, password, confirmPassword);
                return Unit.INSTANCE;

        }
    }
}
