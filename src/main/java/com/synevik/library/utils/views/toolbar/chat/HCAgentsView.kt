/*
 * Keeps a list of agent models and rebuilds the whole row of circles from it through render on
 * every change. Only the first three agents are drawn, while getAgentsNames covers the full list.
 * setAgentOnline replaces the matching model with a copy and rerenders, and it ignores ids not in
 * the list.
 */
package com.synevik.library.utils.views.toolbar.chat

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.synevik.library.ui.models.chat.HcUserModel
import com.synevik.library.utils.extensions.dpToPxInt
import com.synevik.library.utils.extensions.textPrimary

/** The agents of the chat as overlapping initials circles, at most three. */
class HCAgentsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    internal val agents = ArrayList<HcUserModel>()

    /** Told the position of a tapped agent. */
    var onAgentClick: ((Int) -> Unit)? = null

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
    }

    fun setAgents(list: List<HcUserModel>) {
        agents.clear()
        agents.addAll(list)
        render()
    }

    fun setAgentOnline(agentId: Int, online: Boolean) {
        val index = agents.indexOfFirst { it.id == agentId }
        if (index >= 0) {
            // The model is replaced through copy rather than changed in place.
            agents[index] = agents[index].copy(isOnline = online)
            render()
        }
    }

    /** The agents' names, comma separated. */
    fun getAgentsNames(): String = agents.joinToString(", ") { it.name }

    private fun render() {
        removeAllViews()
        val size = context.dpToPxInt(28)
        agents.take(MAX_SHOWN).forEachIndexed { index, agent ->
            val color = if (agent.color != 0) agent.color else 0xFF9E9E9E.toInt()
            addView(TextView(context).apply {
                // Blank initials fall back to the first letter of the name, uppercased, so "sam"
                // gives "S".
                text = agent.initials.ifBlank { agent.name.take(1).uppercase() }
                gravity = Gravity.CENTER
                setOnClickListener { onAgentClick?.invoke(index) }
                setTextColor(textPrimary(color))
                background = GradientDrawable().apply {
                    shape = GradientDrawable.OVAL
                    setColor(color)
                    // Online agents get a 2 dp green ring, and offline ones a zero-width stroke.
                    setStroke(context.dpToPxInt(if (agent.isOnline) 2 else 0), 0xFF4CAF50.toInt())
                }
            }, LayoutParams(size, size).apply { if (index > 0) marginStart = -size / 3 })
        }
    }

    companion object {
        private const val MAX_SHOWN = 3
    }
}
