/*
 * Submit handler for a reason dialog made of a radio group and a free-text field. It requires a
 * checked option and, when the recorded choice equals 1, also non-blank text. It then dismisses
 * the dialog and passes the checked id and the trimmed text to OrderCancelListener.
 */
package com.app.foodmandu.util;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.app.foodmandu.R;

import app.callbacks.OrderCancelListener;

public final class RadioSubmitListener implements View.OnClickListener {
    public final RadioGroup radioGroup;
    public final TextView errorView;
    public final int[] selected;
    public final EditText input;
    public final Context context;
    public final Dialog dialog;
    public final OrderCancelListener listener;

    public RadioSubmitListener(RadioGroup radioGroup, TextView errorView, int[] selected, EditText input, Context context, Dialog dialog, OrderCancelListener listener) {
        this.radioGroup = radioGroup;
        this.errorView = errorView;
        this.selected = selected;
        this.input = input;
        this.context = context;
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public final void onClick(View it) {
        // -1 is RadioGroup's value for "nothing checked". In that case the error view is shown,
        // the dialog stays open and nothing is submitted.
        if (radioGroup.getCheckedRadioButtonId() == -1) {
            errorView.setVisibility(View.VISIBLE);
            return;
        }
        // selected[0] is written elsewhere, so this test depends on what that code stored. Only
        // the value 1 makes the text mandatory.
        if (selected[0] == 1) {
            // Because of trim, whitespace-only text counts as empty. setError marks the field and
            // the dialog stays open for correction.
            if (input.getText().toString().trim().isEmpty()) {
                input.setError(context.getString(R.string.please_fill_the_reason));
                return;
            }
            dialog.dismiss();
            listener.onClick(radioGroup.getCheckedRadioButtonId(), input.getText().toString().trim());
            return;
        }
        // For any other choice the text is optional and is still passed trimmed, so the listener
        // may receive an empty string.
        dialog.dismiss();
        listener.onClick(radioGroup.getCheckedRadioButtonId(), input.getText().toString().trim());
    }
}
