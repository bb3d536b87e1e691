/*
 * Holds the chat's message list and drives a RecyclerView from it, with an optional loading footer
 * as the last row. Holder creation is delegated to ChatViewHolderFactory by view type. Binding
 * styles progress and system rows here and hands each other BaseHolder its message. updateMessages
 * merges incoming messages into matching rows or puts them in front, and applyDiffResult swaps the
 * list in and sends DiffUtil updates. The MarginItemDecoration.Listener methods give per-position
 * spacing in dp.
 */
package com.synevik.library.ui.screens.chat.chat.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.synevik.library.ui.models.messages.HCPosition
import com.synevik.library.ui.models.messages.MessageModel
import com.synevik.library.ui.models.messages.MessagePart
import com.synevik.library.ui.models.messages.MessageTypes
import com.synevik.library.ui.screens.chat.chat.adapters.holders.ProgressHolder
import com.synevik.library.ui.screens.chat.chat.adapters.holders.SystemHolder
import com.synevik.library.ui.screens.chat.chat.adapters.holders.base.BaseHolder
import com.synevik.library.utils.constants.isTempId
import com.synevik.library.utils.diff_utils.MessagesListDiffUtilCallback
import com.synevik.library.utils.extensions.setTextTouchHandlers
import com.synevik.library.utils.extensions.dpToPxInt
import com.synevik.library.utils.views.divider.MarginItemDecoration

internal class MessagesAdapter(
    private val parentView: ViewGroup,
    private val hasTopSpacing: Boolean = false,
    val chatViewHolderFactory: ChatViewHolderFactory
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), MarginItemDecoration.Listener {
    /**
     * Row i shows messages[i]; when the footer is shown, it sits at index messages.size.
     */
    internal val messages = arrayListOf<MessageModel>()

    private var isLoading: Boolean = false

    /**
     * Only the first row gets a top gap: 28dp with hasTopSpacing, otherwise 10dp.
     */
    override fun getTopOffset(position: Int): Int {
        return with(parentView.context) {
            when {
                hasTopSpacing && position == 0 -> dpToPxInt(28)
                !hasTopSpacing && position == 0 -> dpToPxInt(10)
                else -> 0
            }
        }
    }

    override fun getBottomOffset(position: Int): Int {
        val currentMessage = try {
            messages.getOrNull(position)
        } catch (e: Exception) {
            null
        }

        // Positions with no message, such as the footer, and SYSTEM rows get 0. MIDDLE and LAST
        // group members get 3dp, and all other rows get 10dp.
        return if (currentMessage == null || currentMessage.type == MessageTypes.SYSTEM) 0
        else if (currentMessage.groupPosition == HCPosition.MIDDLE || currentMessage.groupPosition == HCPosition.LAST) parentView.context
            .dpToPxInt(3)
        else parentView.context.dpToPxInt(10)
    }

    override fun getLeftOffset(position: Int): Int {
        return 0
    }

    override fun getRightOffset(position: Int): Int {
        return 0
    }

    override fun getItemCount(): Int {
        // The footer adds one row while loading is on.
        return messages.size + (if (isLoading) 1 else 0)
    }

    override fun getItemViewType(position: Int): Int {
        // The footer row reports LOADING, and a position without a message reports NONE.
        return if (isLoading && position == itemCount - 1) MessageTypes.LOADING.code()
        else (messages.getOrNull(position)?.type ?: MessageTypes.NONE).code()
    }

    /**
     * Each incoming message is matched against the list as it was before this call, not against
     * merges made earlier in the same batch. A match is merged in place with mergedWith, and the
     * row after it is reset to HCPosition.NONE. Unmatched messages go ahead of all existing rows
     * in their incoming order, after which the row at index 1 is reset.
     */
    fun updateMessages(messages: List<MessageModel>, allowMerge: Boolean) {
        val currentMessages = this.messages
        val newMessages = ArrayList(currentMessages)
        val noMergeMessages = arrayListOf<MessageModel>()

        messages.forEachIndexed { index, m ->
            val messageIndex = findInsertIndex(m, currentMessages, allowMerge)
            if (messageIndex in 0..itemCount) {
                val mergedMessage = newMessages[messageIndex].mergedWith(m)
                newMessages[messageIndex] = mergedMessage

                resetModelAt(messageIndex + 1, newMessages)
            } else noMergeMessages.add(m)
        }

        if (noMergeMessages.isEmpty()) {
            applyDiffResult(newMessages)
        } else {
            val resultList = arrayListOf<MessageModel>()
            resultList.addAll(noMergeMessages)
            resultList.addAll(newMessages)

            resetModelAt(1, resultList)

            applyDiffResult(resultList)
        }
    }

    fun setLoadingFooter(isLoading: Boolean) {
        // The footer is inserted or removed at index messages.size only when the flag changes;
        // calling again with the same value notifies nothing.
        if (this.isLoading != isLoading) {
            this.isLoading = isLoading
            if (this.isLoading) notifyItemInserted(messages.size)
            else notifyItemRemoved(messages.size)
        } else if (isLoading && this.isLoading != isLoading) {
            notifyItemChanged(itemCount - 1)
        }
    }

    fun applyDiffResult(newMessages: List<MessageModel>) {
        // The diff is calculated before messages is cleared and refilled, and updates are
        // dispatched only once the list already holds the new rows.
        val diffCallback = MessagesListDiffUtilCallback(messages, newMessages)
        val diffResult = DiffUtil.calculateDiff(diffCallback)
        messages.clear()
        messages.addAll(newMessages)
        diffResult.dispatchUpdatesTo(AdapterListUpdateCallback(this))
    }

    fun removeItem(message: MessageModel) {
        // Matches by equals and does nothing if the message is absent.
        val index = messages.indexOf(message)
        if (index < 0) return
        messages.removeAt(index)
        notifyItemRemoved(index)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return chatViewHolderFactory.createViewHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Progress rows carry no message, so only the theme color is applied.
        if (holder is ProgressHolder) {
            holder.loadingIndicator?.setIndicatorColor(
                holder.themeController.colorDelegate.getColor("chatArea.progressViewsColor")
            )
            return
        }

        // Positions without a message, such as the footer, bind nothing.
        val message = messages.getOrNull(position) ?: return

        if (holder is SystemHolder) {
            holder.textView.setTextTouchHandlers(
                onClick = { holder.listener.onLinkClick(it, null, null) },
                onLongClick = { holder.listener.onLinkLongClick(it, null, null) },
                onLongPress = {}
            )
            // The text comes from a leading MessagePart.System part when there is one, otherwise
            // from message.text.
            holder.textView.text = message.parts.firstOrNull()
                ?.let { it as? MessagePart.System }
                ?.text
                ?: message.text

            holder.textView.setTextColor(holder.themeController.colorDelegate.getColor("chatArea.systemMessageColor"))
            return
        }

        if (holder is BaseHolder) {
            holder.bind(message, message.isTheLastMessageInADay, message.groupPosition)
        }
    }

    companion object {
        /**
         * Returns the first index whose row has the same temp id, or the same non-blank tempKey,
         * as newMessage. It returns 0 when merging is allowed and both the first row and
         * newMessage canMerge, so with list [A, B], where B shares the tempKey, the result is
         * still 0. It returns -1 for an empty list or when nothing matches.
         */
        internal fun findInsertIndex(
            newMessage: MessageModel,
            list: ArrayList<MessageModel>,
            allowMerge: Boolean
        ): Int {
            list.forEachIndexed { index, m ->
                val sameId = m.id.isTempId() && m.id == newMessage.id ||
                    (m.tempKey.isNotBlank() && m.tempKey == newMessage.tempKey)

                val canMerge = allowMerge && m.canMerge() && newMessage.canMerge()

                return when {
                    sameId -> index
                    canMerge && index == 0 -> 0
                    else -> return@forEachIndexed
                }
            }

            return -1
        }

        /**
         * Replaces the model at index with a copy whose position is HCPosition.NONE; an index out
         * of range is ignored.
         */
        internal fun resetModelAt(index: Int, list: ArrayList<MessageModel>) {
            list.getOrNull(index)?.let { model ->
                val updatedModel = model.copy(position = HCPosition.NONE)
                list.removeAt(index)
                list.add(index, updatedModel)
            }
        }
    }
}
