/*
 * Turns cancelling a dialog, such as a back press or an outside touch on a cancelable dialog, into
 * a negative answer by calling onNegClicked on the wrapped listener.
 */
package com.app.foodmandu.util;

import android.content.DialogInterface;

import com.app.foodmandu.model.listener.OnDialogClickListener;

public final class DialogCancelListener implements DialogInterface.OnCancelListener {
    public final OnDialogClickListener listener;

    public DialogCancelListener(OnDialogClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        listener.onNegClicked();
    }
}
