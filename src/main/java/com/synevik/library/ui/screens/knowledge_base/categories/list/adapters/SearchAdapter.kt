/*
 * Shows search results as a header row followed by themed result cards, each marked with a folder,
 * section or article icon by result kind. Position 0 always takes the header view type, so
 * items[0] is never drawn as a result, and the header shows items.lastIndex as the count. Spacing
 * for the margin item decoration follows the category list's rules, with 26 dp below the last row
 * when addBottomSpacing is set.
 */
package com.synevik.library.ui.screens.knowledge_base.categories.list.adapters

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.click.ClickDispatcher
import com.synevik.library.R
import com.synevik.library.core.options.theme.HCTheme
import com.synevik.library.databinding.ItemHckbSearchItemBinding
import com.synevik.library.ui.models.knowledge_base.KbSearchItem
import com.synevik.library.ui.screens.knowledge_base.categories.list.SearchClickListener
import com.synevik.library.utils.extensions.dpToPxInt
import com.synevik.library.utils.views.divider.MarginItemDecoration

internal class SearchAdapter(
    private val context: Context,
    private val addBottomSpacing: Boolean,
    private val theme: HCTheme.CardTitleDescriptionTheme,
    private val listener: SearchClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), MarginItemDecoration.Listener {
    interface Listener

    companion object {
        private const val TYPE_HEADER = 0
        private const val TYPE_ITEM = 1
    }

    private val edgeSpacing = context.resources.getDimensionPixelSize(R.dimen.hckb_search_item_margin)
    /**
     * Filled from outside the adapter; its first entry only reserves the header slot, and this
     * adapter never reads its contents.
     */
    val items = mutableListOf<KbSearchItem>()

    override fun getItemCount(): Int = items.size

    /**
     * A list of one shows just the header with a count of 0, and an empty list shows nothing, not
     * even the header.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == 0) TYPE_HEADER else TYPE_ITEM
    }

    /**
     * The header at position 0 counts as a row here too, so with four items position 3 gets 26 dp.
     */
    override fun getBottomSpacing(position: Int): Int {
        return if (addBottomSpacing && position == items.size - 1) {
            context.dpToPxInt(26)
        } else {
            edgeSpacing
        }
    }

    override fun getStartSpacing(position: Int): Int = 0
    override fun getTopSpacing(position: Int): Int = 0
    override fun getEndSpacing(position: Int): Int = 0

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The holder's view type was fixed in onCreateViewHolder, so each branch below casts to
        // the holder class created for that type.
        val viewType = holder.itemViewType

        when (viewType) {
            TYPE_ITEM -> {
                (holder as Holder).apply {
                    val listener = this@SearchAdapter.listener
                    val item = items[position]
                    with(binding) {
                        // Each branch sets the text, then sets that kind's icon inside also;
                        // sections pass a null description, so bindText hides it.
                        when (item) {
                            is KbSearchItem.Category -> item.category.let { bindText(it.title, it.description) }
                                .also { icon.setImageResource(R.drawable.hckb_ic_folder) }
                            is KbSearchItem.Section -> bindText(item.section.title, null)
                                .also { icon.setImageResource(R.drawable.hckb_ic_section) }
                            is KbSearchItem.Article -> item.article.let { bindText(it.title, it.description) }
                                .also { icon.setImageResource(R.drawable.hckb_ic_article) }
                        }

                        // Colors are set after the branch so every result kind is styled the same
                        // way; the icon is tinted with titleColor, not the accent color.
                        title.setTextColor(theme.titleAccentColor)
                        description.setTextColor(theme.descriptionColor)
                        card.setCardBackgroundColor(theme.backgroundColor)
                        icon.setColorFilter(PorterDuffColorFilter(theme.titleColor, PorterDuff.Mode.SRC_IN))
                        root.setOnClickListener(
                            ClickDispatcher(listener, item, 29)
                        )
                    }
                }
            }
            else -> {
                (holder as HeaderHolder).apply {
                    // The first list entry is the header itself, so the result count is the last index
                    val count = items.lastIndex
                    val title = itemView.findViewById<TextView>(R.id.title)
                    // The count both picks the plural form and fills in the number: four entries
                    // give a count of 3.
                    title.text = title.context.resources.getQuantityString(
                        R.plurals.hcKbResultsCount,
                        count,
                        count
                    )
                    title.setTextColor(theme.titleColor)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Every type other than TYPE_ITEM gets the header layout, which matches the two values
        // getItemViewType returns.
        return when (viewType) {
            TYPE_ITEM -> {
                Holder(inflater.inflate(R.layout.item_hckb_search_item, parent, false))
            }
            else -> {
                HeaderHolder(inflater.inflate(R.layout.item_hckb_search_info, parent, false))
            }
        }
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        companion object {
            const val viewType = 0
        }

        val binding = ItemHckbSearchItemBinding.bind(view)

        /**
         * Returns the description view so callers can chain on it, and hides that view when the
         * description is null or blank.
         */
        fun bindText(titleText: CharSequence?, description: CharSequence?): AppCompatTextView {
            return binding.run {
                this.title.text = titleText
                return@run this.description.also {
                    it.text = description
                    it.visibility = if (description.isNullOrBlank()) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }
                }
            }
        }
    }

    /**
     * No binding is kept, so onBindViewHolder looks up the title view on every bind.
     */
    class HeaderHolder(view: View) : RecyclerView.ViewHolder(view)
}
