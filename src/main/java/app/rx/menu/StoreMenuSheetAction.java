/*
 * Hides the fragment's loading state, then dismisses a bottom sheet if that field is set. Case 0
 * uses primaryBottomSheet, and every other id uses secondaryBottomSheet.
 */
package app.rx.menu;

import com.app.foodmandu.mvpArch.feature.storeDetail.storeMenuFragment.StoreMenuFragment;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

// No-argument action for StoreMenuFragment: hides the loader and dismisses one of the
// fragment's bottom sheets, chosen by the case id.
public final class StoreMenuSheetAction implements Function0 {
    public final int caseId;
    public final StoreMenuFragment fragment;

    public StoreMenuSheetAction(StoreMenuFragment fragment, int caseId) {
        this.caseId = caseId;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        switch (caseId) {
            case 0: {
                fragment.hideLoading();
                BottomSheetDialogFragment sheet = fragment.primaryBottomSheet;
                // A null sheet field is skipped, so hideLoading still runs when there is no sheet
                // to dismiss.
                if (sheet != null) {
                    sheet.dismiss();
                }
                return Unit.INSTANCE;
            }
            default: {
                fragment.hideLoading();
                BottomSheetDialogFragment sheet = fragment.secondaryBottomSheet;
                if (sheet != null) {
                    sheet.dismiss();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
