/*
 * Applies a filter selection to a StoreDetailRevampActivity and reloads its products. Both kinds
 * dismiss the filter sheet, replace the activity's brand id list in place, and store the sort type
 * and sold-out flag. They then compute a badge count from the brand ids, plus one for any sort
 * other than REL. The default kind also updates the sticky badge, marks an initial load and uses
 * the activity's isLoaded flag to choose between loadProducts and loadCategoryProducts.
 */
package com.app.foodmandu.mvpArch.feature.storeDetail;

import android.view.View;

import com.app.foodmandu.feature.base.BaseMvpActivity;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;
import kotlin.text.StringsKt;

/**
 * Applies a filter selection to a store detail screen. The arguments are sort type, brand id list,
 * sold-out flag and a fourth Boolean. Every kind requires a StoreDetailRevampActivity; kind 0 only
 * updates the first badge and reloads the products. Another activity throws ClassCastException at
 * the cast.
 */
public final class StoreDetailUpdater implements Function4 {
    public final int kind;
    public final BaseMvpActivity activity;

    public StoreDetailUpdater(BaseMvpActivity baseMvpActivity, int i) {
        this.kind = i;
        this.activity = baseMvpActivity;
    }

    @Override // kotlin.jvm.functions.Function4
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        // Arguments are cast before the kind is checked, so a wrong type throws
        // ClassCastException. The fourth argument must also be non-null, because getClass is
        // called on it.
        String str = (String) obj;
        List list = (List) obj2;
        Boolean bool = (Boolean) obj3;
        ((Boolean) obj4).getClass();
        switch (this.kind) {
            case 0:
                // Sets a static flag shared by all BaseMvpActivity instances, not just this
                // activity.
                BaseMvpActivity.skipSplashScreen = true;
                StoreDetailRevampActivity storeDetailActivity = (StoreDetailRevampActivity) this.activity;
                if (storeDetailActivity.filterBottomSheet != null) {
                    storeDetailActivity.filterBottomSheet.dismiss();
                }
                // The activity's own list is cleared and refilled rather than replaced, so any
                // holder of the same list sees the new ids; a null brandIds field skips both
                // steps.
                ArrayList arrayList = storeDetailActivity.brandIds;
                if (arrayList != null) {
                    arrayList.clear();
                }
                storeDetailActivity.sortType = str;
                if (arrayList != null) {
                    // A null incoming list leaves brandIds empty.
                    arrayList.addAll(list != null ? list : new ArrayList());
                }
                // A null flag means false.
                storeDetailActivity.showSoldOutAtBottom = bool != null ? bool.booleanValue() : false;
                // Badge count is the number of brand ids selected, plus one for a non-default
                // sort. For example, two brand ids with a sort other than REL give 3; a null list
                // with sort REL or null gives 0.
                int size;
                if (list != null) {
                    size = list.size();
                } else {
                    size = 0;
                }
                // A sort other than the default "REL" counts as an active filter
                if (str != null && !str.equals("REL")) {
                    size++;
                }
                // Any count of 1 or more shows the badge with the number; 0 hides it with GONE, so
                // it takes no layout space.
                if (size >= 1) {
                    if (storeDetailActivity.binding != null) {
                        storeDetailActivity.binding.filterCount.setVisibility(View.VISIBLE);
                    }
                    if (storeDetailActivity.binding != null) {
                        storeDetailActivity.binding.filterCount.setText(String.valueOf(size));
                    }
                } else {
                    if (storeDetailActivity.binding != null) {
                        storeDetailActivity.binding.filterCount.setVisibility(View.GONE);
                    }
                }
                // Reloads unconditionally, unlike the default kind, which can switch to a category
                // load.
                storeDetailActivity.loadProducts();
                return Unit.INSTANCE;
            default:
                BaseMvpActivity.skipSplashScreen = true;
                StoreDetailRevampActivity storeDetailRevampActivity = (StoreDetailRevampActivity) this.activity;
                if (storeDetailRevampActivity.filterBottomSheet != null) {
                    storeDetailRevampActivity.filterBottomSheet.dismiss();
                }
                ArrayList arrayList2 = storeDetailRevampActivity.brandIds;
                if (arrayList2 != null) {
                    arrayList2.clear();
                }
                storeDetailRevampActivity.sortType = str;
                if (arrayList2 != null) {
                    arrayList2.addAll(list != null ? list : new ArrayList());
                }
                storeDetailRevampActivity.showSoldOutAtBottom = bool != null ? bool.booleanValue() : false;
                int badgeCount;
                if (list != null) {
                    badgeCount = list.size();
                } else {
                    badgeCount = 0;
                }
                // A sort other than the default "REL" counts as an active filter
                if (str != null && !str.equals("REL")) {
                    badgeCount++;
                }
                // The sticky badge mirrors the main badge in both visibility and text.
                if (badgeCount >= 1) {
                    if (storeDetailRevampActivity.binding != null) {
                        storeDetailRevampActivity.binding.filterCount.setVisibility(View.VISIBLE);
                    }
                    if (storeDetailRevampActivity.binding != null) {
                        storeDetailRevampActivity.binding.stickyFilterCount.setVisibility(View.VISIBLE);
                    }
                    if (storeDetailRevampActivity.binding != null) {
                        storeDetailRevampActivity.binding.filterCount.setText(String.valueOf(badgeCount));
                    }
                    if (storeDetailRevampActivity.binding != null) {
                        storeDetailRevampActivity.binding.stickyFilterCount.setText(String.valueOf(badgeCount));
                    }
                } else {
                    if (storeDetailRevampActivity.binding != null) {
                        storeDetailRevampActivity.binding.filterCount.setVisibility(View.GONE);
                    }
                    if (storeDetailRevampActivity.binding != null) {
                        storeDetailRevampActivity.binding.stickyFilterCount.setVisibility(View.GONE);
                    }
                }
                // Set before any of the three load paths below runs.
                storeDetailRevampActivity.isInitialLoad = true;
                // After a prior load, isLoaded is reset and products reload. Otherwise an empty
                // brand list loads by category and leaves isLoaded false, while a non-empty or
                // null list sets isLoaded and reloads. So a first selection with brand ids sets
                // isLoaded to true, and the next selection takes this first path.
                if (storeDetailRevampActivity.isLoaded) {
                    storeDetailRevampActivity.isLoaded = false;
                    storeDetailRevampActivity.loadProducts();
                } else if (arrayList2 != null && arrayList2.isEmpty()) {
                    String str2 = storeDetailRevampActivity.categoryIdText;
                    // categoryIdText is parsed leniently: "12" gives 12, while null or non-numeric
                    // text passes null.
                    storeDetailRevampActivity.loadCategoryProducts(str2 != null ? StringsKt.toIntOrNull(str2) : null);
                } else {
                    storeDetailRevampActivity.isLoaded = true;
                    storeDetailRevampActivity.loadProducts();
                }
                return Unit.INSTANCE;
        }
    }
}
