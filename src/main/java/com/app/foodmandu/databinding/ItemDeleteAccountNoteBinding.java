/*
 * Binds a note row whose root view is itself the note's TextView, so both fields refer to the same
 * view object.
 */
package com.app.foodmandu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.app.foodmandu.R;

/**
 * One note of the delete-account screen.
 */
public final class ItemDeleteAccountNoteBinding implements ViewBinding {
    public final TextView root;
    public final TextView note;

    private ItemDeleteAccountNoteBinding(TextView root, TextView note) {
        this.root = root;
        this.note = note;
    }

    @Override
    public TextView getRoot() {
        return root;
    }

    public static ItemDeleteAccountNoteBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_delete_account_note, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemDeleteAccountNoteBinding bind(View rootView) {
        // Null is rejected with a NullPointerException naming the argument, before the cast; a
        // cast of null would succeed, so without this check the binding would hold null fields.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // Root and note are the same view, so text set through note shows in getRoot(); a root
        // that is not a TextView throws ClassCastException.
        return new ItemDeleteAccountNoteBinding((TextView) rootView, (TextView) rootView);
    }
}
