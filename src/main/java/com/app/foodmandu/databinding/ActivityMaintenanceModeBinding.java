/*
 * Binds the maintenance mode layout: a LinearLayout root, a Lottie animation view and a message
 * text view. inflate creates the tree and bind finds each child by id, with no check that either
 * lookup succeeded.
 */
package com.app.foodmandu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.airbnb.lottie.LottieAnimationView;
import com.app.foodmandu.R;

/**
 * Views of R.layout.activity_maintenance_mode, looked up by id.
 */
public final class ActivityMaintenanceModeBinding implements ViewBinding {
    public final LinearLayout root;
    public final LottieAnimationView animation;
    public final TextView message;

    private ActivityMaintenanceModeBinding(
            LinearLayout rootView,
            LottieAnimationView animation,
            TextView message) {
        this.root = rootView;
        this.animation = animation;
        this.message = message;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static ActivityMaintenanceModeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityMaintenanceModeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching; adding to parent is left to the flag check that follows.
        View root = inflater.inflate(R.layout.activity_maintenance_mode, parent, false);
        if (attachToParent) {
            // Requires a non-null parent when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityMaintenanceModeBinding bind(View rootView) {
        // Both lookups can return null if the layout lacks the id, and that null is stored as is.
        LottieAnimationView animation = rootView.findViewById(R.id.animation);
        TextView message = rootView.findViewById(R.id.message);
        // The layout's root must be a LinearLayout for this cast.
        return new ActivityMaintenanceModeBinding((LinearLayout) rootView, animation, message);
    }
}
