/*
 * Supplies one of three listeners from a chat warden as a Kotlin no-argument callback, chosen by
 * kind.
 */
package com.synevik.library.ui.screens.chat.chat_warden;

import kotlin.jvm.functions.Function0;

public final class ChatWardenListenerFactory implements Function0 {
    public final int kind;
    public final ChatWarden warden;

    public ChatWardenListenerFactory(ChatWarden warden, int kind) {
        this.kind = kind;
        this.warden = warden;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Kind 0 gives the under-keyboard listener and 1 the additional-container listener. Any
        // other value, such as 2 or -1, gives the input listener.
        switch (this.kind) {
            case 0:
                return this.warden.getUnderKeyboardListener();
            case 1:
                return this.warden.getAdditionalContainerListener();
            default:
                return this.warden.getInputListener();
        }
    }
}
