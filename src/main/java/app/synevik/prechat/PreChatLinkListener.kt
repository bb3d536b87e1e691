/*
 * Handles a tap on a link in the pre-chat form, with the behaviour fixed by the mode given at
 * construction: mode 0 hands the link straight to the adapter, and any other mode asks the user
 * through a bottom menu.
 */
package app.synevik.prechat

import com.synevik.library.ui.screens.chat.additional_views.pre_chat_form.HcPreChatFragmentAdapter
import com.synevik.library.ui.screens.chat.additional_views.pre_chat_form.PreChatLinkMenuAction
import com.synevik.library.utils.bottom_menu.BottomMenuController
import com.synevik.library.utils.bottom_menu.BottomMenuDataItem
import com.synevik.library.utils.dialog.showBottomMenu
import com.synevik.library.utils.uri.Link

internal class PreChatLinkListener(
    @JvmField val adapter: HcPreChatFragmentAdapter,
    @JvmField val mode: Int,
) : (Link) -> Unit {

    override fun invoke(link: Link) {
        when (mode) {
            // Only 0 opens the link without asking; every other mode value falls through to the
            // menu branch.
            0 -> {
                adapter.openLink(link)
            }

            else -> {
                val fragment = adapter.fragment

                // The menu is titled with the raw link value and lists open before copy.
                val menu = BottomMenuController.Menu.Builder().apply {
                    title = link.value
                    setItems(
                        listOf(
                            BottomMenuDataItem.of(BottomMenuDataItem.Action.OPEN_LINK),
                            BottomMenuDataItem.of(BottomMenuDataItem.Action.COPY)
                        )
                    )
                }.build()

                showBottomMenu(
                    fragment.context,
                    menu,
                    fragment.themeController,
                    PreChatLinkMenuAction(fragment, link)
                )
            }
        }
    }
}
