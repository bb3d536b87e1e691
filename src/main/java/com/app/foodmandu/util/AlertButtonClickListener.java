/*
 * Click handler that closes a dialog when a view is clicked: modes 0 and 1 treat the target as a
 * DialogClass and call dismissDialog, and any other mode treats the target as an AlertDialog and
 * dismisses it.
 */
package com.app.foodmandu.util;

import android.app.AlertDialog;
import android.view.View;

import com.app.foodmandu.model.listener.DialogButtonListener;

public final class AlertButtonClickListener implements View.OnClickListener {
    public final int mode;
    public final Object target;

    /**
     * Always sets mode 0, so a click closes the target through DialogClass.dismissDialog.
     */
    public AlertButtonClickListener(DialogClass target, DialogButtonListener callback) {
        this.mode = 0;
        this.target = target;
    }

    /**
     * The target's type must match the mode (DialogClass for 0 or 1, AlertDialog otherwise), or
     * the cast in onClick throws ClassCastException.
     */
    public AlertButtonClickListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(View it) {
        switch (mode) {
            case 0:
                ((DialogClass) target).dismissDialog();
                return;
            case 1:
                ((DialogClass) target).dismissDialog();
                return;
            default:
                ((AlertDialog) target).dismiss();
                return;
        }
    }
}
