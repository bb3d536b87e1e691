package com.app.foodmandu.mvpArch.feature.storeDetail;

import com.app.foodmandu.databinding.ActivityStoreDetailBinding;

/**
 * One Runnable for two tasks on the same activity. Kind 0 runs the pending update; any other kind
 * hands a new StoreDetailActivity$initListeners$6$1 to contentView.b.
 */
public final class StoreDetailRunnable implements Runnable {
    public final int kind;
    public final StoreDetailActivity activity;

    public StoreDetailRunnable(StoreDetailActivity storeDetailActivity, int i) {
        this.kind = i;
        this.activity = storeDetailActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        StoreDetailActivity storeDetailActivity = this.activity;
        switch (this.kind) {
            case 0:
                int i = StoreDetailActivity.DEFAULT_INT;
                storeDetailActivity.runPendingUpdate();
                return;
            default:
                ActivityStoreDetailBinding activityStoreDetailBinding = storeDetailActivity.binding;
                // When binding is null the runnable returns without doing anything.
                if (activityStoreDetailBinding != null) {
                    activityStoreDetailBinding.contentView.b(new StoreDetailActivity$initListeners$6$1(storeDetailActivity));
                    return;
                }
                return;
        }
    }
}
