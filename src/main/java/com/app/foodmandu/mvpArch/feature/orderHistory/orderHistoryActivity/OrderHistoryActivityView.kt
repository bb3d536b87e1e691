package com.app.foodmandu.mvpArch.feature.orderHistory.orderHistoryActivity

import com.app.foodmandu.feature.base.BaseActivityView

/**
 * The order history host screen; the list fragment does the work.
 */
interface OrderHistoryActivityView : BaseActivityView
