/*
 * Turns a two-argument callback into StoreMenuFragment calls. p1 is read as the item id, and the
 * case picks a resize, a favourite toggle or a food click, each preceded by showProgress or
 * showLoader.
 */
package app.rx.menu;

import com.app.foodmandu.model.Food;
import com.app.foodmandu.mvpArch.feature.storeDetail.storeMenuFragment.StoreMenuFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

// Two-argument callback for StoreMenuFragment. The first argument is always an item id;
// the case id selects which fragment action runs with it.
public final class StoreMenuBiAction implements Function2 {
    public final int caseId;
    public final StoreMenuFragment fragment;

    public StoreMenuBiAction(StoreMenuFragment fragment, int caseId) {
        this.caseId = caseId;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Casting before the switch means a non-Integer p1 throws in every case, including those
        // that ignore p2.
        Integer id = (Integer) p1;
        switch (caseId) {
            // Only case 0 reads p2 as a quantity.
            case 0: {
                Integer quantity = (Integer) p2;
                fragment.showProgress();
                fragment.resizeOrderMenu(id, quantity);
                return Unit.INSTANCE;
            }
            // Cases 1 and 4 are identical and ignore p2. They take the favourite state from
            // currentFood and pass null when it is null. An id of 42 becomes "42", and a null id
            // becomes "null".
            case 1: {
                fragment.showLoader();
                String foodId = String.valueOf(id);
                Food food = fragment.currentFood;
                fragment.toggleFoodFavourite(food != null ? Boolean.valueOf(food.isFavourite()) : null, foodId);
                return Unit.INSTANCE;
            }
            // Takes the favourite state from p2 instead and shows progress rather than the loader.
            case 2: {
                Boolean isFavourite = (Boolean) p2;
                fragment.showProgress();
                fragment.toggleFoodFavourite(isFavourite, String.valueOf(id));
                return Unit.INSTANCE;
            }
            case 3: {
                String value = (String) p2;
                fragment.showLoader();
                fragment.handleFoodClick(id, value);
                return Unit.INSTANCE;
            }
            case 4: {
                fragment.showLoader();
                String foodId = String.valueOf(id);
                Food food = fragment.currentFood;
                fragment.toggleFoodFavourite(food != null ? Boolean.valueOf(food.isFavourite()) : null, foodId);
                return Unit.INSTANCE;
            }
            // Any id outside 0–4 behaves exactly like case 3.
            default: {
                String value = (String) p2;
                fragment.showLoader();
                fragment.handleFoodClick(id, value);
                return Unit.INSTANCE;
            }
        }
    }
}
