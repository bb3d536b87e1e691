package com.app.foodmandu.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;

import com.app.foodmandu.model.listener.OnItemClickListener;

/**
 * Holds a notice dialog while it shows. Its OK button closes it, and the listener, if any, is told
 * when the dialog is dismissed.
 */
public class DialogClass implements View.OnClickListener, DialogInterface.OnDismissListener {
    public final Context context;
    public final OnItemClickListener listener;
    public String type;
    public AlertDialog alertDialog;
    public LayoutInflater inflater;
    public View contentView;

    public DialogClass(Context context, OnItemClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void dismissDialog() {
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
    }

    public void dismiss() {
        dismissDialog();
    }

    @Override
    public void onClick(View v) {
        dismissDialog();
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        if (listener != null) {
            listener.onClick(0);
        }
    }
}
