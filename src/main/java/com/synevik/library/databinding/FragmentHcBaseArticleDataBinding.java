/*
 * Wraps the base article screen layout, a ConstraintLayout holding a simple toolbar, a fragment
 * container, a placeholder view and a branding view. Either inflate overload ends in bind. bind
 * looks up the four children one after another and builds the binding only when all of them are
 * found; otherwise it throws NullPointerException carrying the resource name of the first id that
 * came back null. Every field is final and set once in the constructor, so a binding always
 * reflects the single view tree it was built from.
 */
package com.synevik.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.synevik.library.R;
import com.synevik.library.utils.views.HCBrandingView;
import com.synevik.library.utils.views.placeholder.HcPlaceholderView;
import com.synevik.library.utils.views.toolbar.simple.HcToolbarSimple;

/** Binds the views of R.layout.fragment_hc_base_article_data. */
public final class FragmentHcBaseArticleDataBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final HcToolbarSimple toolbarRoot;
    @NonNull
    public final FragmentContainerView container;
    @NonNull
    public final HcPlaceholderView placeholderRoot;
    @NonNull
    public final HCBrandingView hcBrandingView;

    public FragmentHcBaseArticleDataBinding(@NonNull ConstraintLayout rootView, @NonNull HcToolbarSimple toolbarRoot, @NonNull FragmentContainerView container, @NonNull HcPlaceholderView placeholderRoot, @NonNull HCBrandingView hcBrandingView) {
        this.rootView = rootView;
        this.toolbarRoot = toolbarRoot;
        this.container = container;
        this.placeholderRoot = placeholderRoot;
        this.hcBrandingView = hcBrandingView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentHcBaseArticleDataBinding inflate(@NonNull LayoutInflater inflater) {
        // Null parent and no attach: the returned root is detached and gets no layout params from
        // a parent until the caller adds it somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentHcBaseArticleDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // A given parent only lets the inflater derive layout params for the root. With attach set
        // to true the inflater would return the parent instead, so adding happens separately below
        // and bind always receives the freshly inflated root.
        View root = inflater.inflate(R.layout.fragment_hc_base_article_data, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Throws NullPointerException naming the first view the layout lacks. */
    @NonNull
    public static FragmentHcBaseArticleDataBinding bind(@NonNull View rootView) {
        // Lookups run in the order toolbarRoot, container, placeholderRoot, hcBrandingView, and
        // the first null ends the block. A layout lacking both container and hcBrandingView
        // therefore reports only container.
        int id = 0;
        missing: {
            id = R.id.toolbarRoot;
            HcToolbarSimple toolbarRoot = ViewBindings.findChildViewById(rootView, id);
            if (toolbarRoot == null) {
                break missing;
            }
            id = R.id.container;
            FragmentContainerView container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missing;
            }
            id = R.id.placeholderRoot;
            HcPlaceholderView placeholderRoot = ViewBindings.findChildViewById(rootView, id);
            if (placeholderRoot == null) {
                break missing;
            }
            id = R.id.hcBrandingView;
            HCBrandingView hcBrandingView = ViewBindings.findChildViewById(rootView, id);
            if (hcBrandingView == null) {
                break missing;
            }
            // The cast assumes the layout's top element is a ConstraintLayout; any other root type
            // throws ClassCastException here, after every child was found.
            return new FragmentHcBaseArticleDataBinding((ConstraintLayout) rootView, toolbarRoot, container, placeholderRoot, hcBrandingView);
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
