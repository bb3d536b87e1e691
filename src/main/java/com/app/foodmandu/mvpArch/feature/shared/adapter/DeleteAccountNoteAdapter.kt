/*
 * Shows one text row per delete-account note, hiding any row whose info text is null or empty. A
 * null list gives zero rows.
 */
package com.app.foodmandu.mvpArch.feature.shared.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.RecyclerView
import com.app.foodmandu.databinding.ItemDeleteAccountNoteBinding
import com.app.foodmandu.model.response.deleteAccount.InfoList
import com.app.foodmandu.mvpArch.feature.shared.viewHolder.DeleteAccountNoteViewHolder

@StabilityInferred(parameters = 0)
class DeleteAccountNoteAdapter(private var notes: ArrayList<*>?) :
    RecyclerView.Adapter<DeleteAccountNoteViewHolder>() {

    override fun getItemCount(): Int {
        return notes?.size ?: 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeleteAccountNoteViewHolder {
        return DeleteAccountNoteViewHolder(
            ItemDeleteAccountNoteBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: DeleteAccountNoteViewHolder, position: Int) {
        notes?.also {
            // Each element must be an InfoList or null, or the cast throws ClassCastException. A
            // null element is hidden like an empty one.
            val note = it[position] as InfoList?
            val info = note?.info
            if (info.isNullOrEmpty()) {
                holder.binding.note.visibility = View.GONE
                // Because also is inline, this return leaves onBindViewHolder itself, so hidden
                // rows never get text set.
                return
            }
            // Visibility is set back explicitly because a recycled holder may still be GONE from
            // an earlier empty note.
            holder.binding.note.visibility = View.VISIBLE
            holder.binding.note.text = note?.info
        }
    }
}
