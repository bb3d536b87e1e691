/*
 * Collects agent lists into the toolbar through a new AgentsCollector.
 */
package com.synevik.library.ui.screens.chat.chat

import kotlinx.coroutines.flow.Flow

internal suspend fun Flow<List<HcAgent>?>.collectAgents(fragment: HcChatFragment) =
    collect(AgentsCollector(fragment))
