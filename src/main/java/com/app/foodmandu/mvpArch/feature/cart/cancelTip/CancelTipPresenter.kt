package com.app.foodmandu.mvpArch.feature.cart.cancelTip

import app.cart.canceltip.CancelTipClickListener

/**
 * The cancel-tip dialog's presenter. Its request's result comes back through
 * CancelTipResultHandler, which reads [fragment].
 */
class CancelTipPresenter(@JvmField val fragment: CancelTipDialogFragment) {

    /**
     * Checks that a reason is chosen or written, then asks to confirm; the confirmed request is
     * sent with the chosen reasons.
     */
    fun cancelOrder() {
        CancelTipClickListener(fragment, 1).onClick(fragment.binding?.submitButton)
    }
}
