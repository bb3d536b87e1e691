package com.app.foodmandu.mvpArch.feature.storeDetail.storeDetailFragment;

import com.app.foodmandu.feature.base.BaseMvpFragment;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Callbacks of the store detail fragments: dismisses bottom sheets, refreshes the cart or supplies runnables. */
public final class StoreDetailDismissAction implements Function0 {
    /**
     * 0 and 6 refresh the cart. 1 and 2 return a runnable without running it. 3, 4 and 5 close the
     * cart, item and filter sheets of StoreDetailRevampFragment. Any other value closes
     * StoreDetailRevampFragment's filter sheet. A mismatched fragment type throws ClassCastException.
     */
    public final int branch;
    public final BaseMvpFragment fragment;

    public StoreDetailDismissAction(BaseMvpFragment fragment, int branch) {
        this.branch = branch;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        switch (branch) {
            case 0:
                ((StoreDetailRevampFragment) fragment).updateCartBar();
                return Unit.INSTANCE;
            case 1:
                // The caller decides when to run the returned runnable. Runnable branch 2 updates
                // the cart bar, and branch 0 schedules hiding the bottom nav.
                return new StoreDetailRevampRunnable((StoreDetailRevampFragment) fragment, 2);
            case 2:
                return new StoreDetailRevampRunnable((StoreDetailRevampFragment) fragment, 0);
            case 3: {
                StoreDetailRevampFragment f = (StoreDetailRevampFragment) fragment;
                // A null sheet means there is nothing to close.
                if (f.editCartBottomSheet != null) f.editCartBottomSheet.dismiss();
                return Unit.INSTANCE;
            }
            case 4: {
                StoreDetailRevampFragment f = (StoreDetailRevampFragment) fragment;
                if (f.addToCartBottomSheet != null) f.addToCartBottomSheet.dismiss();
                return Unit.INSTANCE;
            }
            case 5: {
                StoreDetailRevampFragment f = (StoreDetailRevampFragment) fragment;
                if (f.filterBottomSheet != null) f.filterBottomSheet.dismiss();
                return Unit.INSTANCE;
            }
            case 6:
                ((StoreDetailRevampFragment) fragment).updateCartBar();
                return Unit.INSTANCE;
            default: {
                StoreDetailRevampFragment f = (StoreDetailRevampFragment) fragment;
                if (f.filterBottomSheet != null) f.filterBottomSheet.dismiss();
                return Unit.INSTANCE;
            }
        }
    }
}
