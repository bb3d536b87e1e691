/*
 * Handles the plus and minus buttons of a favourite-product row: mode 0 adds one to the quantity
 * shown and any other mode takes one off. Both paths act only when Util.isLoggedIn and
 * Util.checkNetwork for the row's context are both true; otherwise the holder's login prompt
 * callback runs and nothing changes. On success the new count is stored in the holder and logged,
 * a delayed reset is scheduled, the count is pushed back to the view, and then the add button is
 * refreshed.
 */
package app.product.list;

import android.view.View;

import com.activeandroid.util.Log;
import com.app.foodmandu.mvpArch.feature.shared.viewHolder.StoreFavouriteProductListViewHolder;
import com.app.foodmandu.util.Util;

import kotlin.text.StringsKt;

public final class FavouriteClickListener implements View.OnClickListener {
    public final int mode;
    public final StoreFavouriteProductListViewHolder holder;

    public FavouriteClickListener(StoreFavouriteProductListViewHolder holder, int mode) {
        this.mode = mode;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                int count = 0;
                // && short-circuits, so the network check is made only for a logged-in user.
                if (Util.isLoggedIn() && Util.checkNetwork(holder.itemView.getContext())) {
                    // The count starts from the shown text, not from holder's cartQuantity. Non-numeric
                    // text is treated as 0, giving 1 after the add.
                    Integer parsed = StringsKt.toIntOrNull(holder.getBinding().tvQuantity.getText().toString());
                    if (parsed != null) {
                        count = parsed;
                    }
                    // For example, a shown 3 becomes 4, and the log line prints 4.
                    count = count + 1;
                    holder.setCartQuantity(count);
                    Log.d("currentCartCount", String.valueOf(count));
                    holder.resetAfterDelay();
                    // Passes the value read back through getCartQuantity, not the local count.
                    holder.setCartCount(holder.getCartQuantity());
                    holder.updateAddButton();
                } else {
                    holder.getOnShowLoginPrompt().invoke();
                }
                return;
            default:
                count = 0;
                if (Util.isLoggedIn() && Util.checkNetwork(holder.itemView.getContext())) {
                    Integer parsed = StringsKt.toIntOrNull(holder.getBinding().tvQuantity.getText().toString());
                    if (parsed != null) {
                        count = parsed;
                    }
                    // No lower bound is applied here: a shown 0 gives -1, which is stored as the
                    // cart quantity.
                    count = count - 1;
                    holder.setCartQuantity(count);
                    Log.d("currentCartCount", String.valueOf(count));
                    holder.resetAfterDelay();
                    holder.setCartCount(holder.getCartQuantity());
                    holder.updateAddButton();
                } else {
                    holder.getOnShowLoginPrompt().invoke();
                }


        }
    }
}
