/*
 * Clears the chats list view model's refreshing flag and asks the list to redraw its item
 * decorations, as a task run later.
 */
package com.synevik.library.ui.screens.chats_list;

import com.synevik.library.databinding.FragmentHcChatsBinding;

public final class ChatsListRefreshTask implements Runnable {
    public final int kind;
    public final HcChatsListFragment fragment;
    public final FragmentHcChatsBinding binding;

    public ChatsListRefreshTask(HcChatsListFragment fragment, FragmentHcChatsBinding binding, int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.binding = binding;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Both kinds run the same two steps, so the kind value does not change the outcome.
        switch (this.kind) {
            case 0:
                // Any exception is caught and dropped, so if clearing the flag throws, the
                // decorations are not invalidated.
                try {
                    fragment.getViewModel().setRefreshing(false);
                    binding.chatsList.invalidateItemDecorations();
                } catch (Exception e) {
                }
                return;
            default:
                try {
                    fragment.getViewModel().setRefreshing(false);
                    binding.chatsList.invalidateItemDecorations();
                } catch (Exception e) {
                }
                return;
        }
    }
}
