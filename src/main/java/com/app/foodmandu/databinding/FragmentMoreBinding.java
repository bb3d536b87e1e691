/*
 * Binds a FrameLayout root wrapping one ComposeView. inflate builds the layout, attaches it to
 * parent if asked, and passes it to bind, which casts the root and finds the ComposeView by id.
 * Setting content into the ComposeView is not done here.
 */
package com.app.foodmandu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;

import com.app.foodmandu.R;

/**
 * Binding of fragment_more: a frame holding the compose view the More screen is drawn in.
 */
public final class FragmentMoreBinding implements ViewBinding {
    public final FrameLayout root;
    public final ComposeView composeView;

    private FragmentMoreBinding(FrameLayout root, ComposeView composeView) {
        this.root = root;
        this.composeView = composeView;
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }

    public static FragmentMoreBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentMoreBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot false keeps the returned view the layout root; with attachToParent true,
        // parent must be non-null.
        View root = inflater.inflate(R.layout.fragment_more, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static FragmentMoreBinding bind(View root) {
        // A missing composeView id yields a null field, not an exception.
        return new FragmentMoreBinding((FrameLayout) root, root.findViewById(R.id.composeView));
    }
}
