/*
 * Maps stored agents to user models, dropping those not marked visible and keeping the rest in
 * list order.
 */
package com.synevik.library.repository.models.mappers.user_model

import com.synevik.library.repository.storage.database.models.chat.agents.DAgent
import com.synevik.library.ui.models.chat.HcUserModel
import com.synevik.library.utils.Mapper

/**
 * The stored agents that are visible.
 */
internal class UserModelDAgentListMapper : Mapper<List<DAgent>, List<HcUserModel>> {
    override suspend fun map(model: List<DAgent>): List<HcUserModel> {
        // One single-agent mapper serves the whole list.
        val mapper = UserModelDAgentMapper()
        return model.filter { it.isVisible }.map { mapper.map(it) }
    }
}
