/*
 * Binds the payment layout, a FrameLayout root with one web view. inflate builds the tree and bind
 * finds the web view by id and stores it unchecked.
 */
package com.app.foodmandu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import androidx.viewbinding.ViewBinding;
import com.app.foodmandu.R;

/**
 * Views of R.layout.activity_payment, looked up by id.
 */
public final class ActivityPaymentBinding implements ViewBinding {
    public final FrameLayout root;
    public final WebView webView;

    private ActivityPaymentBinding(FrameLayout rootView, WebView webView) {
        this.root = rootView;
        this.webView = webView;
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }

    public static ActivityPaymentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityPaymentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attach is false here so the root is added to parent at most once, by the check below.
        View root = inflater.inflate(R.layout.activity_payment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityPaymentBinding bind(View rootView) {
        // A layout without this id leaves webView null until it is used.
        WebView webView = rootView.findViewById(R.id.webView);
        // The root must be a FrameLayout for this cast.
        return new ActivityPaymentBinding((FrameLayout) rootView, webView);
    }
}
