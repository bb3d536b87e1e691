/*
 * Renders agent-list emissions into the chat toolbar: the agents area replaces the subtitle, and
 * the names read back from the agents view fill both the names text and the toolbar placeholder.
 */
package com.synevik.library.ui.screens.chat.chat

import android.view.View
import kotlinx.coroutines.flow.FlowCollector

internal class AgentsCollector(private val fragment: HcChatFragment) :
    FlowCollector<List<HcAgent>?> {
    override suspend fun emit(value: List<HcAgent>?) {
        fragment.binding!!.toolbar.let { toolbar ->
            toolbar.binding.agentsContainer.visibility = View.VISIBLE
            toolbar.binding.agentsNamesText.visibility = View.VISIBLE

            toolbar.binding.subtitleView.visibility = View.GONE
            // A null emission skips setAgents, yet the names are still read and shown again.
            value?.let(toolbar.binding.agentsView::setAgents)

            with(toolbar.binding.agentsView.getAgentsNames()) {
                toolbar.binding.agentsNamesText.text = this
                toolbar.placeholderText = this
            }
        }
    }
}
