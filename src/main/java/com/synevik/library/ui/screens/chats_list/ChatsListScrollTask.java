/*
 * Runnable for the chats list that, depending on kind, either sets the view model's refreshing
 * flag or scrolls the list back to its first item.
 */
package com.synevik.library.ui.screens.chats_list;

import com.synevik.library.databinding.FragmentHcChatsBinding;

public final class ChatsListScrollTask implements Runnable {
    public final int kind;
    public final HcChatsListFragment fragment;

    public ChatsListScrollTask(HcChatsListFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                fragment.getViewModel().setRefreshing(true);
                return;
            // Any kind other than 0 scrolls. A null binding means nothing happens, and exceptions
            // from the scroll are dropped.
            default:
                try {
                    FragmentHcChatsBinding binding = fragment.binding;
                    if (binding != null) {
                        binding.chatsList.scrollToPosition(0);
                    }
                } catch (Exception e) {
                }
                return;
        }
    }
}
