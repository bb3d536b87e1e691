/*
 * Connects SignupFragment's view fields to the inflated layout and hooks the signup button to a
 * debounced click listener, then undoes all of it on unbind. The constructor looks up each id with
 * findRequiredViewAsType, which fails when a view is missing or has the wrong type. unbind clears
 * the fragment's fields and the button's listener, and may run only once per binding.
 */
package com.app.foodmandu.feature.signup;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import com.app.foodmandu.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SignupFragment_ViewBinding implements Unbinder {
   /**
    * Set to null by unbind, which doubles as the already-unbound flag.
    */
   public SignupFragment target;
   /**
    * Kept so unbind can remove the click listener it attached.
    */
   public View signupButtonView;

   @UiThread
   public SignupFragment_ViewBinding(SignupFragment target, View view) {
      this.target = target;
      target.firstNameEditText = Utils.findRequiredViewAsType(view, R.id.firstNameEditText, "field 'firstNameEditText'", EditText.class);
      target.lastNameEditText = Utils.findRequiredViewAsType(view, R.id.lastNameEditText, "field 'lastNameEditText'", EditText.class);
      target.phoneNumberEdittext = Utils.findRequiredViewAsType(view, R.id.phoneNumberEdittext, "field 'phoneNumberEdittext'", EditText.class);
      target.emailEditText = Utils.findRequiredViewAsType(view, R.id.emailEditText, "field 'emailEditText'", EditText.class);
      target.passwordEditText = Utils.findRequiredViewAsType(view, R.id.passwordEditText, "field 'passwordEditText'", EditText.class);
      target.confirmPasswordEditText = Utils.findRequiredViewAsType(view, R.id.confirmPasswordEditText, "field 'confirmPasswordEditText'", EditText.class);
      target.mWhole = Utils.findRequiredViewAsType(view, R.id.mWhole, "field 'mWhole'", ViewGroup.class);
      target.txvTitleBar = Utils.findRequiredViewAsType(view, R.id.txvTitleBar, "field 'txvTitleBar'", TextView.class);
      target.imgHome = Utils.findRequiredViewAsType(view, R.id.imgHome, "field 'imgHome'", ImageView.class);
      // Looked up as a plain View because only a listener is attached to it, with no field to
      // fill.
      View button = Utils.findRequiredView(view, R.id.signupButton, "method 'signupButtonClick'");
      this.signupButtonView = button;
      button.setOnClickListener(new SignupButtonClickListener(target));
   }

   @Override
   public final void unbind() {
      SignupFragment target = this.target;
      if (target != null) {
         // Cleared first, so a second unbind call reaches the exception branch.
         this.target = null;
         target.firstNameEditText = null;
         target.lastNameEditText = null;
         target.phoneNumberEdittext = null;
         target.emailEditText = null;
         target.passwordEditText = null;
         target.confirmPasswordEditText = null;
         target.mWhole = null;
         target.txvTitleBar = null;
         target.imgHome = null;
         this.signupButtonView.setOnClickListener(null);
         this.signupButtonView = null;
      } else {
         throw new IllegalStateException("Bindings already cleared.");
      }
   }
}
