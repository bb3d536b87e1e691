/*
 * Binds the knowledge-base article layout to typed fields. inflate builds the view tree from the
 * layout resource, optionally adds it to a parent, and passes the root to bind. bind looks up each
 * child by id in a fixed order and constructs the binding only when every lookup succeeds;
 * otherwise it throws, naming the first id not found. The root is kept as a FrameLayout for
 * getRoot, and each public field is a descendant view that callers use directly once inflate or
 * bind returns.
 */
package com.synevik.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.goodayapps.widget.AvatarView;
import com.synevik.library.R;
import com.synevik.library.ui.screens.knowledge_base.article.ArticleWebView;
import com.synevik.library.utils.views.placeholder.HcPlaceholderView;
import com.synevik.library.utils.views.rating_view.HcRatingView;
import com.synevik.library.utils.views.shimmer.HcShimmerLayout;
import com.synevik.library.utils.views.translation.HcTranslationMissingView;

/** Binds the views of R.layout.layout_hckb_article. */
public final class LayoutHckbArticleBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final ConstraintLayout articleContainer;
    /**
     * Typed as plain View, so any view class carrying this id binds; only its absence fails.
     */
    @NonNull
    public final View toolbarBackground;
    @NonNull
    public final NestedScrollView scrollContentContainer;
    @NonNull
    public final NestedScrollView scrollView;
    @NonNull
    public final AppCompatTextView articleTitle;
    @NonNull
    public final AppCompatTextView articleDescription;
    @NonNull
    public final HcTranslationMissingView translationMissingMessage;
    @NonNull
    public final View headerZoneDivider;
    /**
     * Plain View like the other divider and zone fields, so bind checks only that a view with this
     * id exists.
     */
    @NonNull
    public final View authorZone;
    @NonNull
    public final AvatarView authorAvatar;
    @NonNull
    public final AppCompatTextView articleAuthorName;
    @NonNull
    public final AppCompatTextView articleDate;
    @NonNull
    public final View authorZoneDivider;
    @NonNull
    public final ArticleWebView vwArticle;
    @NonNull
    public final ArticleWebView articleWebview;
    @NonNull
    public final HcRatingView ratingBlock;
    @NonNull
    public final HcPlaceholderView placeholder;
    @NonNull
    public final View scrollProgress;
    @NonNull
    public final HcShimmerLayout shimmer;

    public LayoutHckbArticleBinding(@NonNull FrameLayout rootView, @NonNull ConstraintLayout articleContainer, @NonNull View toolbarBackground, @NonNull NestedScrollView scrollContentContainer, @NonNull NestedScrollView scrollView, @NonNull AppCompatTextView articleTitle, @NonNull AppCompatTextView articleDescription, @NonNull HcTranslationMissingView translationMissingMessage, @NonNull View headerZoneDivider, @NonNull View authorZone, @NonNull AvatarView authorAvatar, @NonNull AppCompatTextView articleAuthorName, @NonNull AppCompatTextView articleDate, @NonNull View authorZoneDivider, @NonNull ArticleWebView vwArticle, @NonNull ArticleWebView articleWebview, @NonNull HcRatingView ratingBlock, @NonNull HcPlaceholderView placeholder, @NonNull View scrollProgress, @NonNull HcShimmerLayout shimmer) {
        this.rootView = rootView;
        this.articleContainer = articleContainer;
        this.toolbarBackground = toolbarBackground;
        this.scrollContentContainer = scrollContentContainer;
        this.scrollView = scrollView;
        this.articleTitle = articleTitle;
        this.articleDescription = articleDescription;
        this.translationMissingMessage = translationMissingMessage;
        this.headerZoneDivider = headerZoneDivider;
        this.authorZone = authorZone;
        this.authorAvatar = authorAvatar;
        this.articleAuthorName = articleAuthorName;
        this.articleDate = articleDate;
        this.authorZoneDivider = authorZoneDivider;
        this.vwArticle = vwArticle;
        this.articleWebview = articleWebview;
        this.ratingBlock = ratingBlock;
        this.placeholder = placeholder;
        this.scrollProgress = scrollProgress;
        this.shimmer = shimmer;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the root gets no layout params from a container and is not attached
     * anywhere.
     */
    @NonNull
    public static LayoutHckbArticleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutHckbArticleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent while not attaching lets the inflater create layout params for the
        // root from the parent's type; attaching is then done by addView below.
        View root = inflater.inflate(R.layout.layout_hckb_article, parent, false);
        // Requires a non-null parent when true; with a null parent, addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Throws NullPointerException naming the first view the layout lacks. */
    @NonNull
    public static LayoutHckbArticleBinding bind(@NonNull View rootView) {
        // Reassigned before every lookup, so the initial 0 never reaches getResourceName; the
        // throw always names the id being searched when the block was left.
        int id = 0;
        // Labeled block: any failed lookup breaks to the throw after it, and the block can only
        // complete by returning the binding.
        missing: {
            // Lookups run in field order, so when several views are absent, the earliest one here
            // is reported. For example, if both articleTitle and shimmer are missing, the message
            // names articleTitle.
            id = R.id.articleContainer;
            // findChildViewById is generic, so its result is cast to the declared type on
            // assignment. A view with the right id but the wrong class throws ClassCastException
            // here, not the NullPointerException below.
            ConstraintLayout articleContainer = ViewBindings.findChildViewById(rootView, id);
            if (articleContainer == null) {
                break missing;
            }
            id = R.id.toolbarBackground;
            View toolbarBackground = ViewBindings.findChildViewById(rootView, id);
            if (toolbarBackground == null) {
                break missing;
            }
            id = R.id.scrollContentContainer;
            NestedScrollView scrollContentContainer = ViewBindings.findChildViewById(rootView, id);
            if (scrollContentContainer == null) {
                break missing;
            }
            id = R.id.scrollContentContainer;
            NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missing;
            }
            id = R.id.articleTitle;
            AppCompatTextView articleTitle = ViewBindings.findChildViewById(rootView, id);
            if (articleTitle == null) {
                break missing;
            }
            id = R.id.articleDescription;
            AppCompatTextView articleDescription = ViewBindings.findChildViewById(rootView, id);
            if (articleDescription == null) {
                break missing;
            }
            id = R.id.translationMissingMessage;
            HcTranslationMissingView translationMissingMessage = ViewBindings.findChildViewById(rootView, id);
            if (translationMissingMessage == null) {
                break missing;
            }
            id = R.id.headerZoneDivider;
            View headerZoneDivider = ViewBindings.findChildViewById(rootView, id);
            if (headerZoneDivider == null) {
                break missing;
            }
            id = R.id.authorZone;
            View authorZone = ViewBindings.findChildViewById(rootView, id);
            if (authorZone == null) {
                break missing;
            }
            id = R.id.authorAvatar;
            AvatarView authorAvatar = ViewBindings.findChildViewById(rootView, id);
            if (authorAvatar == null) {
                break missing;
            }
            id = R.id.articleAuthorName;
            AppCompatTextView articleAuthorName = ViewBindings.findChildViewById(rootView, id);
            if (articleAuthorName == null) {
                break missing;
            }
            id = R.id.articleDate;
            AppCompatTextView articleDate = ViewBindings.findChildViewById(rootView, id);
            if (articleDate == null) {
                break missing;
            }
            id = R.id.authorZoneDivider;
            View authorZoneDivider = ViewBindings.findChildViewById(rootView, id);
            if (authorZoneDivider == null) {
                break missing;
            }
            id = R.id.vwArticle;
            ArticleWebView vwArticle = ViewBindings.findChildViewById(rootView, id);
            if (vwArticle == null) {
                break missing;
            }
            id = R.id.vwArticle;
            ArticleWebView articleWebview = ViewBindings.findChildViewById(rootView, id);
            if (articleWebview == null) {
                break missing;
            }
            id = R.id.ratingBlock;
            HcRatingView ratingBlock = ViewBindings.findChildViewById(rootView, id);
            if (ratingBlock == null) {
                break missing;
            }
            id = R.id.placeholder;
            HcPlaceholderView placeholder = ViewBindings.findChildViewById(rootView, id);
            if (placeholder == null) {
                break missing;
            }
            id = R.id.scrollProgress;
            View scrollProgress = ViewBindings.findChildViewById(rootView, id);
            if (scrollProgress == null) {
                break missing;
            }
            id = R.id.shimmer;
            HcShimmerLayout shimmer = ViewBindings.findChildViewById(rootView, id);
            if (shimmer == null) {
                break missing;
            }
            // Reached only when all lookups succeed. The root is cast here, so a layout whose root
            // is not a FrameLayout throws ClassCastException even when every child exists.
            return new LayoutHckbArticleBinding((FrameLayout) rootView, articleContainer, toolbarBackground, scrollContentContainer, scrollView, articleTitle, articleDescription, translationMissingMessage, headerZoneDivider, authorZone, authorAvatar, articleAuthorName, articleDate, authorZoneDivider, vwArticle, articleWebview, ratingBlock, placeholder, scrollProgress, shimmer);
        }
        // getResourceName renders the id as package:type/name, so a missing shimmer gives a
        // message ending in id/shimmer.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
