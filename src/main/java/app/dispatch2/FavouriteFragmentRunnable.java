/*
 * Ends a pending operation on the store-favourites fragment as a Runnable, with the steps chosen
 * by kind. Kinds 0 and 1 hide the fragment's progress view, dismiss the shared Util progress
 * dialog and recompute the bottom padding, in that order. Any other kind only hides the progress
 * view.
 */
package app.dispatch2;

import com.app.foodmandu.mvpArch.feature.storeDetail.storeFavouriteFragment.StoreMenuFavouriteFragment;
import com.app.foodmandu.util.Util;

public final class FavouriteFragmentRunnable implements Runnable {
    public final int kind;
    public final StoreMenuFavouriteFragment fragment;

    public FavouriteFragmentRunnable(StoreMenuFavouriteFragment storeMenuFavouriteFragment, int i) {
        this.kind = i;
        this.fragment = storeMenuFavouriteFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                StoreMenuFavouriteFragment storeMenuFavouriteFragment = this.fragment;
                storeMenuFavouriteFragment.hideProgressView();
                Util.dismissProgress();
                storeMenuFavouriteFragment.updateBottomPadding();
                return;
            case 1:
                StoreMenuFavouriteFragment storeMenuFavouriteFragment2 = this.fragment;
                storeMenuFavouriteFragment2.hideProgressView();
                Util.dismissProgress();
                storeMenuFavouriteFragment2.updateBottomPadding();
                return;
            default:
                // This path leaves any Util progress dialog open and the padding as it is.
                this.fragment.hideProgressView();
                return;
        }
    }
}
