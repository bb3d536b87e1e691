package com.app.foodmandu.mvpArch.feature.shared.adapter.cartItem

import com.app.foodmandu.feature.http.ShoppingCartSyncService
import com.app.foodmandu.model.Food
import com.app.foodmandu.util.Util
import com.app.foodmandu.util.routes.Routes

/**
 * Result of deleting a swiped cart item: on success the row leaves the list (an emptied list tells
 * the adapter's listener), on error the row is restored.
 */
class CartItemDismissSyncListener(val adapter: CartItemAdapterNew, val food: Food, val index: Int) :
    ShoppingCartSyncService.ShoppingCartSyncListener {

    override fun onSyncComplete(status: Int) {
        Util.dismissProgress()
        adapter.foodList.remove(food)
        adapter.notifyItemRemoved(index)
        if (adapter.foodList.isEmpty()) {
            adapter.emptyListListener.onCartEmpty()
        }
    }

    override fun onServiceUnavailable(message: String?) {
        Util.dismissProgress()
        adapter.resetItemView(index)
        Routes.showServiceUnavailable(adapter.context, message)
    }

    override fun onSyncError(code: Int, message: String?) {
        Util.dismissProgress()
        adapter.resetItemView(index)
    }
}
