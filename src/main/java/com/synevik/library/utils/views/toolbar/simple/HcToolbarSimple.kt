/*
 * Lays out a back button, a weighted title and a menu row, and keeps lists of menu items under
 * integer positions. showMenu rebuilds the row from one list and records its position in
 * currentPosition. The tint and the replacement drawables are read only while item views are
 * built, so applyTheme rebuilds the current menu to repaint it, and a change to menuItemDrawables
 * appears only after the next showMenu. A click reports the item id to the action given to
 * setOnMenuItemClick.
 */
package com.synevik.library.utils.views.toolbar.simple

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import com.synevik.library.R
import com.synevik.library.utils.extensions.dpToPxInt
import com.synevik.library.utils.extensions.textPrimary
import com.synevik.library.utils.theme_controller.ThemeController

/**
 * A plain toolbar: home button, title and a row of menu icons. Several menus are kept under their
 * position keys and showMenu picks the one shown.
 */
class HcToolbarSimple @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    enum class TitleGravity { START, CENTER }

    private val homeButton = ImageView(context)
    private val titleView = TextView(context)
    val menuContainer = LinearLayout(context)

    /** Menu item sets by position. */
    val menuItems = LinkedHashMap<Int, List<HcToolbarMenuItem>>()

    /** Icons that replace an item's own icon, by item id. */
    val menuItemDrawables = HashMap<Int, Drawable>()

    /**
     * Stays -1 until the first showMenu; showing a position with nothing stored under it gives an
     * empty menu.
     */
    var currentPosition = -1
        private set

    var onMenuItemClick: ((Int) -> Unit)? = null
        private set
    /**
     * Null until applyTheme runs, so icons built before that keep their own colors.
     */
    private var tint: Int? = null

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        minimumHeight = context.dpToPxInt(56)
        val homeSize = context.dpToPxInt(48)
        homeButton.scaleType = ImageView.ScaleType.CENTER
        homeButton.setImageResource(R.drawable.hc_ic_back)
        addView(homeButton, LayoutParams(homeSize, homeSize))
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
        titleView.maxLines = 1
        addView(titleView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        menuContainer.orientation = HORIZONTAL
        addView(menuContainer, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT))
        // Starts hidden, which also gives the title its 16 dp start padding.
        setHomeButtonVisible(false)
    }

    fun applyTheme(controller: ThemeController) {
        val background = controller.theme.toolbarArea.backgroundColor
        setBackgroundColor(background)
        val color = textPrimary(background)
        tint = color
        titleView.setTextColor(color)
        homeButton.setColorFilter(color, PorterDuff.Mode.SRC_IN)
        // Rebuilds the menu so its icons take the new tint.
        showMenu(currentPosition)
    }

    fun setTitleGravity(gravity: TitleGravity) {
        titleView.gravity = if (gravity == TitleGravity.START) Gravity.START or Gravity.CENTER_VERTICAL else Gravity.CENTER
    }

    fun setTitle(title: String) {
        // Fades the new title in from invisible over 150 ms.
        titleView.alpha = 0f
        titleView.text = title
        titleView.animate().alpha(1f).setDuration(150L).start()
    }

    fun setTitleNoAnim(title: String?) {
        // Cancelling the fade keeps a running setTitle animation from leaving the title half
        // transparent; a null title shows as empty text.
        titleView.animate().cancel()
        titleView.alpha = 1f
        titleView.text = title.orEmpty()
    }

    fun setHomeButtonVisible(visible: Boolean) {
        homeButton.visibility = if (visible) View.VISIBLE else View.GONE
        // Without the button, the title is kept 16 dp from the left edge.
        val start = if (visible) 0 else context.dpToPxInt(16)
        titleView.setPadding(start, 0, 0, 0)
    }

    fun setHomeIcon(@DrawableRes icon: Int) {
        homeButton.setImageResource(icon)
    }

    fun setOnHomeClick(action: () -> Unit) {
        homeButton.setOnClickListener { action() }
    }

    fun setOnMenuItemClick(action: (Int) -> Unit) {
        onMenuItemClick = action
    }

    /** Stores the items under the position, and shows them at once when asked. */
    fun setMenuItems(position: Int, items: List<HcToolbarMenuItem>, show: Boolean) {
        menuItems[position] = items
        // Replacing the list for the position already on screen refreshes it even when show is
        // false.
        if (show || position == currentPosition) showMenu(position)
    }

    /** Shows the item set stored under the position; an unknown position empties the menu. */
    fun showMenu(position: Int) {
        currentPosition = position
        // Old item views are dropped, and each showMenu builds new ones.
        menuContainer.removeAllViews()
        menuItems[position]?.forEach { item -> menuContainer.addView(createItemView(item)) }
    }

    private fun createItemView(item: HcToolbarMenuItem): View {
        val frame = FrameLayout(context)
        val size = context.dpToPxInt(48)
        // The frame is always 48 dp tall and at least 48 dp wide: sizeDp 28 gives a 48 by 48 frame
        // with a centred 28 dp icon, and sizeDp 56 gives a frame 56 dp wide.
        frame.layoutParams = LayoutParams(maxOf(size, context.dpToPxInt(item.sizeDp)), size)
        val icon = ImageView(context)
        icon.id = R.id.hcMenuItemIcon
        val drawable = menuItemDrawables[item.id]
        if (drawable != null) icon.setImageDrawable(drawable) else icon.setImageResource(item.icon)
        // A replacement drawable is shown as given; only resource icons are tinted.
        tint?.let { if (drawable == null) icon.setColorFilter(it, PorterDuff.Mode.SRC_IN) }
        val iconSize = context.dpToPxInt(item.sizeDp)
        frame.addView(icon, FrameLayout.LayoutParams(iconSize, iconSize, Gravity.CENTER))
        frame.setOnClickListener { onMenuItemClick?.invoke(item.id) }
        return frame
    }
}
