/*
 * Single-argument callbacks that pass store search results and errors to a StoreSearchView, one
 * branch per caseId. Success branches cast the argument to FoodItemsDto, GeneralSuccessResponse or
 * List and pass it to the matching view method. Error branches cast it to Throwable. Most branches
 * call hideSearchProgress first, but cases 0, 8 and 9 do not, so the progress indicator stays as
 * it was for them.
 */
package app.dispatch3;

import com.app.foodmandu.model.response.GeneralSuccessResponse;
import com.app.foodmandu.model.restaurant.FoodItemsDto;
import com.app.foodmandu.mvpArch.feature.storeSearch.StoreSearchView;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.EmptyList;

public final class StoreSearchViewCallback implements kotlin.jvm.functions.Function1 {
    public final int caseId;
    public final StoreSearchView view;

    public StoreSearchViewCallback(StoreSearchView storeSearchView, int caseId) {
        this.caseId = caseId;
        this.view = storeSearchView;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.caseId) {
            case 0:
                FoodItemsDto foodItem = (FoodItemsDto) obj;
                view.showFoodItem(foodItem);
                return Unit.INSTANCE;
            case 1:
                Throwable it = (Throwable) obj;
                view.hideSearchProgress();
                // getMessage may return null, and showMessage then receives null.
                view.showMessage(it.getMessage());
                return Unit.INSTANCE;
            case 2:
                GeneralSuccessResponse response = (GeneralSuccessResponse) obj;
                view.hideSearchProgress();
                view.makeFoodFavouriteUnFavouriteSuccess(response);
                return Unit.INSTANCE;
            case 3:
                Throwable it2 = (Throwable) obj;
                view.hideSearchProgress();
                // Case 3 reads the error message but does not show it; the view is reset through
                // onSearchCleared instead.
                it2.getMessage();
                view.onSearchCleared();
                return Unit.INSTANCE;
            case 4:
                List stores = (List) obj;
                view.hideSearchProgress();
                view.showStores(stores);
                return Unit.INSTANCE;
            case 5:
                Throwable it3 = (Throwable) obj;
                view.hideSearchProgress();
                view.showMessage(it3.getMessage());
                return Unit.INSTANCE;
            case 6:
                List suggestions = (List) obj;
                view.hideSearchProgress();
                view.showSuggestions(suggestions);
                return Unit.INSTANCE;
            case 7:
                Throwable it4 = (Throwable) obj;
                view.hideSearchProgress();
                it4.getMessage();
                // Case 7 likewise drops the message, and calls showLoading right after hiding the
                // search progress.
                view.showLoading();
                return Unit.INSTANCE;
            case 8:
                List list = (List) obj;
                // Case 8 ignores the list contents and always shows the no-results state.
                view.showNoResults();
                return Unit.INSTANCE;
            case 9:
                Throwable it5 = (Throwable) obj;
                view.showSearchMessage(it5.getMessage());
                return Unit.INSTANCE;
            case 10:
                List list2 = (List) obj;
                view.hideSearchProgress();
                // A null list is replaced by Kotlin's shared EmptyList, so showSearchResults never
                // receives null from here.
                view.showSearchResults(list2 == null ? EmptyList.INSTANCE : list2);
                return Unit.INSTANCE;
            default:
                Throwable it6 = (Throwable) obj;
                view.hideSearchProgress();
                view.showMessage(it6.getMessage());
                return Unit.INSTANCE;
        }
    }
}
