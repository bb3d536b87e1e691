/*
 * Turns the locale picker dialog's inflated view tree into typed fields. inflate builds the tree,
 * adds it to a parent only when asked, and passes the root to bind. bind finds the cancel button,
 * the locale list and the title by id, and fails fast if any of them is absent. The card at the
 * root fills two fields, rootView and cardView, so both refer to one object.
 */
package com.synevik.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.synevik.library.R;

/** Binds the views of R.layout.dialog_hc_locale_picker. */
public final class DialogHcLocalePickerBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;
    @NonNull
    public final AppCompatButton cancelText;
    @NonNull
    public final CardView cardView;
    @NonNull
    public final RecyclerView localeList;
    @NonNull
    public final AppCompatTextView titleTextView;

    public DialogHcLocalePickerBinding(@NonNull CardView rootView, @NonNull AppCompatButton cancelText, @NonNull CardView cardView, @NonNull RecyclerView localeList, @NonNull AppCompatTextView titleTextView) {
        this.rootView = rootView;
        this.cancelText = cancelText;
        this.cardView = cardView;
        this.localeList = localeList;
        this.titleTextView = titleTextView;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogHcLocalePickerBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the inflater turns none of the root's layout attributes into layout
        // params, so the returned card is detached and has no params until some parent adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogHcLocalePickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach, so it returns the new root rather than the
        // parent, which bind needs. Attaching is done by the explicit addView, so attachToParent
        // set to true requires a non-null parent, or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.dialog_hc_locale_picker, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Throws NullPointerException naming the first view the layout lacks. */
    @NonNull
    public static DialogHcLocalePickerBinding bind(@NonNull View rootView) {
        // Set before each lookup so that a null result leaves the failing id here. For example,
        // with the cancel button present but hcLocaleList absent, id holds hcLocaleList when the
        // block is left, and the message names it.
        int id = 0;
        missing: {
            id = R.id.hcLocaleCancel;
            AppCompatButton cancelText = ViewBindings.findChildViewById(rootView, id);
            if (cancelText == null) {
                break missing;
            }
            id = R.id.hcLocaleList;
            RecyclerView localeList = ViewBindings.findChildViewById(rootView, id);
            if (localeList == null) {
                break missing;
            }
            id = R.id.hcLocaleTitle;
            AppCompatTextView titleTextView = ViewBindings.findChildViewById(rootView, id);
            if (titleTextView == null) {
                break missing;
            }
            // The root is cast to CardView for both root slots, so a layout whose top element is
            // another type fails here with ClassCastException instead of the NullPointerException
            // below.
            return new DialogHcLocalePickerBinding((CardView) rootView, cancelText, (CardView) rootView, localeList, titleTextView);
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
