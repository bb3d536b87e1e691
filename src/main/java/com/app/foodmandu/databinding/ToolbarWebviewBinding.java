/*
 * Binds the back button, title and close button of the web view toolbar from an existing root.
 * There is no inflate, so the caller must inflate or include toolbar_webview and pass its root to
 * bind.
 */
package com.app.foodmandu.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.app.foodmandu.R;

/**
 * Binding of toolbar_webview: back and close buttons around the page title.
 */
public final class ToolbarWebviewBinding implements ViewBinding {
    public final LinearLayout root;
    public final ImageView backButton;
    public final TextView titleView;
    public final ImageView closeButton;

    private ToolbarWebviewBinding(LinearLayout root, ImageView backButton, TextView titleView, ImageView closeButton) {
        this.root = root;
        this.backButton = backButton;
        this.titleView = titleView;
        this.closeButton = closeButton;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static ToolbarWebviewBinding bind(View root) {
        // The lookups are unchecked, so a missing id leaves that field null.
        return new ToolbarWebviewBinding((LinearLayout) root, root.findViewById(R.id.backButton),
                root.findViewById(R.id.titleView), root.findViewById(R.id.closeButton));
    }
}
