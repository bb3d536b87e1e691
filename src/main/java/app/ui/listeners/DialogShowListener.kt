/*
 * Runs when a dialog is shown. Kind 0 only marks the bottom video controller as showing. Any other
 * kind opens a bottom-sheet dialog fully expanded.
 */
package app.ui.listeners

import android.content.DialogInterface
import android.widget.FrameLayout
import com.gapps.library.ui.bottom_menu.BottomVideoController
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.melderel.utils.EmptyUtil

class DialogShowListener(
    val kind: Int,
) : DialogInterface.OnShowListener {
    override fun onShow(dialog: DialogInterface?) {
        when (kind) {
            0 -> BottomVideoController.isShowing = true
            else -> {
                // Any kind other than 0 needs a BottomSheetDialog, or the cast throws; the frame
                // is the Material sheet container found by its id.
                val frame = (dialog as BottomSheetDialog).findViewById<FrameLayout>(R.id.design_bottom_sheet)
                if (EmptyUtil.isNotNull(frame)) {
                    BottomSheetBehavior.from(frame!!).setState(BottomSheetBehavior.STATE_EXPANDED)
                }
            }
        }
    }
}
