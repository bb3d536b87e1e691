/*
 * Binds a toolbar whose root is kept as a plain View, so bind accepts any root type; it resolves
 * the back container and the header text once.
 */
package com.app.foodmandu.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.app.foodmandu.R;

/**
 * Views of R.layout.layout_toolbar_def (a title with a back button), looked up by id.
 */
public final class LayoutToolbarDefBinding implements ViewBinding {
    private final View rootView;
    public final LinearLayout liLeftToolbarBack;
    public final TextView tvHeaderTitle;

    private LayoutToolbarDefBinding(View rootView, LinearLayout liLeftToolbarBack, TextView tvHeaderTitle) {
        this.rootView = rootView;
        this.liLeftToolbarBack = liLeftToolbarBack;
        this.tvHeaderTitle = tvHeaderTitle;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static LayoutToolbarDefBinding bind(View rootView) {
        // The root is not cast, but the child lookups are: a child of the wrong type throws
        // ClassCastException, and an absent id yields null.
        return new LayoutToolbarDefBinding(rootView,
                (LinearLayout) rootView.findViewById(R.id.liLeftToolbarBack),
                (TextView) rootView.findViewById(R.id.tvHeaderTitle));
    }
}
