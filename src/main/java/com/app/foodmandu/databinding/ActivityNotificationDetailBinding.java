/*
 * Binds the notification detail layout: a LinearLayout root, an included back toolbar and a web
 * view. inflate builds the views, and bind wraps the toolbar's view in its own binding and looks
 * up the web view by id.
 */
package com.app.foodmandu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.app.foodmandu.R;

/**
 * Binding of activity_notification_detail: the toolbar and the web view showing the body.
 */
public final class ActivityNotificationDetailBinding implements ViewBinding {
    public final LinearLayout root;
    public final LayoutToolbarBackBinding toolbar;
    public final WebView webView;

    private ActivityNotificationDetailBinding(LinearLayout root, LayoutToolbarBackBinding toolbar, WebView webView) {
        this.root = root;
        this.toolbar = toolbar;
        this.webView = webView;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static ActivityNotificationDetailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityNotificationDetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_notification_detail, parent, false);
        // Parent must be non-null when attachToParent is true; otherwise it only supplies layout
        // params.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static ActivityNotificationDetailBinding bind(View root) {
        // The toolbar's view is handed to LayoutToolbarBackBinding.bind to build the nested
        // binding; the web view lookup is stored without a null check.
        return new ActivityNotificationDetailBinding((LinearLayout) root,
                LayoutToolbarBackBinding.bind(root.findViewById(R.id.toolbar)), root.findViewById(R.id.webView));
    }
}
