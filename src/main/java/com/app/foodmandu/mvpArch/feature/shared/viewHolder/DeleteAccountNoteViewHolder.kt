package com.app.foodmandu.mvpArch.feature.shared.viewHolder

import androidx.recyclerview.widget.RecyclerView
import com.app.foodmandu.databinding.ItemDeleteAccountNoteBinding

/**
 * One note of the delete-account screen; the adapter binds its text through [binding].
 */
class DeleteAccountNoteViewHolder(val binding: ItemDeleteAccountNoteBinding) : RecyclerView.ViewHolder(binding.root)
