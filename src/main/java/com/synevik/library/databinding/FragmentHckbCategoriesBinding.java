/*
 * Binds the knowledge base categories layout: a FrameLayout root over a search field, a
 * RecyclerView and a placeholder view. Both inflate overloads end in bind. bind resolves the three
 * children by id in the order searchField, recycler, placeholder, and throws NullPointerException
 * naming the first one not found. Once bind succeeds, the object's fields never change.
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
import com.synevik.library.utils.views.search_view.SearchFieldView;

/** Binds the views of R.layout.fragment_hckb_categories. */
public final class FragmentHckbCategoriesBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final SearchFieldView searchField;
    @NonNull
    public final RecyclerView recycler;
    @NonNull
    public final HcPlaceholderView placeholder;

    public FragmentHckbCategoriesBinding(@NonNull FrameLayout rootView, @NonNull SearchFieldView searchField, @NonNull RecyclerView recycler, @NonNull HcPlaceholderView placeholder) {
        this.rootView = rootView;
        this.searchField = searchField;
        this.recycler = recycler;
        this.placeholder = placeholder;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentHckbCategoriesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentHckbCategoriesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches here. Attaching is the addView below, which needs a non-null
        // parent when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_hckb_categories, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Throws NullPointerException naming the first view the layout lacks. */
    @NonNull
    public static FragmentHckbCategoriesBinding bind(@NonNull View rootView) {
        int id = 0;
        missing: {
            id = R.id.searchField;
            SearchFieldView searchField = ViewBindings.findChildViewById(rootView, id);
            if (searchField == null) {
                break missing;
            }
            id = R.id.recycler;
            RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
            if (recycler == null) {
                break missing;
            }
            // The lookup searches only inside this rootView's tree. Other layouts that use an id
            // named placeholder therefore cannot supply the match.
            id = R.id.placeholder;
            HcPlaceholderView placeholder = ViewBindings.findChildViewById(rootView, id);
            if (placeholder == null) {
                break missing;
            }
            // rootView is cast to FrameLayout; searchField, recycler and placeholder follow in
            // constructor order.
            return new FragmentHckbCategoriesBinding((FrameLayout) rootView, searchField, recycler, placeholder);
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
