/*
 * Binds a sign-in row that has no children of interest, so the binding holds only the cast root.
 */
package com.app.foodmandu.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

/**
 * One social sign-in button (Google or Facebook): the whole row takes the click.
 */
public final class LayoutSocialLoginBinding implements ViewBinding {
    public final LinearLayout root;

    private LayoutSocialLoginBinding(LinearLayout root) {
        this.root = root;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static LayoutSocialLoginBinding bind(View rootView) {
        // A cast of null succeeds in Java, so without this check a null root would be stored and
        // later returned by getRoot.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new LayoutSocialLoginBinding((LinearLayout) rootView);
    }
}
