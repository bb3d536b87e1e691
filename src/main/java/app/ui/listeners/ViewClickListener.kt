/*
 * Sends clicks from several screens through one listener, whose integer kind picks the branch;
 * each branch casts the three untyped arguments to the objects it needs. Some branches pass the
 * click on to a callback held by the source, data or adapter. Others move a selection index in an
 * address adapter and refresh the list. A kind that does not match its argument types throws
 * ClassCastException at click time, so every constructor call must fit the casts of its branch.
 */
package app.ui.listeners

import android.view.View
import app.cart.callbacks.ApplyDiscountAction
import com.app.foodmandu.model.Food
import com.app.foodmandu.model.OrderHistory
import com.app.foodmandu.model.UserAddressDetail
import com.app.foodmandu.model.listener.OnItemClickListener
import com.app.foodmandu.mvpArch.feature.cart.cartCheckout.CartCheckoutPresenter
import com.app.foodmandu.mvpArch.feature.orderHistory.OrderHistoryAdapterNew
import com.app.foodmandu.mvpArch.feature.shared.adapter.cartDeliverAdapter.CartCheckoutDeliverToAdapter
import com.app.foodmandu.mvpArch.feature.shared.adapter.cartDeliverAdapter.CartDeliverToAdapter
import com.app.foodmandu.mvpArch.feature.shared.adapter.cartItem.CartItemViewHolder
import com.app.foodmandu.mvpArch.feature.shared.viewHolder.cartDeliverToVH.CartDeliverToViewHolder
import com.gapps.library.ui.bottom_dialog.BottomSheetDialogFixed
import com.gapps.library.ui.bottom_menu.BottomVideoController
import com.synevik.library.ui.models.chat.ChatData
import com.synevik.library.ui.models.knowledge_base.CategoryDetailBlock
import com.synevik.library.ui.screens.chats_list.adapters.ChatsAdapter
import com.synevik.library.ui.screens.knowledge_base.categories.details.adapters.CategoriesDetailsAdapter
import com.synevik.library.utils.uri.Link
import com.synevik.library.utils.uri.SUri
import com.synevik.library.utils.views.messages.HcImagePartView
import com.synevik.library.utils.views.messages.HcMessageView

// Shared click listener; kind selects the handler and how source, data and extra are cast.
class ViewClickListener(
    val source: Any?,
    val kind: Int,
    val data: Any?,
    val extra: Any?,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                val controller = source as BottomVideoController
                val url = data as String
                val dialog = extra as BottomSheetDialogFixed
                // The url is passed on only when linkCallback is set, but the dialog is dismissed either
                // way.
                controller.linkCallback?.let { it.invoke(url) }
                dialog.dismiss()
            }

            1 -> {
                val adapter = source as OrderHistoryAdapterNew
                // The holder position is read at click time, so it reflects moves since binding;
                // the order status comes from the adapter, and a null adapter listener skips the
                // call.
                val position = (data as OrderHistoryAdapterNew.OrderHistoryHolder).absoluteAdapterPosition
                val orderId = (extra as OrderHistory).getOrderId()
                adapter.listener?.invoke(position, adapter.orderStatus, orderId)
            }

            // Kind 2 passes on the image part's real url with the extra SUri; a null text listener
            // skips the call.
            2 -> (source as HcMessageView).textListener?.onMediaClick((data as HcImagePartView).realUrl, extra as SUri)

            3 -> {
                val viewHolder = source as CartDeliverToViewHolder
                val position = viewHolder.absoluteAdapterPosition
                val adapter = data as CartCheckoutDeliverToAdapter
                val currentIndex = adapter.selectedIndex
                // A click on the row that is already selected does nothing; a first selection
                // (null index) or a different row moves the selection and runs the checkout reset
                // below.
                if (currentIndex == null || position != currentIndex) {
                    adapter.selectedIndex = viewHolder.absoluteAdapterPosition
                    // A full refresh redraws both the old and the new selected row.
                    adapter.notifyDataSetChanged()
                    val address = extra as UserAddressDetail
                    adapter.listener.javaClass
                    val addressId = address.getAddressId()
                    val checkoutFragment = adapter.fragment
                    // A new address clears the stored delivery slot: date and time indices and
                    // values become null, the date position returns to 0 and the time position to
                    // -1.
                    checkoutFragment.addressChangeType = 0
                    checkoutFragment.selectedDateIndex = null
                    checkoutFragment.selectedTimeIndex = null
                    checkoutFragment.selectedDatePosition = 0
                    checkoutFragment.selectedTimePosition = -1
                    checkoutFragment.selectedDate = null
                    checkoutFragment.selectedTime = null
                    checkoutFragment.addressIdFromPrefs = addressId
                    val presenter = checkoutFragment.presenter as CartCheckoutPresenter
                    val cartId = checkoutFragment.shoppingCartId
                    presenter.javaClass
                    // The discount is worked out again for this cart with the new address id
                    // before the fragment selects that address.
                    presenter.execute(ApplyDiscountAction(presenter, cartId, addressId))
                    checkoutFragment.selectDeliveryAddress(addressId)
                }
            }

            4 -> {
                val viewHolder = source as CartDeliverToViewHolder
                val position = viewHolder.absoluteAdapterPosition
                val adapter = data as CartDeliverToAdapter
                val currentIndex = adapter.defaultIndex
                // Kind 4 uses the same guard for the default address: only a first selection or a
                // different row updates defaultIndex and refreshes the list.
                if (currentIndex == null || position != currentIndex) {
                    adapter.defaultIndex = viewHolder.absoluteAdapterPosition
                    adapter.notifyDataSetChanged()
                    val address = extra as UserAddressDetail
                    adapter.listener.javaClass
                    address.getAddressId()
                    adapter.fragment.javaClass
                }
            }

            5 -> {
                // The click counts only when the food is non-null and available is exactly true; a
                // null source or a false or null flag ignores it.
                if (((source as Food?)?.available) == true) {
                    val position = (extra as CartItemViewHolder).absoluteAdapterPosition
                    (data as OnItemClickListener).onClick(position)
                }
            }

            6 -> {
                // Kind 6 passes the clicked chat to the listener that came in as data.
                source as ChatsAdapter
                (data as ChatsAdapter.Listener)
                    .onChatClick(extra as ChatData)
            }

            else -> {
                // Any kind outside 0 to 6 ends here, and the footer's adapterPosition goes to the
                // section callback.
                val position = (data as CategoriesDetailsAdapter.FooterHolder).adapterPosition
                val block = extra as CategoryDetailBlock
                (source as CategoriesDetailsAdapter.InnerListener).onSectionClick(position, block)
            }
        }
    }
}
