package com.app.foodmandu.mvpArch.feature.cart.cancelTip

/**
 * The cancel-tip dialog; its presenter reaches it as a fragment.
 */
interface CancelTipView
