/*
 * Holds one notification tab's views: a FrameLayout root, a swipe-to-refresh container, the list
 * and an empty-state LinearLayout. It has the same shape as the general and all-notification
 * bindings but uses the ids swipeRefresh, rvNotification and llEmpty. Code that handles all the
 * tabs therefore cannot read the same field names across the three. Both inflate overloads end in
 * bind.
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
 * Binding of fragment_offer_notification: a notification tab's pull-to-refresh list and its empty view.
 */
public final class FragmentOfferNotificationBinding implements ViewBinding {
    public final FrameLayout root;
    public final SwipeRefreshLayout swipeRefresh;
    public final RecyclerView rvNotification;
    public final LinearLayout llEmpty;

    private FragmentOfferNotificationBinding(FrameLayout root, SwipeRefreshLayout swipeRefresh, RecyclerView rvNotification, LinearLayout llEmpty) {
        this.root = root;
        this.swipeRefresh = swipeRefresh;
        this.rvNotification = rvNotification;
        this.llEmpty = llEmpty;
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }

    public static FragmentOfferNotificationBinding inflate(LayoutInflater inflater) {
        // No parent: the root gets no parent layout params and is not attached.
        return inflate(inflater, null, false);
    }

    public static FragmentOfferNotificationBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so bind gets the layout root; attaching needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_offer_notification, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static FragmentOfferNotificationBinding bind(View root) {
        // Unchecked lookups: a missing id leaves its field null, and a non-FrameLayout root throws
        // ClassCastException.
        return new FragmentOfferNotificationBinding((FrameLayout) root, root.findViewById(R.id.swipeRefresh), root.findViewById(R.id.rvNotification),
                root.findViewById(R.id.llEmpty));
    }
}
