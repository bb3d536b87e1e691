/*
 * Exposes the parts of a custom tab view as typed fields. inflate creates the view and bind
 * resolves the four children once, so later updates to the badge image, its count or the title go
 * through these fields without new lookups.
 */
package com.app.foodmandu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.app.foodmandu.R;

/**
 * Binding of layout_custom_notification_tab_view: a notification tab's icon, badge and title.
 */
public final class LayoutCustomNotificationTabViewBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final ImageView tabIcon;
    public final ImageView badgeImage;
    public final TextView badgeCount;
    public final TextView tabTitle;

    /**
     * Public constructor: an instance may be made from views already at hand, bypassing bind.
     */
    public LayoutCustomNotificationTabViewBinding(ConstraintLayout root, ImageView tabIcon, ImageView badgeImage,
            TextView badgeCount, TextView tabTitle) {
        this.root = root;
        this.tabIcon = tabIcon;
        this.badgeImage = badgeImage;
        this.badgeCount = badgeCount;
        this.tabTitle = tabTitle;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static LayoutCustomNotificationTabViewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LayoutCustomNotificationTabViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent only lends layout parameters here; attaching is left to the next statement,
        // which throws NullPointerException if attachToParent is true and parent is null.
        View root = inflater.inflate(R.layout.layout_custom_notification_tab_view, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static LayoutCustomNotificationTabViewBinding bind(View root) {
        // Unchecked lookups: a missing id yields a null field, a wrong view type a
        // ClassCastException.
        return new LayoutCustomNotificationTabViewBinding((ConstraintLayout) root, root.findViewById(R.id.tabIcon),
                root.findViewById(R.id.badgeImage), root.findViewById(R.id.badgeCount), root.findViewById(R.id.tabTitle));
    }
}
