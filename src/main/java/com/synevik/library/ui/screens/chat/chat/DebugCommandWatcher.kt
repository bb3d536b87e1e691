/*
 * Watches the chat input for the exact text "/showdebug" and then replaces the input area with a
 * debug bottom menu. The menu offers three entries, each tagged by a "type" extra. It takes its
 * styling from a default theme and is rendered by a BottomMenuController into debugView;
 * dismissing it hides debugView again. Once the menu is built, the input view is reset and
 * debugView gets a ShowDebugMenuListener bound to the chat warden.
 */
package com.synevik.library.ui.screens.chat.chat

import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import androidx.core.os.bundleOf
import com.synevik.library.R
import com.synevik.library.core.options.theme.HCTheme
import com.synevik.library.ui.screens.chat.chat_warden.ShowDebugMenuListener
import com.synevik.library.utils.bottom_menu.BottomMenuController
import com.synevik.library.utils.bottom_menu.BottomMenuDataItem
import com.synevik.library.utils.extensions.loadTypeface
import com.synevik.library.utils.views.debug.DebugMenuListener

internal class DebugCommandWatcher(
    private val fragment: HcChatFragment,
) : TextWatcher {

    override fun afterTextChanged(s: Editable?) {
        val warden = fragment.chatWarden

        val text = s.toString()
        // Only an exact match counts: a trailing space or any other text falls through, and
        // nothing happens.
        when (text) {
            "/showdebug" -> {
                // Every edit that leaves the text equal to the command builds the menu again from
                // scratch.
                with (warden.binding) {
                    inputContainer.removeAllViews()
                    inputContainer.setAttachedToKeyboardEvents(true)
                    debugView.apply {
                        visibility = View.VISIBLE
                        val menuData = BottomMenuDataItem.create(
                            1, R.drawable.hc_ic_user, "Show customer data"
                        ).also {
                            it.extras = bundleOf(
                                "type" to "MENU_SHOW_USER_DATA_VALUE"
                            )
                        }
                        val menuSdkData = BottomMenuDataItem.create(
                            2, R.drawable.hc_ic_settings, "Show SDK data"
                        ).also {
                            it.extras = bundleOf(
                                "type" to "MENU_SHOW_SDK_DATA"
                            )
                        }
                        val menuSocket = BottomMenuDataItem.create(
                            2, R.drawable.hc_ic_user_status, "Show socket status"
                        ).also {
                            it.extras = bundleOf(
                                "type" to "MENU_SHOW_CONNECTION_STATUS"
                            )
                        }
                        val items = mutableListOf<BottomMenuDataItem>().apply {
                            // filterNotNull drops any null item before the list goes to the menu
                            // builder.
                            addAll(arrayOf(menuData, menuSdkData, menuSocket).filterNotNull())
                        }

                        val debugMenu = BottomMenuController.Menu.Builder().apply {
                            title = context?.getString(R.string.bottom_menu_debug_title)
                            setItems(items)
                        }.build()

                        // Colors come from a newly built DEFAULT theme. Icons use its main color
                        // only when the theme reports a custom main color, and the message menu
                        // icon color otherwise.
                        val theme = HCTheme.Builder(HCTheme.Type.DEFAULT).build()

                        val iconColor = if (theme.usesCustomMainColor()) {
                            theme.mainColor
                        } else {
                            theme.messageArea.messageMenuIconColor
                        }

                        // Default and title text use Roboto Regular, and message text uses Roboto
                        // Medium.
                        val defaultTypeface = context.loadTypeface(R.font.roboto_regular)
                        val titleTypeface = context.loadTypeface(R.font.roboto_regular)
                        val messageTypeface = context.loadTypeface(R.font.roboto_medium)

                        val builder = BottomMenuController.Builder(context).apply {
                            menu = debugMenu
                            messageColor = theme.messageArea.messageMenuSummaryTextColor
                            textColor = theme.messageArea.messageMenuTextColor
                            this.iconColor = iconColor
                            backgroundColor = theme.messageArea.messageMenuBackgroundColor
                            this.defaultTypeface = defaultTypeface
                            this.messageTypeface = messageTypeface
                            this.titleTypeface = titleTypeface
                            // The listener is built around debugView, the same view the menu is
                            // added to.
                            listener = DebugMenuListener(debugView)
                        }

                        val controller = BottomMenuController(builder)

                        // Dismissing only hides debugView; the input container stays emptied.
                        val onDismiss = { debugView.visibility = View.GONE }

                        val menu = controller.menu
                        // With no menu, debugView stays visible and keeps whatever children it
                        // had, because removeAllViews runs only in the else branch.
                        if (menu == null) {
                            Log.d("BottomMenu", "Can't show bottom menu, 'cause menu data is null")
                        } else {
                            val view = controller.createView(context, menu, onDismiss)
                            removeAllViews()
                            addView(view)
                        }
                    }
                    // These run after the apply block, whether or not the menu was shown.
                    inputView.resetState()
                    debugView.setListener(ShowDebugMenuListener(warden))
                }
            }
        }
    }

    /**
     * Only the text after each change matters, so the other two callbacks do nothing.
     */
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
}
