package app.product.list;

import android.view.View;

import com.app.foodmandu.mvpArch.feature.shared.viewHolder.ProductListViewHolder;

/**
 * End step of a swap animation: hides view, resets its offset and alpha, then slides pairedView
 * back over 150 ms.
 */
public final class ProductItemAnimRunnable implements Runnable {
    public final int mode;
    public final View view;
    public final View pairedView;
    public final ProductListViewHolder holder;

    public ProductItemAnimRunnable(View view, View pairedView, ProductListViewHolder productListViewHolder, int mode) {
        this.mode = mode;
        this.view = view;
        this.pairedView = pairedView;
        this.holder = productListViewHolder;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                // Translation and alpha are reset after hiding, so view starts from a neutral
                // state when it is shown again.
                view.setVisibility(View.GONE);
                view.setTranslationX(0.0f);
                view.setAlpha(1.0f);
                // The end action clears holder.isAnimating only once pairedView's slide has ended.
                // ProductListRunnable modes 3 and 4 both do this.
                pairedView.animate().translationX(0.0f).alpha(1.0f).setDuration(150L).withEndAction(new ProductListRunnable(holder, 3)).start();
                return;
            default:
                view.setVisibility(View.GONE);
                view.setTranslationX(0.0f);
                view.setAlpha(1.0f);
                pairedView.animate().translationX(0.0f).alpha(1.0f).setDuration(150L).withEndAction(new ProductListRunnable(holder, 4)).start();
        }
    }
}
