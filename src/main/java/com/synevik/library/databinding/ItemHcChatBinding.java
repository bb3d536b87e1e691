/*
 * Binds a chat row: a LinearLayout holding an avatar and the chatName, chatMessage, chatDate and
 * chatUnread text views. Its one inflate takes a parent and an attach flag and passes the inflated
 * root to bind. bind resolves the five children by id in declared order and throws
 * NullPointerException naming the first child it cannot find. So a row binding is either complete
 * or never created.
 */
package com.synevik.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.goodayapps.widget.AvatarView;
import com.synevik.library.R;

/** Binds the views of R.layout.item_hc_chat. */
public final class ItemHcChatBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final AvatarView chatAvatar;
    @NonNull
    public final TextView chatName;
    @NonNull
    public final TextView chatMessage;
    @NonNull
    public final TextView chatDate;
    @NonNull
    public final TextView chatUnread;

    public ItemHcChatBinding(@NonNull LinearLayout rootView, @NonNull AvatarView chatAvatar, @NonNull TextView chatName, @NonNull TextView chatMessage, @NonNull TextView chatDate, @NonNull TextView chatUnread) {
        this.rootView = rootView;
        this.chatAvatar = chatAvatar;
        this.chatName = chatName;
        this.chatMessage = chatMessage;
        this.chatDate = chatDate;
        this.chatUnread = chatUnread;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemHcChatBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach stays false in the inflater so that the return value is the row itself. When
        // attachToParent is true, parent must not be null, or addView throws.
        View root = inflater.inflate(R.layout.item_hc_chat, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Throws NullPointerException naming the first view the layout lacks. */
    @NonNull
    public static ItemHcChatBinding bind(@NonNull View rootView) {
        // Tracks the id being looked up. For example, a layout with chatAvatar and chatName but no
        // chatMessage leaves id at chatMessage when the block is left, and that name is what the
        // message shows.
        int id = 0;
        missing: {
            id = R.id.chatAvatar;
            // The generic lookup casts to the declared type at the assignment. A view of another
            // class under chatAvatar therefore throws ClassCastException rather than yielding
            // null.
            AvatarView chatAvatar = ViewBindings.findChildViewById(rootView, id);
            if (chatAvatar == null) {
                break missing;
            }
            id = R.id.chatName;
            TextView chatName = ViewBindings.findChildViewById(rootView, id);
            if (chatName == null) {
                break missing;
            }
            id = R.id.chatMessage;
            TextView chatMessage = ViewBindings.findChildViewById(rootView, id);
            if (chatMessage == null) {
                break missing;
            }
            id = R.id.chatDate;
            TextView chatDate = ViewBindings.findChildViewById(rootView, id);
            if (chatDate == null) {
                break missing;
            }
            id = R.id.chatUnread;
            TextView chatUnread = ViewBindings.findChildViewById(rootView, id);
            if (chatUnread == null) {
                break missing;
            }
            // Reached only when all five lookups returned views. The root is cast to LinearLayout
            // and the children go in constructor order.
            return new ItemHcChatBinding((LinearLayout) rootView, chatAvatar, chatName, chatMessage, chatDate, chatUnread);
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
