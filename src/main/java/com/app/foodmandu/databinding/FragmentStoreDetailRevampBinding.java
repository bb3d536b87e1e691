/*
 * Binds the store-detail screen: its app bar, tabs, the product, favourite and promo lists, banner
 * and logo images, filter counts, loading and error views, and two nested bindings for the opening
 * state and the cart bar. The private constructor does all the lookups itself, so bind only casts
 * the root and constructs. Each reference is captured once, when the binding is built, and is not
 * refreshed. A view swapped into the tree later is therefore not reflected in these fields.
 */
package com.app.foodmandu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
 * Binding of R.layout.fragment_store_detail_revamp: a store's banner, sub category tabs, product and favourite lists and cart bar.
 */
public final class FragmentStoreDetailRevampBinding implements ViewBinding {
    public final FrameLayout root;
    public final AppBarLayout appBarLayout;
    /**
     * Several members, this one included, are typed as plain View, so callers reach only View
     * methods without casting.
     */
    public final View toolbar;
    public final TextView tvErrorMessage;
    public final TextView tvStoreTitle;
    public final TextView tvStoreSubTitle;
    public final RecyclerView rvProducts;
    public final RecyclerView rvFavourites;
    public final RecyclerView rvPromo;
    public final LinearLayout layoutTabs;
    public final TabLayout tabLayout;
    public final View layoutStoreInfo;
    public final View layoutNetworkError;
    public final Button btnRetry;
    /**
     * This field is bound as a TextView, so only TextView methods apply to it without a cast.
     */
    public final TextView btnStoreInfo;
    public final TextView tvDeliveryLabel1;
    public final TextView tvDeliveryLabel2;
    public final View layoutProgress;
    public final ImageView ivVendorLogo;
    public final ImageView ivToolbarVendorLogo;
    public final ImageView ivToolbarBack;
    public final ImageView ivStoreBanner;
    public final ImageView ivScrollTop;
    public final ImageView ivFilter;
    public final ImageView ivExpand;
    public final ImageView ivCart;
    public final ImageView ivBack;
    public final TextView tvCategories;
    public final ImageView ivSearch;
    public final ImageView ivToolbarCategories;
    public final ImageView ivToolbarSearch;
    /**
     * These are nested bindings built from included layouts; the view found by each include's id
     * is handed to that binding's bind during construction.
     */
    public final LayoutStoreOpeningBinding layoutStoreOpening;
    public final LayoutStoreCartBarBinding layoutCartBar;
    public final View locationHint;
    public final View locationHintArrow;
    public final View storeInfoContainer;
    public final View deliveringInfoLayout;
    public final View stickyHeader;
    public final TextView filterCount;
    public final TextView collapsedFilterCount;
    public final View loadingView;
    public final View menuLoadingView;
    public final View emptyMenuView;

    /**
     * Each generic findViewById call is checked against its field type, so a layout view of an
     * incompatible type throws ClassCastException at that assignment, while an absent id leaves
     * the field null.
     */
    private FragmentStoreDetailRevampBinding(FrameLayout root) {
        this.root = root;
        this.appBarLayout = root.findViewById(R.id.appBarLayout);
        this.toolbar = root.findViewById(R.id.toolbar);
        this.tvErrorMessage = root.findViewById(R.id.tvErrorMessage);
        this.tvStoreTitle = root.findViewById(R.id.tvStoreTitle);
        this.tvStoreSubTitle = root.findViewById(R.id.tvStoreSubTitle);
        this.rvProducts = root.findViewById(R.id.rvProducts);
        this.rvFavourites = root.findViewById(R.id.rvFavourites);
        this.rvPromo = root.findViewById(R.id.rvPromo);
        this.layoutTabs = root.findViewById(R.id.layoutTabs);
        this.tabLayout = root.findViewById(R.id.tabLayout);
        this.layoutStoreInfo = root.findViewById(R.id.layoutStoreInfo);
        this.layoutNetworkError = root.findViewById(R.id.layoutNetworkError);
        this.btnRetry = root.findViewById(R.id.btnRetry);
        this.btnStoreInfo = root.findViewById(R.id.btnStoreInfo);
        this.tvDeliveryLabel1 = root.findViewById(R.id.tvDeliveryLabel1);
        this.tvDeliveryLabel2 = root.findViewById(R.id.tvDeliveryLabel2);
        this.layoutProgress = root.findViewById(R.id.layoutProgress);
        this.ivVendorLogo = root.findViewById(R.id.ivVendorLogo);
        this.ivToolbarVendorLogo = root.findViewById(R.id.ivToolbarVendorLogo);
        this.ivToolbarBack = root.findViewById(R.id.ivToolbarBack);
        this.ivStoreBanner = root.findViewById(R.id.ivStoreBanner);
        this.ivScrollTop = root.findViewById(R.id.ivScrollTop);
        this.ivFilter = root.findViewById(R.id.ivFilter);
        this.ivExpand = root.findViewById(R.id.ivExpand);
        this.ivCart = root.findViewById(R.id.ivCart);
        this.ivBack = root.findViewById(R.id.ivBack);
        this.tvCategories = root.findViewById(R.id.tvCategories);
        this.ivSearch = root.findViewById(R.id.ivSearch);
        this.ivToolbarCategories = root.findViewById(R.id.ivToolbarCategories);
        this.ivToolbarSearch = root.findViewById(R.id.ivToolbarSearch);
        // Any exception thrown by LayoutStoreOpeningBinding.bind or LayoutStoreCartBarBinding.bind
        // propagates out of this constructor, so no binding is returned in that case.
        this.layoutStoreOpening = LayoutStoreOpeningBinding.bind(root.findViewById(R.id.layoutStoreOpening));
        this.layoutCartBar = LayoutStoreCartBarBinding.bind(root.findViewById(R.id.layoutCartBar));
        this.locationHint = root.findViewById(R.id.locationHint);
        this.locationHintArrow = root.findViewById(R.id.locationHintArrow);
        this.storeInfoContainer = root.findViewById(R.id.storeInfoContainer);
        this.deliveringInfoLayout = root.findViewById(R.id.deliveringInfoLayout);
        this.stickyHeader = root.findViewById(R.id.stickyHeader);
        this.filterCount = root.findViewById(R.id.filterCount);
        this.collapsedFilterCount = root.findViewById(R.id.collapsedFilterCount);
        this.loadingView = root.findViewById(R.id.loadingView);
        this.menuLoadingView = root.findViewById(R.id.menuLoadingView);
        this.emptyMenuView = root.findViewById(R.id.emptyMenuView);
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }

    public static FragmentStoreDetailRevampBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentStoreDetailRevampBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent supplies only layout params; attaching is explicit below, so parent must be
        // non-null when attachToParent is true.
        View view = inflater.inflate(R.layout.fragment_store_detail_revamp, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static FragmentStoreDetailRevampBinding bind(View view) {
        // This throws ClassCastException if the inflated root is not a FrameLayout.
        return new FragmentStoreDetailRevampBinding((FrameLayout) view);
    }
}
