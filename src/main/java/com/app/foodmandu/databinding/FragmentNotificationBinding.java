/*
 * Binds a LinearLayout holding a title TextView, a Material TabLayout and a ViewPager2. Both
 * inflate overloads end in bind, which casts the root and finds the three children by id. Linking
 * the tabs to the pager's pages is not done in this class.
 */
package com.app.foodmandu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.app.foodmandu.R;
import com.google.android.material.tabs.TabLayout;

/**
 * Binding of fragment_notification: the title, the tabs and the pager of the notification tabs.
 */
public final class FragmentNotificationBinding implements ViewBinding {
    public final LinearLayout root;
    public final TextView txvTitleBar;
    public final TabLayout tabLayout;
    public final ViewPager2 viewPager;

    private FragmentNotificationBinding(LinearLayout root, TextView txvTitleBar, TabLayout tabLayout, ViewPager2 viewPager) {
        this.root = root;
        this.txvTitleBar = txvTitleBar;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static FragmentNotificationBinding inflate(LayoutInflater inflater) {
        // No parent: no parent layout params, nothing attached.
        return inflate(inflater, null, false);
    }

    public static FragmentNotificationBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching so the layout root reaches bind; parent must be non-null when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_notification, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static FragmentNotificationBinding bind(View root) {
        // Lookups are unchecked: an absent id leaves its field null, and a root that is not a
        // LinearLayout throws ClassCastException.
        return new FragmentNotificationBinding((LinearLayout) root, root.findViewById(R.id.txvTitleBar),
                root.findViewById(R.id.tabLayout), root.findViewById(R.id.viewPager));
    }
}
