/*
 * Binds the feedback layout, a FrameLayout root with one required child FrameLayout. inflate
 * creates the views and hands the root to bind, which finds the container by id and throws when it
 * cannot.
 */
package com.app.foodmandu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.foodmandu.R;

/**
 * The feedback activity holds only the container the feedback fragment goes into.
 */
public final class ActivityFeedbackBinding implements ViewBinding {
    public final FrameLayout rootView;
    public final FrameLayout container;

    private ActivityFeedbackBinding(FrameLayout rootView, FrameLayout container) {
        this.rootView = rootView;
        this.container = container;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static ActivityFeedbackBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityFeedbackBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Parent, when given, only supplies layout params here; adding the view happens below, and
        // only when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_feedback, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityFeedbackBinding bind(View rootView) {
        FrameLayout container = ViewBindings.findChildViewById(rootView, R.id.container);
        // The exception message carries the resource name of the missing id, so a layout that
        // dropped the container fails at bind time.
        if (container == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.container));
        }
        // Root must be a FrameLayout for this cast to succeed.
        return new ActivityFeedbackBinding((FrameLayout) rootView, container);
    }
}
