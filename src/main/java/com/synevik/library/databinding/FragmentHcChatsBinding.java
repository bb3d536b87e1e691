/*
 * Binds the chats list screen: a LinearLayout with a chat toolbar, a RecyclerView of chats, a
 * placeholder view and a new-chat button. Construction goes inflate, then an optional addView to
 * the parent, then bind. bind resolves each child by id before any binding object exists, so a
 * failure leaves nothing half built. Field names do not always match their ids: toolbar comes from
 * chatsToolbar and placeholder from chatsPlaceholder.
 */
package com.synevik.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.synevik.library.R;
import com.synevik.library.utils.views.placeholder.HcPlaceholderView;
import com.synevik.library.utils.views.toolbar.chat.HCToolbarView;

/** Binds the views of R.layout.fragment_hc_chats. */
public final class FragmentHcChatsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final HCToolbarView toolbar;
    @NonNull
    public final RecyclerView chatsList;
    @NonNull
    public final HcPlaceholderView placeholder;
    @NonNull
    public final AppCompatButton newChatButton;

    public FragmentHcChatsBinding(@NonNull LinearLayout rootView, @NonNull HCToolbarView toolbar, @NonNull RecyclerView chatsList, @NonNull HcPlaceholderView placeholder, @NonNull AppCompatButton newChatButton) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.chatsList = chatsList;
        this.placeholder = placeholder;
        this.newChatButton = newChatButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentHcChatsBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflate(inflater, null, false): the result is unattached and carries no layout
        // params from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentHcChatsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_hc_chats, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Throws NullPointerException naming the first view the layout lacks. */
    @NonNull
    public static FragmentHcChatsBinding bind(@NonNull View rootView) {
        int id = 0;
        missing: {
            // The field is named toolbar but the id is chatsToolbar, so renaming the id in the
            // layout means changing this line, not the field.
            id = R.id.chatsToolbar;
            HCToolbarView toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missing;
            }
            id = R.id.chatsList;
            RecyclerView chatsList = ViewBindings.findChildViewById(rootView, id);
            if (chatsList == null) {
                break missing;
            }
            id = R.id.chatsPlaceholder;
            HcPlaceholderView placeholder = ViewBindings.findChildViewById(rootView, id);
            if (placeholder == null) {
                break missing;
            }
            id = R.id.newChatButton;
            AppCompatButton newChatButton = ViewBindings.findChildViewById(rootView, id);
            if (newChatButton == null) {
                break missing;
            }
            // Reached only after all four lookups succeed. The cast requires the layout root to be
            // a LinearLayout.
            return new FragmentHcChatsBinding((LinearLayout) rootView, toolbar, chatsList, placeholder, newChatButton);
        }
        // getResourceName turns the numeric id into its package:type/name form. For example, a
        // missing newChatButton gives a message ending in id/newChatButton.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
