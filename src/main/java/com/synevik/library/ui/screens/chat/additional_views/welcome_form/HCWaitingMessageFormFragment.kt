package com.synevik.library.ui.screens.chat.additional_views.welcome_form

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import app.chat.welcomeform.WaitingFormLinkHandler
import com.synevik.library.R
import com.synevik.library.base.BaseFragment
import com.synevik.library.ui.screens.chat.chat.HcChatFragment
import com.synevik.library.utils.extensions.dpToPxInt
import com.synevik.library.utils.extensions.openUrl
import com.synevik.library.utils.extensions.sendEmail
import com.synevik.library.utils.extensions.setTextTouchHandlers
import com.synevik.library.utils.extensions.textColor
import com.synevik.library.utils.uri.Link

/**
 * Shown over the chat while the team is busy: a note that the answer may take a while, with its
 * links, and a button that closes it so the customer can write.
 */
internal class HCWaitingMessageFormFragment : BaseFragment() {

    private var message: TextView? = null
    private var button: Button? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val padding = context.dpToPxInt(24)
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            setPadding(padding, padding, padding, padding)
            message = TextView(context).apply {
                gravity = Gravity.CENTER
                setText(R.string.hc_waiting_form_message)
            }
            addView(message)
            button = Button(context).apply {
                setText(R.string.hc_waiting_form_continue)
                setOnClickListener { close() }
            }
            addView(button)
        }
    }

    override fun initViews() {
        val theme = themeController.theme
        view?.setBackgroundColor(theme.chatArea.backgroundColor)
        message?.setTextColor(theme.chatArea.backgroundColor.textColor())
        message?.setTextTouchHandlers(
            { WaitingFormLinkHandler(this, 0).invoke(it) },
            { WaitingFormLinkHandler(this, 1).invoke(it) },
            { }
        )
        button?.setBackgroundColor(theme.mainColor)
        button?.setTextColor(theme.mainColor.textColor())
    }

    override fun initObservers() {}

    /** Opens a link from the note: a mail address in the mail app, anything else in the browser. */
    fun openLink(link: Link) {
        val context = context ?: return
        when (link) {
            is Link.Email -> context.sendEmail(link.value)
            else -> context.openUrl(link.value)
        }
    }

    /** Hands the screen back to the chat. */
    private fun close() {
        (parentFragment as? HcChatFragment)?.viewModel?.hideWelcomeForm()
    }
}
