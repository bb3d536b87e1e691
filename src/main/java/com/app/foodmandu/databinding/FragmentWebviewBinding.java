/*
 * Pairs a web view with its loading progress bar under a FrameLayout root. The only inflate takes
 * three arguments, so callers always pass a parent, which may be null when not attaching, and a
 * flag. It inflates the layout, attaches the view if asked and hands the tree to bind.
 */
package com.app.foodmandu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.viewbinding.ViewBinding;

import com.app.foodmandu.R;

/**
 * Binding of fragment_webview: the web view and its loading indicator.
 */
public final class FragmentWebviewBinding implements ViewBinding {
    public final FrameLayout root;
    public final WebView webView;
    public final ProgressBar progressBar;

    private FragmentWebviewBinding(FrameLayout root, WebView webView, ProgressBar progressBar) {
        this.root = root;
        this.webView = webView;
        this.progressBar = progressBar;
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }

    public static FragmentWebviewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_webview, parent, false);
        // Adding here needs a non-null parent; the inflater itself was told not to attach.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static FragmentWebviewBinding bind(View root) {
        // An absent id leaves webView or progressBar null, since neither lookup is checked.
        return new FragmentWebviewBinding((FrameLayout) root, root.findViewById(R.id.webView), root.findViewById(R.id.progressBar));
    }
}
