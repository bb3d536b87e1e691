/*
 * Carries the views of the sign-up form: name, email and phone fields, two password fields, the
 * submit button and its layout, and a nested toolbar binding. It does no lookups or inflation of
 * its own. The constructor only stores what it is given, so a null argument stays null in the
 * matching field.
 */
package com.app.foodmandu.databinding;

import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

/**
 * SignUpFragment looks its views up itself and builds this binding through the constructor.
 */
public final class SignupFragmentBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final EditText confirmPassword;
    public final EditText email;
    public final EditText firstName;
    public final ToolbarBasicNewBinding toolbarBasic;
    public final EditText lastName;
    public final Button signUp;
    public final EditText password;
    public final EditText phone;
    public final LinearLayout submitLayout;

    /**
     * Parameters follow the field order, with toolbarBasic between firstName and lastName. Most
     * parameters are EditText, so swapping two of them still compiles without warning.
     */
    public SignupFragmentBinding(LinearLayout rootView, EditText confirmPassword, EditText email, EditText firstName,
                                 ToolbarBasicNewBinding toolbarBasic, EditText lastName, Button signUp,
                                 EditText password, EditText phone, LinearLayout submitLayout) {
        this.rootView = rootView;
        this.confirmPassword = confirmPassword;
        this.email = email;
        this.firstName = firstName;
        this.toolbarBasic = toolbarBasic;
        this.lastName = lastName;
        this.signUp = signUp;
        this.password = password;
        this.phone = phone;
        this.submitLayout = submitLayout;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
