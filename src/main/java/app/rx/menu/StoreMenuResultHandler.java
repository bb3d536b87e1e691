/*
 * Routes one callback value to StoreMenuView by case id. Cases 0, 3 and 6 pass a success payload
 * to the matching view method; the rest take a Throwable and report it. The cases differ in
 * whether they call hideLoading and hideProgress, and in what order, so some errors leave progress
 * showing.
 */
package app.rx.menu;

import com.app.foodmandu.model.response.GeneralSuccessResponse;
import com.app.foodmandu.model.restaurant.FoodItemsDto;
import com.app.foodmandu.model.restaurant.storeProduct.StoreProductResponse;
import com.app.foodmandu.mvpArch.feature.storeDetail.storeMenuFragment.StoreMenuView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

// Single-argument success and error callbacks for StoreMenuView, chosen by the case id.
public final class StoreMenuResultHandler implements Function1 {
    public final int caseId;
    public final StoreMenuView view;

    public StoreMenuResultHandler(StoreMenuView view, int caseId) {
        this.caseId = caseId;
        this.view = view;
    }

    @Override
    public final Object invoke(Object t) {
        // Any case id outside 0–6, including negatives, reaches default.
        switch (caseId) {
            case 0: {
                GeneralSuccessResponse response = (GeneralSuccessResponse) t;
                view.makeFoodFavouriteUnFavouriteSuccess(response);
                view.hideLoading();
                view.hideProgress();
                return Unit.INSTANCE;
            }
            // Reports the failure only through onLoadFailed; the message is not shown.
            case 1: {
                Throwable throwable = (Throwable) t;
                throwable.getMessage();
                view.onLoadFailed();
                view.hideLoading();
                view.hideProgress();
                return Unit.INSTANCE;
            }
            case 2: {
                Throwable throwable = (Throwable) t;
                // getMessage may be null, and that null is passed to showMessage unchanged.
                String message = throwable.getMessage();
                view.showMessage(message);
                view.hideLoading();
                view.hideProgress();
                return Unit.INSTANCE;
            }
            // Cases 3 and 6 only display their payload and hide no indicator.
            case 3: {
                FoodItemsDto dto = (FoodItemsDto) t;
                view.showFoodItemDetail(dto);
                return Unit.INSTANCE;
            }
            case 4: {
                Throwable throwable = (Throwable) t;
                // Hides loading before showing the message and leaves progress untouched. Cases 2
                // and 5 instead do the same steps as each other, hiding both after the message.
                view.hideLoading();
                view.showMessage(throwable.getMessage());
                return Unit.INSTANCE;
            }
            case 5: {
                Throwable throwable = (Throwable) t;
                String message = throwable.getMessage();
                view.showMessage(message);
                view.hideLoading();
                view.hideProgress();
                return Unit.INSTANCE;
            }
            case 6: {
                StoreProductResponse response = (StoreProductResponse) t;
                view.showStoreProducts(response);
                return Unit.INSTANCE;
            }
            // Same as case 2, except that hideProgress is not called.
            default: {
                Throwable throwable = (Throwable) t;
                String message = throwable.getMessage();
                view.showMessage(message);
                view.hideLoading();
                return Unit.INSTANCE;
            }
        }
    }
}
