/*
 * Callbacks the form's rows raise for the customer's actions. HcPreChatFragmentAdapter implements
 * them for the fragment, and each callback carries the row or the typed value it concerns.
 */
package com.synevik.library.ui.screens.chat.additional_views.pre_chat_form

import com.synevik.library.ui.screens.chat.additional_views.pre_chat_form.models.PreChatItem

/** What the customer does on the pre-chat form. */
interface PreChatAdapterListener {
    fun onContinueClicked()
    fun onDepartmentPickerClicked(item: PreChatItem)
    fun onGdprCheckedChanged(item: PreChatItem, checked: Boolean)
    fun onGdprLinkClicked(item: PreChatItem)
    fun onTextChanged(item: PreChatItem, text: String)
    fun onLinkClicked(url: String)
    fun onEmailClicked(email: String)
}
