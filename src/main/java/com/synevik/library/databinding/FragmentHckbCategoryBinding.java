/*
 * Binds the knowledge base category details layout: a FrameLayout root containing a RecyclerView,
 * a placeholder view and a second FrameLayout, hckbLoaderContainer. inflate creates the tree and
 * passes it to bind. bind looks up each child by id in turn and builds the binding only when every
 * lookup is non-null; otherwise it throws NullPointerException with the missing id's resource
 * name.
 */
package com.synevik.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.synevik.library.R;
import com.synevik.library.utils.views.placeholder.HcPlaceholderView;

/** Binds the views of R.layout.fragment_hckb_category. */
public final class FragmentHckbCategoryBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final RecyclerView kbCategoryDetailsRecyclerView;
    @NonNull
    public final HcPlaceholderView hcPlaceholder;
    /**
     * Also a FrameLayout, like the root, but a separate child found by its own id rather than the
     * root reused.
     */
    @NonNull
    public final FrameLayout hckbLoaderContainer;

    public FragmentHckbCategoryBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView kbCategoryDetailsRecyclerView, @NonNull HcPlaceholderView hcPlaceholder, @NonNull FrameLayout hckbLoaderContainer) {
        this.rootView = rootView;
        this.kbCategoryDetailsRecyclerView = kbCategoryDetailsRecyclerView;
        this.hcPlaceholder = hcPlaceholder;
        this.hckbLoaderContainer = hckbLoaderContainer;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentHckbCategoryBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attach, so the returned root is detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentHckbCategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false keeps the returned view as the new root rather than
        // the parent. bind relies on that when it casts the view to FrameLayout.
        View root = inflater.inflate(R.layout.fragment_hckb_category, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Throws NullPointerException naming the first view the layout lacks. */
    @NonNull
    public static FragmentHckbCategoryBinding bind(@NonNull View rootView) {
        int id = 0;
        missing: {
            id = R.id.kbCategoryDetailsRecyclerView;
            RecyclerView kbCategoryDetailsRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (kbCategoryDetailsRecyclerView == null) {
                break missing;
            }
            id = R.id.hcPlaceholder;
            HcPlaceholderView hcPlaceholder = ViewBindings.findChildViewById(rootView, id);
            if (hcPlaceholder == null) {
                break missing;
            }
            // The last of three lookups, reached only when the recycler and the placeholder both
            // exist. A layout missing all three therefore reports kbCategoryDetailsRecyclerView.
            id = R.id.hckbLoaderContainer;
            FrameLayout hckbLoaderContainer = ViewBindings.findChildViewById(rootView, id);
            if (hckbLoaderContainer == null) {
                break missing;
            }
            return new FragmentHckbCategoryBinding((FrameLayout) rootView, kbCategoryDetailsRecyclerView, hcPlaceholder, hckbLoaderContainer);
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
