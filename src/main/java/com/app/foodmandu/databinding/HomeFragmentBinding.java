/*
 * Binds the home screen: a scroll container holding the active-orders and home lists, a loading
 * overlay, the location name text and the search bar. inflate builds the tree, and bind looks each
 * view up once with explicit casts before the private constructor stores them.
 */
package com.app.foodmandu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.app.foodmandu.R;

/**
 * Views of R.layout.home_fragment, looked up by id.
 */
public final class HomeFragmentBinding implements ViewBinding {
    /**
     * This field is private, unlike the view fields, so callers reach the root only through
     * getRoot.
     */
    private final FrameLayout rootView;
    public final NestedScrollView scrollContainer;
    public final RecyclerView activeOrdersRecyclerView;
    public final RecyclerView homeRecyclerView;
    public final FrameLayout loadingLayout;
    public final TextView locationNameTv;
    public final TextView searchBar;

    private HomeFragmentBinding(FrameLayout rootView, NestedScrollView scrollContainer,
            RecyclerView activeOrdersRecyclerView, RecyclerView homeRecyclerView, FrameLayout loadingLayout,
            TextView locationNameTv, TextView searchBar) {
        this.rootView = rootView;
        this.scrollContainer = scrollContainer;
        this.activeOrdersRecyclerView = activeOrdersRecyclerView;
        this.homeRecyclerView = homeRecyclerView;
        this.loadingLayout = loadingLayout;
        this.locationNameTv = locationNameTv;
        this.searchBar = searchBar;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static HomeFragmentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static HomeFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The view is inflated unattached so that root is the inflated view; parent, if given,
        // only supplies layout params, and it must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.home_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static HomeFragmentBinding bind(View rootView) {
        // Each explicit cast throws ClassCastException if the view with that id has another type;
        // a missing id passes null, which casts without error and is stored as null.
        return new HomeFragmentBinding((FrameLayout) rootView,
                (NestedScrollView) rootView.findViewById(R.id.scrollContainer),
                (RecyclerView) rootView.findViewById(R.id.activeOrdersRecyclerView),
                (RecyclerView) rootView.findViewById(R.id.homeRecyclerView),
                (FrameLayout) rootView.findViewById(R.id.loadingLayout),
                (TextView) rootView.findViewById(R.id.locationNameTv),
                (TextView) rootView.findViewById(R.id.searchBar));
    }
}
