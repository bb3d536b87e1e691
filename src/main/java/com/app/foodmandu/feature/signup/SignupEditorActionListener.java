/*
 * Lets the keyboard submit the signup form: an Enter key-down, or the IME done action with no key
 * event, calls submitSignup on the fragment.
 */
package com.app.foodmandu.feature.signup;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SignupEditorActionListener implements TextView.OnEditorActionListener {
   public final SignupFragment fragment;

   public SignupEditorActionListener(SignupFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
      // Enter key or the IME "done" action submits the form
      if ((event == null || event.getAction() == KeyEvent.ACTION_DOWN)
            && ((event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) || actionId == EditorInfo.IME_ACTION_DONE)) {
         this.fragment.submitSignup();
      }

      // Returning false leaves the action unconsumed, so the editor's default handling still runs
      // after the form is submitted.
      return false;
   }
}
