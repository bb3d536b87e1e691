/*
 * Click handler for a DialogClass button. Modes 0 and 1 call onCancelClick and then dismiss the
 * dialog. Any other mode dismisses first and then calls onClick, so the cancel path and the
 * confirm path run their callback and dismissal in opposite order.
 */
package com.app.foodmandu.util;

import android.view.View;

import com.app.foodmandu.model.listener.DialogButtonListener;

public final class DialogClickListener implements View.OnClickListener {
    public final int mode;
    public final DialogClass dialog;
    public final DialogButtonListener callback;

    public DialogClickListener(DialogClass dialog, DialogButtonListener callback, int mode) {
        this.mode = mode;
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public final void onClick(View it) {
        switch (mode) {
            case 0:
                callback.onCancelClick();
                dialog.dismissDialog();
                return;
            case 1:
                callback.onCancelClick();
                dialog.dismissDialog();
                return;
            default:
                dialog.dismissDialog();
                callback.onClick();
                return;
        }
    }
}
