/*
 * Binds the delete-account form: a LinearLayout root holding a comment box, a delete button, a
 * RadioGroup of reasons and an included toolbar. bind checks every required view and throws if any
 * is absent, so a returned instance never holds a null field. inflate builds the layout with the
 * parent's params, optionally adds it to the parent, then delegates to bind.
 */
package com.app.foodmandu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.foodmandu.R;

/**
 * The delete-account form: one reason out of the server's list, an optional comment, and the
 * button that deletes the account.
 */
public final class FragmentDeleteAccountBinding implements ViewBinding {
    public final LinearLayout root;
    public final EditText comment;
    public final Button deleteButton;
    public final RadioGroup reasonGroup;
    public final ToolbarBasicNewBinding toolbar;

    private FragmentDeleteAccountBinding(LinearLayout root, EditText comment, Button deleteButton,
                                         RadioGroup reasonGroup, ToolbarBasicNewBinding toolbar) {
        this.root = root;
        this.comment = comment;
        this.deleteButton = deleteButton;
        this.reasonGroup = reasonGroup;
        this.toolbar = toolbar;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static FragmentDeleteAccountBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                       boolean attachToParent) {
        // Inflating unattached keeps root the layout's own root for bind; parent must be non-null
        // if attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_delete_account, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentDeleteAccountBinding bind(View rootView) {
        // id always holds the id being looked up, so a failed check names the first missing view
        // in the fixed order comment, deleteButton, reasonGroup, toolbar. Example: if comment and
        // deleteButton are found but reasonGroup is not, id is R.id.reasonGroup when the throw is
        // reached, and toolbar is never sought.
        int id = R.id.comment;
        EditText comment = ViewBindings.findChildViewById(rootView, id);
        if (comment != null) {
            id = R.id.deleteButton;
            Button deleteButton = ViewBindings.findChildViewById(rootView, id);
            if (deleteButton != null) {
                id = R.id.reasonGroup;
                RadioGroup reasonGroup = ViewBindings.findChildViewById(rootView, id);
                if (reasonGroup != null) {
                    id = R.id.toolbar;
                    // The toolbar is found as a plain View and handed to
                    // ToolbarBasicNewBinding.bind, so the included layout is bound from its own
                    // root.
                    View toolbar = ViewBindings.findChildViewById(rootView, id);
                    if (toolbar != null) {
                        return new FragmentDeleteAccountBinding((LinearLayout) rootView, comment, deleteButton,
                                reasonGroup, ToolbarBasicNewBinding.bind(toolbar));
                    }
                }
            }
        }
        // Reached only when a lookup returned null. getResourceName turns the int id into its
        // resource name for the message.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
