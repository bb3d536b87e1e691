package com.app.foodmandu.feature.orderHistory.orderHistoryDetail.orderHistoryDetailFragment

import androidx.fragment.app.Fragment

/**
 * The order-detail screen that shows the items going into the basket; the existing-items dialog
 * reports its continue button to it.
 */
open class ShowItemInBaskedUIFragment : Fragment()
