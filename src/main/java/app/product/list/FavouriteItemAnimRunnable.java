/*
 * Finishes a row animation by hiding view and restoring its translation and full opacity, so it
 * starts from a neutral state when shown again. It then slides pairedView back to its rest
 * position and full opacity over 150 ms. When that slide ends, a FavouriteListRunnable clears the
 * holder's animating flag; mode 0 passes it mode 4 and other modes pass mode 3, which act the
 * same.
 */
package app.product.list;

import android.view.View;

import com.app.foodmandu.mvpArch.feature.shared.viewHolder.StoreFavouriteProductListViewHolder;

public final class FavouriteItemAnimRunnable implements Runnable {
    public final int mode;
    public final View view;
    public final View pairedView;
    public final StoreFavouriteProductListViewHolder holder;

    public FavouriteItemAnimRunnable(View view, View pairedView, StoreFavouriteProductListViewHolder holder, int mode) {
        this.mode = mode;
        this.view = view;
        this.pairedView = pairedView;
        this.holder = holder;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                view.setVisibility(View.GONE);
                view.setTranslationX(0f);
                view.setAlpha(1f);
                pairedView.animate().translationX(0f).alpha(1f).setDuration(150L).withEndAction(new FavouriteListRunnable(holder, 4)).start();
                return;
            default:
                view.setVisibility(View.GONE);
                view.setTranslationX(0f);
                view.setAlpha(1f);
                pairedView.animate().translationX(0f).alpha(1f).setDuration(150L).withEndAction(new FavouriteListRunnable(holder, 3)).start();

        }
    }
}
