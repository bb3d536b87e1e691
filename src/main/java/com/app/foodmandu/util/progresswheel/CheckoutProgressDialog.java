package com.app.foodmandu.util.progresswheel;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.ProgressBar;

/**
 * The progress dialog shown while an order is placed: a spinner on a transparent, non-cancelable
 * dialog, made once and kept in dialog until dismissed.
 */
public class CheckoutProgressDialog {

    public static Dialog dialog;

    public CheckoutProgressDialog(Context context) {
        if (dialog == null) {
            dialog = new Dialog(context);
            dialog.setContentView(new ProgressBar(context));
            dialog.setCancelable(false);
            if (dialog.getWindow() != null) {
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }
    }
}
