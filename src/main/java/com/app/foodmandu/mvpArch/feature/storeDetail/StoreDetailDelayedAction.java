/*
 * A Runnable for work posted to run later on the store detail activity. Kind 0 refreshes the cart
 * bar, and any other kind animates the header content's top margin.
 */
package com.app.foodmandu.mvpArch.feature.storeDetail;

import android.widget.LinearLayout;

import com.app.foodmandu.databinding.ActivityStoreDetailRevampBinding;
import com.app.foodmandu.util.extensions.ViewExtensionKt;

public final class StoreDetailDelayedAction implements Runnable {
    // Selects which action this instance runs
    public final int kind;
    public final StoreDetailRevampActivity activity;

    public StoreDetailDelayedAction(StoreDetailRevampActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                activity.updateCartBar();
                return;
            }
            default: {
                StoreDetailRevampActivity activity = this.activity;
                // dpToPx turns 20 dp into pixels for the device density before the 200 ms
                // animation. If the binding is null, nothing is animated.
                int targetMargin = activity.dpToPx(20);
                ActivityStoreDetailRevampBinding binding = activity.binding;
                if (binding != null) {
                    LinearLayout linearLayout = binding.headerContent;
                    ViewExtensionKt.animateTopMargin(linearLayout, targetMargin, 200L);
                }
                return;
            }
        }
    }
}
