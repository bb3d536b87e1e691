/*
 * Acts on the reply to a delete confirmation for one of five screens, picked by kind, with target
 * as that screen. A yes starts the deletion: a presenter task for addresses and shopping carts, an
 * Rx chain that starts with AuthorizationOnSubscribe for two cart item adapters, or a sync-service
 * call for the newer cart adapter. Any other reply puts the list view back. Every branch returns
 * false, so the Handler still goes on to its own handleMessage. The reply is read from
 * message.obj, which must be a String.
 */
package app.cart.callbacks

import android.os.Handler
import android.os.Message
import androidx.work.impl.AuthorizationOnSubscribe
import com.app.foodmandu.model.CartItem
import com.app.foodmandu.model.Food
import com.app.foodmandu.model.ShoppingCart
import com.app.foodmandu.feature.http.ShoppingCartSyncService
import com.app.foodmandu.mvpArch.feature.cart.cartCheckout.CartCheckoutFragment
import com.app.foodmandu.mvpArch.feature.cart.cartCheckout.CartCheckoutPresenter
import com.app.foodmandu.mvpArch.feature.manageDeliveryAddress.ManageDeliveryAddressFragment
import com.app.foodmandu.mvpArch.feature.manageDeliveryAddress.ManageDeliveryAddressPresenter
import com.app.foodmandu.mvpArch.feature.shared.adapter.cartItem.CartCheckoutItemAdapter
import com.app.foodmandu.mvpArch.feature.shared.adapter.cartItem.CartItemAdapter
import com.app.foodmandu.mvpArch.feature.shared.adapter.cartItem.CartItemAdapterNew
import com.app.foodmandu.mvpArch.feature.shared.adapter.cartItem.CartItemDismissSyncListener
import com.app.foodmandu.mvpArch.feature.shared.adapter.shoppingCart.ShoppingCartAdapterNew
import com.app.foodmandu.mvpArch.feature.shoppingCart.ShoppingCartPresenter
import com.app.foodmandu.mvpArch.feature.storeDetail.storeDetailFragment.StoreDetailFragmentDispatcher
import com.app.foodmandu.util.Util
import com.app.foodmandu.util.extensions.applySchedulers
import com.synevik.library.ui.screens.chat.chat.CartItemDeleteHandler
import app.callbacks.PresenterAction
import app.dispatch4.TaskDispatcher
import app.synevik.theme.ChatThemeCallback
import app.restaurant.dispatch.ActivityListenerWrapper
import io.reactivex.internal.observers.ConsumerSingleObserver
import io.reactivex.internal.operators.single.SingleCreate
import io.reactivex.internal.operators.single.SingleFlatMap

// Handles the answer ("Yes" or not) of a delete confirmation dialog for the item at index
class MessageDispatcher : Handler.Callback {
    /**
     * Position of the affected row, used directly as an index into the target's list, so it must
     * still be in range when the reply arrives.
     */
    val index: Int
    val target: Any?
    val kind: Int

    constructor(index: Int, kind: Int, target: Any?) : super() {
        this.kind = kind
        this.target = target
        this.index = index
    }

    override fun handleMessage(message: Message): Boolean {
        val food: Food
        val flag: Boolean
        when (kind) {
            0 -> {
                // Only the exact string "Yes" counts as confirmation. A null obj fails the cast,
                // and any other text is treated as no.
                flag = (message.obj as String) == "Yes"
                val fragment = target as CartCheckoutFragment
                if (flag) {
                    // The progress dialog opens before the presenter check, so it is shown even
                    // when the fragment holds no presenter.
                    Util.showProgress(fragment.context, "Deleting...")
                    val presenter = fragment.presenter as CartCheckoutPresenter?
                    if (presenter != null) {
                        // A null entry at index throws here through the non-null assertion.
                        val shippingAddressId = fragment.addressList[index]!!.shippingAddressId
                        // The address is removed through PresenterAction, run against the
                        // presenter's view, and only while that view is attached.
                        presenter.view?.let { PresenterAction(
                                presenter,
                                shippingAddressId,
                                index,
                                1
                            ).run(it) }
                    }
                } else {
                    // On any other reply the item at the same index is restored, but only when the
                    // adapter exists.
                    fragment.deliverToAdapter?.restoreItem(index)
                }
                return false
            }

            1 -> {
                val fragment = target as ManageDeliveryAddressFragment
                // selectedPosition is set before the answer is checked, so it changes on both yes
                // and no.
                fragment.selectedPosition = index
                if ((message.obj as String) == "Yes") {
                    val presenter = fragment.presenter as ManageDeliveryAddressPresenter
                    val shippingAddressId = fragment.addresses[index].shippingAddressId
                    presenter.view?.let { TaskDispatcher(
                            presenter,
                            shippingAddressId,
                            1
                        ).run(it) }
                }
                val binding = fragment.binding
                if (binding != null) {
                    val adapter = binding.recyclerView.adapter
                    // Both replies end with a full redraw, so the list is rebuilt whichever answer
                    // was given.
                    adapter?.notifyDataSetChanged()
                }
                return false
            }

            2 -> {
                flag = (message.obj as String) == "Yes"
                val adapter = target as CartCheckoutItemAdapter
                if (flag) {
                    food = adapter.cartItems[index] as Food
                    // The chain first runs AuthorizationOnSubscribe with the adapter's context,
                    // then flat-maps its result into the request built by
                    // StoreDetailFragmentDispatcher for this food.
                    val create = SingleCreate(AuthorizationOnSubscribe(adapter.context))
                    val single = SingleFlatMap(
                        create,
                        ActivityListenerWrapper(StoreDetailFragmentDispatcher(adapter, food, 25), 3) as io.reactivex.functions.Function<Any, io.reactivex.SingleSource<Any>>
                    ).applySchedulers()
                    // When single is null nothing is subscribed and no observer is registered.
                    if (single != null) {
                        // The success consumer wraps CartItemDeleteHandler with the food and
                        // index, and the error consumer wraps ChatThemeCallback with the index.
                        // Both hold the adapter.
                        val observer = ConsumerSingleObserver(
                            ActivityListenerWrapper(
                                CartItemDeleteHandler(
                                    adapter,
                                    food,
                                    index,
                                    1
                                ), 4
                            ), ActivityListenerWrapper(ChatThemeCallback(
                                index, 1, adapter), 5)
                        )
                        single.subscribe(observer)
                        // The observer is added to the adapter's disposables after subscribing, so
                        // it can be disposed together with the adapter's other subscriptions.
                        adapter.disposables.add(observer)
                    }
                } else {
                    // A declined deletion redraws the list first and then resets the row at index.
                    adapter.notifyDataSetChanged()
                    adapter.resetItemView(index)
                }
                return false
            }

            3 -> {
                flag = (message.obj as String) == "Yes"
                val adapter = target as CartItemAdapter
                if (flag) {
                    // Same chain as kind 2, but for CartItemAdapter: the food comes from foodList,
                    // and the wrapped dispatcher and handlers get their own selector values.
                    food = adapter.foodList[index] as Food
                    val create = SingleCreate(AuthorizationOnSubscribe(adapter.context))
                    val single = SingleFlatMap(
                        create,
                        ActivityListenerWrapper(StoreDetailFragmentDispatcher(adapter, food, 26), 6) as io.reactivex.functions.Function<Any, io.reactivex.SingleSource<Any>>
                    ).applySchedulers()
                    if (single != null) {
                        val observer = ConsumerSingleObserver(
                            ActivityListenerWrapper(
                                CartItemDeleteHandler(
                                    adapter,
                                    food,
                                    index,
                                    2
                                ), 7
                            ), ActivityListenerWrapper(ChatThemeCallback(
                                index, 2, adapter), 8)
                        )
                        single.subscribe(observer)
                        adapter.disposables.add(observer)
                    }
                } else {
                    adapter.notifyDataSetChanged()
                    adapter.resetItemView(index)
                }
                return false
            }

            4 -> {
                flag = (message.obj as String) == "Yes"
                val adapter = target as CartItemAdapterNew
                if (flag) {
                    food = adapter.foodList[index] as Food
                    val shoppingCartItemId =
                        CartItem.getCartByProductId(food.foodId).shoppingCartItemId.toInt()
                    val listener = CartItemDismissSyncListener(adapter, food, index)
                    // This adapter deletes through ShoppingCartSyncService under its label instead
                    // of an Rx chain, and the result reaches the listener built above.
                    ShoppingCartSyncService.deleteCartItem(
                        adapter.label,
                        shoppingCartItemId,
                        listener
                    )
                } else {
                    adapter.notifyDataSetChanged()
                    adapter.resetItemView(index)
                }
                return false
            }

            else -> {
                flag = (message.obj as String) == "Yes"
                val adapter = target as ShoppingCartAdapterNew

                if (flag) {
                    val cart = adapter.carts[index] as ShoppingCart?
                    val strshoppingCartId = cart?.shoppingCartId.toString()
                    val fragment = adapter.fragment
                    if (fragment != null) {
                        // Progress opens with an empty message and only when the adapter has a
                        // fragment. Without a fragment, a confirmed deletion does nothing.
                        Util.showProgress(fragment.context, "")
                        val presenter = fragment.presenter as ShoppingCartPresenter
                        // The cart id goes to TaskDispatcher as a string, and only while the
                        // presenter has a view attached.
                        presenter.view?.let { TaskDispatcher(
                                presenter,
                                strshoppingCartId, 28
                            ).run(it) }
                    }
                } else {
                    adapter.notifyDataSetChanged()
                    // The row is looked up by its layout position, which still holds before the
                    // relayout; with no such row on screen the alpha is left unchanged.
                    val cartItemView = adapter.recyclerView?.findViewHolderForLayoutPosition(index)?.itemView
                    cartItemView?.alpha = 1.0f
                    // The touch helper is detached, then the adapter's onAttachedToRecyclerView is
                    // called again on the same RecyclerView, repeating whatever setup that method
                    // performs.
                    adapter.itemTouchHelper?.attachToRecyclerView(null)
                    val recyclerView = adapter.recyclerView
                    if (recyclerView != null) {
                        adapter.onAttachedToRecyclerView(recyclerView)
                    }
                }
                return false
            }
        }
    }
}
