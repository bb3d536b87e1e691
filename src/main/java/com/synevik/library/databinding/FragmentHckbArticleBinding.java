/*
 * Binds the knowledge base article layout, whose FrameLayout root holds an HcArticleView. inflate
 * hands the new root to bind, which looks up only the article view. The root itself fills both
 * rootView and articleRoot, so those two fields are one object.
 */
package com.synevik.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.synevik.library.R;
import com.synevik.library.ui.screens.knowledge_base.article.HcArticleView;

/** Binds the views of R.layout.fragment_hckb_article. */
public final class FragmentHckbArticleBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final FrameLayout articleRoot;
    @NonNull
    public final HcArticleView articleView;

    public FragmentHckbArticleBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout articleRoot, @NonNull HcArticleView articleView) {
        this.rootView = rootView;
        this.articleRoot = articleRoot;
        this.articleView = articleView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentHckbArticleBinding inflate(@NonNull LayoutInflater inflater) {
        // Null parent: the root's own layout attributes are not applied as params until a parent
        // adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentHckbArticleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_hckb_article, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Throws NullPointerException naming the first view the layout lacks. */
    @NonNull
    public static FragmentHckbArticleBinding bind(@NonNull View rootView) {
        // With a single lookup the labelled block has one way out; if articleView is absent, the
        // exception names articleView.
        int id = 0;
        missing: {
            id = R.id.articleView;
            HcArticleView articleView = ViewBindings.findChildViewById(rootView, id);
            if (articleView == null) {
                break missing;
            }
            // No lookup is made for articleRoot; the root view is reused and cast to FrameLayout
            // twice. A root of any other type throws ClassCastException here.
            return new FragmentHckbArticleBinding((FrameLayout) rootView, (FrameLayout) rootView, articleView);
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
