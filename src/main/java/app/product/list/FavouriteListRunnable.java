package app.product.list;

import com.app.foodmandu.model.restaurant.storeProduct.StoreProductsItem;
import com.app.foodmandu.mvpArch.feature.shared.viewHolder.StoreFavouriteProductListViewHolder;

import kotlin.jvm.functions.Function3;

/**
 * Mode numbers differ from ProductListRunnable. Here 0 hides cartCountText, 1 shows it, 2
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
        StoreFavouriteProductListViewHolder holder = this.holder;
        switch (this.mode) {
            case 0:
                holder.binding.cartCountText.setAlpha(0f);
                return;
            case 1:
                holder.binding.cartCountText.setAlpha(1f);
                return;
            case 2:
                Function3 function3 = holder.navigateToAddToCartDirect;
                StoreProductsItem storeProductsItem = holder.product;
                // A null product sends a null id. cartCount is passed as a string, so 3 becomes
                // "3".
                function3.invoke(storeProductsItem != null ? storeProductsItem.getProductId() : null, String.valueOf(holder.cartCount), holder.product);
                return;
            case 3:
                holder.animating = false;
                return;
            default:
                holder.animating = false;
        }
    }
}
