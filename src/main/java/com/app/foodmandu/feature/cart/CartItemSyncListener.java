/*
 * Receives shopping cart sync results: completion with the server version, an error with HTTP
 * status and message, or an unavailable service.
 */
package com.app.foodmandu.feature.cart;

import com.app.foodmandu.feature.http.ShoppingCartSyncService;
import com.app.foodmandu.util.Util;

class CartItemSyncListener implements ShoppingCartSyncService.ShoppingCartSyncListener {
    @Override
    public void onSyncComplete(int serverVersion) {
        // The progress dialog is dismissed as soon as sync completes.
        Util.dismissProgress();
        throw null;
    }

    @Override
    public void onSyncError(int httpStatusCode, String errorMessage) {
        throw null;
    }

    /**
     * An unavailable service is ignored here, so no dialog is shown or dismissed.
     */
    @Override
    public void onServiceUnavailable(String errorMessage) {

    }
}
