/*
 * Handles two-argument callbacks for the store-favourites fragment, with the action chosen by
 * kind. Kinds 0 and 3 add an item to the cart, and kinds 1, 4 and any other value update the
 * favourite from the selected food. Kind 2 always marks the item as favourite. Each shows a loader
 * or the progress first, calls the fragment and returns Unit.
 */
package app.dispatch2;

import com.app.foodmandu.model.Food;
import com.app.foodmandu.mvpArch.feature.storeDetail.storeFavouriteFragment.StoreMenuFavouriteFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class FavouriteFragmentCallback implements Function2 {
    public final int kind;
    public final StoreMenuFavouriteFragment fragment;

    public FavouriteFragmentCallback(StoreMenuFavouriteFragment storeMenuFavouriteFragment, int i) {
        this.kind = i;
        this.fragment = storeMenuFavouriteFragment;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                Integer num = (Integer) obj;
                String str = (String) obj2;
                StoreMenuFavouriteFragment storeMenuFavouriteFragment = this.fragment;
                storeMenuFavouriteFragment.showLoader();
                // The Integer id and the String second argument go to addToCart unchanged; kind 3
                // below does the same.
                storeMenuFavouriteFragment.addToCart(num, str);
                return Unit.INSTANCE;
            case 1:
                Integer num2 = (Integer) obj;
                ((Boolean) obj2).booleanValue();
                StoreMenuFavouriteFragment storeMenuFavouriteFragment2 = this.fragment;
                storeMenuFavouriteFragment2.showLoader();
                String valueOf = String.valueOf(num2);
                Food food = storeMenuFavouriteFragment2.selectedFood;
                // The favourite flag comes from selectedFood rather than from the argument, and is
                // null when no food is selected; for example, id 42 with a favourite selected food
                // gives updateFavourite(TRUE, "42").
                storeMenuFavouriteFragment2.updateFavourite(food != null ? Boolean.valueOf(food.isFavourite()) : null, valueOf);
                return Unit.INSTANCE;
            case 2:
                Integer num3 = (Integer) obj;
                Boolean bool = (Boolean) obj2;
                StoreMenuFavouriteFragment storeMenuFavouriteFragment3 = this.fragment;
                storeMenuFavouriteFragment3.showProgress();
                // The Boolean argument is not used: this kind always passes TRUE, and it shows the
                // progress rather than the loader.
                storeMenuFavouriteFragment3.updateFavourite(Boolean.TRUE, String.valueOf(num3));
                return Unit.INSTANCE;
            case 3:
                Integer num4 = (Integer) obj;
                String str2 = (String) obj2;
                StoreMenuFavouriteFragment storeMenuFavouriteFragment4 = this.fragment;
                storeMenuFavouriteFragment4.showLoader();
                storeMenuFavouriteFragment4.addToCart(num4, str2);
                return Unit.INSTANCE;
            default:
                // Kind 4 and every unlisted value behave exactly like kind 1.
                Integer num5 = (Integer) obj;
                ((Boolean) obj2).booleanValue();
                StoreMenuFavouriteFragment storeMenuFavouriteFragment5 = this.fragment;
                storeMenuFavouriteFragment5.showLoader();
                String valueOf2 = String.valueOf(num5);
                Food food2 = storeMenuFavouriteFragment5.selectedFood;
                storeMenuFavouriteFragment5.updateFavourite(food2 != null ? Boolean.valueOf(food2.isFavourite()) : null, valueOf2);
                return Unit.INSTANCE;
        }
    }
}
