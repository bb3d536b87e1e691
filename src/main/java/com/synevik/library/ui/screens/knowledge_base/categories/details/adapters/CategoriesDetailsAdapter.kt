/*
 * Shows a category's detail blocks in one RecyclerView list, choosing a header, section header,
 * footer or article layout from each block's type. Sections expand and collapse from their footer:
 * the section's articles wait in sectionItems and are spliced into items just above the footer,
 * while sectionPositions records by sign whether each group is open. After each toggle the footer
 * is refreshed through a Payload so its label switches between show less and the show-more count.
 * The adapter also answers the spacing and inset queries of the two item decorations from block
 * type and first/last flags. Article taps go out through Listener.
 */
package com.synevik.library.ui.screens.knowledge_base.categories.details.adapters

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.synevik.library.R
import com.synevik.library.core.options.theme.HCTheme
import com.synevik.library.databinding.ItemHckbArticleBinding
import com.synevik.library.databinding.ItemHckbCategoryHeaderBinding
import com.synevik.library.databinding.ItemHckbCategorySectionFooterBinding
import com.synevik.library.databinding.ItemHckbCategorySectionHeaderBinding
import com.synevik.library.ui.models.knowledge_base.CategoryDetailBlock
import com.synevik.library.utils.extensions.dpToPxInt
import com.synevik.library.utils.views.divider.InsetItemDecoration
import com.synevik.library.utils.views.divider.MarginItemDecoration
import com.synevik.library.utils.views.optroundcardview.HcOptRoundCardView

/**
 * Adapter over the flat items list; insetLastItem only changes the spacing reported for the final
 * row, and theme supplies every text, accent and card color used when binding.
 */
class CategoriesDetailsAdapter(
    private val context: Context,
    private val insetLastItem: Boolean,
    private val theme: HCTheme.CardTitleDescriptionTheme,
    private val listener: Listener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    MarginItemDecoration.Listener,
    InsetItemDecoration.Listener {

    /**
     * Sent with the footer's notifyItemChanged so the partial bind can relabel the footer for its
     * group and article count.
     */
    class Payload(
        val groupId: Int,
        val itemCount: Int
    )

    private val innerListener = object : InnerListener {

        /**
         * position is the footer's current adapter position and block is the footer's own item.
         * Example with three articles and the footer at 5: expanding inserts them at 5 to 7 and
         * refreshes the footer now at 8; collapsing later computes 8 - 3 = 5, removes rows 5 to 7
         * and refreshes the footer back at 5.
         */
        override fun onSectionClick(position: Int, block: CategoryDetailBlock) {
            val isExpanded = isSectionExpanded(block.groupId)

            val payload = Payload(
                groupId = block.groupId,
                itemCount = block.itemCount
            )

            if (isExpanded) {
                val items = sectionItems[payload.groupId]
                // The articles sit right above the footer, so they start at the footer's current
                // position minus their count, even after another section moved them.
                val positionStart = items?.let { position - it.size }

                // A group with no stored articles removes nothing, but is still marked collapsed
                // below.
                if (items != null && positionStart != null) {
                    this@CategoriesDetailsAdapter.items.subList(positionStart, positionStart + items.size).clear()
                    notifyItemRangeRemoved(positionStart, items.size)
                    // After the removal the footer itself sits at positionStart, so that row gets
                    // the payload.
                    notifyItemChanged(positionStart, payload)
                }

                // The footer is rebound on a later layout pass, so it already reads this collapsed
                // state when picking its label.
                sectionPositions[payload.groupId] = -1
            } else {
                // Inserting at the footer's position pushes the footer down by the article count;
                // a group missing from sectionItems inserts nothing but is still marked expanded.
                sectionItems[payload.groupId]?.let {
                    this@CategoriesDetailsAdapter.items.addAll(position, it)
                    notifyItemRangeInserted(position, it.size)
                    notifyItemChanged(position + it.size, payload)
                }

                // Stores where the articles now start; a position of 0 or more marks the section
                // expanded.
                sectionPositions[payload.groupId] = position
            }
        }
    }

    /**
     * Pixel size used for section spacing, for footer spacing and, in onBindViewHolder, for
     * article margins.
     */
    private val sideMargin = context.resources.getDimensionPixelSize(R.dimen.hc_size_xsmall)

    /**
     * Rows currently shown, in order; toggles splice articles in and out of this list, so every
     * row after a toggled section shifts with it.
     */
    internal val items = arrayListOf<CategoryDetailBlock>()
    /**
     * Articles of each section keyed by groupId; clicks only copy from this map into items and
     * never change it.
     */
    internal val sectionItems = linkedMapOf<Int, List<CategoryDetailBlock>>()

    /**
     * position >= 0 --> section expanded
     * position < 0 --> section collapsed
     */
    internal val sectionPositions = linkedMapOf<Int, Int>()

    /**
     * Section headers and the first type 2 row of a section get sideMargin; every other row,
     * including positions outside the list, gets 0.
     */
    override fun getSectionSpacing(position: Int): Int {
        if (items.getOrNull(position)?.type == 1 ||
            (items.getOrNull(position)?.type == 2 &&
                    items[position].isFirst)
        ) {
            return sideMargin
        }

        return 0
    }

    /**
     * Footers get sideMargin, the final row gets 14 dp when insetLastItem is set, and any other
     * row 1 dp; a footer that is also last still gets sideMargin, since its case is checked first.
     */
    override fun getItemSpacing(position: Int): Int {
        return if (items.getOrNull(position)?.type == 3) {
            sideMargin
        } else if (insetLastItem && position == items.size - 1) {
            dpToPxInt(context, 14)
        } else {
            dpToPxInt(context, 1)
        }
    }

    override fun getLeadingInset(position: Int): Int {
        return 0
    }

    override fun getTrailingInset(position: Int): Int {
        return 0
    }

    /**
     * True for section headers and for type 2 rows that are not last in their section; false for
     * other types and for positions out of range.
     */
    override fun shouldInsetItem(position: Int): Boolean {
        return items.getOrNull(position)?.let {
            it.type == 1 || (it.type == 2 && !it.isLast)
        } == true
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * The block's type is used directly as the view type, so onCreateViewHolder's mapping decides
     * each row's layout.
     */
    override fun getItemViewType(position: Int): Int {
        return items[position].type
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        // 0: category header, 1: section header, 3: section footer, anything else: article
        return when (viewType) {
            0 -> HeaderHolder(
                inflater.inflate(
                    R.layout.item_hckb_category_header,
                    parent,
                    false
                )
            )

            1 -> HeaderSectionHolder(
                inflater.inflate(
                    R.layout.item_hckb_category_section_header,
                    parent,
                    false
                )
            )

            3 -> FooterHolder(
                inflater.inflate(
                    R.layout.item_hckb_category_section_footer,
                    parent,
                    false
                )
            )

            else -> ArticleHolder(
                inflater.inflate(
                    R.layout.item_hckb_article,
                    parent,
                    false
                )
            )
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]

        // Each branch returns after binding its holder type, so exactly one branch runs per row.
        if (holder is HeaderHolder) {
            holder.binding.title.apply {
                text = item.title
                setTextColor(theme.titleColor)
            }

            holder.binding.description.apply {
                text = item.description
                // A null or blank description hides the view instead of leaving an empty line.
                isVisible = !item.description.isNullOrBlank()
                setTextColor(theme.descriptionColor)
            }

            return
        }

        if (holder is HeaderSectionHolder) {
            holder.binding.title.apply {
                text = item.title
                setTextColor(theme.titleColor)
            }

            // SRC_IN keeps the indicator's shape and paints it in the accent color.
            holder.binding.indicator.background.setColorFilter(
                PorterDuffColorFilter(theme.titleAccentColor, PorterDuff.Mode.SRC_IN)
            )

            holder.binding.root.apply {
                setCardBackgroundColor(theme.backgroundColor)
                setEdgeFlags(
                    true,
                    true,
                    false,
                    false
                )
            }

            return
        }

        if (holder is FooterHolder) {
            // The label follows the group's current state in sectionPositions rather than the
            // item, so a recycled footer shows the right text.
            val isExpanded = isSectionExpanded(item.groupId)

            holder.binding.card.apply {
                setCardBackgroundColor(theme.backgroundColor)
                setEdgeFlags(
                    false,
                    false,
                    true,
                    true
                )
            }

            holder.binding.action.setTextColor(theme.descriptionColor)

            if (isExpanded) {
                holder.binding.action.text =
                    holder.binding.root.context.getString(R.string.hc_show_less)
            } else {
                holder.binding.action.text =
                    holder.binding.root.context.resources.getQuantityString(
                        R.plurals.hc_show_more_plural,
                        item.itemCount,
                        item.itemCount
                    )
            }

            // bindingAdapterPosition is read at click time, so it reflects rows inserted or
            // removed since this footer was bound.
            holder.binding.root.setOnClickListener {
                innerListener.onSectionClick(holder.bindingAdapterPosition, item)
            }

            return
        }

        if (holder is ArticleHolder) {
            holder.binding.title.apply {
                text = item.title
                setTextColor(theme.titleAccentColor)
            }

            holder.binding.description.apply {
                text = item.description
                isVisible = !item.description.isNullOrBlank()
                setTextColor(theme.descriptionColor)
            }

            holder.binding.card.apply {
                // Only a first article gets the top margin and true for the first two edge flags;
                // only a last article gets the bottom margin and true for the last two.
                val shouldInset = item.isFirst

                if (shouldInset) {
                    setEdgeFlags(
                        true,
                        true,
                        false,
                        false
                    )
                } else {
                    setEdgeFlags(
                        false,
                        false,
                        false,
                        false
                    )
                }

                setCardBackgroundColor(theme.backgroundColor)

                val spacing = resources.getDimensionPixelSize(R.dimen.hc_size_xsmall)

                // Example with spacing s: an article that is both first and last gets s on all
                // four sides, a middle one gets s, 0, s, 0.
                val topMargin = if (shouldInset) spacing else 0
                val bottomMargin = if (item.isLast) spacing else 0

                (layoutParams as ViewGroup.MarginLayoutParams).setMargins(
                    spacing,
                    topMargin,
                    spacing,
                    bottomMargin
                )

                setEdgeFlags(
                    shouldInset,
                    shouldInset,
                    item.isLast,
                    item.isLast
                )
            }

            holder.binding.root.setOnClickListener {
                listener.onArticleClick(item)
            }
        }
    }

    /**
     * Partial bind, reached for rows refreshed with a payload, such as the footer after a section
     * toggle.
     */
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // The base implementation forwards to the full bind, so the whole row is bound first and
        // the payload only relabels the footer afterwards.
        super.onBindViewHolder(holder, position, payloads)

        // Takes the first Payload in the list and stops when there is none, as on an ordinary
        // rebind.
        val payload = payloads.firstNotNullOfOrNull {
            it as? Payload
        } ?: return

        if (holder is FooterHolder) {
            val isExpanded = isSectionExpanded(payload.groupId)

            if (isExpanded) {
                holder.binding.action.text =
                    holder.binding.root.context.getString(R.string.hc_show_less)
            } else {
                holder.binding.action.text =
                    holder.binding.root.context.resources.getQuantityString(
                        R.plurals.hc_show_more_plural,
                        payload.itemCount,
                        payload.itemCount
                    )
            }
        }
    }

    /**
     * A group absent from sectionPositions counts as collapsed, so each section starts collapsed
     * until its footer is clicked.
     */
    private fun isSectionExpanded(groupId: Int): Boolean {
        val position = sectionPositions[groupId] ?: -1

        return position >= 0
    }

    /**
     * Receives taps on article rows only; section toggles stay inside the adapter.
     */
    interface Listener {
        fun onArticleClick(article: CategoryDetailBlock)
    }

    /**
     * Footer-click callback, implemented by innerListener and called from the footer's click
     * handler.
     */
    interface InnerListener {
        fun onSectionClick(position: Int, block: CategoryDetailBlock)
    }

    class ArticleHolder(view: View) : RecyclerView.ViewHolder(view) {
        val binding = ItemHckbArticleBinding.bind(itemView)
    }

    class FooterHolder(view: View) : RecyclerView.ViewHolder(view) {
        val binding = ItemHckbCategorySectionFooterBinding.bind(itemView)
    }

    class HeaderHolder(view: View) : RecyclerView.ViewHolder(view) {
        val binding = ItemHckbCategoryHeaderBinding.bind(itemView)
    }

    class HeaderSectionHolder(view: View) : RecyclerView.ViewHolder(view) {
        val binding = ItemHckbCategorySectionHeaderBinding.bind(itemView)
    }
}
