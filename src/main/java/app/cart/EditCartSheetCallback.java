/*
 * Handles the edit-cart bottom sheet's actions for one StoreEditCartBottomSheet, with the mode
 * chosen at construction selecting the action. Mode 0 sends the product id and the shown quantity
 * to onUpdateCart, 1 sends the product id to onRemoveItem, 2 closes the sheet, 3 adds one to the
 * quantity and 4 or above takes one away. Modes 0 to 2 end by hiding the keyboard against the
 * binding's anchorView. The step modes treat the quantity text view as the source of truth: they
 * re-read it, write the new value back and call onQuantityChanged.
 */
package app.cart;

import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentActivity;

import com.app.foodmandu.databinding.StoreEditCartBottomSheetBinding;
import com.app.foodmandu.model.restaurant.FoodItemsDto;
import com.app.foodmandu.mvpArch.feature.storeCartDialog.StoreEditCartBottomSheet;
import com.app.foodmandu.util.KeyboardUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class EditCartSheetCallback implements Function1 {
  public final int mode;
  public final StoreEditCartBottomSheet sheet;

  public EditCartSheetCallback(StoreEditCartBottomSheet sheet, int mode){
    this.mode = mode;
    this.sheet = sheet;
  }


    @Override public final Object invoke(Object value) {
        Void it;
        AppCompatTextView textView;
        // The cast to Void means value must be null for every mode; anything else throws
        // ClassCastException.
        it = (Void)value;
        switch (mode){
            case 0: {
                StoreEditCartBottomSheet bottomSheet = this.sheet;
                Function2 updateCart = bottomSheet.onUpdateCart;
                final FoodItemsDto item = bottomSheet.foodItem;
                CharSequence charSequence = null;
                Integer id = item != null ? item.getProductId() : null;
                StoreEditCartBottomSheetBinding viewBinding = bottomSheet.binding;
                if (viewBinding != null){
                    textView = viewBinding.quantityText;
                    if (textView != null) {
                        charSequence = textView.getText();
                    }
                }
                // If the binding or its text view is missing, charSequence stays null and
                // String.valueOf turns it into the text "null", which onUpdateCart receives as the
                // quantity.
                String prod = String.valueOf(charSequence);
                // The update callback runs before the keyboard is hidden, and this mode does not
                // close the sheet itself.
                updateCart.invoke(id, prod);
                bottomSheet = sheet;
                // requireActivity throws IllegalStateException if the sheet is no longer attached
                // to an activity, so the keyboard step needs the sheet still attached after the
                // callback has run.
                FragmentActivity activity = bottomSheet.requireActivity();
                KeyboardUtils kb = new KeyboardUtils(activity);
                bottomSheet = sheet;
                StoreEditCartBottomSheetBinding viewBinding2 = bottomSheet.binding;
                ImageView view = viewBinding2 != null ? viewBinding2.anchorView : null;
                kb.hideKeyboard(view);
                break;
            }
            case 1: {
                StoreEditCartBottomSheet bottomSheet = sheet;
                Function1 function1 = bottomSheet.onRemoveItem;
                final FoodItemsDto item2 = bottomSheet.foodItem;
                // A missing foodItem yields a null id, which is still passed to onRemoveItem.
                Integer id2 = item2 != null ? item2.getProductId() : null;
                function1.invoke(id2);
                bottomSheet = sheet;
                FragmentActivity activity2 = bottomSheet.requireActivity();
                KeyboardUtils kb2 = new KeyboardUtils(activity2);
                bottomSheet = sheet;
                StoreEditCartBottomSheetBinding binding = bottomSheet.binding;
                ImageView view2 = binding != null ? binding.anchorView : null;
                kb2.hideKeyboard(view2);
                break;
            }
            case 2: {
                StoreEditCartBottomSheet bottomSheet = sheet;
                bottomSheet.closeSheet();
                bottomSheet = sheet;
                FragmentActivity activity3 = bottomSheet.requireActivity();
                KeyboardUtils kb3 = new KeyboardUtils(activity3);
                bottomSheet = sheet;
                StoreEditCartBottomSheetBinding binding2 = bottomSheet.binding;
                ImageView view3 = binding2 != null ? binding2.anchorView : null;
                kb3.hideKeyboard(view3);
                break;
            }
            case 3: {
                // Increase the quantity by one
                StoreEditCartBottomSheet bottomSheet = sheet;
                StoreEditCartBottomSheetBinding binding2 = bottomSheet.binding;
                textView = binding2 != null ? binding2.quantityText : null;
                int i = 1;
                // Example: the text "5" gives quantity 6 and the view then shows "6"; non-numeric
                // text makes parseInt throw NumberFormatException.
                bottomSheet.quantity = ((Integer.parseInt(String.valueOf(textView != null ? textView.getText() : null))) + i);
                StoreEditCartBottomSheetBinding viewBinding3 = sheet.binding;
                AppCompatTextView counter = viewBinding3 != null ? viewBinding3.quantityText : null;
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
                StoreEditCartBottomSheet bottomSheet = sheet;
                StoreEditCartBottomSheetBinding binding2 = bottomSheet.binding;
                textView = binding2 != null ? binding2.quantityText : null;
                // The stored quantity is reset from the text first, so a sheet.quantity that is
                // out of step with the view is discarded.
                bottomSheet.quantity = Integer.parseInt(String.valueOf(textView != null ? textView.getText() : null));
                int value1 = sheet.quantity;
                // At 1 the method does nothing further and onQuantityChanged is skipped; from "2"
                // the quantity drops to 1.
                if (value1 != 1) {
                    bottomSheet = sheet;
                    bottomSheet.quantity = bottomSheet.quantity - 1;
                    StoreEditCartBottomSheetBinding viewBinding3 = sheet.binding;
                    AppCompatTextView counter = viewBinding3 != null ? viewBinding3.quantityText : null;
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
