package com.synevik.library.ui.screens.chat.delegates

import com.synevik.library.repository.use_cases.HcGetUserModelUseCase
import com.synevik.library.repository.use_cases.HcPreChatDataUseCase
import com.synevik.library.ui.screens.chat.additional_views.pre_chat_form.models.PreChatItem

internal class PreChatDelegateImpl(
    val getUserModelUseCase: HcGetUserModelUseCase,
    val preChatDataUseCase: HcPreChatDataUseCase
) : PreChatDelegate {

    override var hasDepartmentPicker = false
    override var departmentPickerRequired = false
    override var selectedDepartment: String? = null

    override val allPreChatItems = arrayListOf<PreChatItem>()
    override val visiblePreChatItems = arrayListOf<PreChatItem>()
    override var preChatCompleted = false

    /** A pre-chat form is shown: it has fields or a department picker. */
    val isEnabled: Boolean get() = visiblePreChatItems.isNotEmpty() || hasDepartmentPicker

    /** The departments form was already asked for in this chat screen. */
    var departmentsFormRequested = false

    /** The pre-chat form was already asked for in this chat screen. */
    var isFormRequested = false

    /**
     * Rebuilds both item lists from scratch on every call, so repeated refreshes never pile up
     * duplicates.
     */
    override fun refreshPreChatData() {
        val user = getUserModelUseCase.getUser()
        val preChatItems = preChatDataUseCase.getPreChatItems(false)
        allPreChatItems.clear()
        allPreChatItems.addAll(preChatItems)
        visiblePreChatItems.clear()
        // Only user-attribute items can be shown. On a shared key, customData wins over
        // attributesMap, and with no user every such item stays visible.
        var items = preChatItems.filter { it.type.isUserAttribute() }
        // Hide fields the user already has a non-blank value for
        items = user?.let { mapOf<String, Any?>("name" to it.name, "email" to it.email, "phone" to it.phone, "company" to it.company) }
            ?.plus(user.customData ?: emptyMap())
            ?.let { attributes ->
                items.filter { (attributes[it.key]?.toString())?.isBlank() != false }
            } ?: items
        visiblePreChatItems.addAll(items)

        // Only the first department picker counts. With none, the picker is off and not required.
        preChatItems.firstOrNull { it.type == PreChatItem.Type.DEPARTMENT_PICKER }
            .let {
                hasDepartmentPicker = it != null
                departmentPickerRequired = it?.required ?: false
            }
        // Every refresh drops any department chosen before.
        selectedDepartment = null
    }
}
