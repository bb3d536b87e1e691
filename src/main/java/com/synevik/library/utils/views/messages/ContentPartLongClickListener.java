/*
 * Reports a long press on a non-text message part to the message view's text listener. The variant
 * chosen at construction decides which view type group is cast to and which MessagePart subtype
 * part is cast to: 0 is image, 1 is story, 2 is location, 3 is file, 4 is video, and any other
 * value is code. Every branch returns true, so the long press is consumed even when no listener is
 * set.
 */
package com.synevik.library.utils.views.messages;

import android.view.View;
import android.view.ViewGroup;

import com.synevik.library.ui.models.messages.MessagePart;

public final class ContentPartLongClickListener implements View.OnLongClickListener {
    /**
     * Must match the runtime types of group and part, because a mismatch throws ClassCastException
     * on the first long press rather than at construction.
     */
    public final int variant;
    public final ViewGroup group;
    public final MessagePart part;

    public ContentPartLongClickListener(ViewGroup group, MessagePart part, int variant) {
        this.variant = variant;
        this.group = group;
        this.part = part;
    }

    @Override
    public final boolean onLongClick(View view) {
        switch (variant) {
            case 0:
                {
                    HcMessageView.Listener listener = ((HcMessageView) group).getTextListener();
                    if (listener != null) {
                        listener.onPartLongClick((MessagePart.Image) part);
                    }
                    return true;
                }
            // Only this branch expects an HcStoryPartView rather than an HcMessageView, although
            // it calls the same getTextListener.
            case 1:
                {
                    HcMessageView.Listener textListener = ((HcStoryPartView) group).getTextListener();
                    if (textListener != null) {
                        textListener.onPartLongClick((MessagePart.Story) part);
                    }
                    return true;
                }
            case 2:
                {
                    HcMessageView.Listener listener = ((HcMessageView) group).getTextListener();
                    if (listener != null) {
                        listener.onPartLongClick((MessagePart.Location) part);
                    }
                    return true;
                }
            case 3:
                {
                    HcMessageView.Listener listener = ((HcMessageView) group).getTextListener();
                    if (listener != null) {
                        listener.onPartLongClick((MessagePart.File) part);
                    }
                    return true;
                }
            case 4:
                {
                    HcMessageView.Listener listener = ((HcMessageView) group).getTextListener();
                    if (listener != null) {
                        listener.onPartLongClick((MessagePart.Video) part);
                    }
                    return true;
                }
            // Any variant outside 0 to 4 lands here and treats part as code.
            default:
                {
                    HcMessageView.Listener listener = ((HcMessageView) group).getTextListener();
                    if (listener != null) {
                        listener.onPartLongClick((MessagePart.Code) part);
                    }
                    return true;
                }
        }
    }
}
