/*
 * Takes an Integer from the favourites screen and acts on the store-favourites fragment, with the
 * action chosen by kind. Kind 0 starts a request through the presenter's attached view, and any
 * other kind removes that item from the cart. Both return Unit.
 */
package app.dispatch2;

import com.app.foodmandu.mvpArch.feature.storeDetail.storeFavouriteFragment.StoreMenuFavouriteFragment;
import com.app.foodmandu.mvpArch.feature.storeDetail.storeFavouriteFragment.StoreMenuFavouritePresenter;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class FavouriteFragmentAction implements Function1 {
    public final int kind;
    public final StoreMenuFavouriteFragment fragment;

    public FavouriteFragmentAction(StoreMenuFavouriteFragment storeMenuFavouriteFragment, int i) {
        this.kind = i;
        this.fragment = storeMenuFavouriteFragment;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                Integer num = (Integer) obj;
                StoreMenuFavouriteFragment storeMenuFavouriteFragment = this.fragment;
                storeMenuFavouriteFragment.showProgress();
                // isEditFlow is set to FALSE before dispatching, so code that reads it during this
                // request sees a non-edit flow.
                storeMenuFavouriteFragment.isEditFlow = Boolean.FALSE;
                MvpBasePresenter presenter = (StoreMenuFavouritePresenter) storeMenuFavouriteFragment.getPresenter();
                // The ViewActionDispatcher of kind 3 runs only while a view is attached; without
                // one, the progress shown above stays up.
                if (presenter.getView() != null) new ViewActionDispatcher(presenter, num, 3).run(presenter.getView());
                return Unit.INSTANCE;
            default:
                Integer num2 = (Integer) obj;
                StoreMenuFavouriteFragment storeMenuFavouriteFragment2 = this.fragment;
                // This path shows the loader, not the progress dialog, before calling
                // removeFromCart with the same Integer.
                storeMenuFavouriteFragment2.showLoader();
                storeMenuFavouriteFragment2.removeFromCart(num2);
                return Unit.INSTANCE;
        }
    }
}
