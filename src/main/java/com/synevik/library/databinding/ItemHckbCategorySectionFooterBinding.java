/*
 * Gives typed access to the card and action text of item_hckb_category_section_footer under a
 * FrameLayout root. Each inflate path ends in bind, which finds card first and action second and
 * returns the binding only if both exist.
 */
package com.synevik.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.synevik.library.R;
import com.synevik.library.utils.views.optroundcardview.HcOptRoundCardView;

/** Binds the views of R.layout.item_hckb_category_section_footer. */
public final class ItemHckbCategorySectionFooterBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final HcOptRoundCardView card;
    @NonNull
    public final AppCompatTextView action;

    public ItemHckbCategorySectionFooterBinding(@NonNull FrameLayout rootView, @NonNull HcOptRoundCardView card, @NonNull AppCompatTextView action) {
        this.rootView = rootView;
        this.card = card;
        this.action = action;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemHckbCategorySectionFooterBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflated without a parent, the root is detached and has no container-derived layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemHckbCategorySectionFooterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is kept out of the inflater call so it happens only when asked and after
        // inflation; a null parent with attachToParent true throws at addView.
        View root = inflater.inflate(R.layout.item_hckb_category_section_footer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Throws NullPointerException naming the first view the layout lacks. */
    @NonNull
    public static ItemHckbCategorySectionFooterBinding bind(@NonNull View rootView) {
        // Holds the id of the current lookup, so a failing lookup is named in the thrown message.
        int id = 0;
        missing: {
            id = R.id.card;
            HcOptRoundCardView card = ViewBindings.findChildViewById(rootView, id);
            // A missing card breaks out before action is looked up, so only the card's id is
            // reported even if both are absent.
            if (card == null) {
                break missing;
            }
            id = R.id.action;
            AppCompatTextView action = ViewBindings.findChildViewById(rootView, id);
            if (action == null) {
                break missing;
            }
            return new ItemHckbCategorySectionFooterBinding((FrameLayout) rootView, card, action);
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
