package com.app.foodmandu.feature.orderHistory.orderHistoryDetail.orderHistoryDetailFragment

/**
 * The order-detail screen that shows the items going into the basket; the existing-items dialog
 * reports its continue button to it, as an OnIsGuestClicked.
 */
interface ShowItemInBaskedUIFragment
