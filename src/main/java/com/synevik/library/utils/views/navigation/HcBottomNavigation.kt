/*
 * Lays out two equal-width text tabs in a row, colours the selected one, and tells a listener
 * which position was tapped. Each tab's tag holds its index, so a tap selects that index and then
 * reports it. applyOptions replaces the default colours with ones taken from the theme's toolbar
 * background. A red dot on the chats tab is shown or hidden through showUnreadBadge.
 */
package com.synevik.library.utils.views.navigation

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.synevik.library.R
import com.synevik.library.core.options.HCOptions
import com.synevik.library.utils.extensions.applyAlpha
import com.synevik.library.utils.extensions.dpToPxInt
import com.synevik.library.utils.extensions.textPrimary

/**
 * The two tabs under the support screen: chats (0) and the knowledge base (1). The chats tab
 * carries a dot while there are unread chats.
 */
class HcBottomNavigation @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    /**
     * Index 0 is the chats tab and index 1 the knowledge base; the tag is read back when a tab is
     * tapped.
     */
    private val tabs = listOf(R.string.hc_tab_chats, R.string.hc_tab_knowledge_base).mapIndexed { index, title ->
        TextView(context).apply {
            setText(title)
            gravity = Gravity.CENTER
            tag = index
        }
    }
    private val badge = View(context)
    private var onItemClick: ((Int) -> Unit)? = null
    private var selectedColor = 0xFF000000.toInt()
    private var normalColor = 0x8A000000.toInt()
    var selected = 0
        private set

    init {
        orientation = HORIZONTAL
        val height = context.dpToPxInt(56)
        tabs.forEach { tab ->
            val frame = FrameLayout(context)
            frame.addView(tab, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height))
            tab.setOnClickListener {
                // A tag typed Any? picks the overload that casts it. The selection changes before
                // the listener runs, so the listener already sees the new selected value.
                setSelected(it.tag)
                onItemClick?.invoke(it.tag as Int)
            }
            // Zero width with weight 1 splits the row evenly between the tabs.
            addView(frame, LayoutParams(0, height, 1f))
        }
        val size = context.dpToPxInt(8)
        badge.background = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(0xFFE53935.toInt())
        }
        badge.visibility = View.GONE
        (getChildAt(0) as FrameLayout).addView(badge, FrameLayout.LayoutParams(size, size, Gravity.CENTER).apply {
            // With centre gravity, these margins move the dot 36dp right of and 12dp above the
            // chats tab's centre.
            leftMargin = context.dpToPxInt(36)
            bottomMargin = context.dpToPxInt(12)
        })
        updateTabs()
    }

    fun applyOptions(options: HCOptions) {
        val background = options.theme.toolbarArea.backgroundColor
        setBackgroundColor(background)
        selectedColor = textPrimary(background)
        // Unselected tabs use the selected colour at half its alpha.
        normalColor = applyAlpha(0.5f, selectedColor)
        updateTabs()
    }

    fun setOnItemClickListener(listener: (Int) -> Unit) {
        onItemClick = listener
    }

    /**
     * There is no range check: any position other than 0 or 1 leaves every tab in the normal
     * colour.
     */
    fun setSelected(position: Int) {
        selected = position
        updateTabs()
    }

    /** A tab's tag holds its position. */
    fun setSelected(tag: Any?) {
        (tag as? Int)?.let { setSelected(it) }
    }

    fun showUnreadBadge(show: Boolean) {
        badge.visibility = if (show) View.VISIBLE else View.GONE
    }

    private fun updateTabs() {
        tabs.forEachIndexed { index, tab -> tab.setTextColor(if (index == selected) selectedColor else normalColor) }
    }
}
