/*
 * Builds the restricted knowledge-base page in code and drives it from
 * HcKbAuthenticationViewModel's state. The "type" argument picks the form: 0 adds an email field,
 * a sign-in button and a progress bar, and any other value shows only a message. A tap checks the
 * email locally before handing it to the view model. The observed state then toggles the progress
 * bar and button, shows an error text, or asks the parent knowledge-base fragment to reload once
 * signed in.
 */
package com.synevik.library.ui.screens.knowledge_base.restrictions

import android.os.Bundle
import android.text.InputType
import android.util.Patterns
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.synevik.library.R
import com.synevik.library.base.BaseFragment
import com.synevik.library.ui.screens.knowledge_base.base.HcKbBaseFragment
import com.synevik.library.ui.screens.knowledge_base.base.KbFragmentListener
import com.synevik.library.utils.extensions.dpToPxInt
import com.synevik.library.utils.extensions.textPrimary
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Shown when the knowledge base is closed to the customer. Type 0: it asks for a sign-in by
 * email; type 1: it only says that access is restricted. A successful sign-in reloads the
 * knowledge base.
 */
internal class HcKbAuthenticationFragment : BaseFragment() {

    /** Host contract, the same callbacks as the other knowledge-base pages. */
    interface Listener : KbFragmentListener

    /**
     * Resolved through Koin on first use and scoped to this fragment, so a sign-in in progress
     * keeps its state across configuration changes.
     */
    private val viewModel by viewModel<HcKbAuthenticationViewModel>()

    /**
     * These exist only after onCreateView. The field, button and progress bar stay null unless
     * type is 0, so every later use goes through a safe call.
     */
    private var email: EditText? = null
    private var button: Button? = null
    private var progress: ProgressBar? = null
    private var message: TextView? = null

    /**
     * With no arguments at all this is false, because null never equals 0, and the page shows the
     * access message. With arguments but no "type" key it defaults to 0 and is true.
     */
    private val isPasswordRequired: Boolean get() = arguments?.getInt("type", 0) == 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val padding = context.dpToPxInt(24)
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            setPadding(padding, padding, padding, padding)
            message = TextView(context).apply {
                gravity = Gravity.CENTER
                setText(if (isPasswordRequired) R.string.hckb_sign_in_message else R.string.hckb_access_denied)
            }
            addView(message)
            if (isPasswordRequired) {
                email = EditText(context).apply {
                    setHint(R.string.hckb_sign_in_email)
                    // Asks for an email-style keyboard.
                    inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                }
                addView(email, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
                button = Button(context).apply {
                    setText(R.string.hckb_sign_in)
                    setOnClickListener { submit() }
                }
                addView(button)
                progress = ProgressBar(context).apply { visibility = View.GONE }
                addView(progress)
            }
        }
    }

    private fun submit() {
        val value = email?.text?.toString()?.trim().orEmpty()
        // An invalid address shows the error on the field and never reaches the view model, so no
        // Loading state is emitted.
        if (!Patterns.EMAIL_ADDRESS.matcher(value).matches()) {
            email?.error = getString(R.string.hc_pre_chat_error_field_invalid)
            return
        }
        viewModel.signIn(value)
    }

    override fun initViews() {
        // Text colours are derived from the chat area's background so they contrast with it.
        val background = themeController.theme.chatArea.backgroundColor
        view?.setBackgroundColor(background)
        message?.setTextColor(textPrimary(background))
        email?.setTextColor(textPrimary(background))
    }

    override fun initObservers() {
        // Observed on the view lifecycle so updates stop with the view. Every state, Idle
        // included, first sets the progress bar and button, then runs its own branch.
        viewModel.state.observe(viewLifecycleOwner) { state ->
            val loading = state is HcKbAuthenticationViewModel.State.Loading
            progress?.visibility = if (loading) View.VISIBLE else View.GONE
            // Disabling the button during Loading keeps a second tap from starting another
            // sign-in.
            button?.isEnabled = !loading
            // Only the parent's refreshContent reloads the page; if the parent is not an
            // HcKbBaseFragment, a sign-in changes nothing on screen. Error replaces the prompt
            // text and leaves the field for another try.
            when (state) {
                is HcKbAuthenticationViewModel.State.SignedIn -> (parentFragment as? HcKbBaseFragment)?.refreshContent()
                is HcKbAuthenticationViewModel.State.Error -> message?.setText(R.string.hckb_sign_in_error)
                else -> Unit
            }
        }
    }
}
