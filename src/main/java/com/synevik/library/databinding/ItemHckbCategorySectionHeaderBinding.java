/*
 * Gives typed access to the title and indicator of item_hckb_category_section_header, whose root
 * is itself an HcOptRoundCardView. Both inflate overloads finish in bind, which resolves the two
 * children by id and returns a binding only when both are present.
 */
package com.synevik.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.synevik.library.R;
import com.synevik.library.utils.views.optroundcardview.HcOptRoundCardView;

/** Binds the views of R.layout.item_hckb_category_section_header. */
public final class ItemHckbCategorySectionHeaderBinding implements ViewBinding {
    @NonNull
    private final HcOptRoundCardView rootView;
    @NonNull
    public final AppCompatTextView title;
    /**
     * Typed as a plain View, so any view class under R.id.indicator is accepted.
     */
    @NonNull
    public final View indicator;

    public ItemHckbCategorySectionHeaderBinding(@NonNull HcOptRoundCardView rootView, @NonNull AppCompatTextView title, @NonNull View indicator) {
        this.rootView = rootView;
        this.title = title;
        this.indicator = indicator;
    }

    @Override
    @NonNull
    public HcOptRoundCardView getRoot() {
        // Returns the card root itself, not a wrapper around it.
        return rootView;
    }

    @NonNull
    public static ItemHckbCategorySectionHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemHckbCategorySectionHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, if any, only shapes the root's layout params; attachment waits for the check
        // below.
        View root = inflater.inflate(R.layout.item_hckb_category_section_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Throws NullPointerException naming the first view the layout lacks. */
    @NonNull
    public static ItemHckbCategorySectionHeaderBinding bind(@NonNull View rootView) {
        // Overwritten before each lookup, so the thrown message names whichever of title or
        // indicator was missing first.
        int id = 0;
        missing: {
            id = R.id.title;
            AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missing;
            }
            id = R.id.indicator;
            View indicator = ViewBindings.findChildViewById(rootView, id);
            if (indicator == null) {
                break missing;
            }
            // The root must be an HcOptRoundCardView, otherwise this cast throws
            // ClassCastException.
            return new ItemHckbCategorySectionHeaderBinding((HcOptRoundCardView) rootView, title, indicator);
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
