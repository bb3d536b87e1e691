/*
 * Builds every child in init, from left to right: the back button, a weighted column holding the
 * agents row, the names line and the subtitle, then the unread counter and the more, settings and
 * close buttons. It keeps them in a Binding for the setters to use. The column takes whatever
 * width the fixed 48 dp buttons leave. setTheme derives every text and icon color from the toolbar
 * background, and setTypingText swaps the names line between typing text and placeholderText.
 */
package com.synevik.library.utils.views.toolbar.chat

import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.synevik.library.R
import com.synevik.library.core.options.theme.HCTheme
import com.synevik.library.utils.extensions.applyAlpha
import com.synevik.library.utils.extensions.dpToPxInt
import com.synevik.library.utils.extensions.textPrimary

/**
 * The chat screen's toolbar: back and close buttons, the agents of the chat with their names (or
 * a subtitle while there are none), who is typing, the new-chat button with the count of
 * chats with unread messages, and the chat options button.
 */
class HCToolbarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    /** The toolbar's parts. */
    class Binding(
        val homeButton: ImageView,
        val agentsContainer: LinearLayout,
        val agentsView: HCAgentsView,
        val agentsNamesText: TextView,
        val subtitleView: TextView,
        val counter: TextView,
        val moreButton: ImageView,
        val closeButton: ImageView,
        val menuButton: ImageView,
    )

    /**
     * Set once in init; each public setter reaches its view through it.
     */
    val binding: Binding

    /** What the names line shows again once nobody types. */
    var placeholderText: CharSequence? = null

    private var teamOnline = false

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        // The toolbar is at least 56 dp tall even when its children are smaller.
        minimumHeight = context.dpToPxInt(56)
        val buttonSize = context.dpToPxInt(48)
        val homeButton = iconButton(R.drawable.hc_ic_back)
        addView(homeButton, LayoutParams(buttonSize, buttonSize))
        val agentsContainer = LinearLayout(context).apply {
            orientation = VERTICAL
            gravity = Gravity.CENTER_VERTICAL
        }
        val agentsView = HCAgentsView(context)
        val names = TextView(context).apply {
            maxLines = 1
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        }
        val subtitle = TextView(context).apply {
            maxLines = 1
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
        }
        agentsContainer.addView(agentsView)
        agentsContainer.addView(names)
        agentsContainer.addView(subtitle)
        // Width 0 with weight 1 lets the column fill the space between the back button and the
        // buttons on the right.
        addView(agentsContainer, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        val counter = TextView(context).apply {
            gravity = Gravity.CENTER
            // Hidden until setNumber gets a positive count.
            visibility = View.GONE
        }
        addView(counter)
        val moreButton = iconButton(R.drawable.hc_ic_more)
        addView(moreButton, LayoutParams(buttonSize, buttonSize))
        val menuButton = iconButton(R.drawable.hc_ic_settings)
        addView(menuButton, LayoutParams(buttonSize, buttonSize))
        val closeButton = iconButton(R.drawable.hc_ic_close)
        addView(closeButton, LayoutParams(buttonSize, buttonSize))
        // Binding lists close before menu, unlike the order in which the views were added, so the
        // arguments follow Binding's order.
        binding = Binding(homeButton, agentsContainer, agentsView, names, subtitle, counter, moreButton, closeButton, menuButton)
        // Shows the offline subtitle before any status arrives.
        setTeamOnline(false)
    }

    private fun iconButton(icon: Int) = ImageView(context).apply {
        scaleType = ImageView.ScaleType.CENTER
        setImageResource(icon)
    }

    fun setTheme(theme: HCTheme) {
        val background = theme.toolbarArea.backgroundColor
        setBackgroundColor(background)
        val primary = textPrimary(background)
        // The subtitle uses the primary color passed through applyAlpha with 0.6, so it reads
        // fainter than the names.
        val secondary = applyAlpha(0.6f, primary)
        binding.agentsNamesText.setTextColor(primary)
        binding.subtitleView.setTextColor(secondary)
        binding.counter.setTextColor(primary)
        listOf(binding.homeButton, binding.moreButton, binding.menuButton, binding.closeButton).forEach {
            // SRC_IN keeps each icon's shape and paints it entirely in the primary color.
            it.setColorFilter(primary, PorterDuff.Mode.SRC_IN)
        }
    }

    fun setHomeButtonListener(action: () -> Unit) = binding.homeButton.setOnClickListener { action() }

    fun setCloseButtonListener(action: () -> Unit) = binding.closeButton.setOnClickListener { action() }

    fun setMoreButtonListener(action: () -> Unit) = binding.moreButton.setOnClickListener { action() }

    /** The chat options (end the chat). */
    fun setMenuButtonListener(action: () -> Unit) = binding.menuButton.setOnClickListener { action() }

    fun setHomeButtonVisible(visible: Boolean) {
        binding.homeButton.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setMoreButtonVisible(visible: Boolean) {
        binding.moreButton.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setMoreButtonEnabled(enabled: Boolean) {
        binding.moreButton.isEnabled = enabled
        // A disabled button is also dimmed to 0.4 so its state can be seen.
        binding.moreButton.alpha = if (enabled) 1f else 0.4f
    }

    /** The subtitle says whether the team is online. */
    fun setTeamOnline(online: Boolean) {
        teamOnline = online
        // Only the subtitle changes; the names line and the agents row are left as they are.
        binding.subtitleView.setText(if (online) R.string.hc_team_online else R.string.hc_team_offline)
    }

    fun setAgentOnline(agentId: Int, online: Boolean) = binding.agentsView.setAgentOnline(agentId, online)

    /** Who is typing stands in the names line; null brings the names back. */
    fun setTypingText(text: CharSequence?) {
        // If placeholderText is also null, the names line is left empty.
        binding.agentsNamesText.text = text ?: placeholderText
    }

    /** The count of other chats with unread messages; 0 hides it. */
    fun setNumber(number: Int) {
        binding.counter.text = number.toString()
        // Negative counts hide the badge too, while 3 shows "3".
        binding.counter.visibility = if (number > 0) View.VISIBLE else View.GONE
    }
}
