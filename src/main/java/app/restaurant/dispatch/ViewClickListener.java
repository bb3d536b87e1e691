/*
 * Routes a click to one of many targets chosen by actionId, so one listener class serves
 * activities, adapters, view holders, bottom sheets and popup views. Each case casts target to the
 * type that case expects, so pairing an id with the wrong target throws ClassCastException at
 * click time. Ids 0 to 13 have their own cases; any other id falls to the default and is handled
 * as a StoreEditCartBottomSheet.
 */
package app.restaurant.dispatch;

import android.content.Intent;
import android.view.View;

import com.app.foodmandu.feature.base.BaseMvpActivity;
import com.app.foodmandu.feature.deliveryHours.DeliveryHoursBottomSheetFragment;
import com.app.foodmandu.feature.deliverySchedule.DeliveryScheduleDialogFragment;
import com.app.foodmandu.model.restaurant.FoodItemsDto;
import com.app.foodmandu.model.restaurant.storeCategory.SubcategoriesItem;
import com.app.foodmandu.model.restaurant.storeProduct.storeAutoSuggest.StoreAutoSuggestItem;
import com.app.foodmandu.mvpArch.feature.restaurantDetail.RestaurantDetailActivityK;
import com.app.foodmandu.mvpArch.feature.shared.adapter.cartDeliverAdapter.CartCheckoutDeliverToAdapter;
import com.app.foodmandu.mvpArch.feature.shared.adapter.cartDeliverAdapter.CartDeliverToAdapter;
import com.app.foodmandu.mvpArch.feature.shared.viewHolder.StoreAutoSuggestViewHolder;
import com.app.foodmandu.mvpArch.feature.shared.viewHolder.StoreFilterSubCategoryViewHolder;
import com.app.foodmandu.mvpArch.feature.shared.viewHolder.universalSearch.ParentAdapterUniversalSearchViewHolder;
import com.app.foodmandu.mvpArch.feature.shared.viewHolder.vendorRating.VendorRatingImagesViewHolder;
import com.app.foodmandu.mvpArch.feature.storeCartDialog.StoreAddToCartBottomSheet;
import com.app.foodmandu.mvpArch.feature.storeCartDialog.StoreEditCartBottomSheet;
import com.app.foodmandu.mvpArch.feature.vendorRating.VendorRatingActivity;
import com.synevik.library.ui.screens.chat.chat.adapters.holders.base.BaseHolder;
import com.synevik.library.ui.screens.file_picker.adapters.MediaAdapter;
import com.synevik.library.utils.cancel_popup.HcBottomPopupView;
import com.synevik.library.utils.extensions.ViewKt;

import app.dispatch3.StoreSearchTextHandler;

public final class ViewClickListener implements View.OnClickListener {
    public final int actionId;
    public final Object target;

    public ViewClickListener(Object target, int actionId) {
        this.actionId = actionId;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (actionId) {
            case 0:
                final RestaurantDetailActivityK restaurantDetailActivityK = (RestaurantDetailActivityK) target;
                final String selectedRestaurantId = restaurantDetailActivityK.restaurantId;
                // A static flag shared by every BaseMvpActivity, set before the rating screen
                // starts; it is not cleared here.
                BaseMvpActivity.skipSplashScreen = true;
                Intent intent = new Intent(restaurantDetailActivityK, VendorRatingActivity.class);
                // The rating screen receives the restaurant id under the key
                // selected_restaurant_id.
                intent.putExtra("selected_restaurant_id", selectedRestaurantId);
                restaurantDetailActivityK.startActivity(intent);
                break;
            case 1:
                // Nothing to do for this target.
                break;
            case 2:
                CartCheckoutDeliverToAdapter cartCheckoutDeliverToAdapter = (CartCheckoutDeliverToAdapter) target;
                // Cases 2 and 3 make the same call through two different adapter types, each
                // passing null and 1.
                cartCheckoutDeliverToAdapter.getFragment().openDeliverToScreen(null, 1);
                break;
            case 3:
                CartDeliverToAdapter cartDeliverToAdapter = (CartDeliverToAdapter) target;
                cartDeliverToAdapter.getFragment().openDeliverToScreen(null, 1);
                break;
            case 4:
                StoreAutoSuggestViewHolder autoSuggestViewHolder = (StoreAutoSuggestViewHolder) target;
                StoreSearchTextHandler storeSearchTextHandler = autoSuggestViewHolder.getSearchData;
                StoreAutoSuggestItem storeAutoSuggestItem = autoSuggestViewHolder.getItem();
                // When no item is bound, the handler receives null rather than a product name.
                storeSearchTextHandler.invoke(storeAutoSuggestItem != null ? storeAutoSuggestItem.getProductName() : null);
                break;
            case 5:
                StoreFilterSubCategoryViewHolder storeFilterSubCategoryViewHolder = (StoreFilterSubCategoryViewHolder) target;
                kotlinx.serialization.internal.SelectionCallback subCategoryCallback = storeFilterSubCategoryViewHolder.getCallback();
                SubcategoriesItem subcategoriesItem = storeFilterSubCategoryViewHolder.getSubCategory();
                // Likewise passes null when no subcategory is set.
                subCategoryCallback.invoke(subcategoriesItem != null ? subcategoriesItem.getSubCategoryId() : null);
                break;
            case 6:
                // A message's click area has no action, as BaseHolder's own listener.
                BaseHolder baseHolder = (BaseHolder) target;
                break;
            case 7:
                // The media picker's camera tile.
                ((MediaAdapter.Listener) target).onCameraItemClick();
                break;
            case 8:
                ParentAdapterUniversalSearchViewHolder parentAdapterUniversalSearchViewHolder = (ParentAdapterUniversalSearchViewHolder) target;
                // The absolute adapter position is read at click time, so it reflects moves made
                // since the holder was bound.
                parentAdapterUniversalSearchViewHolder.getListener().onViewAllFoodItemClickListener(parentAdapterUniversalSearchViewHolder.getAbsoluteAdapterPosition());
                break;
            case 9:
                VendorRatingImagesViewHolder vendorRatingImagesViewHolder = (VendorRatingImagesViewHolder) target;
                // The image listener gets the same click-time position.
                vendorRatingImagesViewHolder.getImageClickListener().invoke(vendorRatingImagesViewHolder.getAbsoluteAdapterPosition());
                break;
            // Only closes the sheet; no result is passed back.
            case 10:
                ((DeliveryHoursBottomSheetFragment) target).dismiss();
                break;
            case 11:
                HcBottomPopupView hcBottomPopupView = (HcBottomPopupView) target;
                // The popup fades first, then its handler's queued work is cancelled so a
                // scheduled hide does not run after the manual close.
                ViewKt.fadeOut(hcBottomPopupView, 100L);
                // Passing null clears every pending runnable and message on hideHandler, not only
                // hideRunnable.
                hcBottomPopupView.getHideHandler().removeCallbacksAndMessages(null);
                hcBottomPopupView.getHideHandler().removeCallbacks(hcBottomPopupView.getHideRunnable());
                break;
            case 12:
                ((DeliveryScheduleDialogFragment) target).dismiss();
                break;
            case 13:
                StoreAddToCartBottomSheet storeAddToCartBottomSheet = (StoreAddToCartBottomSheet) target;
                // The assignment inside the argument flips isChecked and passes the new value. A
                // box that was false becomes true, updateCheckedState(true) runs, and
                // onCheckedChange then gets the product id and true.
                storeAddToCartBottomSheet.updateCheckedState(storeAddToCartBottomSheet.isChecked = !storeAddToCartBottomSheet.isChecked);
                FoodItemsDto foodItemsDto = storeAddToCartBottomSheet.foodItem;
                // The product id is null when no food item is set; the Boolean is the state after
                // the flip.
                storeAddToCartBottomSheet.onCheckedChange.invoke(foodItemsDto != null ? foodItemsDto.getProductId() : null, Boolean.valueOf(storeAddToCartBottomSheet.isChecked));
                break;
            default:
                // Reached by 14 and every other id above 13 or below 0, mirroring case 13 for the
                // edit sheet.
                StoreEditCartBottomSheet storeEditCartBottomSheet = (StoreEditCartBottomSheet) target;
                storeEditCartBottomSheet.updateCheckedState(storeEditCartBottomSheet.isChecked = !storeEditCartBottomSheet.isChecked);
                FoodItemsDto editedFoodItemsDto = storeEditCartBottomSheet.foodItem;
                // Same order as case 13: the state is flipped and redrawn before listeners hear
                // about it.
                storeEditCartBottomSheet.onCheckedChange.invoke(editedFoodItemsDto != null ? editedFoodItemsDto.getProductId() : null, Boolean.valueOf(storeEditCartBottomSheet.isChecked));
                break;
        }
    }
}
