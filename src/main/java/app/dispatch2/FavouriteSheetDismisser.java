/*
 * Dismisses the Util progress dialog and then closes one of the store-favourites fragment's bottom
 * sheets, with the sheet chosen by kind. Kind 0 closes the add-to-cart sheet, and any other kind
 * closes the edit-cart sheet. Both return Unit.
 */
package app.dispatch2;

import com.app.foodmandu.mvpArch.feature.storeDetail.storeFavouriteFragment.StoreMenuFavouriteFragment;
import com.app.foodmandu.util.Util;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class FavouriteSheetDismisser implements Function0 {
    public final int kind;
    public final StoreMenuFavouriteFragment fragment;

    public FavouriteSheetDismisser(StoreMenuFavouriteFragment storeMenuFavouriteFragment, int i) {
        this.kind = i;
        this.fragment = storeMenuFavouriteFragment;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                Util.dismissProgress();
                BottomSheetDialogFragment bottomSheetDialogFragment = this.fragment.addToCartSheet;
                // A null sheet is skipped, and the progress dialog has already been dismissed
                // either way.
                if (bottomSheetDialogFragment != null) {
                    bottomSheetDialogFragment.dismiss();
                }
                return Unit.INSTANCE;
            default:
                Util.dismissProgress();
                BottomSheetDialogFragment bottomSheetDialogFragment2 = this.fragment.editCartSheet;
                // Same null check as kind 0, applied to the edit-cart sheet.
                if (bottomSheetDialogFragment2 != null) {
                    bottomSheetDialogFragment2.dismiss();
                }
                return Unit.INSTANCE;
        }
    }
}
