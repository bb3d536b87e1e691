package com.synevik.library.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.synevik.library.R;

/**
 * Binds the chat tools sheet of R.layout.fragment_hc_chat: the sheet itself, the shadow above it
 * and the divider at the sheet's top.
 */
public final class LayoutHcChatToolsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final LinearLayout bottomSheet;
    @NonNull
    public final FrameLayout shadow;
    @NonNull
    public final View topDivider;

    public LayoutHcChatToolsBinding(@NonNull LinearLayout bottomSheet, @NonNull FrameLayout shadow) {
        this.rootView = bottomSheet;
        this.bottomSheet = bottomSheet;
        this.shadow = shadow;
        this.topDivider = bottomSheet.findViewById(R.id.hcToolsTopDivider);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
