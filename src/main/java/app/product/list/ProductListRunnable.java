package app.product.list;

import com.app.foodmandu.model.restaurant.storeProduct.StoreProductsItem;
import com.app.foodmandu.mvpArch.feature.shared.viewHolder.ProductListViewHolder;

import kotlin.jvm.functions.Function3;

/**
 * mode 0 sends the product to navigateToAddToCartDirect. mode 1 hides tvQuantity and mode 2
 * shows it. mode 3 and any other value clear isAnimating.
 */
public final class ProductListRunnable implements Runnable {
    public final int mode;
    public final ProductListViewHolder holder;

    public ProductListRunnable(ProductListViewHolder productListViewHolder, int mode) {
        this.mode = mode;
        this.holder = productListViewHolder;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                Function3 function3 = holder.navigateToAddToCartDirect;
                StoreProductsItem storeProductsItem = holder.getStoreProduct();
                // A null product sends nothing. The quantity goes with the page the holder shows.
                if (storeProductsItem != null) {
                    function3.invoke(storeProductsItem, holder.getCartQuantity(), holder.fromPage);
                }
                return;
            case 1:
                holder.binding.tvQuantity.setAlpha(0.0f);
                return;
            case 2:
                holder.binding.tvQuantity.setAlpha(1.0f);
                return;
            case 3:
                holder.setAnimating(false);
                return;
            default:
                holder.setAnimating(false);
        }
    }
}
