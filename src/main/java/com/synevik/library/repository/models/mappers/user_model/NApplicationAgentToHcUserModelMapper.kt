/*
 * Turns an agent from the application settings into a user model whose role is always "agent".
 */
package com.synevik.library.repository.models.mappers.user_model

import com.synevik.library.repository.models.remote.application.NApplicationAgent
import com.synevik.library.ui.models.chat.HcUserModel
import com.synevik.library.utils.Mapper

internal class NApplicationAgentToHcUserModelMapper : Mapper<NApplicationAgent, HcUserModel> {
    /**
     * A missing id becomes -1 and a missing name an empty name with empty initials; online counts
     * only when it is true.
     */
    override suspend fun map(model: NApplicationAgent): HcUserModel = HcUserModel(
        id = model.id ?: -1,
        name = model.name.orEmpty(),
        initials = initialsOf(model.name),
        avatar = model.avatar,
        role = "agent",
        isOnline = model.online == true,
    )
}
