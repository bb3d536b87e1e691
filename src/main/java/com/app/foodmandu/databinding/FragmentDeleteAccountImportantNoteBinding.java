/*
 * Binds the screen shown before account deletion: a RecyclerView of notes, an acknowledgement
 * CheckBox, a proceed button and an included toolbar inside a LinearLayout root. bind checks the
 * four children in order and throws on the first one missing, so a returned instance holds no null
 * field. inflate only builds the layout, optionally attaches it, and delegates to bind.
 */
package com.app.foodmandu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.foodmandu.R;

/**
 * The notes shown before an account is deleted: the user ticks that they were read before going on.
 */
public final class FragmentDeleteAccountImportantNoteBinding implements ViewBinding {
    public final LinearLayout root;
    public final CheckBox noteCheckBox;
    public final RecyclerView noteList;
    public final Button proceedButton;
    public final ToolbarBasicNewBinding toolbar;

    private FragmentDeleteAccountImportantNoteBinding(LinearLayout root, CheckBox noteCheckBox, RecyclerView noteList, Button proceedButton,
                                                      ToolbarBasicNewBinding toolbar) {
        this.root = root;
        this.noteCheckBox = noteCheckBox;
        this.noteList = noteList;
        this.proceedButton = proceedButton;
        this.toolbar = toolbar;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static FragmentDeleteAccountImportantNoteBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                                    boolean attachToParent) {
        // The parent supplies layout params only; with attachToParent true it must be non-null,
        // since addView is called on it directly.
        View root = inflater.inflate(R.layout.fragment_delete_account_important_note, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentDeleteAccountImportantNoteBinding bind(View rootView) {
        // id tracks the view sought at each step, so on failure the message names the first one
        // missing in the order noteCheckBox, noteList, proceedButton, toolbar. For instance, with
        // noteList absent, id is R.id.noteList when the throw runs, and proceedButton is never
        // looked up.
        int id = R.id.noteCheckBox;
        CheckBox noteCheckBox = ViewBindings.findChildViewById(rootView, id);
        if (noteCheckBox != null) {
            id = R.id.noteList;
            RecyclerView noteList = ViewBindings.findChildViewById(rootView, id);
            if (noteList != null) {
                id = R.id.proceedButton;
                Button proceedButton = ViewBindings.findChildViewById(rootView, id);
                if (proceedButton != null) {
                    id = R.id.toolbar;
                    // The toolbar comes back as a plain View and is passed to
                    // ToolbarBasicNewBinding.bind to bind the included layout.
                    View toolbar = ViewBindings.findChildViewById(rootView, id);
                    if (toolbar != null) {
                        // The root cast happens only after all lookups succeed. A root that is not
                        // a LinearLayout therefore surfaces here as a ClassCastException, not as
                        // the missing-view message.
                        return new FragmentDeleteAccountImportantNoteBinding((LinearLayout) rootView, noteCheckBox,
                                noteList, proceedButton, ToolbarBasicNewBinding.bind(toolbar));
                    }
                }
            }
        }
        // Reached only through a failed lookup; the numeric id is turned into its resource name
        // for the message.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
