/*
 * Routes a single view click to one of many actions, chosen by the integer kind given at
 * construction. The target and arg objects are stored untyped and cast in onClick to whatever
 * types that kind expects, so a kind paired with the wrong objects fails only when the click
 * happens. The actions are list selections in delivery date, time and filter adapters, dialog and
 * snackbar buttons, chat, message-part and knowledge-base callbacks, and home-page link clicks.
 * The mutable item field is read only by kind 22. Any kind without its own branch falls through to
 * the search-item handler.
 */
package app.click

import callbacks.MessageDialogCallback
import com.app.foodmandu.model.listener.DialogButtonListener
import com.app.foodmandu.model.ReferenceItem
import com.app.foodmandu.util.Util
import com.google.android.material.snackbar.Snackbar
import com.synevik.library.ui.screens.chat.additional_views.pre_chat_form.PreChatAdapterListener
import com.synevik.library.ui.screens.chat.additional_views.pre_chat_form.adapters.holders.GdprCheckBoxHolder
import com.synevik.library.ui.screens.chat.additional_views.pre_chat_form.models.PreChatItem
import com.synevik.library.ui.screens.chats_list.ChatsListScrollTask
import com.synevik.library.ui.screens.file_picker.MediaPickerBottomSheet
import com.synevik.library.ui.screens.knowledge_base.categories.details.CategoriesDetailsInnerListener
import com.synevik.library.ui.screens.knowledge_base.categories.list.CategoriesClickListener
import com.synevik.library.ui.screens.knowledge_base.categories.list.SearchClickListener
import com.synevik.library.utils.extensions.fadeOut
import com.melderel.checkout.banking.helper.BankingHelper

/**
 * Click listener whose action is chosen by [kind]; [target] and [arg] are the
 * two objects bound for that action.
 */
class ClickDispatcher(val target: Any?,
    val arg: Any?,
    val kind: Int) : android.view.View.OnClickListener {

    // The pre-chat item whose consent kind 22 reports.
    var item: PreChatItem? = null

    /**
     * Fixes kind to 22 and assigns item after the primary constructor runs. A dispatcher built
     * directly with kind 22 keeps item null, so its clicks still flip the checkbox but never
     * notify the listener.
     */
    constructor(holder: GdprCheckBoxHolder,
        adapterListener: PreChatAdapterListener,
        item: PreChatItem) : this(holder, adapterListener, 22) {
        this.item = item
    }

    /**
     * Every cast is an unchecked as, so a mismatched target or arg throws ClassCastException here.
     * The clicked view v is used only by kinds 10, 11 and 17; kinds 1 and 2 take their context
     * from the holder's itemView instead.
     */
    public override fun onClick(v: android.view.View) {
        when (kind) {
            0 -> {
                // When the selection view has no listener, the click is silently dropped.
                val listener = (target as com.synevik.library.utils.views.chat_bot_views.AnswerSelectionView).listener
                if (listener != null) {
                    listener.onAnswerSelected(arg as com.synevik.library.ui.models.messages.MessageModel.AnswerVariant)
                }
            }
            // Selects an available date, otherwise shows why it is unavailable.
            1 -> {
                // The row is located by absoluteAdapterPosition at click time, not at bind time,
                // so it follows the row's current place in the list.
                val dateAdapter = target as com.app.foodmandu.mvpArch.feature.cart.deliveryDateTime.DeliveryDateAdapter
                val dateHolder = arg as com.app.foodmandu.mvpArch.feature.cart.deliveryDateTime.DeliveryDateViewHolder
                val dates = dateAdapter.dates
                val date = if (dates != null) dates[dateHolder.absoluteAdapterPosition] else null
                // A null available flag counts as unavailable, so only an explicit true lets the
                // date be selected. A null dates list also leads to the warning, with a null
                // message.
                val isDelivered = dates != null && date != null && date.available == true
                if (isDelivered) {
                    if (dateAdapter.itemClickListener != null) {
                        // The listener runs before selectedPosition changes, so during the
                        // callback the adapter still reports the previous selection.
                        dateAdapter.itemClickListener?.onDeliveryDateItemClick(date)
                    }
                    dateAdapter.selectedPosition = dateHolder.absoluteAdapterPosition
                    // A full rebind redraws both the newly selected row and the previously
                    // selected one.
                    dateAdapter.notifyDataSetChanged()
                } else {
                    // The date warning passes MessageDialogCallback(0), while the time warning in
                    // kind 2 passes MessageDialogCallback(1).
                    Util.showWarningWithCallback(dateHolder.itemView.context, if (dates != null) dates[dateHolder.absoluteAdapterPosition]?.unavailableMsg else null, MessageDialogCallback(0))
                }
            }
            // Selects an available time slot, otherwise shows why it is unavailable.
            2 -> {
                val timeAdapter = target as com.app.foodmandu.mvpArch.feature.cart.deliveryDateTime.DeliveryTimeAdapter
                val timeHolder = arg as com.app.foodmandu.mvpArch.feature.cart.deliveryDateTime.DeliveryTimeViewHolder
                val timeSlots = timeAdapter.timeSlots
                // The same availability rule as kind 1, evaluated inline. Because isDelivered is
                // true only when timeSlots is non-null, the !! further down cannot throw on the
                // list itself.
                val isDelivered = timeSlots != null && timeSlots[timeHolder.absoluteAdapterPosition]?.available == true
                if (isDelivered) {
                    if (timeAdapter.itemClickListener != null) {
                        timeAdapter.itemClickListener?.onDeliveryTimeItemClick(timeSlots!![timeHolder.absoluteAdapterPosition])
                    }
                    timeAdapter.selectedPosition = timeHolder.absoluteAdapterPosition
                    timeAdapter.notifyDataSetChanged()
                } else {
                    Util.showWarningWithCallback(timeHolder.itemView.context, if (timeSlots != null) timeSlots[timeHolder.absoluteAdapterPosition]?.unavailableMsg else null, MessageDialogCallback(1))
                }
            }
            3 -> {
                val adapter = target as com.app.foodmandu.util.callDialog.PhoneListAdapter
                val holder = arg as com.app.foodmandu.util.callDialog.CorporateCallViewHolder
                // Only the position is handed over; the adapter's listener resolves which phone
                // entry it means.
                adapter.itemClickListener.onClick(holder.absoluteAdapterPosition)
            }
            // The target is a callback that receives the chosen knowledge-base language.
            4 -> {
                (target as Function1<com.synevik.library.ui.models.knowledge_base.KbConfigData.Language, Unit>).invoke(arg as com.synevik.library.ui.models.knowledge_base.KbConfigData.Language)
            }
            // Passes the menu item's id, not the item itself, and does nothing when
            // onMenuItemClick is null.
            5 -> {
                (target as com.synevik.library.utils.views.toolbar.simple.HcToolbarSimple).onMenuItemClick?.invoke((arg as com.synevik.library.utils.views.toolbar.simple.HcToolbarMenuItem).id)
            }
            6 -> {
                // The bound string is forwarded as the link only when the controller has a
                // linkCallback set.
                val videoCallback = (target as com.gapps.library.ui.bottom_menu.BottomVideoController).linkCallback
                val url = arg as String
                if (videoCallback != null) {
                    videoCallback.invoke(url)
                }
            }
            // Forwards the bound notification, and does nothing when the adapter has no onClick
            // callback.
            7 -> {
                (target as com.app.foodmandu.mvpArch.feature.shared.adapter.NotificationAdapter).onClick?.invoke(arg as com.app.foodmandu.model.UserNotificationDTO)
            }
            // Dismisses the dialog first and then runs the button listener, the reverse of kind 9.
            8 -> {
                (target as com.app.foodmandu.util.DialogClass).dismiss()
                (arg as DialogButtonListener).onClick()
            }
            // Runs the listener while the dialog is still showing. If the listener throws, dismiss
            // is never reached.
            9 -> {
                val dialogClass = target as com.app.foodmandu.util.DialogClass
                (arg as DialogButtonListener).onClick()
                dialogClass.dismiss()
            }
            // Runs the snackbar action, then dismisses the snackbar.
            10 -> {
                // The clicked view v is passed through, so the wrapped action receives the
                // snackbar's button.
                val snackbar = target as Snackbar
                (arg as android.view.View.OnClickListener).onClick(v)
                snackbar.dismiss()
            }
            11 -> {
                val fragment = target as com.synevik.library.ui.screens.chats_list.HcChatsListFragment
                val fragmentBinding = fragment.binding
                // With no binding the post is skipped, but the clicked view still fades out.
                if (fragmentBinding != null) {
                    // post queues the scroll task on the root view's message queue, so it runs
                    // after this click handler returns.
                    fragmentBinding.root.post(ChatsListScrollTask(fragment, 1))
                }
                v.fadeOut(100L)
            }
            // The target callback receives the article part view that was clicked.
            12 -> {
                (target as Function1<com.synevik.library.utils.views.messages.HcArticlePartView, Unit>).invoke(arg as com.synevik.library.utils.views.messages.HcArticlePartView)
            }
            // The target callback receives the location part view that was clicked.
            13 -> {
                (target as Function1<com.synevik.library.utils.views.messages.HcLocationPartView, Unit>).invoke(arg as com.synevik.library.utils.views.messages.HcLocationPartView)
            }
            14 -> {
                // Kinds 14 and 15 both read the message view's textListener and ignore the click
                // when it is null.
                val listener = (target as com.synevik.library.utils.views.messages.HcMessageView).textListener
                if (listener != null) {
                    listener.onFileClick(arg as com.synevik.library.ui.models.messages.MessagePart.File)
                }
            }
            15 -> {
                val listener = (target as com.synevik.library.utils.views.messages.HcMessageView).textListener
                if (listener != null) {
                    // Only the video part's preview model reaches the listener, not the view.
                    listener.onVideoClick((arg as com.synevik.library.utils.views.messages.HcVideoPartView).videoPreviewModel)
                }
            }
            // The target callback receives the story part view that was clicked.
            16 -> {
                (target as Function1<com.synevik.library.utils.views.messages.HcStoryPartView, Unit>).invoke(arg as com.synevik.library.utils.views.messages.HcStoryPartView)
            }
            // The clicked view's tag holds the navigation item id.
            17 -> {
                (target as com.synevik.library.utils.views.navigation.HcBottomNavigation).setSelected(v.tag)
                (arg as Function1<Int, Unit>).invoke(v.tag as Int)
            }
            18 -> {
                // The bank item is wrapped in a BankClick before it reaches the helper's listener.
                val bankingHelper = target as BankingHelper
                val holderViewModel = arg as BankingHelper.BankItem
                val bankHolderAction = BankingHelper.BankClick(holderViewModel)
                bankingHelper.listener.onBankClick(bankHolderAction)
            }
            19 -> {
                // Unlike kinds 1, 2, 3 and 20, here the holder is the target and the adapter is
                // the arg.
                val holder = target as com.app.foodmandu.mvpArch.feature.orderHistoryFilter.orderHistoryFilterAdapter.OrderHistoryFilterViewHolder
                val adapter = arg as com.app.foodmandu.mvpArch.feature.orderHistoryFilter.orderHistoryFilterAdapter.OrderHistoryFilterAdapterNew
                // Clicking the row that is already selected changes nothing and skips the rebind.
                if (holder.absoluteAdapterPosition != adapter.selectedPosition) {
                    adapter.selectedPosition = holder.absoluteAdapterPosition
                    adapter.notifyDataSetChanged()
                }
            }
            20 -> {
                val adapter = target as com.app.foodmandu.mvpArch.feature.shared.adapter.cartItem.CartItemAdapterNew
                val holder = arg as com.app.foodmandu.mvpArch.feature.shared.adapter.cartItem.CartItemViewHolder
                // Hands the row position to the adapter's name listener.
                adapter.nameClickListener.onClick(holder.absoluteAdapterPosition)
            }
            21 -> {
                val adapter = target as com.app.foodmandu.mvpArch.feature.shared.adapter.cartSubTotal.CartSubTotalAdapter
                val model = arg as com.app.foodmandu.model.ShoppingCartTotals
                // Opens a web view from the adapter's context, passing the totals' description
                // together with MenuType.URL and an empty string.
                com.app.foodmandu.util.routes.Routes.openWebView(adapter.context, com.app.foodmandu.enums.MenuType.URL, model.description, "")
            }
            // Toggles the GDPR checkbox and stores the new state.
            22 -> {
                val holder = target as GdprCheckBoxHolder
                val adapterListener = arg as PreChatAdapterListener
                // The state is flipped before the image is chosen, so the image and the value
                // reported to the listener both show the new state.
                holder.checked = !holder.checked
                // The two resource ids pick the checked and unchecked images.
                val drawableId = if (holder.checked) 2131231259 else 2131231260
                holder.binding.image.setImageResource(drawableId)
                item?.let { adapterListener.onGdprCheckedChanged(it, holder.checked) }
            }
            23 -> {
                (target as com.app.foodmandu.mvpArch.feature.shared.viewHolder.ActiveOrderViewHolder).activeOrderClicked?.invoke((arg as com.app.foodmandu.model.response.homePageLayout.ActiveOrdersItem?)?.orderId)
            }
            24 -> {
                val file = arg as com.synevik.library.ui.screens.file_picker.models.MediaFile
                val bottomSheet = target as MediaPickerBottomSheet
                // Media files without a uri are ignored, and the bottom sheet is not notified.
                val uri = file.uri
                if (uri != null) {
                    bottomSheet.onFilePicked(uri)
                }
            }
            25 -> {
                // Only the first reference item counts. Kind 25 reads index 0 directly, so its
                // list must not be empty, whereas kind 26 uses firstOrNull and does nothing on an
                // empty list.
                val linkInfo = ReferenceItem.getLinkInfo((target as ArrayList<ReferenceItem>)[0].linkId)
                if (linkInfo != null) {
                    (arg as com.app.foodmandu.mvpArch.feature.shared.viewHolder.homepageViewHolder.LayoutOVH).onLinkClick.invoke(linkInfo, linkInfo.layoutName, 0)
                }
            }
            26 -> {
                // The link is sent only when the first item exists and getLinkInfo returns
                // non-null. The link info's layoutName and 0 are passed along with it.
                val referenceItem = (target as List<ReferenceItem>).firstOrNull()
                val linkInfo = if (referenceItem != null) ReferenceItem.getLinkInfo(referenceItem.linkId) else null
                if (linkInfo != null) {
                    (arg as com.app.foodmandu.mvpArch.feature.shared.viewHolder.homepageViewHolder.LayoutOutOfOrderVH).onLinkClick.invoke(linkInfo, linkInfo.layoutName, 0)
                }
            }
            27 -> {
                // Forwards the clicked category detail block to the inner listener as an article
                // click.
                val categoryDetailBlock = arg as com.synevik.library.ui.models.knowledge_base.CategoryDetailBlock
                (target as CategoriesDetailsInnerListener).onArticleClick(categoryDetailBlock)
            }
            28 -> {
                // Forwards the clicked knowledge-base category to the categories listener.
                val category = arg as com.synevik.library.ui.models.knowledge_base.KbCategory
                (target as CategoriesClickListener).onCategoryClick(category)
            }
            // Search result: clears the search focus and opens the chosen article, category or section.
            else -> {
                // Reached by every kind not matched above, including negative values and anything
                // above 28.
                val searchItem = arg as com.synevik.library.ui.models.knowledge_base.KbSearchItem
                (target as SearchClickListener).onSearchItemClick(searchItem)
            }
        }
    }
}
