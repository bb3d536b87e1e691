/*
 * Reacts to taps on cart screen controls, with the action fixed by the mode given at construction.
 * The two delivery-option modes write to the fragment's view binding and its orderType field
 * directly. Mode 2 hands navigation back to the host activity. Any other mode opens a confirmation
 * dialog whose answer is handled by a ViewMessageHandler built on the same fragment.
 */
package app.callbacks4;

import app.callbacks.ViewMessageHandler;

import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;

import com.app.foodmandu.R;
import com.app.foodmandu.databinding.CartFragmentNewBinding;
import com.app.foodmandu.enums.OrderType;
import com.app.foodmandu.mvpArch.feature.cart.cartFragment.CartFragment;
import com.app.foodmandu.util.Util;

public final class CartFragmentClickListener implements View.OnClickListener {
   public final int mode;
   public final CartFragment fragment;

   public CartFragmentClickListener(CartFragment fragment, int mode) {
      this.mode = mode;
      this.fragment = fragment;
   }

   // Modes: 0 selects home delivery, 1 selects pickup, 2 goes back, others ask for confirmation.
   @Override
   public final void onClick(View view) {
      // Which view ends up selected follows the fragment's optionSelected flag, not the tap
      // itself: with optionSelected false, mode 0 leaves home delivery unselected and selects
      // pickup.
      switch (this.mode) {
         case 0:
            CartFragment cartFragment = this.fragment;
            CartFragmentNewBinding binding = cartFragment.binding;
            boolean selected = cartFragment.optionSelected;
            // The binding can be null, so each write is guarded, and the binding is read again
            // before the second write.
            if (binding != null) {
               binding.homeDeliveryView.setSelected(selected);
            }

            binding = cartFragment.binding;
            if (binding != null) {
               // XOR with true negates the flag, which keeps the two options in opposite states.
               binding.pickupView.setSelected(selected ^ true);
            }

            // The order type is set even when the binding is null, so the stored choice does not
            // depend on the views.
            cartFragment.orderType = OrderType.HOMEDELIVERY;
            break;
         case 1:
            cartFragment = this.fragment;
            binding = cartFragment.binding;
            selected = cartFragment.optionSelected;
            if (binding != null) {
               binding.pickupView.setSelected(selected);
            }

            binding = cartFragment.binding;
            if (binding != null) {
               binding.homeDeliveryView.setSelected(selected ^ true);
            }

            cartFragment.orderType = OrderType.PICKUP;
            break;
         case 2:
            // getActivity can return null when the fragment is not attached; the tap then does
            // nothing.
            ComponentActivity activity = this.fragment.getActivity();
            if (activity != null) {
               activity.onBackPressed();
               break;
            }
            break;
         default:
            Util.showConfirmDelete(this.fragment.getContext(), this.fragment.getString(R.string.cart_clear_confirm), new ViewMessageHandler(this.fragment, 4));
      }

   }
}
