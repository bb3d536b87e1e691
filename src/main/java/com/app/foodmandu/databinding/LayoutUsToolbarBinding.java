/*
 * Binds a Toolbar root and resolves its four children in the constructor; bind only casts the
 * view, and the instance keeps the references for the caller.
 */
package com.app.foodmandu.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.app.foodmandu.R;

/**
 * Binding of R.layout.layout_us_toolbar, the search screen's toolbar: the logo, the title, the
 * search input and the action button.
 */
public final class LayoutUsToolbarBinding implements ViewBinding {
    public final androidx.appcompat.widget.Toolbar root;
    public final ImageView logo;
    public final TextView titleView;
    public final EditText searchInput;
    /**
     * Typed as View, so whatever view carries this id fits without a cast.
     */
    public final View actionView;

    /**
     * Lookups run once against the toolbar; an id missing under it leaves that field null.
     */
    private LayoutUsToolbarBinding(androidx.appcompat.widget.Toolbar root) {
        this.root = root;
        this.logo = root.findViewById(R.id.logo);
        this.titleView = root.findViewById(R.id.titleView);
        this.searchInput = root.findViewById(R.id.searchInput);
        this.actionView = root.findViewById(R.id.actionView);
    }

    @Override
    public androidx.appcompat.widget.Toolbar getRoot() {
        return root;
    }

    public static LayoutUsToolbarBinding bind(View view) {
        // A view that is not an appcompat Toolbar throws ClassCastException here.
        return new LayoutUsToolbarBinding((androidx.appcompat.widget.Toolbar) view);
    }
}
