/*
 * Closes the dialog whenever one of its buttons is pressed; which button it was is not consulted.
 */
package app.cart.dialog;

import android.content.DialogInterface;

import com.app.foodmandu.mvpArch.feature.shared.adapter.cartItem.CartItemViewHolder;

public final class CartItemDismissListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int i = CartItemViewHolder.DEFAULT_VALUE;
        dialog.dismiss();
    }
}
