/*
 * Binds the search-field layout, whose root is a rounded card, to typed fields. inflate builds the
 * view tree from the layout resource and can add it to a parent, then hands the root to bind. bind
 * finds the four children by id in a fixed order and builds the binding only when all of them
 * exist. The root also serves as the card field, so getRoot and card return the same object.
 */
package com.synevik.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.synevik.library.R;
import com.synevik.library.utils.views.optroundcardview.HcOptRoundCardView;

/** Binds the views of R.layout.layout_hc_search_field. */
public final class LayoutHcSearchFieldBinding implements ViewBinding {
    @NonNull
    private final HcOptRoundCardView rootView;
    /**
     * Not looked up by id: bind passes the root view for both this field and rootView.
     */
    @NonNull
    public final HcOptRoundCardView card;
    @NonNull
    public final AppCompatImageView iconLeft;
    @NonNull
    public final AppCompatEditText editText;
    @NonNull
    public final AppCompatImageView iconClear;
    @NonNull
    public final AppCompatImageView iconRight;

    public LayoutHcSearchFieldBinding(@NonNull HcOptRoundCardView rootView, @NonNull HcOptRoundCardView card, @NonNull AppCompatImageView iconLeft, @NonNull AppCompatEditText editText, @NonNull AppCompatImageView iconClear, @NonNull AppCompatImageView iconRight) {
        this.rootView = rootView;
        this.card = card;
        this.iconLeft = iconLeft;
        this.editText = editText;
        this.iconClear = iconClear;
        this.iconRight = iconRight;
    }

    @Override
    @NonNull
    public HcOptRoundCardView getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutHcSearchFieldBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutHcSearchFieldBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build layout params for the root from it;
        // attaching happens separately below.
        View root = inflater.inflate(R.layout.layout_hc_search_field, parent, false);
        // A true attachToParent with a null parent throws NullPointerException at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Throws NullPointerException naming the first view the layout lacks. */
    @NonNull
    public static LayoutHcSearchFieldBinding bind(@NonNull View rootView) {
        // Set before each lookup so the throw names the view that failed. For example, a layout
        // lacking both editText and iconClear reports editText, because it is checked first.
        int id = 0;
        missing: {
            id = R.id.iconLeft;
            AppCompatImageView iconLeft = ViewBindings.findChildViewById(rootView, id);
            if (iconLeft == null) {
                break missing;
            }
            id = R.id.editText;
            AppCompatEditText editText = ViewBindings.findChildViewById(rootView, id);
            if (editText == null) {
                break missing;
            }
            id = R.id.iconClear;
            AppCompatImageView iconClear = ViewBindings.findChildViewById(rootView, id);
            if (iconClear == null) {
                break missing;
            }
            id = R.id.iconRight;
            AppCompatImageView iconRight = ViewBindings.findChildViewById(rootView, id);
            if (iconRight == null) {
                break missing;
            }
            // Both casts throw ClassCastException if the root is not an HcOptRoundCardView, even
            // when all four children were found.
            return new LayoutHcSearchFieldBinding((HcOptRoundCardView) rootView, (HcOptRoundCardView) rootView, iconLeft, editText, iconClear, iconRight);
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
