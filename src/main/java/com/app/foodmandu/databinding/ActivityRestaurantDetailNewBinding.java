/*
 * Holds the views of the restaurant detail screen, each found once by id when the binding is made.
 * Both inflate methods build the tree and end in bind, and callers with an already inflated tree
 * can call bind directly. bind casts the root to CoordinatorLayout, and the private constructor
 * looks up every other field from that tree. All fields are final, so they keep pointing at the
 * views found at construction even if the tree changes later.
 */
package com.app.foodmandu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.app.foodmandu.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

/**
 * Binding of R.layout.activity_restaurant_detail_new: the collapsing header of a restaurant, its
 * category tabs and menu pages, and the grid/list button.
 */
public final class ActivityRestaurantDetailNewBinding implements ViewBinding {
    public final CoordinatorLayout root;
    public final AppBarLayout appBarLayout;
    public final LinearLayout headerLayout;
    public final ImageView coverImage;
    public final ImageView logoImage;
    public final TextView restaurantName;
    public final TextView restaurantAddress;
    public final TextView restaurantCuisine;
    public final TextView deliveryInfo;
    public final TextView closeNotice;
    public final View ratingView;
    public final ImageView backButton;
    public final ImageView searchButton;
    public final ImageView favouriteButton;
    public final TextView collapsedTitle;
    public final LinearLayout stickyCategoryBar;
    public final TabLayout tabLayout;
    public final View subMenuBar;
    public final ViewPager viewPager;
    public final FloatingActionButton fabGridList;
    public final ProgressBar progressBar;

    /**
     * Takes the root twice, once typed and once untyped, and bind passes the same object for both.
     * Each lookup searches the whole tree under view. An id the layout lacks leaves that field
     * null, because findViewById returns null rather than throwing.
     */
    private ActivityRestaurantDetailNewBinding(CoordinatorLayout root, View view) {
        this.root = root;
        this.appBarLayout = view.findViewById(R.id.appBarLayout);
        this.headerLayout = view.findViewById(R.id.headerLayout);
        this.coverImage = view.findViewById(R.id.coverImage);
        this.logoImage = view.findViewById(R.id.logoImage);
        this.restaurantName = view.findViewById(R.id.restaurantName);
        this.restaurantAddress = view.findViewById(R.id.restaurantAddress);
        this.restaurantCuisine = view.findViewById(R.id.restaurantCuisine);
        this.deliveryInfo = view.findViewById(R.id.deliveryInfo);
        this.closeNotice = view.findViewById(R.id.closeNotice);
        this.ratingView = view.findViewById(R.id.ratingView);
        this.backButton = view.findViewById(R.id.backButton);
        this.searchButton = view.findViewById(R.id.searchButton);
        this.favouriteButton = view.findViewById(R.id.favouriteButton);
        this.collapsedTitle = view.findViewById(R.id.collapsedTitle);
        this.stickyCategoryBar = view.findViewById(R.id.stickyCategoryBar);
        this.tabLayout = view.findViewById(R.id.tabLayout);
        this.subMenuBar = view.findViewById(R.id.subMenuBar);
        this.viewPager = view.findViewById(R.id.viewPager);
        this.fabGridList = view.findViewById(R.id.fabGridList);
        this.progressBar = view.findViewById(R.id.progressBar);
    }

    @Override
    public CoordinatorLayout getRoot() {
        return root;
    }

    public static ActivityRestaurantDetailNewBinding inflate(LayoutInflater inflater) {
        // With no parent, the inflated root gets no LayoutParams from its layout attributes until
        // something adds it to a container.
        return inflate(inflater, null, false);
    }

    public static ActivityRestaurantDetailNewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false stops the inflater from attaching the root, so parent is only used to
        // build the root's LayoutParams; the addView below does the attaching.
        View view = inflater.inflate(R.layout.activity_restaurant_detail_new, parent, false);
        if (attachToParent) {
            // attachToParent true with a null parent throws NullPointerException here.
            parent.addView(view);
        }
        return bind(view);
    }

    public static ActivityRestaurantDetailNewBinding bind(View view) {
        // Throws ClassCastException if the view is not a CoordinatorLayout, for example a tree
        // inflated from another layout.
        return new ActivityRestaurantDetailNewBinding((CoordinatorLayout) view, view);
    }
}
