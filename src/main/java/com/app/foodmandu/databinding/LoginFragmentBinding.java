/*
 * Binds the login screen's layout with strict checks: each required child is looked up in a fixed
 * order, and the first one missing aborts the bind with an exception naming its resource. The two
 * social rows are wrapped in LayoutSocialLoginBinding and the toolbar in ToolbarBasicNewBinding,
 * so those nested bindings are built in the same pass. inflate creates the layout and always ends
 * in bind, and the resulting instance only holds the found references.
 */
package com.app.foodmandu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.foodmandu.R;
import com.facebook.login.widget.LoginButton;

/**
 * Here a missing view is an error rather than a null field, so every looked-up child is non-null
 * once an instance exists.
 */
public final class LoginFragmentBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final ScrollView contentLayout;
    public final EditText emailEditText;
    public final LoginButton facebookLoginButton;
    /**
     * Nested binding around the included row, not the raw view.
     */
    public final LayoutSocialLoginBinding facebookLoginView;
    public final TextView forgotPasswordText;
    public final LayoutSocialLoginBinding googleLoginView;
    public final Button loginButton;
    public final EditText passwordEditText;
    public final TextView signUpText;
    /**
     * Nested binding of the included toolbar, created by ToolbarBasicNewBinding.bind in this
     * class's bind.
     */
    public final ToolbarBasicNewBinding toolbar;

    private LoginFragmentBinding(LinearLayout rootView, ScrollView contentLayout, EditText emailEditText,
                                 LoginButton facebookLoginButton, LayoutSocialLoginBinding facebookLoginView,
                                 TextView forgotPasswordText, LayoutSocialLoginBinding googleLoginView,
                                 Button loginButton, EditText passwordEditText, TextView signUpText,
                                 ToolbarBasicNewBinding toolbar) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.emailEditText = emailEditText;
        this.facebookLoginButton = facebookLoginButton;
        this.facebookLoginView = facebookLoginView;
        this.forgotPasswordText = forgotPasswordText;
        this.googleLoginView = googleLoginView;
        this.loginButton = loginButton;
        this.passwordEditText = passwordEditText;
        this.signUpText = signUpText;
        this.toolbar = toolbar;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static LoginFragmentBinding inflate(LayoutInflater inflater) {
        // With no parent, the root's XML layout parameters are dropped and it is not attached.
        return inflate(inflater, null, false);
    }

    public static LoginFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent lends layout parameters only; addView below attaches, and a null parent with
        // attachToParent true throws NullPointerException.
        View root = inflater.inflate(R.layout.login_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LoginFragmentBinding bind(View rootView) {
        // id always holds the last id tried, so when a lookup returns null the exception below
        // names exactly that view. Example: contentLayout is found but emailEditText is not, so id
        // is R.id.emailEditText when control falls through.
        int id = R.id.contentLayout;
        // ViewBindings.findChildViewById searches under rootView and returns null when nothing
        // matches, which drives each check below.
        ScrollView contentLayout = ViewBindings.findChildViewById(rootView, id);
        if (contentLayout != null) {
            id = R.id.emailEditText;
            EditText emailEditText = ViewBindings.findChildViewById(rootView, id);
            if (emailEditText != null) {
                id = R.id.facebookLoginButton;
                LoginButton facebookLoginButton = ViewBindings.findChildViewById(rootView, id);
                if (facebookLoginButton != null) {
                    id = R.id.facebookLoginView;
                    View facebookLoginView = ViewBindings.findChildViewById(rootView, id);
                    if (facebookLoginView != null) {
                        // The row under facebookLoginView is wrapped as soon as it is found,
                        // before the remaining checks; if a later view is missing, this nested
                        // binding is simply discarded.
                        LayoutSocialLoginBinding facebookLoginViewBinding = LayoutSocialLoginBinding.bind(facebookLoginView);
                        id = R.id.forgotPasswordText;
                        TextView forgotPasswordText = ViewBindings.findChildViewById(rootView, id);
                        if (forgotPasswordText != null) {
                            id = R.id.googleLoginView;
                            View googleLoginView = ViewBindings.findChildViewById(rootView, id);
                            if (googleLoginView != null) {
                                // Same wrapping for the row under googleLoginView.
                                LayoutSocialLoginBinding googleLoginViewBinding = LayoutSocialLoginBinding.bind(googleLoginView);
                                id = R.id.loginButton;
                                Button loginButton = ViewBindings.findChildViewById(rootView, id);
                                if (loginButton != null) {
                                    id = R.id.passwordEditText;
                                    EditText passwordEditText = ViewBindings.findChildViewById(rootView, id);
                                    if (passwordEditText != null) {
                                        id = R.id.signUpText;
                                        TextView signUpText = ViewBindings.findChildViewById(rootView, id);
                                        if (signUpText != null) {
                                            id = R.id.toolbar;
                                            // The toolbar is fetched as a plain View;
                                            // ToolbarBasicNewBinding.bind is called only after
                                            // every other check has passed.
                                            View toolbar = ViewBindings.findChildViewById(rootView, id);
                                            if (toolbar != null) {
                                                // Reached only when all ten lookups succeed; the
                                                // root cast throws ClassCastException if the
                                                // layout's root is not a LinearLayout.
                                                return new LoginFragmentBinding((LinearLayout) rootView, contentLayout,
                                                        emailEditText, facebookLoginButton, facebookLoginViewBinding,
                                                        forgotPasswordText, googleLoginViewBinding, loginButton,
                                                        passwordEditText, signUpText, ToolbarBasicNewBinding.bind(toolbar));
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Any failed lookup falls through to here; getResourceName turns the numeric id into its
        // resource name for the message.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
