/*
 * Wraps one store promo card: a FrameLayout root, the ConstraintLayout that holds the promo, and
 * the store name and promo labels. inflate builds the card and bind finds the three child views
 * once by id.
 */
package com.app.foodmandu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.app.foodmandu.R;

/**
 * Binding of R.layout.adapter_store_banner: one store promo card.
 */
public final class AdapterStoreBannerBinding implements ViewBinding {
    /**
     * Private, unlike the other fields, so the root is reached only through getRoot.
     */
    private final FrameLayout rootView;
    public final ConstraintLayout clPromo;
    public final TextView tvStoreName;
    public final TextView tvStorePromo;

    /**
     * Public, so a caller can build the binding from views it already holds without going through
     * bind. No arguments are checked.
     */
    public AdapterStoreBannerBinding(FrameLayout rootView, ConstraintLayout clPromo, TextView tvStoreName, TextView tvStorePromo) {
        this.rootView = rootView;
        this.clPromo = clPromo;
        this.tvStoreName = tvStoreName;
        this.tvStorePromo = tvStorePromo;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static AdapterStoreBannerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * false stops the inflater from attaching, and parent only shapes LayoutParams. attachToParent
     * true needs a non-null parent for addView.
     */
    public static AdapterStoreBannerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.adapter_store_banner, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static AdapterStoreBannerBinding bind(View view) {
        // The root must be a FrameLayout or the cast throws. Child ids absent from the card leave
        // their fields null.
        return new AdapterStoreBannerBinding((FrameLayout) view, view.findViewById(R.id.clPromo), view.findViewById(R.id.tvStoreName), view.findViewById(R.id.tvStorePromo));
    }
}
