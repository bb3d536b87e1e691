/*
 * Binds the preferred location layout: a LinearLayout root with a progress bar, a restaurant count
 * text and two buttons. inflate creates the view tree, optionally adds it to parent, and bind
 * looks up the four children by id and passes them to the private constructor in a fixed order.
 */
package com.app.foodmandu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.app.foodmandu.R;

/**
 * Views of R.layout.activity_preferred_location, looked up by id.
 */
public final class ActivityPreferredLocationBinding implements ViewBinding {
    public final LinearLayout root;
    public final ProgressBar progressBar;
    public final TextView txtRestaurantCount;
    public final Button btnChooseLocation;
    public final Button btnContinue;

    /**
     * Argument order matters: the two Button parameters share a type, so swapping them would
     * compile but bind the wrong views.
     */
    private ActivityPreferredLocationBinding(
            LinearLayout rootView,
            ProgressBar progressBar,
            TextView txtRestaurantCount,
            Button btnChooseLocation,
            Button btnContinue) {
        this.root = rootView;
        this.progressBar = progressBar;
        this.txtRestaurantCount = txtRestaurantCount;
        this.btnChooseLocation = btnChooseLocation;
        this.btnContinue = btnContinue;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static ActivityPreferredLocationBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityPreferredLocationBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching; parent only lends its layout params at this point.
        View root = inflater.inflate(R.layout.activity_preferred_location, parent, false);
        if (attachToParent) {
            // With attachToParent true, parent must not be null.
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityPreferredLocationBinding bind(View rootView) {
        // Each lookup returns null if its id is missing, and bind stores that null without
        // checking.
        ProgressBar progressBar = rootView.findViewById(R.id.progressBar);
        TextView txtRestaurantCount = rootView.findViewById(R.id.txtRestaurantCount);
        Button btnChooseLocation = rootView.findViewById(R.id.btnChooseLocation);
        Button btnContinue = rootView.findViewById(R.id.btnContinue);
        // Button arguments follow the constructor's order of choose-location then continue; the
        // root must be a LinearLayout for the cast.
        return new ActivityPreferredLocationBinding((LinearLayout) rootView, progressBar, txtRestaurantCount, btnChooseLocation, btnContinue);
    }
}
