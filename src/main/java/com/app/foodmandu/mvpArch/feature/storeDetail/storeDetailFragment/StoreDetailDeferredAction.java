package com.app.foodmandu.mvpArch.feature.storeDetail.storeDetailFragment;

import com.app.foodmandu.databinding.FragmentStoreDetailBinding;

/** Runnable posted by StoreDetailFragment to run work later. */
public final class StoreDetailDeferredAction implements Runnable {
    /**
     * 0 runs performPendingAction. Any other value hands a new
     * StoreDetailFragment$initListeners$5$1 to contentLayout, but only while the binding exists.
     */
    public final int branch;
    public final StoreDetailFragment fragment;

    public StoreDetailDeferredAction(StoreDetailFragment fragment, int branch) {
        this.branch = branch;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        switch (branch) {
            case 0: {
                fragment.performPendingAction();
                return;
            }
            default: {
                StoreDetailFragment f = fragment;
                if (f.binding != null) {
                    f.binding.contentLayout.b(new StoreDetailFragment$initListeners$5$1(f));
                }
                return;
            }
        }
    }
}
