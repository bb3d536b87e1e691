/*
 * Gives typed access to the title, description, card and icon of item_hckb_search_item, rooted at
 * a LinearLayout. Both inflate overloads create the root, optionally add it to the parent and pass
 * it to bind. bind looks the four children up in the same order as the constructor takes them and
 * throws on the first that is absent.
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
import com.synevik.library.utils.views.optroundcardview.HcOptRoundCardView;

/** Binds the views of R.layout.item_hckb_search_item. */
public final class ItemHckbSearchItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final AppCompatTextView title;
    @NonNull
    public final AppCompatTextView description;
    /**
     * The card is a child found below the LinearLayout root, not the root itself.
     */
    @NonNull
    public final HcOptRoundCardView card;
    @NonNull
    public final AppCompatImageView icon;

    public ItemHckbSearchItemBinding(@NonNull LinearLayout rootView, @NonNull AppCompatTextView title, @NonNull AppCompatTextView description, @NonNull HcOptRoundCardView card, @NonNull AppCompatImageView icon) {
        this.rootView = rootView;
        this.title = title;
        this.description = description;
        this.card = card;
        this.icon = icon;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemHckbSearchItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Null parent: the root is not attached and gets no layout params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemHckbSearchItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_hckb_search_item, parent, false);
        if (attachToParent) {
            // Reached only with attachToParent true; parent must then be non-null.
            parent.addView(root);
        }
        return bind(root);
    }

    /** Throws NullPointerException naming the first view the layout lacks. */
    @NonNull
    public static ItemHckbSearchItemBinding bind(@NonNull View rootView) {
        // id follows each lookup so the exception message can name the failing view.
        int id = 0;
        missing: {
            id = R.id.title;
            AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missing;
            }
            id = R.id.description;
            AppCompatTextView description = ViewBindings.findChildViewById(rootView, id);
            if (description == null) {
                break missing;
            }
            id = R.id.card;
            HcOptRoundCardView card = ViewBindings.findChildViewById(rootView, id);
            // Example: title and description found, card missing; the break carries id R.id.card
            // and icon is never looked up.
            if (card == null) {
                break missing;
            }
            id = R.id.icon;
            AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missing;
            }
            // Arguments follow the lookup order, and the root must be a LinearLayout for the cast.
            return new ItemHckbSearchItemBinding((LinearLayout) rootView, title, description, card, icon);
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
