/*
 * Hosts the chats list as a child fragment and hands chat navigation to the activity. The activity
 * becomes the listener on attach if it implements Listener. The child list reads this listener in
 * its own onAttach.
 */
package com.synevik.library.ui.screens.chat.base

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentContainerView
import com.synevik.library.R
import com.synevik.library.base.BaseFragment
import com.synevik.library.core.models.user.HCUser
import com.synevik.library.ui.screens.chats_list.HcChatsListFragment
import com.synevik.library.utils.extensions.hideKeyboard
import com.synevik.library.utils.extensions.replaceFragment

/**
 * The chats tab: hosts the chats list in its child container; opening and closing a chat is left
 * to the activity through Listener.
 */
internal class HcBaseChatsFragment : BaseFragment() {

    interface Listener : BaseFragment.Listener {
        fun openChat(
            chatId: Int? = null,
            chatUsers: Set<HCUser>? = null,
            isClosed: Boolean = false,
            isUserRequest: Boolean = false,
            isBroadcastChat: Boolean = false,
            isUserHaveChats: Boolean = false,
            isBotLockedChat: Boolean = false,
            mediaUri: Uri? = null,
            mediaText: String? = null,
            isAppearAnimation: Boolean = false,
            unreadChatsCount: Int = 0
        )

        fun closeChat()

        fun openNewChat(failed: Boolean)
    }

    /**
     * Null before attach, after detach, or when the activity does not implement Listener. Callers
     * that use it with a safe call then do nothing.
     */
    internal var listener: Listener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = context as? Listener
    }

    override fun onDetach() {
        super.onDetach()
        // Cleared so the fragment keeps no reference to the activity once detached.
        listener = null
    }

    /**
     * The container needs this fixed id because the child manager places the list by it and looks
     * it up again after recreation.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentContainerView(inflater.context).apply { id = R.id.hc_fragmentContainerView }

    override fun initViews() {
        // Restored children are kept; the list is added only on the first creation.
        if (childFragmentManager.findFragmentById(R.id.hc_fragmentContainerView) == null) {
            childFragmentManager.replaceFragment(R.id.hc_fragmentContainerView, HcChatsListFragment(), "HcChatsListFragment")
        }
    }

    override fun initObservers() {}

    fun hideKeyboard() {
        // Does nothing when the fragment is not attached, since context is then null.
        context?.hideKeyboard(view)
    }
}
