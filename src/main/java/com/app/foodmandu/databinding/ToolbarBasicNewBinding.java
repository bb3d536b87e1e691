/*
 * Binds the back icon and title of toolbar_basic_new, and bind checks each required child before
 * building the binding. inflate exists only in its three-argument form: it inflates without
 * attaching, adds the root to the parent when asked, then binds.
 */
package com.app.foodmandu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.foodmandu.R;

/**
 * The plain toolbar of the account screens: a back arrow, hidden until a screen shows it, and a
 * title.
 */
public final class ToolbarBasicNewBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final ImageView back;
    public final TextView title;

    private ToolbarBasicNewBinding(LinearLayout rootView, ImageView back, TextView title) {
        this.rootView = rootView;
        this.back = back;
        this.title = title;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ToolbarBasicNewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating against the parent without attaching gives the root the parent's layout
        // params. With attachToParent true, parent must not be null.
        View root = inflater.inflate(R.layout.toolbar_basic_new, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ToolbarBasicNewBinding bind(View rootView) {
        // id is set again before each lookup so that the exception at the end names whichever view
        // was missing.
        int id = R.id.back;
        ImageView back = ViewBindings.findChildViewById(rootView, id);
        if (back != null) {
            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title != null) {
                return new ToolbarBasicNewBinding((LinearLayout) rootView, back, title);
            }
        }
        // Reached when either lookup returns null. For example, if back is found but title is not,
        // id holds R.id.title and the message carries that resource name.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
