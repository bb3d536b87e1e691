/*
 * Button click handler for an AlertDialog that reports the user's choice. Mode 0 calls
 * onPosClicked and any other mode calls onNegClicked.
 */
package com.app.foodmandu.util;

import android.app.AlertDialog;
import android.view.View;

import com.app.foodmandu.model.listener.OnDialogClickListener;

public final class CityStatusClickListener implements View.OnClickListener {
    public final int mode;
    public final AlertDialog dialog;
    public final OnDialogClickListener callback;

    public CityStatusClickListener(AlertDialog dialog, OnDialogClickListener callback, int mode) {
        this.mode = mode;
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public final void onClick(View v) {
        // Both branches dismiss the dialog before calling the listener, so the callback always
        // runs with the dialog already closed.
        switch (mode) {
            case 0:
                dialog.dismiss();
                callback.onPosClicked();
                return;
            default:
                dialog.dismiss();
                callback.onNegClicked();
                return;
        }
    }
}
