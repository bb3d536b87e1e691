/*
 * Renders knowledge-base categories as themed, clickable cards in a RecyclerView and tells a
 * margin item decoration how much space to leave around each card. The public items list is read
 * directly by getItemCount and onBindViewHolder, so whoever fills it also has to notify the
 * adapter. Each bound card sends taps through a ClickDispatcher built from the shared click
 * listener and that card's category.
 */
package com.synevik.library.ui.screens.knowledge_base.categories.list.adapters

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.click.ClickDispatcher
import com.synevik.library.R
import com.synevik.library.core.options.theme.HCTheme
import com.synevik.library.databinding.ItemHckbCategoryBinding
import com.synevik.library.ui.models.knowledge_base.KbCategory
import com.synevik.library.ui.screens.knowledge_base.categories.list.CategoriesClickListener
import com.synevik.library.utils.extensions.dpToPx
import com.synevik.library.utils.extensions.dpToPxInt
import com.synevik.library.utils.views.divider.MarginItemDecoration

internal class CategoriesAdapter(
    private val context: Context,
    private val addBottomSpacing: Boolean,
    private val theme: HCTheme.CardTitleDescriptionTheme,
    private val listener: CategoriesClickListener
) : RecyclerView.Adapter<CategoriesAdapter.Holder>(), MarginItemDecoration.Listener {
    /**
     * Default gap below each card in pixels, read once from a dimension resource when the adapter
     * is built.
     */
    private val edgeSpacing = context.resources.getDimensionPixelSize(R.dimen.hckb_category_item_margin)
    val items = mutableListOf<KbCategory>()

    interface Listener

    class Theme

    override fun getItemCount(): Int = items.size

    /**
     * Only the last card gets the larger gap, and only when addBottomSpacing is set: with five
     * items, position 4 gets 28 dp and positions 0 to 3 get edgeSpacing.
     */
    override fun getBottomSpacing(position: Int): Int {
        return if (addBottomSpacing && position == items.size - 1) {
            context.dpToPxInt(28)
        } else {
            edgeSpacing
        }
    }

    /**
     * Start, top and end spacing are zero, so cards are separated only by the gap below each one.
     */
    override fun getStartSpacing(position: Int): Int = 0
    override fun getTopSpacing(position: Int): Int = 0
    override fun getEndSpacing(position: Int): Int = 0

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.bind(items[position], theme, listener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_hckb_category, parent, false)
        return Holder(view)
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        companion object {
            const val viewType = 0
        }

        private val binding = ItemHckbCategoryBinding.bind(view)

        fun bind(
            item: KbCategory,
            theme: HCTheme.CardTitleDescriptionTheme,
            listener: CategoriesClickListener
        ) {
            // Sets a 2 dp margin on every side of the card, converted to pixels for the device.
            val margin = itemView.context.dpToPxInt(2)

            (binding.card.layoutParams as ViewGroup.MarginLayoutParams).setMargins(margin, margin, margin, margin)
            binding.card.setEdgeFlags(true, true, true, true)
            // SRC_IN keeps the shape of the icon background but paints it in the accent color.
            binding.icon.background.colorFilter =
                PorterDuffColorFilter(theme.titleAccentColor, PorterDuff.Mode.SRC_IN)

            binding.title.text = item.title
            binding.title.setTextColor(theme.titleAccentColor)
            binding.description.text = item.description
            // Hiding the description, rather than leaving it empty, avoids a blank line under
            // titles that have no description.
            binding.description.visibility = if (item.description.isNullOrBlank()) {
                View.GONE
            } else {
                View.VISIBLE
            }
            binding.description.setTextColor(theme.descriptionColor)

            binding.card.setCardBackgroundColor(theme.backgroundColor)
            binding.root.setOnClickListener(
                ClickDispatcher(listener, item, 28)
            )
        }
    }
}
