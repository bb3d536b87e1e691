/*
 * Wires ForgotPasswordDialog to its layout. The constructor receives the dialog as source and the
 * root view as target, fills edtEmail, and routes the Submit and Cancel views to the dialog's
 * click methods. unbind is called from the dialog's onDestroyView; it detaches those listeners and
 * nulls the fields, and a second call throws IllegalStateException.
 */
package com.app.foodmandu.feature.migratedModule.login;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.foodmandu.R;

public class ForgotPasswordDialog_ViewBinding implements Unbinder {
    public ForgotPasswordDialog target;
    public View submitView;
    public View cancelView;

    @UiThread
    public ForgotPasswordDialog_ViewBinding(ForgotPasswordDialog source, View target) {
        this.target = source;

        source.edtEmail = Utils.findRequiredViewAsType(target, R.id.edtEmail, "field 'edtEmail'", EditText.class);

        submitView = Utils.findRequiredView(target, R.id.txvSubmit, "method 'submitTextViewClicked'");
        // DebouncingOnClickListener ignores further clicks until the main thread re-enables it, so
        // a quick double tap on Submit sends one request.
        submitView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                source.submitTextViewClicked(p0);
            }
        });
        cancelView = Utils.findRequiredView(target, R.id.txvCancel, "method 'setCancelTextViewClicked'");
        cancelView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                source.setCancelTextViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ForgotPasswordDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.edtEmail = null;

        // Clearing the listeners stops these views from calling back into the dialog after its
        // view is gone.
        submitView.setOnClickListener(null);
        submitView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
    }
}
