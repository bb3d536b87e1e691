/*
 * Holds the change-password screen's views: three password inputs, four error labels, a submit
 * button and a nested toolbar binding. It has no inflate or bind methods. Whoever builds it must
 * find every view and pass them to the public constructor in the declared order; getRoot returns
 * the LinearLayout given as rootView.
 */
package com.app.foodmandu.databinding;

import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * ChangePasswordFragment looks its views up itself and builds this binding through the
 * constructor.
 */
public final class FragmentChangePasswordBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final Button btnChangePassword;
    public final EditText etOldPassword;
    public final EditText etNewPassword;
    public final EditText etConfirmPassword;
    public final ToolbarBasicNewBinding toolbar;
    public final TextView tvOldPasswordError;
    public final TextView tvNewPasswordError;
    public final TextView tvConfirmPasswordError;
    public final TextView tvCurrentPasswordError;

    /**
     * Arguments are stored as given, with no null or type checks. Because the three inputs share
     * one type, passing them in a different order would silently swap which field holds which box.
     */
    public FragmentChangePasswordBinding(LinearLayout rootView, Button btnChangePassword, EditText etOldPassword,
                                         EditText etNewPassword, EditText etConfirmPassword,
                                         ToolbarBasicNewBinding toolbar, TextView tvOldPasswordError,
                                         TextView tvNewPasswordError, TextView tvConfirmPasswordError,
                                         TextView tvCurrentPasswordError) {
        this.rootView = rootView;
        this.btnChangePassword = btnChangePassword;
        this.etOldPassword = etOldPassword;
        this.etNewPassword = etNewPassword;
        this.etConfirmPassword = etConfirmPassword;
        this.toolbar = toolbar;
        this.tvOldPasswordError = tvOldPasswordError;
        this.tvNewPasswordError = tvNewPasswordError;
        this.tvConfirmPasswordError = tvConfirmPasswordError;
        this.tvCurrentPasswordError = tvCurrentPasswordError;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
