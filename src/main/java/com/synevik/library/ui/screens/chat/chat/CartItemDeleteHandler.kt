/*
 * Runs the follow-up step for one of two flows, picked by kind. Kind 0 hands a knowledge-base
 * article to the owner callback and adds it to the chat list as a single article message. Any
 * other kind finishes removing a food item from a cart list. owner, payload and index are untyped
 * and cast per kind, so a caller must pair them with the right kind or the cast throws a
 * ClassCastException. index is a chat id for kind 0 and a list position otherwise.
 */
package com.synevik.library.ui.screens.chat.chat

import app.callbacks5.SwitchCallback
import com.app.foodmandu.R
import com.app.foodmandu.model.Food
import com.app.foodmandu.model.event.CartChangeEvent
import com.app.foodmandu.model.event.CartDeleteEvent
import com.app.foodmandu.mvpArch.feature.shared.adapter.cartItem.CartCheckoutItemAdapter
import com.app.foodmandu.mvpArch.feature.shared.adapter.cartItem.CartItemAdapter
import com.app.foodmandu.mvpArch.feature.storeDetail.storeFavouriteFragment.StoreMenuFavouriteFragment
import com.app.foodmandu.mvpArch.feature.storeDetail.storeMenuFragment.StoreMenuFragment
import com.app.foodmandu.util.Util
import com.synevik.library.repository.remote.messages.model.KbOutModel
import com.synevik.library.ui.models.messages.MessageModel
import com.synevik.library.ui.models.messages.MessagePart
import com.synevik.library.ui.screens.chat.chat_warden.HcChatLock
import org.greenrobot.eventbus.EventBus

class CartItemDeleteHandler(val owner: Any, val payload: Any, val index: Int, val kind: Int): (Any) -> Unit {
    override fun invoke(value: Any) {
        when (kind) {
            0 -> {
                val article = value as KbOutModel
                (owner as SwitchCallback).invoke(article)

                // For kind 0, payload must be the chat fragment. The second argument to
                // updateMessages is true only while the bot holds the chat lock.
                val fragment = payload as HcChatFragment
                fragment.messagesAdapter.updateMessages(
                    listOf(
                        MessageModel(
                            chatId = index,
                            messages = mutableListOf(
                                MessagePart.Article(
                                    MessageModel.Article(
                                        article.title,
                                        article.id,
                                        article.url,
                                        article.langTag
                                    )
                                )
                            )
                        )
                    ),
                    fragment.chatWarden.currentLock() is HcChatLock.Bot
                )
            }
            // Kind 1 works on the checkout adapter's cartItems. The else branch repeats the same
            // steps on CartItemAdapter.foodList and differs only in the signals it sends
            // afterwards.
            1 -> {
                val data = value as List<*>
                Util.dismissProgress()
                val viewHolder = owner as CartCheckoutItemAdapter
                val food = payload as Food
                Util.showToast(viewHolder.context, food.name + viewHolder.context?.getString(R.string.item_removed))
                // The stored item is deleted first, then the row. index must still point at this
                // food, or removeAt drops a different row or throws for an index outside the list.
                Food.deleteByItemId(food.foodId)
                viewHolder.cartItems.removeAt(index)
                viewHolder.notifyDataSetChanged()
                // After the last row goes, for example removing index 0 of a one-item list, the
                // quantity listener is told 0.
                if (viewHolder.cartItems.size == 0) viewHolder.quantityListener.onClick(0)
                // The checkout variant signals the change through this helper, while the else
                // branch posts its events directly.
                com.activeandroid.AppHelpers.postCartChanged(EventBus.getDefault())
            }
            else -> {
                val data = value as List<*>
                Util.dismissProgress()
                val viewHolder = owner as CartItemAdapter
                val food = payload as Food
                Util.showToast(viewHolder.context, food.name + viewHolder.context?.getString(R.string.item_removed))
                Food.deleteByItemId(food.foodId)
                viewHolder.foodList.removeAt(index)
                viewHolder.notifyDataSetChanged()
                if (viewHolder.foodList.size == 0) viewHolder.quantityListener.onClick(0)
                // Static flags, so the store menu screens reload on their next resume rather than
                // now.
                StoreMenuFragment.needsRefresh = true
                StoreMenuFavouriteFragment.refreshOnResume = true

                // Two events are posted, the change before the delete.
                EventBus.getDefault().post(CartChangeEvent())
                EventBus.getDefault().post(CartDeleteEvent())
            }
        }
    }
}
