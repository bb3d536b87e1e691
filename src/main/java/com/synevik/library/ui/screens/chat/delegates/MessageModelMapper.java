package com.synevik.library.ui.screens.chat.delegates;

import com.synevik.library.ui.models.messages.MessageModel;

import kotlin.jvm.functions.Function1;

/**
 * Function1 adapter for the messages mapping. A non-MessageModel argument fails the cast.
 */
public final class MessageModelMapper implements Function1 {
    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object p0) {
        return MessagesDelegateImpl$messages$1.apply((MessageModel) p0);
    }
}
