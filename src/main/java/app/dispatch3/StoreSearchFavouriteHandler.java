/*
 * Turns two-argument callbacks from the store search screen into actions on StoreSearchActivity,
 * with the caseId given at construction choosing the branch. Cases 0 and 3 read the second
 * argument as a quantity string, show the loader and add the item to the cart. Cases 1 and 2 and
 * the default toggle a favourite, keyed by the first argument turned into a string. Every branch
 * returns Unit.INSTANCE, so Kotlin callers get a value back.
 */
package app.dispatch3;

import com.app.foodmandu.model.Food;
import com.app.foodmandu.mvpArch.feature.storeSearch.StoreSearchActivity;

import kotlin.Unit;

public final class StoreSearchFavouriteHandler implements kotlin.jvm.functions.Function2 {
    public final int caseId;
    public final StoreSearchActivity activity;

    public StoreSearchFavouriteHandler(StoreSearchActivity storeSearchActivity, int caseId) {
        this.caseId = caseId;
        this.activity = storeSearchActivity;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // The first argument is cast to Integer before any branch runs, so a value of another type
        // throws ClassCastException in every case.
        Integer num = (Integer) obj;
        switch (this.caseId) {
            case 0:
                String quantity = (String) obj2;
                int initialIndex = StoreSearchActivity.INITIAL_INDEX;
                activity.showLoader();
                activity.addToCart(num, quantity);
                return Unit.INSTANCE;
            case 1:
                ((Boolean) obj2).booleanValue();
                Food food = activity.food;
                // Case 1 casts the Boolean it is given but does not use it. It reads the current
                // state from activity.food instead, and passes null when no food is set.
                activity.toggleFavourite(food != null ? Boolean.valueOf(food.isFavourite()) : null, String.valueOf(num));
                return Unit.INSTANCE;
            case 2:
                Boolean isFav = (Boolean) obj2;
                int initialIndex2 = StoreSearchActivity.INITIAL_INDEX;
                // Case 2 passes the caller's Boolean through unchanged, so (42, true) becomes
                // toggleFavourite(true, "42").
                activity.toggleFavourite(isFav, String.valueOf(num));
                return Unit.INSTANCE;
            case 3:
                String quantity2 = (String) obj2;
                int initialIndex3 = StoreSearchActivity.INITIAL_INDEX;
                activity.showLoader();
                activity.addToCart(num, quantity2);
                return Unit.INSTANCE;
            default:
                ((Boolean) obj2).booleanValue();
                Food food2 = activity.food;
                activity.toggleFavourite(food2 != null ? Boolean.valueOf(food2.isFavourite()) : null, String.valueOf(num));
                return Unit.INSTANCE;
        }
    }
}
