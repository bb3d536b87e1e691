/*
 * Binds the default toolbar's title, cart icon, action and option texts, secondary image, action
 * image and a secondary view. inflate creates the layout unattached, adds it to the parent when
 * asked, and passes the root to bind, which looks up each child by id. These lookups are
 * unchecked, so a layout lacking some id yields a binding with that field null rather than an
 * exception.
 */
package com.app.foodmandu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.app.foodmandu.R;

/**
 * Views of R.layout.toolbar_default, looked up by id.
 */
public final class ToolbarDefaultBinding implements ViewBinding {
    public final LinearLayout root;
    public final TextView txtTitle;
    public final ImageView imgCart;
    public final TextView btnToolbarAction;
    public final ImageView imgSecondary;
    public final TextView btnToolbarOption;
    public final ImageView imgToolbarAction;
    /**
     * Typed as a plain View, so a widget of any class with the id secondaryView fits here.
     */
    public final View secondaryView;

    private ToolbarDefaultBinding(
            LinearLayout rootView,
            TextView txtTitle,
            ImageView imgCart,
            TextView btnToolbarAction,
            ImageView imgSecondary,
            TextView btnToolbarOption,
            ImageView imgToolbarAction,
            View secondaryView) {
        this.root = rootView;
        this.txtTitle = txtTitle;
        this.imgCart = imgCart;
        this.btnToolbarAction = btnToolbarAction;
        this.imgSecondary = imgSecondary;
        this.btnToolbarOption = btnToolbarOption;
        this.imgToolbarAction = imgToolbarAction;
        this.secondaryView = secondaryView;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static ToolbarDefaultBinding inflate(LayoutInflater inflater) {
        // With a null parent the root gets no layout params from a parent; attachToParent is
        // false, so the parent is never touched.
        return inflate(inflater, null, false);
    }

    public static ToolbarDefaultBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.toolbar_default, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ToolbarDefaultBinding bind(View rootView) {
        TextView txtTitle = rootView.findViewById(R.id.txtTitle);
        ImageView imgCart = rootView.findViewById(R.id.imgCart);
        TextView btnToolbarAction = rootView.findViewById(R.id.btnToolbarAction);
        ImageView imgSecondary = rootView.findViewById(R.id.imgSecondary);
        TextView btnToolbarOption = rootView.findViewById(R.id.btnToolbarOption);
        ImageView imgToolbarAction = rootView.findViewById(R.id.imgToolbarAction);
        View secondaryView = rootView.findViewById(R.id.secondaryView);
        // The cast throws ClassCastException when the inflated root is not a LinearLayout.
        return new ToolbarDefaultBinding((LinearLayout) rootView, txtTitle, imgCart, btnToolbarAction, imgSecondary, btnToolbarOption, imgToolbarAction, secondaryView);
    }
}
