/*
 * Handles the add-to-cart bottom sheet's actions for one StoreAddToCartBottomSheet, with the mode
 * chosen at construction selecting the action. Mode 0 sends the product id and the shown quantity
 * to the sheet's onAddToCart, 1 closes the sheet and hides the keyboard, 2 adds one to the
 * quantity and 3 or above takes one away. For the step modes the quantity text view is the source
 * of truth: both first re-read sheet.quantity from it, then write the new value back and call
 * onQuantityChanged.
 */
package app.cart;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentActivity;

import com.app.foodmandu.databinding.StoreAddToCartBottomSheetBinding;
import com.app.foodmandu.model.restaurant.FoodItemsDto;
import com.app.foodmandu.mvpArch.feature.storeCartDialog.StoreAddToCartBottomSheet;
import com.app.foodmandu.util.KeyboardUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class AddToCartSheetCallback implements Function1 {
  public final int mode;
  public final StoreAddToCartBottomSheet sheet;

  public AddToCartSheetCallback(StoreAddToCartBottomSheet sheet, int mode){
    this.mode = mode;
    this.sheet = sheet;
  }


    @Override public final Object invoke(Object value) {
        // The argument is cast to Void, so it must be null; any other value throws
        // ClassCastException before a mode runs.
        Void it = (Void)value;
        switch (mode){
            case 0: {
                StoreAddToCartBottomSheet bottomSheet = this.sheet;
                Function2 addToCart = bottomSheet.onAddToCart;
                final FoodItemsDto item = bottomSheet.foodItem;
                Integer id = item != null ? item.getProductId() : null;
                StoreAddToCartBottomSheetBinding viewBinding = bottomSheet.binding;
                final AppCompatTextView textView = viewBinding != null ? viewBinding.quantityText : null;
                // With no binding or text view, String.valueOf gets a null CharSequence and yields
                // the text "null", which onAddToCart then receives as the quantity.
                final Object prod = String.valueOf(textView != null ? textView.getText() : null);
                addToCart.invoke(id, prod);
                break;
            }
            case 1: {
                StoreAddToCartBottomSheet bottomSheet = sheet;
                bottomSheet.closeSheet();
                bottomSheet = sheet;
                FragmentActivity activity = bottomSheet.requireActivity();
                KeyboardUtils kb = new KeyboardUtils(activity);
                bottomSheet = sheet;
                StoreAddToCartBottomSheetBinding binding = bottomSheet.binding;
                // The keyboard is hidden against anchorView; when the binding is gone, null is
                // passed instead.
                kb.hideKeyboard(binding != null ? binding.anchorView : null);
                break;
            }
            case 2: {
                // Increase the quantity by one
                StoreAddToCartBottomSheet bottomSheet = sheet;
                StoreAddToCartBottomSheetBinding binding = bottomSheet.binding;
                AppCompatTextView textView = binding != null ? binding.quantityText : null;
                int i = 1;
                // Example: the text "3" gives quantity 4; text that is not an integer, including
                // "null" from a missing view, makes parseInt throw NumberFormatException.
                bottomSheet.quantity = ((Integer.parseInt(String.valueOf(textView != null ? textView.getText() : null))) + i);
                StoreAddToCartBottomSheetBinding viewBinding = sheet.binding;
                AppCompatTextView counter = viewBinding != null ? viewBinding.quantityText : null;
                if (counter != null){
                    Object[] objs = new Object[1];
                    Object obj = sheet.quantity;
                    objs[0] = String.valueOf(obj);
                    counter.setText((CharSequence) objs[0]);
                }
                sheet.onQuantityChanged();
                break;
            }
            default: {
                // Decrease the quantity by one, never below one
                StoreAddToCartBottomSheet bottomSheet = sheet;
                StoreAddToCartBottomSheetBinding binding = bottomSheet.binding;
                AppCompatTextView textView = binding != null ? binding.quantityText : null;
                bottomSheet.quantity = Integer.parseInt(String.valueOf(textView != null ? textView.getText() : null));
                int value1 = sheet.quantity;
                // At 1 nothing changes and onQuantityChanged is not called, so the lowest quantity
                // reachable here is 1; from "3" the quantity becomes 2.
                if (value1 != 1) {
                    bottomSheet = sheet;
                    bottomSheet.quantity = bottomSheet.quantity - 1;
                    StoreAddToCartBottomSheetBinding viewBinding = sheet.binding;
                    AppCompatTextView counter = viewBinding != null ? viewBinding.quantityText : null;
                    if (counter != null) {
                        Object[] objs = new Object[1];
                        Object obj = sheet.quantity;
                        objs[0] = String.valueOf(obj);
                        counter.setText((CharSequence) objs[0]);
                    }
                    sheet.onQuantityChanged();
                }
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
