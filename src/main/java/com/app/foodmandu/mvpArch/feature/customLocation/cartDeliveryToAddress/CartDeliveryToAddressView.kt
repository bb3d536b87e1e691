package com.app.foodmandu.mvpArch.feature.customLocation.cartDeliveryToAddress

import com.app.foodmandu.feature.shared.base.BaseView

/**
 * Implemented by CartDeliverToFragment, the add or edit address form. Request failures come back
 * through showMessage.
 */
interface CartDeliveryToAddressView : BaseView
