package app.product.list;

import com.app.foodmandu.model.restaurant.storeProduct.StoreProductsItem;
import com.app.foodmandu.mvpArch.feature.shared.viewHolder.ProductListViewHolder;

import kotlin.jvm.functions.Function3;

/**
 * mode 0 sends the product to navigateToAddToCartDirect. mode 1 hides cartCountText and mode 2
 * shows it. mode 3 and any other value clear animating.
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
        ProductListViewHolder holder = this.holder;
        switch (mode) {
            case 0:
                Function3 function3 = holder.navigateToAddToCartDirect;
                StoreProductsItem storeProductsItem = holder.product;
                // A null product still navigates, sending a null id. cartCount is sent as text, so
                // 2 becomes "2".
                function3.invoke(storeProductsItem != null ? storeProductsItem.getProductId() : null, String.valueOf(holder.cartCount), holder.product);
                return;
            case 1:
                holder.binding.cartCountText.setAlpha(0.0f);
                return;
            case 2:
                holder.binding.cartCountText.setAlpha(1.0f);
                return;
            case 3:
                holder.animating = false;
                return;
            default:
                holder.animating = false;
        }
    }
}
