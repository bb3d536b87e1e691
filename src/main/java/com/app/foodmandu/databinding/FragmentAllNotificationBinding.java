/*
 * Holds one notification tab's views: a FrameLayout root, a swipe-to-refresh container, the list
 * inside it and a layout for when there are no items. Both inflate overloads end in bind, which
 * casts the root and finds the other three views by id.
 */
package com.app.foodmandu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.app.foodmandu.R;

/**
 * Binding of fragment_all_notification: a notification tab's pull-to-refresh list and its empty view.
 */
public final class FragmentAllNotificationBinding implements ViewBinding {
    public final FrameLayout root;
    public final SwipeRefreshLayout swipeRefreshLayout;
    public final RecyclerView recyclerView;
    public final LinearLayout emptyLayout;

    /**
     * Private, so instances come only from bind and the inflate methods that call it.
     */
    private FragmentAllNotificationBinding(FrameLayout root, SwipeRefreshLayout swipeRefreshLayout, RecyclerView recyclerView, LinearLayout emptyLayout) {
        this.root = root;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.recyclerView = recyclerView;
        this.emptyLayout = emptyLayout;
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }

    public static FragmentAllNotificationBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentAllNotificationBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching so the inflater returns this layout's root rather than the
        // parent. The parent only lends layout params, and it must be non-null when attachToParent
        // is true.
        View root = inflater.inflate(R.layout.fragment_all_notification, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static FragmentAllNotificationBinding bind(View root) {
        // No lookup is checked. An id missing from the layout leaves that field null, and a root
        // that is not a FrameLayout throws ClassCastException.
        return new FragmentAllNotificationBinding((FrameLayout) root, root.findViewById(R.id.swipeRefreshLayout), root.findViewById(R.id.recyclerView),
                root.findViewById(R.id.emptyLayout));
    }
}
