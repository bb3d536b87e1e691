/*
 * Binds the chat activity layout: inflate creates the layout and hands its root to bind. bind
 * looks up six child views by id and wraps them, with the root, in an instance whose public fields
 * are non-null once bind succeeds. The one-argument inflate calls the three-argument one with no
 * parent, and bind can also take a view inflated elsewhere. When a view is absent, bind throws
 * instead of returning, naming the resource of the id it stopped on.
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
import com.synevik.library.utils.views.navigation.HcBottomNavigation;
import com.synevik.library.utils.views.placeholder.HcPlaceholderView;

/** Binds the views of R.layout.activity_hc_chat. */
public final class ActivityHcChatBinding implements ViewBinding {
    /**
     * Exposed only through getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final FragmentContainerView mainChatFragmentContainer;
    @NonNull
    public final FragmentContainerView mainKnowledgeBaseFragmentContainer;
    @NonNull
    public final HcPlaceholderView mainSkeletonView;
    @NonNull
    public final HCBrandingView mainBrandingView;
    @NonNull
    public final View mainBottomSeparatorView;
    @NonNull
    public final HcBottomNavigation mainBottomNavigationView;

    /**
     * Stores the views without checks; bind is the path that verifies each one exists.
     */
    public ActivityHcChatBinding(@NonNull ConstraintLayout rootView, @NonNull FragmentContainerView mainChatFragmentContainer, @NonNull FragmentContainerView mainKnowledgeBaseFragmentContainer, @NonNull HcPlaceholderView mainSkeletonView, @NonNull HCBrandingView mainBrandingView, @NonNull View mainBottomSeparatorView, @NonNull HcBottomNavigation mainBottomNavigationView) {
        this.rootView = rootView;
        this.mainChatFragmentContainer = mainChatFragmentContainer;
        this.mainKnowledgeBaseFragmentContainer = mainKnowledgeBaseFragmentContainer;
        this.mainSkeletonView = mainSkeletonView;
        this.mainBrandingView = mainBrandingView;
        this.mainBottomSeparatorView = mainBottomSeparatorView;
        this.mainBottomNavigationView = mainBottomNavigationView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityHcChatBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, LayoutInflater doesn't turn the root's own layout_ attributes into
        // layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityHcChatBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflated unattached, so the call returns the layout root that bind needs;
        // LayoutInflater would return the parent instead when attaching. The parent is still
        // passed so its layout params apply.
        View root = inflater.inflate(R.layout.activity_hc_chat, parent, false);
        // attachToParent true with a null parent fails with NullPointerException at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Throws NullPointerException naming the first view the layout lacks. */
    @NonNull
    public static ActivityHcChatBinding bind(@NonNull View rootView) {
        // id always holds the last id looked up, so the throw below names exactly the view that
        // was not found.
        int id = 0;
        // The labeled block lets each failed lookup jump straight to the throw.
        missing: {
            id = R.id.mainChatFragmentContainer;
            // findChildViewById returns null when no descendant has the id; a view of another
            // class under that id fails the assignment with ClassCastException.
            FragmentContainerView mainChatFragmentContainer = ViewBindings.findChildViewById(rootView, id);
            if (mainChatFragmentContainer == null) {
                break missing;
            }
            id = R.id.mainKnowledgeBaseFragmentContainer;
            FragmentContainerView mainKnowledgeBaseFragmentContainer = ViewBindings.findChildViewById(rootView, id);
            if (mainKnowledgeBaseFragmentContainer == null) {
                break missing;
            }
            id = R.id.mainSkeletonView;
            HcPlaceholderView mainSkeletonView = ViewBindings.findChildViewById(rootView, id);
            if (mainSkeletonView == null) {
                break missing;
            }
            id = R.id.mainBrandingView;
            HCBrandingView mainBrandingView = ViewBindings.findChildViewById(rootView, id);
            if (mainBrandingView == null) {
                break missing;
            }
            id = R.id.mainBottomSeparatorView;
            View mainBottomSeparatorView = ViewBindings.findChildViewById(rootView, id);
            if (mainBottomSeparatorView == null) {
                break missing;
            }
            id = R.id.mainBottomNavigationView;
            HcBottomNavigation mainBottomNavigationView = ViewBindings.findChildViewById(rootView, id);
            if (mainBottomNavigationView == null) {
                break missing;
            }
            // The root is cast to ConstraintLayout, so binding a root of another type throws
            // ClassCastException.
            return new ActivityHcChatBinding((ConstraintLayout) rootView, mainChatFragmentContainer, mainKnowledgeBaseFragmentContainer, mainSkeletonView, mainBrandingView, mainBottomSeparatorView, mainBottomNavigationView);
        }
        // getResourceName yields the full package:type/entry name of the id that failed.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
