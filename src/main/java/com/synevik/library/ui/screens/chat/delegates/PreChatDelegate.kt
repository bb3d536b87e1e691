package com.synevik.library.ui.screens.chat.delegates

import com.synevik.library.ui.screens.chat.additional_views.pre_chat_form.models.PreChatItem

/** The pre-chat form's state: its items, the department picked, whether it was completed. */
internal interface PreChatDelegate {
    var hasDepartmentPicker: Boolean
    var departmentPickerRequired: Boolean
    var selectedDepartment: String?
    val allPreChatItems: ArrayList<PreChatItem>
    val visiblePreChatItems: ArrayList<PreChatItem>
    var preChatCompleted: Boolean

    fun refreshPreChatData()
}
