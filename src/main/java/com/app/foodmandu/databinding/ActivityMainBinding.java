/*
 * Binds the main layout: a RelativeLayout root holding the main container and a bottom navigation
 * bar. inflate builds the tree without attaching it, optionally adds it to parent, and bind fills
 * both fields by id lookup.
 */
package com.app.foodmandu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import androidx.viewbinding.ViewBinding;
import com.app.foodmandu.R;
import com.ashokvarma.bottomnavigation.BottomNavigationBar;

/**
 * Views of R.layout.activity_main, looked up by id.
 */
public final class ActivityMainBinding implements ViewBinding {
    public final RelativeLayout root;
    public final RelativeLayout mainLayout;
    public final BottomNavigationBar bottomNavbar;

    private ActivityMainBinding(
            RelativeLayout rootView,
            RelativeLayout mainLayout,
            BottomNavigationBar bottomNavbar) {
        this.root = rootView;
        this.mainLayout = mainLayout;
        this.bottomNavbar = bottomNavbar;
    }

    @Override
    public RelativeLayout getRoot() {
        return root;
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Parent is used only for layout params here; attachment is done separately below.
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityMainBinding bind(View rootView) {
        // findViewById gives null for an id not in the tree, and bind passes such a null on
        // unchecked, so a missing view shows up only when its field is used.
        RelativeLayout mainLayout = rootView.findViewById(R.id.mainLayout);
        BottomNavigationBar bottomNavbar = rootView.findViewById(R.id.bottomNavbar);
        // The root view must be a RelativeLayout, or this cast throws.
        return new ActivityMainBinding((RelativeLayout) rootView, mainLayout, bottomNavbar);
    }
}
