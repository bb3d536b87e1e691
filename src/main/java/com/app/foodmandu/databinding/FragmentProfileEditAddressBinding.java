/*
 * Binds the saved-address screen: its root, the included toolbar wrapped in its own binding, the
 * address list and an empty view. Both inflate overloads create the tree and hand it to bind,
 * which looks each child up once by id and passes the results to the public constructor. A caller
 * may also call that constructor directly with views it found itself.
 */
package com.app.foodmandu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.app.foodmandu.R;

/**
 * Binding of R.layout.fragment_profile_edit_address: the saved addresses list, with its toolbar and the empty view.
 */
public final class FragmentProfileEditAddressBinding implements ViewBinding {
    public final LinearLayout root;
    /**
     * This is a nested binding built from the toolbar view; bind passes whatever findViewById
     * returns, null included, to ToolbarWebviewBinding.bind.
     */
    public final ToolbarWebviewBinding toolbar;
    public final RecyclerView recyclerView;
    public final LinearLayout emptyView;

    public FragmentProfileEditAddressBinding(LinearLayout root, ToolbarWebviewBinding toolbar, RecyclerView recyclerView, LinearLayout emptyView) {
        this.root = root;
        this.toolbar = toolbar;
        this.recyclerView = recyclerView;
        this.emptyView = emptyView;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static FragmentProfileEditAddressBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentProfileEditAddressBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent only lends layout params here; attaching is done below, and that needs a
        // non-null parent.
        View view = inflater.inflate(R.layout.fragment_profile_edit_address, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static FragmentProfileEditAddressBinding bind(View view) {
        // The root cast throws ClassCastException if the layout root is not a LinearLayout, and an
        // absent list or empty-view id leaves that field null.
        return new FragmentProfileEditAddressBinding((LinearLayout) view,
                ToolbarWebviewBinding.bind(view.findViewById(R.id.toolbar)),
                view.findViewById(R.id.recyclerView),
                view.findViewById(R.id.emptyView));
    }
}
