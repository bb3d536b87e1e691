package com.synevik.library.repository.models.mappers.prechat

import android.text.InputType
import com.synevik.library.repository.models.remote.application.prechat.NPreChatField
import com.synevik.library.ui.screens.chat.additional_views.pre_chat_form.models.PreChatItem
import com.synevik.library.utils.Mapper

/**
 * A field of the application's pre-chat form as a form row: "department" becomes the picker,
 * any other type an input whose keyboard follows the type (email, phone, number, text).
 */
internal class PreChatDataMapper : Mapper<NPreChatField, PreChatItem> {
    override suspend fun map(model: NPreChatField): PreChatItem {
        val type = if (model.type == "department") PreChatItem.Type.DEPARTMENT_PICKER else PreChatItem.Type.INPUT
        val inputType = when (model.type) {
            "email" -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
            "phone" -> InputType.TYPE_CLASS_PHONE
            "number" -> InputType.TYPE_CLASS_NUMBER
            else -> InputType.TYPE_CLASS_TEXT
        }
        return PreChatItem(
            type = type,
            isRequired = model.isRequired,
            key = model.alias,
            inputType = inputType,
            validation = PreChatItem.Validation(model.isRequired, model.validation),
        ).apply {
            text = model.title
            placeholder = model.placeholder
        }
    }
}
