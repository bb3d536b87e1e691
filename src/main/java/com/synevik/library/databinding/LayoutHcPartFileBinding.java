/*
 * Builds a binding for layout_hc_part_file, a ConstraintLayout holding a container, an icon
 * progress view, a title and a subtitle. inflate always adds the new root to the parent and then
 * calls bind; bind can also be used on a root inflated elsewhere and returns a binding only when
 * all four children are found.
 */
package com.synevik.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.synevik.library.R;
import com.synevik.library.utils.views.icon_progress.HcIconProgress;

/** Card of a file, article or location part: icon with progress, title and subtitle. */
public final class LayoutHcPartFileBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final LinearLayout container;
    public final HcIconProgress progress;
    public final AppCompatTextView title;
    public final AppCompatTextView subtitle;

    private LayoutHcPartFileBinding(ConstraintLayout rootView, LinearLayout container, HcIconProgress progress, AppCompatTextView title, AppCompatTextView subtitle) {
        this.rootView = rootView;
        this.container = container;
        this.progress = progress;
        this.title = title;
        this.subtitle = subtitle;
    }

    public static LayoutHcPartFileBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.layout_hc_part_file, parent, false);
        // There is no option to skip attaching, so parent must be non-null.
        parent.addView(root);
        return bind(root);
    }

    public static LayoutHcPartFileBinding bind(View root) {
        // Each nested lookup sets id first, so falling out of the nesting leaves id on the view
        // that was not found.
        int id = R.id.hcPartContainer;
        LinearLayout container = ViewBindings.findChildViewById(root, id);
        if (container != null) {
            id = R.id.hcPartProgress;
            HcIconProgress progress = ViewBindings.findChildViewById(root, id);
            if (progress != null) {
                id = R.id.hcPartTitle;
                AppCompatTextView title = ViewBindings.findChildViewById(root, id);
                if (title != null) {
                    id = R.id.hcPartSubtitle;
                    AppCompatTextView subtitle = ViewBindings.findChildViewById(root, id);
                    if (subtitle != null) {
                        // The root must be a ConstraintLayout for this cast.
                        return new LayoutHcPartFileBinding((ConstraintLayout) root, container, progress, title, subtitle);
                    }
                }
            }
        }
        // Example: container and progress found, title missing; id is R.id.hcPartTitle, subtitle
        // is never looked up, and the message names hcPartTitle.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
