package app.search

import android.view.View
import com.app.foodmandu.mvpArch.feature.voucherListBottomSheet.VoucherListBottomSheetFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * Focus listener chosen by kind. Kind 0: the voucher sheet's code input; when it gains focus the
 * sheet opens fully so that the keyboard does not cover the input.
 */
class FocusChangeListener(private val target: Any?, private val kind: Int) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        when (kind) {
            0 -> if (hasFocus) {
                val dialog = (target as VoucherListBottomSheetFragment).dialog as? BottomSheetDialog
                dialog?.behavior?.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
    }
}
