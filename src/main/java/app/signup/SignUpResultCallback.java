/*
 * Reports a sign-up outcome to the view, and each branch hides progress first. Kind 0 receives a
 * GeneralSuccessResponse and shows success. Any other kind receives a Throwable and shows its
 * message.
 */
package app.signup;

import com.app.foodmandu.model.response.GeneralSuccessResponse;
import com.app.foodmandu.mvpArch.feature.signUp.SignUpView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SignUpResultCallback implements Function1 {
    public final int kind;
    public final SignUpView view;

    public SignUpResultCallback(SignUpView signUpView, int i) {
        this.kind = i;
        this.view = signUpView;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                GeneralSuccessResponse generalSuccessResponse = (GeneralSuccessResponse) obj;
                SignUpView signUpView = this.view;
                signUpView.hideProgress();
                signUpView.showSignUpSuccess(generalSuccessResponse);
                return Unit.INSTANCE;
            default:
                Throwable th = (Throwable) obj;
                SignUpView signUpView2 = this.view;
                signUpView2.hideProgress();
                // getMessage can be null, and that null is passed straight to showInfo.
                signUpView2.showInfo(th.getMessage());
                return Unit.INSTANCE;
        }
    }
}
