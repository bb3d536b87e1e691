package com.synevik.library.ui.screens.chats_list.adapters

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.synevik.library.R
import com.synevik.library.databinding.ItemHcChatBinding
import com.synevik.library.ui.models.chat.ChatData
import com.synevik.library.utils.extensions.formatDate
import com.synevik.library.utils.extensions.formatTime
import com.synevik.library.utils.extensions.getInitials
import com.synevik.library.utils.extensions.loadAvatar
import com.synevik.library.utils.extensions.textColor
import com.synevik.library.utils.theme_controller.ThemeController
import android.text.format.DateUtils

/**
 * The customer's chats, one row each: the other side's avatar and name, the last message, its
 * time and the unread count. A tap opens the chat through [listener].
 */
internal class ChatsAdapter(
    private val context: Context,
    private val themeModel: ThemeModel,
    private val themeController: ThemeController,
    private val listener: Listener,
) : RecyclerView.Adapter<ChatsAdapter.Holder>() {

    /** The colours of the rows; unread rows use the second background pair. */
    data class ThemeModel(
        val mainColor: Int,
        val backgroundColor: Int,
        val backgroundTranslucentColor: Int,
        val unreadBackgroundColor: Int,
        val unreadBackgroundTranslucentColor: Int,
        val avatarBackgroundColor: Int,
        val progressColor: Int,
        val messageAreaBackgroundColor: Int,
    )

    interface Listener {
        fun onChatClick(chat: ChatData)
    }

    val items = mutableListOf<ChatData>()

    /** Chats new at the top come as insertions, so the list can follow them. */
    fun setItems(chats: List<ChatData>) {
        val old = items.toList()
        val diff = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize() = old.size
            override fun getNewListSize() = chats.size
            override fun areItemsTheSame(oldPosition: Int, newPosition: Int) = old[oldPosition].id == chats[newPosition].id
            override fun areContentsTheSame(oldPosition: Int, newPosition: Int) = old[oldPosition] == chats[newPosition]
        })
        items.clear()
        items.addAll(chats)
        diff.dispatchUpdatesTo(this)
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(ItemHcChatBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val chat = items[position]
        with(holder.binding) {
            val textColor = themeModel.messageAreaBackgroundColor.textColor()
            val message = chat.lastMessage
            // The row names the last author, or the customer's own chat when nobody wrote yet.
            val name = message?.authorName?.takeIf { it.isNotBlank() } ?: chat.user.name
            chatName.text = name
            chatName.setTextColor(textColor)
            chatMessage.text = message?.text?.takeIf { it.isNotBlank() } ?: context.getString(R.string.hc_chat_no_messages)
            chatMessage.setTextColor(textColor)
            val time = chat.lastActivity.takeIf { it > 0 } ?: chat.createdAt
            chatDate.text = if (DateUtils.isToday(time)) time.formatTime() else time.formatDate("dd.MM.yyyy")
            chatDate.setTextColor(textColor)
            chatAvatar.loadAvatar(null, name.getInitials(), themeModel.avatarBackgroundColor)

            val unread = maxOf(chat.unread, chat.chatAgent)
            chatUnread.visibility = if (unread > 0) View.VISIBLE else View.GONE
            chatUnread.text = unread.toString()
            chatUnread.setTextColor(themeModel.mainColor.textColor())
            chatUnread.background = GradientDrawable().apply {
                cornerRadius = 100f
                setColor(themeModel.mainColor)
            }
            root.setBackgroundColor(
                if (chat.isUnread) themeModel.unreadBackgroundTranslucentColor else themeModel.messageAreaBackgroundColor
            )
            root.setOnClickListener { listener.onChatClick(chat) }
        }
    }

    class Holder(val binding: ItemHcChatBinding) : RecyclerView.ViewHolder(binding.root)
}
