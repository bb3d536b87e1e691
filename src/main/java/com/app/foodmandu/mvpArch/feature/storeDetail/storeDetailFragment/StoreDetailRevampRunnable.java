/*
 * Delayed work for StoreDetailRevampFragment, chosen by branch: reposting MainActivity's hide
 * runnable, animating the store info top margin, or refreshing the cart bar.
 * StoreDetailOffsetListener posts branch 1, and StoreDetailDismissAction returns branches 0 and 2.
 */
package com.app.foodmandu.mvpArch.feature.storeDetail.storeDetailFragment;

import androidx.fragment.app.FragmentActivity;

import com.app.foodmandu.databinding.FragmentStoreDetailRevampBinding;
import com.app.foodmandu.feature.bottomNav.MainActivity;
import com.app.foodmandu.util.extensions.ViewExtensionKt;

/** Runnables posted by StoreDetailRevampFragment through Handler.postDelayed. */
public final class StoreDetailRevampRunnable implements Runnable {
    public final int branch;
    public final StoreDetailRevampFragment fragment;

    public StoreDetailRevampRunnable(StoreDetailRevampFragment fragment, int branch) {
        this.branch = branch;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        switch (branch) {
            case 0: {
                StoreDetailRevampFragment f = fragment;
                FragmentActivity activity = f.getActivity();
                MainActivity mainActivity = null;
                if (activity instanceof MainActivity) {
                    mainActivity = (MainActivity) activity;
                }
                // Acts only when the host is a MainActivity whose bottomNavVisible is false. The
                // hide runnable is posted on MainActivity's own handler 300 ms later.
                if (mainActivity != null && !mainActivity.bottomNavVisible) {
                    mainActivity.getHandler().postDelayed(mainActivity.getHideRunnable(), 300L);
                }
                return;
            }
            case 1: {
                StoreDetailRevampFragment f = fragment;
                // The fragment converts 20 dp to pixels, and the margin then animates to that
                // value over 200 ms. With no binding, nothing moves.
                int marginTop = f.dpToPx(20);
                FragmentStoreDetailRevampBinding binding = f.binding;
                if (binding != null) {
                    ViewExtensionKt.animateTopMargin(binding.storeInfoContainer, marginTop, 200L);
                }
                return;
            }
            default: {
                fragment.updateCartBar();
                return;
            }
        }
    }
}
