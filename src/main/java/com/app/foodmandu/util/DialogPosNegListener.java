/*
 * Button handler for a DialogInterface that ignores which button fired and decides from its mode.
 * Mode 0 calls onPosClicked and any other mode calls onNegClicked, and both dismiss the dialog
 * after the callback.
 */
package com.app.foodmandu.util;

import android.content.DialogInterface;

import com.app.foodmandu.model.listener.OnDialogClickListener;

public final class DialogPosNegListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final OnDialogClickListener listener;

    /**
     * The mode is fixed when the handler is built, so the positive and negative buttons each need
     * their own instance.
     */
    public DialogPosNegListener(OnDialogClickListener listener, int mode) {
        this.mode = mode;
        this.listener = listener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 0:
                listener.onPosClicked();
                dialog.dismiss();
                return;
            default:
                listener.onNegClicked();
                dialog.dismiss();
                return;
        }
    }
}
