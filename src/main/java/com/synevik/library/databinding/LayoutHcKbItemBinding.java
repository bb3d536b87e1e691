/*
 * Inflates the layout_hc_kb_item layout into a caller's ConstraintLayout, finds its icon text,
 * progress and image children by ID, and keeps them in final fields. Every lookup has to succeed
 * before a binding is returned.
 */
package com.synevik.library.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.synevik.library.R;
import com.synevik.library.utils.views.icon_progress.HcIconProgress;

public final class LayoutHcKbItemBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final AppCompatImageView imageView;
    public final AppCompatTextView iconView;
    public final HcIconProgress progressView;

    /**
     * The parameter order differs from the field order: image view first, root third. Callers must
     * follow the parameter list, not the field list.
     */
    public LayoutHcKbItemBinding(AppCompatImageView imageView, AppCompatTextView iconView, ConstraintLayout rootView, HcIconProgress progressView) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.iconView = iconView;
        this.progressView = progressView;
    }

    /**
     * The view is inflated without attaching and then added by hand, so it is already in
     * constraintLayout even if a lookup below throws. Lookups run in the order hcIconView,
     * hcProgressView, imageView, and the first one that is missing is reported.
     */
    public static LayoutHcKbItemBinding inflate(LayoutInflater layoutInflater, ConstraintLayout constraintLayout) {
        View inflate = layoutInflater.inflate(R.layout.layout_hc_kb_item, constraintLayout, false);
        constraintLayout.addView(inflate);
        // id always holds the ID currently being looked up, so the error names the view that
        // failed.
        int id = R.id.hcIconView;
        AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(inflate, R.id.hcIconView);
        if (appCompatTextView != null) {
            id = R.id.hcProgressView;
            HcIconProgress hcIconProgress = (HcIconProgress) ViewBindings.findChildViewById(inflate, R.id.hcProgressView);
            if (hcIconProgress != null) {
                // The cast needs the layout's root element to be a ConstraintLayout; any other
                // root type throws ClassCastException instead of the NullPointerException below.
                ConstraintLayout rootLayout = (ConstraintLayout) inflate;
                AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(inflate, R.id.imageView);
                if (appCompatImageView != null) {
                    return new LayoutHcKbItemBinding(appCompatImageView, appCompatTextView, rootLayout, hcIconProgress);
                }
                // The root cast needs no ID, so id only changes once the image lookup has failed.
                // For example, with hcProgressView missing, id is still R.id.hcProgressView at the
                // throw.
                id = R.id.imageView;
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(id)));
    }

    public final ConstraintLayout getRoot() {
        return this.rootView;
    }
}
