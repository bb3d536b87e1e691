/*
 * Turns each pre-chat row event into one of three things: a change to the fragment's validator, a
 * run of a submit or link listener, or an opened link.
 */
package com.synevik.library.ui.screens.chat.additional_views.pre_chat_form

import android.util.Patterns
import app.synevik.prechat.PreChatLinkListener
import app.synevik.prechat.PreChatSubmitListener
import com.synevik.library.ui.screens.chat.additional_views.pre_chat_form.models.PreChatItem
import com.synevik.library.utils.extensions.openUrl
import com.synevik.library.utils.extensions.sendEmail
import com.synevik.library.utils.uri.Link

/** What the customer does on the pre-chat form, handed to its fragment. */
internal class HcPreChatFragmentAdapter(val fragment: HcPreChatFragment) : PreChatAdapterListener {

    override fun onContinueClicked() {
        // requireView throws if the fragment has no view at the moment of the click.
        PreChatSubmitListener(this).onClick(fragment.requireView())
    }

    override fun onDepartmentPickerClicked(item: PreChatItem) {
        PreChatSubmitListener(this, item).onClick(fragment.requireView())
    }

    override fun onGdprCheckedChanged(item: PreChatItem, checked: Boolean) {
        fragment.validator.gdprChecked = checked
    }

    /** Opens the first web address in the consent text, if it has one. */
    override fun onGdprLinkClicked(item: PreChatItem) {
        // A null text, or one with no web address in it, does nothing.
        val text = item.text ?: return
        val matcher = Patterns.WEB_URL.matcher(text)
        if (matcher.find()) openLink(Link.Web(matcher.group()))
    }

    override fun onTextChanged(item: PreChatItem, text: String) {
        // The value is stored under the row's key, which may be null; submitForm skips null keys
        // and maps the rest.
        fragment.validator.fieldValues[item.key] = text
    }

    override fun onLinkClicked(url: String) {
        PreChatLinkListener(this, 0).invoke(Link.Web(url))
    }

    override fun onEmailClicked(email: String) {
        openLink(Link.Email(email))
    }

    fun openLink(link: Link) {
        val context = fragment.context ?: return
        // Email links go to the mail handler, and every other link is opened as a URL.
        when (link) {
            is Link.Email -> context.sendEmail(link.value)
            else -> context.openUrl(link.value)
        }
    }
}
