/*
 * Holds the store detail screen's views: header images and labels, the category tabs, the three
 * lists, the loading, retry and empty states, and two included sub-layouts wrapped in their own
 * binding classes. The header icons come in two sets, expanded and collapsed. inflate builds the
 * tree and passes it to bind, which only casts the root; the constructor then does every lookup
 * against that root. Each field is final and set once, so any view added to the layout needs its
 * own field and lookup here before callers can reach it.
 */
package com.app.foodmandu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import androidx.viewbinding.ViewBinding;

import com.app.foodmandu.R;

/**
 * Binding of R.layout.activity_store_detail_revamp: a store's header, category tabs, product and favourite lists and cart bar.
 */
public final class ActivityStoreDetailRevampBinding implements ViewBinding {
    public final FrameLayout root;
    public final AppBarLayout appBarLayout;
    public final RecyclerView rvProducts;
    public final RecyclerView rvFavourites;
    public final RecyclerView rvPromo;
    public final TextView tvEmptyMessage;
    public final View progressLayout;
    public final View retryLayout;
    public final ImageView ivStoreImage;
    public final ImageView ivStoreLogo;
    public final TextView tvDeliveryLabel1;
    public final TextView tvDeliveryLabel2;
    public final LinearLayout layoutCategoryTabs;
    public final TabLayout tabLayoutCategory;
    public final TextView tvCategories;
    public final ImageView ivBack;
    public final ImageView ivFilter;
    public final ImageView ivSearch;
    public final ImageView ivCart;
    /**
     * A second set of back, search, filter and cart icons with their own ids. Because they are
     * separate views from ivBack to ivCart, a listener or state set on one set does not reach the
     * other.
     */
    public final ImageView ivBackCollapsed;
    public final ImageView ivSearchCollapsed;
    public final ImageView ivFilterCollapsed;
    public final ImageView ivCartCollapsed;
    /**
     * Kept as nested bindings, so their inner views are reached one level down, for example
     * through storeOpening's own fields.
     */
    public final LayoutStoreOpeningBinding storeOpening;
    public final LayoutStoreCartBarBinding storeCartBar;
    public final LinearLayout headerContent;
    public final TextView filterCount;
    public final TextView stickyFilterCount;
    /**
     * contentLayout, nestedScrollView and the two delivering fields are typed as plain View, so
     * callers must cast to use any subclass methods.
     */
    public final View contentLayout;
    public final View nestedScrollView;
    public final View deliveringInfo;
    public final View deliveringInfoBar;

    /**
     * Lookups search the whole tree under root, and their order does not matter because none
     * depends on another. An id absent from the layout yields a null field.
     */
    private ActivityStoreDetailRevampBinding(FrameLayout root) {
        this.root = root;
        this.appBarLayout = root.findViewById(R.id.appBarLayout);
        this.rvProducts = root.findViewById(R.id.rvProducts);
        this.rvFavourites = root.findViewById(R.id.rvFavourites);
        this.rvPromo = root.findViewById(R.id.rvPromo);
        this.tvEmptyMessage = root.findViewById(R.id.tvEmptyMessage);
        this.progressLayout = root.findViewById(R.id.progressLayout);
        this.retryLayout = root.findViewById(R.id.retryLayout);
        this.ivStoreImage = root.findViewById(R.id.ivStoreImage);
        this.ivStoreLogo = root.findViewById(R.id.ivStoreLogo);
        this.tvDeliveryLabel1 = root.findViewById(R.id.tvDeliveryLabel1);
        this.tvDeliveryLabel2 = root.findViewById(R.id.tvDeliveryLabel2);
        this.layoutCategoryTabs = root.findViewById(R.id.layoutCategoryTabs);
        this.tabLayoutCategory = root.findViewById(R.id.tabLayoutCategory);
        this.tvCategories = root.findViewById(R.id.tvCategories);
        this.ivBack = root.findViewById(R.id.ivBack);
        this.ivFilter = root.findViewById(R.id.ivFilter);
        this.ivSearch = root.findViewById(R.id.ivSearch);
        this.ivCart = root.findViewById(R.id.ivCart);
        this.ivBackCollapsed = root.findViewById(R.id.ivBackCollapsed);
        this.ivSearchCollapsed = root.findViewById(R.id.ivSearchCollapsed);
        this.ivFilterCollapsed = root.findViewById(R.id.ivFilterCollapsed);
        this.ivCartCollapsed = root.findViewById(R.id.ivCartCollapsed);
        // The included layout's root is found by the id on its include tag and handed to that
        // class's bind. If the id is absent, null is what gets passed.
        this.storeOpening = LayoutStoreOpeningBinding.bind(root.findViewById(R.id.storeOpening));
        this.storeCartBar = LayoutStoreCartBarBinding.bind(root.findViewById(R.id.storeCartBar));
        this.headerContent = root.findViewById(R.id.headerContent);
        this.filterCount = root.findViewById(R.id.filterCount);
        this.stickyFilterCount = root.findViewById(R.id.stickyFilterCount);
        this.contentLayout = root.findViewById(R.id.contentLayout);
        this.nestedScrollView = root.findViewById(R.id.nestedScrollView);
        this.deliveringInfo = root.findViewById(R.id.deliveringInfo);
        this.deliveringInfoBar = root.findViewById(R.id.deliveringInfoBar);
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }

    public static ActivityStoreDetailRevampBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityStoreDetailRevampBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater does not attach the root, so parent only supplies LayoutParams. A null
        // parent with attachToParent true throws at addView.
        View view = inflater.inflate(R.layout.activity_store_detail_revamp, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static ActivityStoreDetailRevampBinding bind(View view) {
        // A root that is not a FrameLayout throws ClassCastException before any lookup runs.
        return new ActivityStoreDetailRevampBinding((FrameLayout) view);
    }
}
