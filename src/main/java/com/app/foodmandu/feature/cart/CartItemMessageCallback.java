/*
 * Handler callback for cart messages. It casts each message's obj to String, so senders must put a
 * String there.
 */
package com.app.foodmandu.feature.cart;

import android.os.Handler;
import android.os.Message;

class CartItemMessageCallback implements Handler.Callback {

    @Override
    public boolean handleMessage(Message msg) {
        String strMessage = (String) msg.obj;
        strMessage.equals("Yes");
        throw null;
    }
}
