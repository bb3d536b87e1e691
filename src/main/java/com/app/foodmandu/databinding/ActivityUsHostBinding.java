/*
 * Ties the search host screen's LinearLayout root to two nested bindings for the toolbar and the
 * mode tab, a content container and a BottomNavigationBar. inflate builds the tree and bind hands
 * the root to the constructor, which resolves each part once.
 */
package com.app.foodmandu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.app.foodmandu.R;
import com.ashokvarma.bottomnavigation.BottomNavigationBar;

/**
 * Binding of R.layout.activity_us_host: the search toolbar, the restaurant/dish mode switch, the
 * content the suggestion fragment fills, and the bottom navigation.
 */
public final class ActivityUsHostBinding implements ViewBinding {
    public final LinearLayout root;
    public final LayoutUsToolbarBinding toolbar;
    public final LayoutUsModeTabBinding vendorTab;
    /**
     * Found by R.id.container, not by an id matching the field name, and kept as a plain View.
     */
    public final View content;
    public final BottomNavigationBar bottomNav;

    private ActivityUsHostBinding(LinearLayout root) {
        this.root = root;
        // Each included layout's root is found by its include id and given to that class's bind.
        // The order between the two calls does not matter.
        this.toolbar = LayoutUsToolbarBinding.bind(root.findViewById(R.id.toolbar));
        this.vendorTab = LayoutUsModeTabBinding.bind(root.findViewById(R.id.vendorTab));
        this.content = root.findViewById(R.id.container);
        this.bottomNav = root.findViewById(R.id.bottomNav);
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static ActivityUsHostBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityUsHostBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // false leaves attaching to the next line, so parent only shapes the root's LayoutParams.
        // A null parent with attachToParent true throws at addView.
        View view = inflater.inflate(R.layout.activity_us_host, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static ActivityUsHostBinding bind(View view) {
        // Throws ClassCastException unless the root is a LinearLayout.
        return new ActivityUsHostBinding((LinearLayout) view);
    }
}
