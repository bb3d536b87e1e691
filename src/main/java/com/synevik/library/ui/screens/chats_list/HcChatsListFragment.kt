/*
 * Shows the chats from its view model in a list and keeps a placeholder for the loading, error and
 * empty states in step with it. Chat updates refill the adapter, state updates decide the
 * placeholder, and both paths meet in showEmptyState. Opening a chat or a new chat goes to the
 * chats tab's listener, which is resolved on attach.
 */
package com.synevik.library.ui.screens.chats_list

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.synevik.library.R
import com.synevik.library.base.BaseFragment
import com.synevik.library.databinding.FragmentHcChatsBinding
import com.synevik.library.ui.models.chat.ChatData
import com.synevik.library.ui.screens.chat.base.HcBaseChatsFragment
import com.synevik.library.ui.screens.chats_list.adapters.ChatsAdapter
import com.synevik.library.utils.extensions.textColor
import org.koin.androidx.viewmodel.ext.android.viewModel

/** The customer's past chats, newest activity first, a page at a time, and a new-chat button. */
internal class HcChatsListFragment : BaseFragment() {

    val viewModel: HcChatsListViewModel by viewModel()

    /**
     * Null outside the view's lifetime, so code that runs later, such as posted tasks and
     * observers, must check it.
     */
    @JvmField
    var binding: FragmentHcChatsBinding? = null

    /** The chats tab's host, which opens chats. */
    internal var listener: HcBaseChatsFragment.Listener? = null

    private var chatsAdapter: ChatsAdapter? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The parent's listener comes first, then the hosting context. If neither applies, the
        // listener stays null and opening chats does nothing.
        listener = (parentFragment as? HcBaseChatsFragment)?.listener ?: context as? HcBaseChatsFragment.Listener
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentHcChatsBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun initViews() {
        val binding = binding ?: return
        // The factory's products are picked by index and cast: 0 must give the adapter and 1 the
        // scroll listener, otherwise the cast throws.
        val adapter = ChatsListFactory(this, 0)() as ChatsAdapter
        chatsAdapter = adapter
        binding.chatsList.layoutManager = LinearLayoutManager(requireContext())
        binding.chatsList.adapter = adapter
        binding.chatsList.addOnScrollListener(ChatsListFactory(this, 1)() as PagesListener)
        binding.toolbar.setTheme(themeController.theme)
        binding.toolbar.setHomeButtonListener { requireActivity().onBackPressedDispatcher.onBackPressed() }
        binding.placeholder.setTheme(themeController)
        binding.newChatButton.apply {
            setText(R.string.hc_new_chat)
            val mainColor = themeController.theme.mainColor
            setBackgroundColor(mainColor)
            setTextColor(mainColor.textColor())
            setOnClickListener { listener?.openNewChat(false) }
        }
    }

    override fun initObservers() {
        viewModel.chats.observe(viewLifecycleOwner) { chats ->
            chatsAdapter?.setItems(chats)
            showEmptyState()
            // Posted so the refresh task runs after the current message, once the adapter already
            // holds the new items.
            binding?.let { it.chatsList.post(ChatsListRefreshTask(this, it, 0)) }
        }
        viewModel.state.observe(viewLifecycleOwner) { state ->
            val placeholder = binding?.placeholder ?: return@observe
            when (state) {
                // Shows a spinner only over an empty list, so a reload keeps the chats already
                // shown visible.
                ChatsListViewState.Loading -> if (chatsAdapter?.items.isNullOrEmpty()) placeholder.showLoading()
                is ChatsListViewState.Error -> if (chatsAdapter?.items.isNullOrEmpty()) {
                    // The error's retry calls refresh. When chats are already shown, an error just
                    // hides the placeholder.
                    placeholder.showError(R.string.hckb_navigation_error) { viewModel.refresh() }
                } else {
                    placeholder.hide()
                }
                else -> showEmptyState()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ChatsListFactory(this, 2)()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        chatsAdapter = null
        binding = null
    }

    fun openChat(chat: ChatData) {
        // A chat counts as closed when its status equals CHAT_STATUS_CLOSED. The list always opens
        // chats as a user request with existing chats.
        listener?.openChat(
            chatId = chat.id,
            isClosed = chat.chatStatus == CHAT_STATUS_CLOSED,
            isUserRequest = true,
            isUserHaveChats = true,
        )
    }

    private fun showEmptyState() {
        val placeholder = binding?.placeholder ?: return
        // While loading, the spinner stays. If chats arrive empty during Loading, the later
        // non-loading state reaches showEmptyState through the observer's else branch and shows
        // the no-chats text.
        if (viewModel.state.value == ChatsListViewState.Loading) return
        if (chatsAdapter?.items.isNullOrEmpty()) {
            placeholder.showError(R.string.hc_no_chats)
        } else {
            placeholder.hide()
        }
    }

    private companion object {
        const val CHAT_STATUS_CLOSED = 5
    }
}
