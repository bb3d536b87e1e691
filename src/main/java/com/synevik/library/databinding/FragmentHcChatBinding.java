/*
 * Holds typed references to the chat screen's views: the message list, input view, toolbar, popup,
 * placeholder, debug view and several containers. It also holds a nested binding for the chat
 * tools layout. Every reference comes in through the constructor and is kept as given; getRoot
 * returns the FrameLayout passed first.
 */
package com.synevik.library.databinding;

import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.synevik.library.utils.cancel_popup.HcBottomPopupView;
import com.synevik.library.utils.views.HCBrandingView;
import com.synevik.library.utils.views.additional_chat_container.AdditionalChatContainer;
import com.synevik.library.utils.views.additional_chat_container.UnderKeyboardAdditionalChatContainer;
import com.synevik.library.utils.views.debug.DebugView;
import com.synevik.library.utils.views.fab_down.FabDownView;
import com.synevik.library.utils.views.input.HcInputView;
import com.synevik.library.utils.views.placeholder.HcPlaceholderView;
import com.synevik.library.utils.views.toolbar.chat.HCToolbarView;

/**
 * Binds R.layout.fragment_hc_chat. HcChatFragment looks the views up itself and builds this; the
 * root stands in two slots, as root and as chatLayout.
 */
public final class FragmentHcChatBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final FragmentContainerView disablingView;
    @NonNull
    public final FrameLayout chatLayout;
    @NonNull
    public final FabDownView fabDown;
    /**
     * chatBottom and inputContainer are different container types. The constructor takes
     * chatBottom before brandingView and inputContainer after debugView, so positional arguments
     * must follow the declared order exactly.
     */
    @NonNull
    public final AdditionalChatContainer chatBottom;
    @NonNull
    public final HCBrandingView brandingView;
    @NonNull
    public final DebugView debugView;
    @NonNull
    public final UnderKeyboardAdditionalChatContainer inputContainer;
    /**
     * A whole nested binding rather than a view, so the tool views are reached through chatTools
     * and its own getRoot.
     */
    @NonNull
    public final LayoutHcChatToolsBinding chatTools;
    @NonNull
    public final HcInputView inputView;
    @NonNull
    public final RecyclerView messagesList;
    @NonNull
    public final HcPlaceholderView placeholder;
    @NonNull
    public final HcBottomPopupView msgPopup;
    @NonNull
    public final HCToolbarView toolbar;

    public FragmentHcChatBinding(@NonNull FrameLayout rootView, @NonNull FragmentContainerView disablingView,
            @NonNull FrameLayout chatLayout, @NonNull FabDownView fabDown, @NonNull AdditionalChatContainer chatBottom,
            @NonNull HCBrandingView brandingView, @NonNull DebugView debugView,
            @NonNull UnderKeyboardAdditionalChatContainer inputContainer, @NonNull LayoutHcChatToolsBinding chatTools,
            @NonNull HcInputView inputView, @NonNull RecyclerView messagesList, @NonNull HcPlaceholderView placeholder,
            @NonNull HcBottomPopupView msgPopup, @NonNull HCToolbarView toolbar) {
        this.rootView = rootView;
        this.disablingView = disablingView;
        this.chatLayout = chatLayout;
        this.fabDown = fabDown;
        this.chatBottom = chatBottom;
        this.brandingView = brandingView;
        this.debugView = debugView;
        this.inputContainer = inputContainer;
        this.chatTools = chatTools;
        this.inputView = inputView;
        this.messagesList = messagesList;
        this.placeholder = placeholder;
        this.msgPopup = msgPopup;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
