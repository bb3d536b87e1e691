package com.synevik.library.ui.screens.chats_list

import androidx.core.graphics.ColorUtils
import com.synevik.library.ui.screens.chats_list.adapters.ChatsAdapter
import com.synevik.library.utils.extensions.withoutAlpha
import com.synevik.library.utils.theme_controller.ThemeController

class ChatsListFactory(
    private val fragment: HcChatsListFragment,
    private val typeId: Int
) : () -> Any {

    /**
     * A typeId of 1 builds a pages listener and 0 builds a themed adapter. Any other value loads
     * the presenter and returns Unit.
     */
    override fun invoke(): Any = when (typeId) {
        1 -> PagesListener(fragment)
        0 -> {
            val theme = fragment.themeController().theme
            val mainColor = theme.mainColor
            val messageAreaBackground = theme.messageArea.backgroundColor
            val backgroundRgb = messageAreaBackground.withoutAlpha
            // An alpha of 90 out of 255 gives a translucent variant of the background at about 35%
            // opacity.
            val translucentBackground = ColorUtils.setAlphaComponent(backgroundRgb, 90)
            // Falls back to the main color when no avatar theme is set.
            val avatarBackgroundColor = theme.chatArea.avatarTheme?.avatarPlaceholderBackgroundColor ?: mainColor
            val progressColor = ThemeController.getColorOrContrast(
                fragment.themeController().themeValues.get("chatArea.progressViewsColor"),
                messageAreaBackground
            )
            // The opaque and translucent background pair is passed twice, in this order.
            val themeModel = ChatsAdapter.ThemeModel(
                mainColor,
                backgroundRgb,
                translucentBackground,
                backgroundRgb,
                translucentBackground,
                avatarBackgroundColor,
                progressColor,
                messageAreaBackground
            )
            val context = fragment.requireContext()
            val listener = ChatsAdapterListener(fragment)
            ChatsAdapter(
                context,
                themeModel,
                fragment.themeController(),
                listener
            ).apply {
                registerAdapterDataObserver(ChatsAdapterDataObserver(fragment))
            }
        }
        else -> {
            fragment.presenter().load()
            Unit
        }
    }
}
