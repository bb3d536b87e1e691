/*
 * Provides the shared binding for chat message rows. bind stores the model, resolves its author,
 * and sets the date header, delivery status icon, time text, bubble corners, tail, avatar and
 * author name. Subclasses override bind, call it first, and then read the message and user fields
 * it leaves behind. The row's position in its group decides whether the tail and avatar appear,
 * and the model's own group position decides whether the author name appears. Colours come from
 * the theme controller's colour delegate, looked up by string key.
 */
package com.synevik.library.ui.screens.chat.chat.adapters.holders.base

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.text.format.DateUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.goodayapps.widget.AvatarView
import com.synevik.library.R
import com.synevik.library.ui.models.chat.HcUserModel
import com.synevik.library.ui.models.messages.HCPosition
import com.synevik.library.ui.models.messages.MessageModel
import com.synevik.library.ui.screens.chat.chat.adapters.MessagesListener
import com.synevik.library.utils.constants.imageUrl
import com.synevik.library.utils.extensions.formatTimeCapitalized
import com.synevik.library.utils.extensions.isYesterday
import com.synevik.library.utils.extensions.loadAvatar
import com.synevik.library.utils.extensions.withAlpha
import com.synevik.library.utils.theme_controller.ThemeController
import com.synevik.library.utils.views.HCRoundCornerLayout

internal abstract class BaseHolder(
    view: View,
    val themeController: ThemeController,
    val isAuthor: Boolean,
    val listener: MessagesListener,
) : RecyclerView.ViewHolder(view), ThemeController.Listener {

    /**
     * Each view is looked up once when the holder is created, and both itemView and view refer to
     * the same root.
     */
    val timeView = itemView.findViewById<TextView>(R.id.dateView)
    val bodyTextView = view.findViewById<TextView>(R.id.bodyTextView)
    val tailView = itemView.findViewById<View>(R.id.tailView)
    val clickArea = itemView.findViewById<View>(R.id.clickView)
    val statusIcon = view.findViewById<AppCompatImageView>(R.id.statusIcon)
    val flagIcon = view.findViewById<AppCompatImageView>(R.id.flagIcon)
    val avatarView = itemView.findViewById<AvatarView>(R.id.avatarView)
    val bubbleLayout = itemView.findViewById<HCRoundCornerLayout>(R.id.bubbleLayout)
    val avatarSpacer = itemView.findViewById<View>(R.id.spaceAvatarView)
    val contentLayout = itemView.findViewById<LinearLayout>(R.id.contentLayout)
    val authorNameView = view.findViewById<TextView>(R.id.authorNameTextView)
    val footerView = view.findViewById<TextView>(R.id.footerView)

    /**
     * Overwritten on every bind and null only before the first one.
     */
    var message: MessageModel? = null
    var user: HcUserModel? = null

    open fun bind(
        model: MessageModel,
        showTime: Boolean,
        position: HCPosition
    ) {
        message = model

        val authorId = model.authorId
        // A non-negative author id is resolved through the listener, while a null or negative id
        // means the current user. For example, authorId -1 leads to getCurrentUser().
        user = if (authorId != null && authorId >= 0) {
            listener.getUserById(authorId)
        } else {
            listener.getCurrentUser()
        }

        flagIcon.isVisible = model.isFlagged

        timeView.isVisible = showTime
        if(showTime) {
            // Today shows the "today" string, yesterday shows the "yesterday" string, and any
            // other day is formatted with the first locale in the configuration.
            timeView.text = when {
                DateUtils.isToday(model.createdAt) -> itemView.context.getString(R.string.message_time_today)
                model.createdAt.isYesterday() -> itemView.context.getString(R.string.message_time_yesterday)
                else -> model.createdAt.formatTimeCapitalized(
                    timeView.context.resources.configuration.locales[0]
                )
            }
        }

        statusIcon.isVisible = isAuthor
        if (isAuthor) {
            // Delivery status icon: failed, still sending, delivered or sent; private messages get none
            val (res, color) = when {
                // The order of these checks matters: a failed message shows the failed icon even
                // if it was never sent.
                model.isFailed -> {
                    val res = R.drawable.ic_status_failed
                    val color = statusIcon.context.getColor(R.color.red_forward_color)
                    res to color
                }
                // A message counts as still sending while its id is 0 or negative and isSent is
                // false. For example, id 0 with isSent false shows the sending icon in the time
                // colour at half alpha.
                model.id <= 0 && !model.isSent -> {
                    val res = R.drawable.ic_status_sending
                    val color = withAlpha(0.5f, themeController.colorDelegate.getColor("chatArea.timeTextColor"))
                    res to color
                }
                !model.isPrivate -> {
                    val res = if (model.isDelivered) {
                        R.drawable.ic_status_delivered
                    } else if (!model.isDelivered) {
                        R.drawable.ic_status_sent
                    } else 0
                    val color = withAlpha(0.5f, themeController.colorDelegate.getColor("chatArea.timeTextColor"))
                    res to color
                }
                else -> {
                    0 to withAlpha(0.5f, themeController.colorDelegate.getColor("chatArea.timeTextColor"))
                }
            }
            statusIcon.setColorFilter(PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN))
            // A resource of 0 clears the image, so a private message keeps the icon visible but
            // empty.
            if (res != 0) {
                statusIcon.setImageResource(res)
            } else {
                statusIcon.setImageDrawable(null)
            }
        } else {
            // Clearing the drawable here keeps a recycled holder from showing an earlier row's
            // status image.
            statusIcon.setImageDrawable(null)
        }

        bodyTextView.text = model.timeText

        val isSingle = position == HCPosition.SINGLE
        val isLast = position == HCPosition.LAST
        val isSingleOrLast = isSingle || isLast

        // All four corners are reset to rounded on every bind, whatever the position, and
        // invalidate asks the layout to redraw.
        bubbleLayout.apply {
            topLeft = true
            topRight = true
            bottomLeft = true
            bottomRight = true
            invalidate()
        }

        // A missing avatar theme counts as a hidden customer avatar. Author rows then drop the
        // tail and show the spacer in its place.
        if (!(themeController.theme.chatArea.avatarTheme?.isCustomerAvatarVisible ?: false) && isAuthor) {
            tailView.isVisible = false
            avatarSpacer.isVisible = true
        } else {
            avatarSpacer.isVisible = false

            // isInvisible hides the tail but keeps its space in the layout, unlike isVisible =
            // false.
            when (position) {
                HCPosition.LAST,
                HCPosition.SINGLE, -> tailView.isVisible = true
                else -> tailView.isInvisible = true
            }
        }

        // Without an avatar image, the colour is the user's avatarColor if it is non-zero,
        // otherwise the theme placeholder, otherwise 0xFF4184F3. For example, avatarColor 0 and no
        // theme placeholder give 0xFF4184F3. With an image, the chat background colour is used
        // instead.
        val errorColorResId = if (user?.avatar == null) {
            user?.avatarColor.takeIf {
                it != 0
            } ?: themeController.theme.chatArea.avatarTheme?.avatarPlaceholderBackgroundColor
            ?: 0xFF4184F3.toInt()
        } else {
            themeController.colorDelegate.getColor("chatArea.backgroundColor")
        }

        // Only a single or last row in a group draws an avatar, with "?" as the initials when the
        // user is null. Other rows clear the avatar image.
        if (isSingleOrLast) {
            avatarView.loadAvatar(
                imageUrl(0, user?.avatar, null),
                user?.initials ?: "?",
                errorColorResId,
                user?.avatarDrawable,
                16,
            )
        } else {
            avatarView.setImageDrawable(null)
        }

        // The footer is hidden on every bind, and nothing here shows it again.
        footerView.isVisible = false
        authorNameView.setTextColor(themeController.colorDelegate.getColor("chatArea.authorNameColor"))

        if (isAuthor) {
            authorNameView.isVisible = false
        } else {
            // The name is shown only when the user has one and the model's groupPosition, not the
            // position argument, is FIRST or SINGLE.
            authorNameView.isVisible = user?.name != null && (model.groupPosition == HCPosition.FIRST || model.groupPosition == HCPosition.SINGLE)
            authorNameView.text = user?.name
        }

        clickArea.setOnClickListener {
        }
    }
}
