/*
 * Zero-argument callbacks that close a cart bottom sheet on StoreSearchActivity. caseId 0 closes
 * addToCartSheet and any other value closes editCartSheet. Both first dismiss the progress
 * indicator through Util. They then dismiss the sheet only if the activity holds one, so a
 * callback that runs with the sheet field null does nothing beyond hiding progress.
 */
package app.dispatch3;

import com.app.foodmandu.mvpArch.feature.storeSearch.StoreSearchActivity;
import com.app.foodmandu.util.Util;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import kotlin.Unit;

public final class StoreSearchSheetDismisser implements kotlin.jvm.functions.Function0 {
    public final int caseId;
    public final StoreSearchActivity activity;

    public StoreSearchSheetDismisser(StoreSearchActivity storeSearchActivity, int caseId) {
        this.caseId = caseId;
        this.activity = storeSearchActivity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.caseId) {
            case 0:
                int initialIndex = StoreSearchActivity.INITIAL_INDEX;
                Util.dismissProgress();
                BottomSheetDialogFragment bottomSheetDialogFragment = activity.addToCartSheet;
                // The sheet field is null when no sheet is held, and the null check skips
                // dismissal then.
                if (bottomSheetDialogFragment != null) {
                    bottomSheetDialogFragment.dismiss();
                }
                return Unit.INSTANCE;
            default:
                int initialIndex2 = StoreSearchActivity.INITIAL_INDEX;
                Util.dismissProgress();
                BottomSheetDialogFragment bottomSheetDialogFragment2 = activity.editCartSheet;
                if (bottomSheetDialogFragment2 != null) {
                    bottomSheetDialogFragment2.dismiss();
                }
                return Unit.INSTANCE;
        }
    }
}
