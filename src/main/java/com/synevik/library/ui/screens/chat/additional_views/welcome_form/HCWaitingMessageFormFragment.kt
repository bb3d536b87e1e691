package com.synevik.library.ui.screens.chat.additional_views.welcome_form

import androidx.fragment.app.Fragment

/** The waiting form shown over the chat while the team is asked to answer. */
internal class HCWaitingMessageFormFragment : Fragment()
