/*
 * Holds the universal search screen's views, with a LinearLayout as the root. inflate builds the
 * tree and passes it to bind, which casts the root and lets the constructor find every field by id
 * in one pass. The two text tabs, the sort panel's labels and icons, the result list with its
 * empty view and progress bar, and the bottom bar all live in this single tree. Fields are final,
 * so callers keep the views found at bind time.
 */
package com.app.foodmandu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.app.foodmandu.R;

/**
 * Binding of R.layout.activity_universal_search: the query bar, the location and sort header, the
 * restaurant/dish switch, the results and the bottom bar.
 */
public final class ActivityUniversalSearchBinding implements ViewBinding {
    public final LinearLayout root;
    public final ImageView backButton;
    public final TextView searchText;
    public final TextView titleText;
    public final TextView subtitleText;
    /**
     * Both tabs are plain TextViews, so any selected look comes from whatever code changes their
     * text or style.
     */
    public final TextView restaurantTab;
    public final TextView dishTab;
    public final ImageView sortButton;
    /**
     * The panel and the relevance, favourite, vendor and distance labels and icons are separate
     * views. Showing or hiding the panel changes the visibility of the whole subtree, not each
     * entry.
     */
    public final LinearLayout sortToolsPanel;
    public final TextView relevanceLabel;
    public final ImageView sortArrowIcon;
    public final TextView favouriteLabel;
    public final ImageView favouriteIcon;
    public final TextView vendorLabel;
    public final ImageView distanceIcon;
    public final TextView distanceLabel;
    public final RecyclerView resultList;
    public final TextView emptyView;
    public final ProgressBar progressBar;
    /**
     * Typed as plain View, so callers cast if they need the concrete type of the bottom bar.
     */
    public final View bottomBar;

    /**
     * Every lookup searches under root. A missing id gives a null field rather than an error, so a
     * later use of that field is where the failure shows.
     */
    private ActivityUniversalSearchBinding(LinearLayout root) {
        this.root = root;
        this.backButton = root.findViewById(R.id.backButton);
        this.searchText = root.findViewById(R.id.searchText);
        this.titleText = root.findViewById(R.id.titleText);
        this.subtitleText = root.findViewById(R.id.subtitleText);
        this.restaurantTab = root.findViewById(R.id.restaurantTab);
        this.dishTab = root.findViewById(R.id.dishTab);
        this.sortButton = root.findViewById(R.id.sortButton);
        this.sortToolsPanel = root.findViewById(R.id.sortToolsPanel);
        this.relevanceLabel = root.findViewById(R.id.relevanceLabel);
        this.sortArrowIcon = root.findViewById(R.id.sortArrowIcon);
        this.favouriteLabel = root.findViewById(R.id.favouriteLabel);
        this.favouriteIcon = root.findViewById(R.id.favouriteIcon);
        this.vendorLabel = root.findViewById(R.id.vendorLabel);
        this.distanceIcon = root.findViewById(R.id.distanceIcon);
        this.distanceLabel = root.findViewById(R.id.distanceLabel);
        this.resultList = root.findViewById(R.id.resultList);
        this.emptyView = root.findViewById(R.id.emptyView);
        this.progressBar = root.findViewById(R.id.progressBar);
        this.bottomBar = root.findViewById(R.id.bottomBar);
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static ActivityUniversalSearchBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityUniversalSearchBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent, when given, only supplies LayoutParams. Attaching happens just after, and it
        // needs a non-null parent when attachToParent is true.
        View view = inflater.inflate(R.layout.activity_universal_search, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static ActivityUniversalSearchBinding bind(View view) {
        // A root that is not a LinearLayout throws ClassCastException.
        return new ActivityUniversalSearchBinding((LinearLayout) view);
    }
}
