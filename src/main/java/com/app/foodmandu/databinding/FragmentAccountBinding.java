/*
 * Binds the account screen's two user texts and seven menu entries, all of them TextViews. bind
 * walks a fixed array of ids, looks up each view and fails on the first missing one. It then
 * unpacks the resulting array by index into the private constructor. Only the three-argument
 * inflate exists.
 */
package com.app.foodmandu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.foodmandu.R;

/**
 * The account hub: the signed-in user's name and email over a menu of account screens.
 */
public final class FragmentAccountBinding implements ViewBinding {
    public final LinearLayout root;
    public final TextView userName;
    public final TextView userEmail;
    public final TextView menuProfile;
    public final TextView menuAddresses;
    public final TextView menuChangePassword;
    public final TextView menuVoucherVault;
    public final TextView menuFavourites;
    public final TextView menuOrderHistory;
    public final TextView menuLogout;

    /**
     * Private, so instances exist only after bind has found all nine views.
     */
    private FragmentAccountBinding(LinearLayout root, TextView userName, TextView userEmail, TextView menuProfile,
                                   TextView menuAddresses, TextView menuChangePassword, TextView menuVoucherVault,
                                   TextView menuFavourites, TextView menuOrderHistory, TextView menuLogout) {
        this.root = root;
        this.userName = userName;
        this.userEmail = userEmail;
        this.menuProfile = menuProfile;
        this.menuAddresses = menuAddresses;
        this.menuChangePassword = menuChangePassword;
        this.menuVoucherVault = menuVoucherVault;
        this.menuFavourites = menuFavourites;
        this.menuOrderHistory = menuOrderHistory;
        this.menuLogout = menuLogout;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static FragmentAccountBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent supplies layout params only. addView attaches the view below when attachToParent
        // is true, which then requires a non-null parent.
        View root = inflater.inflate(R.layout.fragment_account, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentAccountBinding bind(View rootView) {
        // The array order must match the constructor's parameter order: index 0 becomes userName
        // and index 8 becomes menuLogout. Inserting an id in the middle shifts every later field
        // unless the constructor call changes to match.
        int[] ids = {R.id.userName, R.id.userEmail, R.id.menuProfile, R.id.menuAddresses, R.id.menuChangePassword,
                R.id.menuVoucherVault, R.id.menuFavourites, R.id.menuOrderHistory, R.id.menuLogout};
        // Sized from ids, so it has nine slots. The constructor call below reads exactly views[0]
        // through views[8].
        TextView[] views = new TextView[ids.length];
        for (int i = 0; i < ids.length; i++) {
            // findChildViewById is generic, so storing its result in the TextView array casts it.
            // A view of another type under one of these ids throws ClassCastException.
            views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            // Stops at the first null. For example, if R.id.menuFavourites at index 6 is missing,
            // the message names it and the lookups at indices 7 and 8 never run.
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: "
                        + rootView.getResources().getResourceName(ids[i]));
            }
        }
        return new FragmentAccountBinding((LinearLayout) rootView, views[0], views[1], views[2], views[3], views[4],
                views[5], views[6], views[7], views[8]);
    }
}
