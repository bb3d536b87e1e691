package com.app.foodmandu.feature.shared.repository

import com.app.foodmandu.feature.http.ShoppingCartSyncService
import com.app.foodmandu.model.viewModel.reorder.Reorder

// Both sync results build an empty Reorder and then fail with a NullPointerException.
class ReorderFailureSyncListener : ShoppingCartSyncService.ShoppingCartSyncListener {

    override fun onSyncComplete(i: Int) {
        // The Reorder built here is discarded.
        Reorder()
        throw NullPointerException()
    }

    /**
     * Service unavailable is ignored, so no exception follows this callback.
     */
    override fun onServiceUnavailable(message: String?) {
    }

    override fun onSyncError(statusCode: Int, responseBody: String?) {
        Reorder()
        throw NullPointerException()
    }
}
