package com.synevik.library.ui.screens.chat.additional_views.pre_chat_form

import androidx.fragment.app.Fragment
import com.synevik.library.core.models.user.HCUser

/** The pre-chat form shown over the chat (arguments: "departments" for the departments form). */
internal class HcPreChatFragment : Fragment() {

    /** The chat screen that hosts the form. */
    interface Listener {
        fun onDepartmentSelected(departmentId: String)
        fun createUserAndSend(user: HCUser, message: String?)
    }
}
