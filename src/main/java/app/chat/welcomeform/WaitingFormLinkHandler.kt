package app.chat.welcomeform

import com.synevik.library.ui.screens.chat.additional_views.welcome_form.HCWaitingMessageFormFragment
import com.synevik.library.ui.screens.chat.additional_views.welcome_form.WaitingFormLinkMenuAction
import com.synevik.library.utils.bottom_menu.BottomMenuController
import com.synevik.library.utils.bottom_menu.BottomMenuDataItem
import com.synevik.library.utils.dialog.showBottomMenu
import com.synevik.library.utils.uri.Link

// Index 0 hands the link to the fragment, any other index shows the open/copy menu for it.
internal class WaitingFormLinkHandler(
    private val fragment: HCWaitingMessageFormFragment,
    private val index: Int,
) : (Link) -> Unit {
    /**
     * The index is fixed at construction, so every link passed to one handler follows the same
     * branch.
     */
    override fun invoke(link: Link) {
        when (index) {
            0 -> fragment.openLink(link)
            else -> {
                val builder = BottomMenuController.Menu.Builder()
                // The link is the menu's title; it is set before the items are added and before
                // builder.build() builds the menu.
                builder.title = link.value
                // Exactly two actions, open and copy, in this order.
                builder.setItems(
                    listOf(
                        BottomMenuDataItem.fromAction(BottomMenuDataItem.Action.OPEN_LINK),
                        BottomMenuDataItem.fromAction(BottomMenuDataItem.Action.COPY)
                    )
                )
                // The callback captures both the fragment and this link, so the menu keeps no
                // other state.
                builder.build()
                    .let { menu ->
                        showBottomMenu(
                            fragment.context,
                            menu,
                            fragment.themeController,
                            WaitingFormLinkMenuAction(
                                fragment,
                                link
                            )
                        )
                    }
            }
        }
    }
}
