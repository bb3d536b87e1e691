package app.chat.welcomeform

import com.synevik.library.ui.screens.chat.additional_views.welcome_form.HCWaitingMessageFormFragment
import com.synevik.library.ui.screens.chat.additional_views.welcome_form.`HCWaitingMessageFormFragment$showLinkMenu$1`
import com.synevik.library.utils.bottom_menu.BottomMenuController
import com.synevik.library.utils.bottom_menu.BottomMenuDataItem
import com.synevik.library.utils.dialog.a
import com.synevik.library.utils.uri.Link

// Index 0 hands the link to the fragment, any other index shows the open/copy menu for it.
class WaitingFormLinkHandler(
    private val fragment: HCWaitingMessageFormFragment,
    private val index: Int,
) : (Link) -> Unit {
    /**
     * The index is fixed at construction, so every link passed to one handler follows the same
     * branch.
     */
    override fun invoke(link: Link) {
        when (index) {
            0 -> fragment.b4(link)
            else -> {
                val builder = BottomMenuController.Menu.Builder()
                // The link's field is copied into the builder before the items are added and
                // before builder.a() builds the menu.
                builder.b = link.a
                // Exactly two actions, open and copy, in this order.
                builder.b(
                    listOf(
                        BottomMenuDataItem.b(BottomMenuDataItem.Action.OPEN_LINK),
                        BottomMenuDataItem.b(BottomMenuDataItem.Action.COPY)
                    )
                )
                // The callback captures both the fragment and this link, so the menu keeps no
                // other state.
                builder.a()
                    .let { menu ->
                        a(
                            fragment.context,
                            menu,
                            fragment.requireView(),
                            `HCWaitingMessageFormFragment$showLinkMenu$1`(
                                fragment,
                                link
                            )
                        )
                    }
            }
        }
    }
}
