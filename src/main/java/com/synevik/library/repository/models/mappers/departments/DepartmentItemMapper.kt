package com.synevik.library.repository.models.mappers.departments

import com.synevik.library.repository.models.remote.responses.NDepartment
import com.synevik.library.ui.screens.chat.additional_views.pre_chat_form.models.PreChatItem
import com.synevik.library.utils.Mapper

/**
 * A department of the server's list as an option of the pre-chat form's picker.
 */
internal class DepartmentItemMapper : Mapper<NDepartment, PreChatItem.Option> {
    override suspend fun map(model: NDepartment): PreChatItem.Option =
        PreChatItem.Option(model.id.orEmpty(), model.name.orEmpty())
}
