/*
 * Adjusts a dialog at the moment it is shown, and the int given to the constructor picks both the
 * owner's type and the adjustment. Kind 0 turns on the bottom menu controller and colours the
 * window's navigation bar with the owner's background colour. Kinds 1, 2, 3 and any other value
 * find the sheet container in the dialog, give its behavior a peek height based on screen height,
 * and then collapse it. The owner is cast to a type fixed by the kind, so a kind and owner that do
 * not match throw ClassCastException inside onShow.
 */
package app.bottomsheet;

import android.content.DialogInterface;
import android.view.View;
import android.view.Window;

import com.app.foodmandu.R;
import com.app.foodmandu.mvpArch.feature.storeCartDialog.StoreAddToCartBottomSheet;
import com.app.foodmandu.mvpArch.feature.storeCartDialog.StoreEditCartBottomSheet;
import com.app.foodmandu.mvpArch.feature.storeCartDialog.StoreFilterBottomSheet;
import com.app.foodmandu.mvpArch.feature.storeCartDialog.StoreSubCategoryBottomSheet;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.synevik.library.utils.bottom_dialog.BottomSheetDialogFixed;
import com.synevik.library.utils.bottom_menu.BottomMenuController;

// Shared onShow for the BottomMenuController dialog and the store cart bottom sheets.
public final class BottomSheetOnShowListener implements DialogInterface.OnShowListener {
    /**
     * Values 0 to 3 each have their own branch, and every other value, including negatives, takes
     * the subcategory-sheet branch.
     */
    public final int kind;
    /**
     * Supplies the background colour for kind 0 and the Resources used to read screen height for
     * the other kinds.
     */
    public final Object owner;
    /**
     * For kind 0 this must be a BottomSheetDialogFixed, because that branch casts it.
     */
    public final BottomSheetDialog dialog;

    public BottomSheetOnShowListener(BottomSheetDialog bottomSheetDialog, Object obj, int i) {
        this.kind = i;
        this.dialog = bottomSheetDialog;
        this.owner = obj;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        BottomSheetBehavior bottomSheetBehavior;
        switch (this.kind) {
            case 0:
                BottomMenuController.Companion.setEnabled(true);
                // When the window is null the colour step is skipped, but the controller has
                // already been enabled.
                Window window = ((BottomSheetDialogFixed) this.dialog).getWindow();
                if (window != null) {
                    window.setNavigationBarColor(((BottomMenuController) this.owner).backgroundColor);
                    return;
                }
                return;
            case 1:
                // design_bottom_sheet is the container id used by the material BottomSheetDialog,
                // and when it is not found no behavior is changed and the sheet keeps its
                // defaults.
                View findViewById = this.dialog.findViewById(R.id.design_bottom_sheet);
                if (findViewById != null) {
                    bottomSheetBehavior = BottomSheetBehavior.from(findViewById);
                } else {
                    bottomSheetBehavior = null;
                }
                if (bottomSheetBehavior != null) {
		                float f = ((StoreAddToCartBottomSheet) this.owner).getResources().getDisplayMetrics().heightPixels;
		                // Peek height is 90% of screen height, truncated by the int cast; for
		                // example 2000 px gives 1800 px and 2001 px gives 1800 px.
		                bottomSheetBehavior.setPeekHeight((int) (f * 0.9D));
		            }
		            if (bottomSheetBehavior != null) {
		                // Collapsed, so the sheet opens at the peek height just set.
		                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
		            }
		            return;
            case 2:
                View findViewById2 = this.dialog.findViewById(R.id.design_bottom_sheet);
                if (findViewById2 != null) {
                    bottomSheetBehavior = BottomSheetBehavior.from(findViewById2);
                } else {
                    bottomSheetBehavior = null;
                }
                if (bottomSheetBehavior != null) {
		                float f2 = ((StoreEditCartBottomSheet) this.owner).getResources().getDisplayMetrics().heightPixels;
		                // The edit sheet uses the same 90% factor as the add-to-cart sheet.
		                bottomSheetBehavior.setPeekHeight((int) (f2 * 0.9D));
		            }
		            if (bottomSheetBehavior != null) {
		                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
		            }
		            return;
            case 3:
                View findViewById3 = this.dialog.findViewById(R.id.design_bottom_sheet);
                if (findViewById3 != null) {
                    bottomSheetBehavior = BottomSheetBehavior.from(findViewById3);
                } else {
                    bottomSheetBehavior = null;
                }
                if (bottomSheetBehavior != null) {
		                // The filter sheet peeks at the full screen height with no factor, so when
		                // collapsed it can cover the whole display.
		                bottomSheetBehavior.setPeekHeight(((StoreFilterBottomSheet) this.owner).getResources().getDisplayMetrics().heightPixels);
		            }
		            if (bottomSheetBehavior != null) {
		                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
		            }
		            return;
            // Reached for any kind other than 0 to 3, and the owner must then be a
            // StoreSubCategoryBottomSheet.
            default:
                View findViewById4 = this.dialog.findViewById(R.id.design_bottom_sheet);
                if (findViewById4 != null) {
                    bottomSheetBehavior = BottomSheetBehavior.from(findViewById4);
                } else {
                    bottomSheetBehavior = null;
                }
                if (bottomSheetBehavior != null) {
		                float f3 = ((StoreSubCategoryBottomSheet) this.owner).getResources().getDisplayMetrics().heightPixels;
		                // The subcategory sheet peeks at 70% of screen height, so a 2000 px screen
		                // gives 1400 px.
		                bottomSheetBehavior.setPeekHeight((int) (f3 * 0.7D));
		            }
		            if (bottomSheetBehavior != null) {
		                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
		            }
		            return;
        }
    }
}
