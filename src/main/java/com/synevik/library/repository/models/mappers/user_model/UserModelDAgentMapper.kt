/*
 * Turns a stored agent into a user model; a null agent gives a model built with no arguments.
 */
package com.synevik.library.repository.models.mappers.user_model

import com.synevik.library.repository.storage.database.models.chat.agents.DAgent
import com.synevik.library.ui.models.chat.HcUserModel
import com.synevik.library.utils.Mapper

/**
 * A stored agent; none stored gives an empty model.
 */
internal class UserModelDAgentMapper : Mapper<DAgent?, HcUserModel> {
    override suspend fun map(model: DAgent?): HcUserModel {
        model ?: return HcUserModel()
        // A blank avatar becomes null, a disabled agent is marked inactive, and the initials come
        // from the full name through initialsOf.
        return HcUserModel(
            id = model.id,
            name = model.fullName,
            initials = initialsOf(model.fullName),
            avatar = model.avatar.takeIf { it.isNotBlank() },
            role = model.role,
            isOnline = model.isOnline,
            isActive = !model.isDisabled,
        )
    }
}
