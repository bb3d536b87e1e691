package com.app.foodmandu.mvpArch.feature.storeDetail.storeDetailFragment;

import android.view.View;

import com.app.foodmandu.databinding.FragmentStoreDetailRevampBinding;
import com.app.foodmandu.feature.base.BaseMvpActivity;
import com.app.foodmandu.feature.base.BaseMvpFragment;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;
import kotlin.text.StringsKt;

/** Applies the filter selection from the bottom sheet to the store detail fragment and updates the filter count badge. */
public final class StoreDetailListUpdater implements Function4 {
    /**
     * 0 applies the selection to StoreDetailRevampFragment and any other value to
     * StoreDetailRevampFragment.
     */
    public final int branch;
    public final BaseMvpFragment fragment;

    public StoreDetailListUpdater(BaseMvpFragment fragment, int branch) {
        this.branch = branch;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object sortCodeObj, Object brandIdsObj, Object isSoldOutObj, Object ignored) {
        int branch = this.branch;
        String sortCode = (String) sortCodeObj;
        List brandIds = (List) brandIdsObj;
        Boolean isSoldOut = (Boolean) isSoldOutObj;

        switch (branch) {
            case 0: {
                BaseMvpActivity.skipSplashScreen = true;
                StoreDetailRevampFragment f = (StoreDetailRevampFragment) fragment;
                if (f.filterBottomSheet != null) f.filterBottomSheet.dismiss();

                // The existing list is cleared and refilled rather than replaced, and a null
                // brandIds leaves it empty. If selectedBrandIds itself is null, the ids are not stored,
                // but the badge count below still uses them.
                if (f.selectedBrandIds != null) f.selectedBrandIds.clear();
                f.selectedSortCode = sortCode;
                if (f.selectedBrandIds != null) f.selectedBrandIds.addAll(brandIds != null ? brandIds : new ArrayList());
                // A null flag is treated as false.
                f.showSoldOutItemsAtBottom = isSoldOut != null ? isSoldOut.booleanValue() : false;

                // Example: 2 brand ids with a non-"REL" sort code give 3. No brands with "REL" or
                // a null sort code give 0, which hides the badge.
                int filterCount = brandIds != null ? brandIds.size() : 0;
                // A sort order other than relevance counts as an active filter
                if (sortCode != null && !sortCode.equals("REL")) {
                    filterCount++;
                }

                if (filterCount >= 1) {
                    if (f.binding != null) {
                        f.binding.filterCount.setVisibility(View.VISIBLE);
                    }
                    if (f.binding != null) {
                        f.binding.filterCount.setText(String.valueOf(filterCount));
                    }
                } else {
                    if (f.binding != null) {
                        f.binding.filterCount.setVisibility(View.GONE);
                    }
                }
                // Runs only after the fields and the badge reflect the new selection.
                f.loadStoreDetails();
                return Unit.INSTANCE;
            }
            default: {
                BaseMvpActivity.skipSplashScreen = true;
                StoreDetailRevampFragment f = (StoreDetailRevampFragment) fragment;
                if (f.filterBottomSheet != null) f.filterBottomSheet.dismiss();

                if (f.selectedBrandIds != null) f.selectedBrandIds.clear();
                f.selectedSortCode = sortCode;
                if (f.selectedBrandIds != null) f.selectedBrandIds.addAll(brandIds != null ? brandIds : new ArrayList());
                f.showSoldOutItemsAtBottom = isSoldOut != null ? isSoldOut.booleanValue() : false;

                int filterCount = brandIds != null ? brandIds.size() : 0;
                // A sort order other than relevance counts as an active filter
                if (sortCode != null && !sortCode.equals("REL")) {
                    filterCount++;
                }

                if (filterCount >= 1) {
                    if (f.binding != null) {
                        f.binding.filterCount.setVisibility(View.VISIBLE);
                    }
                    if (f.binding != null) {
                        // The collapsed-header badge is kept in step with the main badge.
                        f.binding.collapsedFilterCount.setVisibility(View.VISIBLE);
                    }
                    if (f.binding != null) {
                        f.binding.filterCount.setText(String.valueOf(filterCount));
                    }
                    if (f.binding != null) {
                        f.binding.collapsedFilterCount.setText(String.valueOf(filterCount));
                    }
                } else {
                    if (f.binding != null) {
                        f.binding.filterCount.setVisibility(View.GONE);
                    }
                    if (f.binding != null) {
                        f.binding.collapsedFilterCount.setVisibility(View.GONE);
                    }
                }

                // Only selectedBrandIds decides the reload here, and the sort code alone never sets
                // hasActiveFilter. A previously active filter is cleared and the menu reloaded. An
                // empty list loads the current category. Otherwise, including a null list, the
                // filter is marked active and the menu reloaded.
                f.filterUpdated = true;
                if (f.hasActiveFilter) {
                    f.hasActiveFilter = false;
                    f.loadStoreDetails();
                } else if (f.selectedBrandIds != null && f.selectedBrandIds.isEmpty()) {
                    // A selectedCategoryId that is not a number passes null.
                    f.loadProductsForCategory(f.selectedCategoryId != null ? StringsKt.toIntOrNull(f.selectedCategoryId) : null);
                } else {
                    f.hasActiveFilter = true;
                    f.loadStoreDetails();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
