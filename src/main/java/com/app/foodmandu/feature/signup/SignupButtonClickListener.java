/*
 * Forwards a debounced click on the signup button to SignupFragment.signupButtonClick, casting the
 * view to Button; Utils.castParam reports the method and parameter names if that cast fails.
 */
package com.app.foodmandu.feature.signup;

import android.view.View;
import android.widget.Button;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

class SignupButtonClickListener extends DebouncingOnClickListener {
   public final SignupFragment target;

   public SignupButtonClickListener(SignupFragment target) {
      this.target = target;
   }

   @Override
   public final void doClick(View view) {
      this.target.signupButtonClick(Utils.castParam(view, "doClick", 0, "signupButtonClick", 0, Button.class));
   }
}
