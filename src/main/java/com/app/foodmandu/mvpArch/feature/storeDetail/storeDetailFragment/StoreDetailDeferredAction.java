package com.app.foodmandu.mvpArch.feature.storeDetail.storeDetailFragment;

import com.app.foodmandu.databinding.FragmentStoreDetailRevampBinding;

/** Runnable posted by StoreDetailRevampFragment to run work later. */
public final class StoreDetailDeferredAction implements Runnable {
    /**
     * 0 runs scrollToSubCategory. Any other value registers a StoreDetailOffsetListener on the app
     * bar, but only while the binding exists.
     */
    public final int branch;
    public final StoreDetailRevampFragment fragment;

    public StoreDetailDeferredAction(StoreDetailRevampFragment fragment, int branch) {
        this.branch = branch;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        switch (branch) {
            case 0: {
                fragment.scrollToSubCategory();
                return;
            }
            default: {
                StoreDetailRevampFragment f = fragment;
                if (f.binding != null) {
                    f.binding.appBarLayout.addOnOffsetChangedListener(new StoreDetailOffsetListener(f));
                }
                return;
            }
        }
    }
}
