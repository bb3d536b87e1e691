/*
 * Click handler for a product row with three modes: 0 adds one to the quantity shown, 1 takes one
 * off, and any other mode toggles the product's favourite state. Every mode acts only when
 * Util.isLoggedIn and Util.checkNetwork for the row's context both return true; otherwise the
 * holder's login prompt runs and nothing changes. The quantity paths store the new count, log it,
 * schedule a cart reset, refresh the quantity view and then the add button. The favourite path
 * flips the flag, updates the icon and reports the product id and new state through favProduct.
 */
package app.product.list;

import android.view.View;

import com.activeandroid.util.Log;
import com.app.foodmandu.model.restaurant.storeProduct.StoreProductsItem;
import com.app.foodmandu.mvpArch.feature.shared.viewHolder.ProductListViewHolder;
import com.app.foodmandu.util.Util;

import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;

public final class ProductListClickListener implements View.OnClickListener {
    public final int mode;
    public final ProductListViewHolder holder;

    public ProductListClickListener(ProductListViewHolder productListViewHolder, int mode) {
        this.mode = mode;
        this.holder = productListViewHolder;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                int count = 0;
                // && short-circuits, so the network is checked only for a logged-in user.
                if (Util.isLoggedIn() && Util.checkNetwork(holder.itemView.getContext())) {
                    // The start value is read from the shown tvQuantity, not from
                    // holder's cartQuantity. Non-numeric text counts as 0, so it becomes 1 after the
                    // add.
                    Integer parsed = StringsKt.toIntOrNull(holder.binding.tvQuantity.getText().toString());
                    if (parsed != null) {
                        count = parsed;
                    }
                    // For example, a shown 3 becomes 4, and the log line prints 4.
                    count = count + 1;
                    holder.setCartQuantity(count);
                    Log.d("currentCartCount", String.valueOf(count));
                    holder.scheduleCartReset();
                    // Uses the value read back from the holder rather than the local count.
                    holder.updateQuantity(holder.getCartQuantity());
                    holder.updateAddButton();
                } else {
                    holder.onShowLoginPrompt.invoke();
                }
                return;
            case 1:
                count = 0;
                if (Util.isLoggedIn() && Util.checkNetwork(holder.itemView.getContext())) {
                    // Same parsing as the add path: text that is not a number counts as 0.
                    Integer parsed = StringsKt.toIntOrNull(holder.binding.tvQuantity.getText().toString());
                    if (parsed != null) {
                        count = parsed;
                    }
                    // Nothing here sets a lower bound: a shown 0 becomes -1 and is stored in
                    // holder's cartQuantity.
                    count = count - 1;
                    holder.setCartQuantity(count);
                    Log.d("currentCartCount", String.valueOf(count));
                    holder.scheduleCartReset();
                    holder.updateQuantity(holder.getCartQuantity());
                    holder.updateAddButton();
                } else {
                    holder.onShowLoginPrompt.invoke();
                }
                return;
            default:
                // The favourite toggle uses the same login and network gate as the quantity paths.
                if (Util.isLoggedIn() && Util.checkNetwork(holder.itemView.getContext())) {
                    // isFavourite is flipped and the icon updated, then the
                    // new value is sent with the product id, which is null when product is null.
                    boolean favourite = !holder.isFavourite;
                    // isFavourite is unboxed on the line above, so it must be non-null when this
                    // runs.
                    holder.isFavourite = Boolean.valueOf(favourite);
                    holder.setFavourite(favourite);
                    Function2 function2 = holder.favProduct;
                    StoreProductsItem storeProductsItem = holder.getStoreProduct();
                    Integer productId = storeProductsItem != null ? storeProductsItem.getProductId() : null;
                    Boolean checked = holder.isFavourite;
                    function2.invoke(productId, checked);
                } else {
                    holder.onShowLoginPrompt.invoke();
                }
        }
    }
}
