/*
 * Builds one of three things for the chats list fragment, chosen by the typeId fixed at
 * construction: a pages listener, a chats adapter themed from the fragment's theme controller and
 * wired to a listener and a data observer, or, for any other id, a refresh request to the view
 * model. The result is typed Any, so callers must cast it to the type that matches the id they
 * passed.
 */
package com.synevik.library.ui.screens.chats_list

import androidx.core.graphics.ColorUtils
import com.synevik.library.ui.screens.chats_list.adapters.ChatsAdapter
import com.synevik.library.utils.extensions.withoutAlpha
import com.synevik.library.utils.extensions.textColor
import android.graphics.Color

internal class ChatsListFactory(
    private val fragment: HcChatsListFragment,
    private val typeId: Int
) : () -> Any {

    /**
     * A typeId of 1 builds a pages listener and 0 builds a themed adapter. Any other value loads
     * the first page and returns Unit.
     */
    override fun invoke(): Any = when (typeId) {
        1 -> PagesListener(fragment)
        0 -> {
            val theme = fragment.themeController.theme
            val mainColor = theme.mainColor
            val messageAreaBackground = theme.messageArea.backgroundColor
            val backgroundRgb = messageAreaBackground.withoutAlpha
            // Alpha 90 out of 255 makes a partly see-through copy of the opaque background RGB.
            // Both the opaque and the translucent values are each passed twice to the ThemeModel
            // below.
            val translucentBackground = ColorUtils.setAlphaComponent(backgroundRgb, 90)
            // When the avatar theme is absent, the avatar placeholder uses the theme's main
            // colour.
            val avatarBackgroundColor = theme.chatArea.avatarTheme?.avatarPlaceholderBackgroundColor ?: mainColor
            // An unset progress colour falls back to the text colour for the background.
            val progressColor = fragment.themeController.colors.getColor("chatArea.progressViewsColor")
                .takeIf { it != Color.TRANSPARENT } ?: messageAreaBackground.textColor()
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
                fragment.themeController,
                listener
            ).apply {
                // The data observer is attached before the adapter is returned, so it already sees
                // the adapter's first data change.
                registerAdapterDataObserver(ChatsAdapterDataObserver(fragment))
            }
        }
        else -> {
            fragment.viewModel.refresh()
            Unit
        }
    }
}
