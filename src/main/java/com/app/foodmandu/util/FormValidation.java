package com.app.foodmandu.util;

import android.util.Patterns;

import com.app.foodmandu.R;

/**
 * Checks the email and password typed in the login and sign-up forms; a failed check carries the
 * message to show.
 */
public class FormValidation {

    /** The last password check of the login form. */
    public static Validation validation;

    public static class Validation {
        public boolean isValid;
        public int messageRes;

        public void setValid(boolean valid) {
            isValid = valid;
        }
    }

    public static Validation validateEmail(String email) {
        Validation result = new Validation();
        if (email == null || email.trim().isEmpty()) {
            result.messageRes = R.string.validation_email_required;
        } else if (!Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches()) {
            result.messageRes = R.string.validation_email_invalid;
        } else {
            result.isValid = true;
        }
        return result;
    }

    public static Validation validatePassword(String password) {
        Validation result = new Validation();
        if (password == null || password.isEmpty()) {
            result.messageRes = R.string.validation_password_required;
        } else {
            result.isValid = true;
        }
        return result;
    }
}
