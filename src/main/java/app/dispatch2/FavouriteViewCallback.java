/*
 * Passes favourites-screen results and errors to StoreMenuFavouriteView, with the handling chosen
 * by kind. Kinds 0, 2, 4 and 7 take success values: a GeneralSuccessResponse, a FoodItemsDto or a
 * List. Kinds 1, 3, 5, 6 and every other value take a Throwable. Each branch casts its argument,
 * so a kind paired with a value of another type throws ClassCastException. Every branch returns
 * Unit.
 */
package app.dispatch2;

import com.app.foodmandu.model.response.GeneralSuccessResponse;
import com.app.foodmandu.model.restaurant.FoodItemsDto;
import com.app.foodmandu.mvpArch.feature.storeDetail.storeFavouriteFragment.StoreMenuFavouriteView;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class FavouriteViewCallback implements Function1 {
    public final int kind;
    public final StoreMenuFavouriteView view;

    public FavouriteViewCallback(StoreMenuFavouriteView storeMenuFavouriteView, int i) {
        this.kind = i;
        this.view = storeMenuFavouriteView;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                GeneralSuccessResponse generalSuccessResponse = (GeneralSuccessResponse) obj;
                StoreMenuFavouriteView storeMenuFavouriteView = this.view;
                // The view receives the success result before both progress indicators are hidden.
                storeMenuFavouriteView.makeFoodFavouriteUnFavouriteSuccess(generalSuccessResponse);
                storeMenuFavouriteView.hideProgressView();
                storeMenuFavouriteView.hideProgress();
                return Unit.INSTANCE;
            case 1:
                ((Throwable) obj).getMessage();
                StoreMenuFavouriteView storeMenuFavouriteView2 = this.view;
                storeMenuFavouriteView2.toggleFavourite();
                storeMenuFavouriteView2.hideProgressView();
                storeMenuFavouriteView2.hideProgress();
                return Unit.INSTANCE;
            case 2:
                FoodItemsDto foodItemsDto = (FoodItemsDto) obj;
                // Product-load success hides no progress indicator here.
                this.view.onProductLoaded(foodItemsDto);
                return Unit.INSTANCE;
            case 3:
                // Kinds 3 and 5 behave the same: show the message, then hide both progress
                // indicators.
                String message = ((Throwable) obj).getMessage();
                StoreMenuFavouriteView storeMenuFavouriteView3 = this.view;
                storeMenuFavouriteView3.showMessage(message);
                storeMenuFavouriteView3.hideProgressView();
                storeMenuFavouriteView3.hideProgress();
                return Unit.INSTANCE;
            case 4:
                List list = (List) obj;
                this.view.onFavouritesRefreshed(list);
                return Unit.INSTANCE;
            case 5:
                String message2 = ((Throwable) obj).getMessage();
                StoreMenuFavouriteView storeMenuFavouriteView4 = this.view;
                storeMenuFavouriteView4.showMessage(message2);
                storeMenuFavouriteView4.hideProgressView();
                storeMenuFavouriteView4.hideProgress();
                return Unit.INSTANCE;
            case 6:
                String message3 = ((Throwable) obj).getMessage();
                // Passes the error message, which may be null, to onLoginRequired and hides no
                // progress.
                this.view.onLoginRequired(message3);
                return Unit.INSTANCE;
            case 7:
                List list2 = (List) obj;
                // The list goes unchanged to showFavourites, whereas kind 4 sends its list to
                // onFavouritesRefreshed.
                this.view.showFavourites(list2);
                return Unit.INSTANCE;
            default:
                Throwable th = (Throwable) obj;
                StoreMenuFavouriteView storeMenuFavouriteView5 = this.view;
                // The default branch hides progress before showing the message, the reverse of the
                // order in kinds 3 and 5.
                storeMenuFavouriteView5.hideProgressView();
                storeMenuFavouriteView5.hideProgress();
                storeMenuFavouriteView5.showMessage(th.getMessage());
                return Unit.INSTANCE;
        }
    }
}
