/*
 * Runs one of several no-argument actions on the store detail activity, chosen by kind. Kind 0
 * dismisses the filter sheet. Kinds 1 and 2 both show the login prompt. Kinds 3 and 4 dismiss the
 * add-to-cart and edit-cart sheets. Each sheet is skipped if it is null.
 */
package com.app.foodmandu.mvpArch.feature.storeDetail;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class StoreDetailCallback implements Function0 {
    // Selects which callback this instance runs
    public final int kind;
    public final StoreDetailRevampActivity activity;

    public StoreDetailCallback(StoreDetailRevampActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                if (activity.filterBottomSheet != null) {
                    activity.filterBottomSheet.dismiss();
                }
                return Unit.INSTANCE;
            } case 1: {
                activity.showLoginPrompt();
                return Unit.INSTANCE;
            } case 2: {
                activity.showLoginPrompt();
                return Unit.INSTANCE;
            } case 3: {
                BottomSheetDialogFragment addToCartSheet = activity.addToCartSheet;
                if (addToCartSheet != null) {
                    addToCartSheet.dismiss();
                }
                return Unit.INSTANCE;
            } case 4: {
                BottomSheetDialogFragment editCartSheet = activity.editCartSheet;
                if (editCartSheet != null) {
                    editCartSheet.dismiss();
                }
                return Unit.INSTANCE;
            } default: {
                // Any other kind does nothing now. It returns an unstarted
                // StoreDetailDelayedAction of kind 0, which calls updateCartBar only when the
                // caller runs it.
                return new StoreDetailDelayedAction(activity, 0);
            }
        }
    }
}
