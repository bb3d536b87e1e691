/*
 * Binds the email dialog with its cancel and confirm texts and its email field, and checks at bind
 * time that all three exist. inflate builds the tree and calls bind. bind looks the views up one
 * at a time and builds the binding only when every lookup succeeds. Otherwise it throws
 * NullPointerException naming the first missing id.
 */
package com.app.foodmandu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.foodmandu.R;

/**
 * The forgot-password dialog: an email field with cancel and confirm actions.
 */
public final class ChangePasswordFragmentDialogBinding implements ViewBinding {
    public final LinearLayout root;
    public final TextView cancelText;
    public final TextView confirmText;
    public final EditText emailInput;

    /**
     * Private, so instances come only from bind, after all three lookups have returned non-null
     * views.
     */
    private ChangePasswordFragmentDialogBinding(LinearLayout root, TextView cancelText, TextView confirmText,
                                                EditText emailInput) {
        this.root = root;
        this.cancelText = cancelText;
        this.confirmText = confirmText;
        this.emailInput = emailInput;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static ChangePasswordFragmentDialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ChangePasswordFragmentDialogBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                              boolean attachToParent) {
        // parent is used only for layout params here. Attaching happens in addView when
        // attachToParent is true, which requires a non-null parent.
        View root = inflater.inflate(R.layout.change_password_fragment_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ChangePasswordFragmentDialogBinding bind(View rootView) {
        // id always holds the id currently being looked up, so the exception below names the
        // lookup that failed. For example, if cancelText and confirmText are found but emailInput
        // is not, id is R.id.emailInput when the throw runs.
        int id = R.id.cancelText;
        TextView cancelText = ViewBindings.findChildViewById(rootView, id);
        if (cancelText != null) {
            id = R.id.confirmText;
            TextView confirmText = ViewBindings.findChildViewById(rootView, id);
            if (confirmText != null) {
                id = R.id.emailInput;
                EditText emailInput = ViewBindings.findChildViewById(rootView, id);
                if (emailInput != null) {
                    return new ChangePasswordFragmentDialogBinding((LinearLayout) rootView, cancelText, confirmText,
                            emailInput);
                }
            }
        }
        // Reached only when one of the three lookups returned null. getResourceName turns the int
        // id into its full resource name for the message.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
