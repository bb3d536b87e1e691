/*
 * Binds the profile form: name, email and phone fields, a profile image, a submit button, a
 * delete-account text and a nested toolbar binding. bind checks the eight child lookups one after
 * another and builds the binding only when every one is present. Otherwise it throws an exception
 * that names the first missing id. Both inflate overloads end in bind.
 */
package com.app.foodmandu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.foodmandu.R;

public final class FragmentProfileBinding implements ViewBinding {
    public final LinearLayout root;
    public final TextView deleteAccount;
    public final EditText email;
    public final EditText firstName;
    public final EditText lastName;
    public final EditText phone;
    public final ImageView profileImage;
    public final Button submitButton;
    /**
     * This is the included toolbar wrapped in its own binding, which ToolbarBasicNewBinding.bind
     * creates while this class's bind runs.
     */
    public final ToolbarBasicNewBinding toolbar;

    private FragmentProfileBinding(LinearLayout root, TextView deleteAccount, EditText email, EditText firstName,
                                   EditText lastName, EditText phone, ImageView profileImage, Button submitButton,
                                   ToolbarBasicNewBinding toolbar) {
        this.root = root;
        this.deleteAccount = deleteAccount;
        this.email = email;
        this.firstName = firstName;
        this.lastName = lastName;
        this.phone = phone;
        this.profileImage = profileImage;
        this.submitButton = submitButton;
        this.toolbar = toolbar;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static FragmentProfileBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentProfileBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // false here makes the inflater use parent only for layout params; the view is added to
        // parent just after, when asked, and that needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_profile, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentProfileBinding bind(View rootView) {
        // id always holds the id looked up last, so when a check fails the exception after the
        // nested ifs reports that view; for example, if first_name is absent, id is
        // R.id.first_name when the chain falls through.
        int id = R.id.deleteAccount;
        TextView deleteAccount = ViewBindings.findChildViewById(rootView, id);
        if (deleteAccount != null) {
            id = R.id.email;
            EditText email = ViewBindings.findChildViewById(rootView, id);
            if (email != null) {
                id = R.id.first_name;
                EditText firstName = ViewBindings.findChildViewById(rootView, id);
                if (firstName != null) {
                    id = R.id.last_name;
                    EditText lastName = ViewBindings.findChildViewById(rootView, id);
                    if (lastName != null) {
                        id = R.id.phone;
                        EditText phone = ViewBindings.findChildViewById(rootView, id);
                        if (phone != null) {
                            id = R.id.profileImage;
                            ImageView profileImage = ViewBindings.findChildViewById(rootView, id);
                            if (profileImage != null) {
                                id = R.id.submitButton;
                                Button submitButton = ViewBindings.findChildViewById(rootView, id);
                                if (submitButton != null) {
                                    id = R.id.toolbar;
                                    // The toolbar is kept as a plain View and handed to
                                    // ToolbarBasicNewBinding.bind, whose result is stored instead
                                    // of the view.
                                    View toolbar = ViewBindings.findChildViewById(rootView, id);
                                    if (toolbar != null) {
                                        // This line is reached only when all eight lookups
                                        // returned non-null; the root cast throws
                                        // ClassCastException if the layout's root is not a
                                        // LinearLayout.
                                        return new FragmentProfileBinding((LinearLayout) rootView, deleteAccount, email,
                                                firstName, lastName, phone, profileImage, submitButton,
                                                ToolbarBasicNewBinding.bind(toolbar));
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the int id into its "package:type/entry" name for the message; the
        // line is reached only by falling out of the nested ifs.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
