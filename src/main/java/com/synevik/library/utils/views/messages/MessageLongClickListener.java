/*
 * Handles a long press on the whole message view by calling the text listener's onPartLongClick
 * with null in place of a part, and returns true even when no listener is set.
 */
package com.synevik.library.utils.views.messages;

import android.view.View;

public final class MessageLongClickListener implements View.OnLongClickListener {
    public final HcMessageView messageView;

    public MessageLongClickListener(HcMessageView messageView) {
        this.messageView = messageView;
    }

    @Override
    public final boolean onLongClick(View view) {
        HcMessageView.Listener listener = messageView.getTextListener();
        if (listener != null) {
            listener.onPartLongClick(null);
        }
        return true;
    }
}
