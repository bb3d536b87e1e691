package app.signup;

import androidx.activity.ComponentActivity;

import app.api.rx.ApiSingleTask;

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
                ComponentActivity activity = this.fragment.getActivity();
                // A detached fragment has no activity, and the back press is then dropped.
                if (activity != null) {
                    activity.onBackPressed();
                }
                return Unit.INSTANCE;
            default:
                Void submitEvent = (Void) obj;
                SignUpFragment signUpFragment = this.fragment;
                SignUpPresenter signUpPresenter = (SignUpPresenter) signUpFragment.presenter;
				SignupFragmentBinding signupFragmentBinding = signUpFragment.binding;
				// String.valueOf on a null binding or text yields the four-letter string "null",
				// not an empty string.
				String fullName = String.valueOf(signupFragmentBinding != null ? signupFragmentBinding.etFullName.getText() : null);
                SignupFragmentBinding signupFragmentBinding2 = signUpFragment.binding;
                String referralCode = String.valueOf(signupFragmentBinding2 != null ? signupFragmentBinding2.etReferralCode.getText() : null);
                SignupFragmentBinding signupFragmentBinding3 = signUpFragment.binding;
                String email = String.valueOf(signupFragmentBinding3 != null ? signupFragmentBinding3.etEmail.getText() : null);
                SignupFragmentBinding signupFragmentBinding4 = signUpFragment.binding;
                String phoneNo = String.valueOf(signupFragmentBinding4 != null ? signupFragmentBinding4.etPhone.getText() : null);
                SignupFragmentBinding signupFragmentBinding5 = signUpFragment.binding;
                String password = String.valueOf(signupFragmentBinding5 != null ? signupFragmentBinding5.etPassword.getText() : null);
                SignupFragmentBinding signupFragmentBinding6 = signUpFragment.binding;
                String confirmPassword = String.valueOf(signupFragmentBinding6 != null ? signupFragmentBinding6.etConfirmPassword.getText() : null);
                // Arguments are positional and differ from the read order above. Keep this order
                // matched to the ApiSingleTask constructor.
                if (signUpPresenter.getView() != null) new ApiSingleTask(fullName, password, confirmPassword, referralCode, email, phoneNo, signUpPresenter).run(signUpPresenter.getView());
                return Unit.INSTANCE;

        }
    }
}
