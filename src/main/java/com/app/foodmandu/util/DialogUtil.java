/*
 * Static helpers that each build and show an AlertDialog at once and return nothing, so callers
 * learn the result only through the listener they pass. The first confirm overload reports
 * positive, negative and cancel to an OnDialogClickListener. The second reports only its two
 * buttons to a DialogConfirmListener, so cancelling that dialog reaches no callback.
 */
package com.app.foodmandu.util;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.app.foodmandu.model.listener.OnDialogClickListener;
import com.app.foodmandu.model.listener.OnViewClickListener;

import java.util.List;

/**
 * Plain alert dialogs: a yes/no confirmation, a list of choices, and a list of phone numbers to call.
 */
public class DialogUtil {

    public static void showConfirmDialog(Context context, String title, String message, String positiveText,
                                         String negativeText, OnDialogClickListener listener) {
        // Both buttons use DialogPosNegListener, told apart by its second argument: 0 for positive
        // and 1 for negative.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positiveText, new DialogPosNegListener(listener, 0))
                .setNegativeButton(negativeText, new DialogPosNegListener(listener, 1))
                .setOnCancelListener(new DialogCancelListener(listener))
                .show();
    }

    public static void showConfirmDialog(Context context, String title, String message, String positiveText,
                                         String negativeText, DialogConfirmListener listener) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positiveText, (dialog, which) -> listener.onPositiveButton())
                .setNegativeButton(negativeText, (dialog, which) -> listener.onNegativeButton())
                .show();
    }

    public static void showList(Context context, List<String> items, DialogInterface.OnClickListener listener) {
        // items must not be null. toArray with an empty array lets the list create a CharSequence
        // array of its own size.
        new AlertDialog.Builder(context)
                .setItems(items.toArray(new CharSequence[0]), listener)
                .show();
    }

    /** Lists the numbers; a tap gives its position to the listener. */
    public static void showPhoneListDialog(Context context, List<String> phones, OnViewClickListener listener) {
        // A null list shows no dialog. A tap passes only the tapped index to the listener, for
        // example 1 for the second number.
        if (phones == null) {
            return;
        }
        new AlertDialog.Builder(context)
                .setItems(phones.toArray(new CharSequence[0]), (dialog, which) -> listener.onClick(which))
                .show();
    }
}
