package com.synevik.library.utils.diff_utils

import androidx.recyclerview.widget.DiffUtil
import com.synevik.library.ui.models.messages.MessageModel

/**
 * Compares two message lists. A message is the same one when its id matches, or, while not sent
 * yet, its local key; its content is unchanged when the whole model is equal.
 */
class MessagesListDiffUtilCallback(
    private val oldList: List<MessageModel>,
    private val newList: List<MessageModel>,
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int = oldList.size

    override fun getNewListSize(): Int = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val old = oldList[oldItemPosition]
        val new = newList[newItemPosition]
        return if (old.id > 0 && new.id > 0) old.id == new.id else old.localId.isNotBlank() && old.localId == new.localId
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldList[oldItemPosition] == newList[newItemPosition]
}
