/*
 * Reports long presses on article, text and emoji parts to the message view's text listener. The
 * three-argument constructor fixes variant 0 for articles. With the four-argument constructor,
 * variant 1 means text and any other variant means emoji, and both expect an HcTextPartView. Text
 * and emoji presses that the part view recorded as landing on a link are neither reported nor
 * consumed.
 */
package com.synevik.library.utils.views.messages;

import android.view.View;
import android.view.ViewGroup;

import com.synevik.library.ui.models.messages.MessageModel;
import com.synevik.library.ui.models.messages.MessagePart;

public final class TextPartLongClickListener implements View.OnLongClickListener {
    public final int variant;
    public final HcMessageView messageView;
    public final ViewGroup partView;
    public final MessagePart part;

    /**
     * partView is stored as a ViewGroup and cast back to HcArticlePartView in onLongClick, and
     * this pairing keeps that cast valid.
     */
    public TextPartLongClickListener(HcMessageView messageView, HcArticlePartView partView, MessagePart.Article part) {
        variant = 0;
        this.messageView = messageView;
        this.partView = partView;
        this.part = part;
    }

    public TextPartLongClickListener(HcTextPartView partView, HcMessageView messageView, MessagePart part, int variant) {
        this.variant = variant;
        this.partView = partView;
        this.messageView = messageView;
        this.part = part;
    }

    @Override
    public final boolean onLongClick(View view) {
        switch (variant) {
            case 0:
                {
                    HcMessageView.Listener listener = messageView.getTextListener();
                    if (listener != null) {
                        // Prefer the article currently shown by the view over the original part
                        MessageModel.Article article = ((HcArticlePartView) partView).getArticle();
                        listener.onPartLongClick(article != null ? new MessagePart.Article(article) : (MessagePart.Article) part);
                    }
                    return true;
                }
            case 1:
                {
                    HcTextPartView textView = (HcTextPartView) partView;
                    // When the press was on a link, the method returns false, which leaves the
                    // long press unconsumed for Android's view system.
                    if (!textView.getWasLongPressRegisteredOnLink()) {
                        HcMessageView.Listener listener = messageView.getTextListener();
                        if (listener != null) {
                            listener.onPartLongClick((MessagePart.Text) part);
                        }
                    }
                    // The flag is read again here rather than cached, so the result follows its
                    // value after the listener call.
                    return !textView.getWasLongPressRegisteredOnLink();
                }
            default:
                {
                    HcTextPartView textView = (HcTextPartView) partView;
                    if (!textView.getWasLongPressRegisteredOnLink()) {
                        HcMessageView.Listener listener = messageView.getTextListener();
                        if (listener != null) {
                            listener.onPartLongClick((MessagePart.Emoji) part);
                        }
                    }
                    return !textView.getWasLongPressRegisteredOnLink();
                }
        }
    }
}
