package com.app.foodmandu.util;

import android.os.Handler;
import android.os.Message;

import com.app.foodmandu.util.libs.sweetAlertDialog.SweetAlertDialog;

/**
 * A dialog button that closes the dialog and hands a message (what = the button's kind) to a callback.
 */
public class CallbackClickListener implements SweetAlertDialog.OnSweetClickListener {

    private final Handler.Callback callback;
    private final int kind;

    public CallbackClickListener(Handler.Callback callback, int kind) {
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        sweetAlertDialog.dismiss();
        Message message = Message.obtain();
        message.what = kind;
        callback.handleMessage(message);
    }
}
