/*
 * Dialog button handler that closes the dialog whichever button was pressed, since the button
 * index is ignored.
 */
package com.app.foodmandu.feature.cart;

import android.content.DialogInterface;

class CartItemDialogListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
