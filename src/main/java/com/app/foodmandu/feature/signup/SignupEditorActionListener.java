package com.app.foodmandu.feature.signup;

import android.view.KeyEvent;
import android.widget.TextView;

/**
 * Submits the form from the keyboard's enter key or done action.
 */
class SignupEditorActionListener implements TextView.OnEditorActionListener {
   public final SignupFragment fragment;

   public SignupEditorActionListener(SignupFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
      // Enter key or the IME "done" action submits the form
      if ((event == null || event.getAction() == KeyEvent.ACTION_DOWN)
            && ((event != null && event.getKeyCode() == 66) || actionId == 6)) {
         this.fragment.submitSignup();
      }

      // Returning false leaves the action unconsumed, so the default editor handling still runs.
      return false;
   }
}
