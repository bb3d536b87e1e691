/*
 * Handles the result of syncing the removal of one Food row in CartItemAdapterNew. On success it
 * dismisses the progress indicator, shows a toast, deletes the stored item, removes the row at the
 * captured position, refreshes the list, reports an empty cart and posts a cart-changed event. On
 * an error or an unavailable service it restores the row through resetItemView.
 */
package com.app.foodmandu.mvpArch.feature.shared.adapter.cartItem

import com.activeandroid.AppHelpers
import com.app.foodmandu.R
import com.app.foodmandu.feature.http.ShoppingCartSyncService
import com.app.foodmandu.model.Food
import com.app.foodmandu.util.Util
import org.greenrobot.eventbus.EventBus

class ItemDismissSyncListener(
    val adapter: CartItemAdapterNew,
    private val food: Food,
    private val position: Int
) : ShoppingCartSyncService.ShoppingCartSyncListener {

    override fun onSyncComplete(code: Int) {
        Util.dismissProgress()
        Util.showToast(adapter.context, food.name + adapter.context.getString(R.string.item_removed))
        Food.deleteByItemId(food.foodId)
        adapter.foodList.removeAt(position)
        adapter.notifyDataSetChanged()
        if (adapter.foodList.isEmpty()) {
            adapter.emptyListListener.onCartEmpty()
        }
        AppHelpers.postCartChanged(EventBus.getDefault())
    }

    override fun onSyncError(code: Int, message: String) {
        adapter.resetItemView(position)
        Util.dismissProgress()
    }

    override fun onServiceUnavailable(message: String?) {
        // The message is not used; the row is restored as on a sync error.
        adapter.resetItemView(position)
        Util.dismissProgress()
    }
}
