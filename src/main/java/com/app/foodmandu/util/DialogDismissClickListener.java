package com.app.foodmandu.util;

import android.app.Dialog;
import android.view.View;

/**
 * A close or cancel button of a dialog: mode 1 cancels the dialog, any other mode dismisses it.
 */
public class DialogDismissClickListener implements View.OnClickListener {

    private final Dialog dialog;
    private final int mode;

    public DialogDismissClickListener(Dialog dialog, int mode) {
        this.dialog = dialog;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        if (mode == 1) {
            dialog.cancel();
        } else {
            dialog.dismiss();
        }
    }
}
