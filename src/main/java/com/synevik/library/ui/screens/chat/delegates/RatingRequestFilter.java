package com.synevik.library.ui.screens.chat.delegates;

import com.synevik.library.ui.models.messages.MessageModel;

import kotlin.jvm.functions.Function1;

/**
 * Function1 filter for the shown messages: false for a rating request. A non-MessageModel argument fails the cast.
 */
public final class RatingRequestFilter implements Function1 {
    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object p0) {
        return !"request_rating".equals(((MessageModel) p0).getTechType());
    }
}
