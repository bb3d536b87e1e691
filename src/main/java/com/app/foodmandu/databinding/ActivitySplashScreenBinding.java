/*
 * Wraps the splash screen's root FrameLayout and its one progress bar. Both inflate overloads
 * build the tree and end in bind, which does the single lookup and the root cast.
 */
package com.app.foodmandu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import androidx.viewbinding.ViewBinding;
import com.app.foodmandu.R;

/**
 * Views of R.layout.activity_splash_screen, looked up by id.
 */
public final class ActivitySplashScreenBinding implements ViewBinding {
    public final FrameLayout root;
    public final ProgressBar progressBar;

    private ActivitySplashScreenBinding(
            FrameLayout rootView,
            ProgressBar progressBar) {
        this.root = rootView;
        this.progressBar = progressBar;
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }

    public static ActivitySplashScreenBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivitySplashScreenBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // false here leaves the attaching to the next step, so parent only shapes the root's
        // LayoutParams. A null parent with attachToParent true throws at addView.
        View root = inflater.inflate(R.layout.activity_splash_screen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivitySplashScreenBinding bind(View rootView) {
        // The lookup runs before the root is cast, so it works on any View. progressBar is null if
        // the layout has no view with that id.
        ProgressBar progressBar = rootView.findViewById(R.id.progressBar);
        return new ActivitySplashScreenBinding((FrameLayout) rootView, progressBar);
    }
}
