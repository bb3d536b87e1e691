/*
 * Opens a bottom menu through BottomMenuController, taking its colours from the theme's
 * message-menu entries. showBottomMenu wraps a plain callback in the controller's listener.
 */
package com.synevik.library.utils.dialog

import android.content.Context
import com.synevik.library.utils.bottom_menu.BottomMenuController
import com.synevik.library.utils.bottom_menu.BottomMenuDataItem
import com.synevik.library.utils.theme_controller.ThemeController

/** Shows the menu as a bottom sheet in the theme's menu colours; nothing without a context. */
internal fun showBottomMenuDialog(
    context: Context?,
    menu: BottomMenuController.Menu,
    themeController: ThemeController?,
    listener: BottomMenuController.Listener,
) {
    // Without a context no menu is shown, and no error is raised.
    context ?: return
    val builder = BottomMenuController.Builder(context)
    builder.menu = menu
    builder.listener = listener
    // Without a theme controller or its colours, the builder's own colours stay. Title and message
    // both use the summary colour.
    themeController?.colors?.let { colors ->
        builder.backgroundColor = colors.getColor("messageArea.messageMenuBackgroundColor")
        builder.textColor = colors.getColor("messageArea.messageMenuTextColor")
        builder.titleColor = colors.getColor("messageArea.messageMenuSummaryTextColor")
        builder.messageColor = colors.getColor("messageArea.messageMenuSummaryTextColor")
        builder.iconColor = colors.getColor("messageArea.messageMenuIconColor")
    }
    BottomMenuController(builder).show()
}

/** Shows the menu and hands a tapped item to onClick. */
internal fun showBottomMenu(
    context: Context?,
    menu: BottomMenuController.Menu,
    themeController: ThemeController?,
    onClick: (BottomMenuDataItem) -> Unit,
) {
    // Only onItemClicked is overridden; any other Listener members keep their base behaviour.
    showBottomMenuDialog(context, menu, themeController, object : BottomMenuController.Listener() {
        override fun onItemClicked(model: BottomMenuDataItem) = onClick(model)
    })
}
