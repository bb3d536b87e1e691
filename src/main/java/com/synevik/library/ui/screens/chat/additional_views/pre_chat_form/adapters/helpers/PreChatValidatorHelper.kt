package com.synevik.library.ui.screens.chat.additional_views.pre_chat_form.adapters.helpers

import com.synevik.library.ui.screens.chat.additional_views.pre_chat_form.HcPreChatFragment
import com.synevik.library.ui.screens.chat.additional_views.pre_chat_form.models.PreChatItem

/**
 * What the customer has filled in on the pre-chat form, checked by the submit button before the
 * form is sent.
 */
internal class PreChatValidatorHelper(var fragment: HcPreChatFragment?) {

    enum class FailedReason { NONE, REQUIRED, VALIDATION }

    var items: List<PreChatItem>? = null

    /** Input values by item key. */
    val fieldValues = mutableMapOf<String?, String?>()

    var gdprChecked = false
    var gdprRequired = false

    var department: PreChatItem.Option? = null
}
