package com.app.foodmandu.mvpArch.feature.storeDetail;

import com.app.foodmandu.databinding.ActivityStoreDetailRevampBinding;

/**
 * One Runnable for two tasks on the same activity. Kind 0 runs the pending update; any other kind
 * registers the store detail app bar offset listener (DetailOffsetListener kind 0).
 */
public final class StoreDetailRunnable implements Runnable {
    public final int kind;
    public final StoreDetailRevampActivity activity;

    public StoreDetailRunnable(StoreDetailRevampActivity storeDetailActivity, int i) {
        this.kind = i;
        this.activity = storeDetailActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        StoreDetailRevampActivity storeDetailActivity = this.activity;
        switch (this.kind) {
            case 0:
                int i = StoreDetailRevampActivity.DEFAULT_INT;
                storeDetailActivity.scrollToSelectedCategory();
                return;
            default:
                ActivityStoreDetailRevampBinding activityStoreDetailBinding = storeDetailActivity.binding;
                // When binding is null the runnable returns without doing anything.
                if (activityStoreDetailBinding != null) {
                    activityStoreDetailBinding.appBarLayout.addOnOffsetChangedListener(new DetailOffsetListener(storeDetailActivity, 0));
                    return;
                }
                return;
        }
    }
}
