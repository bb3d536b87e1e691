/*
 * Inflates layout_hc_part_code into a parent, always attaches it there and exposes the FrameLayout
 * root and its code text view; the private constructor makes inflate the only way to get a
 * binding.
 */
package com.synevik.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.synevik.library.R;

/** A code part: one monospaced text. */
public final class LayoutHcPartCodeBinding implements ViewBinding {
    public final FrameLayout rootView;
    public final AppCompatTextView codeText;

    private LayoutHcPartCodeBinding(FrameLayout rootView, AppCompatTextView codeText) {
        this.rootView = rootView;
        this.codeText = codeText;
    }

    public static LayoutHcPartCodeBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.layout_hc_part_code, parent, false);
        // Attaching is unconditional, so parent must be non-null; the root is already in parent if
        // the lookup below throws.
        parent.addView(root);
        AppCompatTextView codeText = ViewBindings.findChildViewById(root, R.id.hcCodeText);
        if (codeText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.hcCodeText)));
        }
        // The root must be a FrameLayout for this cast.
        return new LayoutHcPartCodeBinding((FrameLayout) root, codeText);
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }
}
