package com.app.foodmandu.util.progresswheel;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.ProgressBar;

/**
 * The app-wide blocking progress dialog: a spinner on a transparent, non-cancelable dialog. One dialog
 * is shown at a time (dialog).
 */
public class ProgressDialog {

    public static Dialog dialog;
    public final Context context;

    public ProgressDialog(Context context) {
        this.context = context;
        dialog = new Dialog(context);
        dialog.setContentView(new ProgressBar(context));
        dialog.setCancelable(false);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /** Stops the spinner of the shown dialog. */
    public static void stopProgressWheel() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
