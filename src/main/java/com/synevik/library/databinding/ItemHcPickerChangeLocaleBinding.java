/*
 * Gives typed access to the image view and text view inside item_hc_picker_change_locale, whose
 * root is a LinearLayout. The inflate overloads delegate to bind, which looks both children up by
 * id, casts the root and builds the binding; the public constructor also accepts views a caller
 * already holds.
 */
package com.synevik.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.synevik.library.R;

/** Binds the views of R.layout.item_hc_picker_change_locale. */
public final class ItemHcPickerChangeLocaleBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    /**
     * Resolved from R.id.hcLocaleRadio; the field and id names differ, so find it in the layout by
     * the id.
     */
    @NonNull
    public final AppCompatImageView radioButton;
    /**
     * Resolved from R.id.hcLocaleLanguage.
     */
    @NonNull
    public final AppCompatTextView languageTitle;

    public ItemHcPickerChangeLocaleBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView radioButton, @NonNull AppCompatTextView languageTitle) {
        this.rootView = rootView;
        this.radioButton = radioButton;
        this.languageTitle = languageTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemHcPickerChangeLocaleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemHcPickerChangeLocaleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only for layout params; attaching is left to the next step so it
        // can be skipped.
        View root = inflater.inflate(R.layout.item_hc_picker_change_locale, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Throws NullPointerException naming the first view the layout lacks. */
    @NonNull
    public static ItemHcPickerChangeLocaleBinding bind(@NonNull View rootView) {
        int id = 0;
        missing: {
            // Lookup order decides what is reported: if both views are absent, the message names
            // hcLocaleRadio, since the block breaks before hcLocaleLanguage is tried.
            id = R.id.hcLocaleRadio;
            AppCompatImageView radioButton = ViewBindings.findChildViewById(rootView, id);
            if (radioButton == null) {
                break missing;
            }
            id = R.id.hcLocaleLanguage;
            AppCompatTextView languageTitle = ViewBindings.findChildViewById(rootView, id);
            if (languageTitle == null) {
                break missing;
            }
            // Requires a LinearLayout root, or the cast throws ClassCastException.
            return new ItemHcPickerChangeLocaleBinding((LinearLayout) rootView, radioButton, languageTitle);
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
