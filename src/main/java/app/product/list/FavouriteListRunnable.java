package app.product.list;

import com.app.foodmandu.model.restaurant.storeProduct.StoreProductsItem;
import com.app.foodmandu.mvpArch.feature.shared.viewHolder.StoreFavouriteProductListViewHolder;

import kotlin.jvm.functions.Function3;

/**
 * Mode numbers differ from ProductListRunnable. Here 0 hides tvQuantity, 1 shows it, 2
 * navigates, and 3 and any other value clear animating.
 */
public final class FavouriteListRunnable implements Runnable {
    public final int mode;
    public final StoreFavouriteProductListViewHolder holder;

    public FavouriteListRunnable(StoreFavouriteProductListViewHolder holder, int mode) {
        this.mode = mode;
        this.holder = holder;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                holder.getBinding().tvQuantity.setAlpha(0f);
                return;
            case 1:
                holder.getBinding().tvQuantity.setAlpha(1f);
                return;
            case 2:
                Function3 function3 = holder.getNavigateToAddToCartDirect();
                StoreProductsItem storeProductsItem = holder.getItem();
                // The item (possibly null) goes with the count and the holder's adapter position.
                function3.invoke(storeProductsItem, holder.getCartQuantity(), holder.getBindingAdapterPosition());
                return;
            case 3:
                holder.setAnimating(false);
                return;
            default:
                holder.setAnimating(false);
        }
    }
}
