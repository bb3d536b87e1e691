/*
 * Handles item actions from the cart list as a Kotlin two-argument function. The first argument is
 * always cast to an Integer product id, and the mode decides whether the call toggles the selected
 * food's favourite state or changes an item's quantity. Both paths show the fragment's loader,
 * build a request model from fragment fields, and pass it to the cart presenter through a
 * ViewActionDispatcher that runs only while the presenter has an attached view. A user who is
 * logged out, or offline for favourites, sends no request: the favourite path dismisses progress,
 * and the quantity path opens the login screen.
 */
package app.callbacks4;

import app.dispatch2.ViewActionDispatcher;

import android.content.Intent;

import com.app.foodmandu.feature.base.BaseMvpActivity;
import com.app.foodmandu.model.Food;
import com.app.foodmandu.model.response.shoppingCarts.FavouriteItem;
import com.app.foodmandu.model.response.shoppingCarts.FoodCart;
import com.app.foodmandu.mvpArch.feature.cart.cartFragment.CartFragment;
import com.app.foodmandu.mvpArch.feature.cart.cartFragment.CartFragmentPresenter;
import com.app.foodmandu.mvpArch.feature.login.LoginActivity;
import com.app.foodmandu.mvpArch.feature.storeCartDialog.StoreEditCartBottomSheet;
import com.app.foodmandu.util.Util;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class CartItemAction implements Function2 {
   public final int mode;
   public final CartFragment fragment;

   public CartItemAction(CartFragment fragment, int mode) {
      this.mode = mode;
      this.fragment = fragment;
   }

   // Mode 0 toggles the selected food's favourite state, other modes update a cart item's quantity.
   @Override
   public final Object invoke(Object first, Object second) {
      Integer productId = (Integer)first;
      switch (this.mode) {
         case 0:
            CartFragment cartFragment = this.fragment;
            cartFragment.showLoader();
            FavouriteItem item = new FavouriteItem();
            item.setVendorId(cartFragment.vendorId);
            Food food = cartFragment.selectedFood;
            // With no selected food the id becomes the text "null", because String.valueOf
            // receives a null object.
            item.setProductId(String.valueOf(food != null ? food.getFoodId() : null));
            if (Util.isLoggedIn() && Util.isNetworkAvailable(cartFragment.requireActivity())) {
               cartFragment.showLoader();
               Food current = cartFragment.selectedFood;
               boolean favourite = false;
               // The current flag is read before flipping, so a food marked favourite is removed
               // and any other food is added.
               if (current != null && current.isFavourite()) {
                  favourite = true;
               }

               if (favourite) {
                  current = cartFragment.selectedFood;
                  if (current != null) {
                     // The local food and the edit sheet are updated without waiting for the
                     // request result.
                     current.setFavourite(false);
                  }

                  item.setAction("Remove");
                  CartFragmentPresenter removePresenter = (CartFragmentPresenter)cartFragment.getPresenter();
                  // Dispatcher mode 18 carries the favourite request; without an attached view the
                  // request is skipped, but the local state still flips.
                  if (removePresenter.getView() != null) new ViewActionDispatcher(removePresenter, item, 18).run(removePresenter.getView());
                  StoreEditCartBottomSheet removeSheet = cartFragment.editCartBottomSheet;
                  if (removeSheet != null) {
                     removeSheet.setFavouriteState(false);
                  }
               } else {
                  current = cartFragment.selectedFood;
                  if (current != null) {
                     current.setFavourite(true);
                  }

                  item.setAction("Add");
                  CartFragmentPresenter addPresenter = (CartFragmentPresenter)cartFragment.getPresenter();
                  if (addPresenter.getView() != null) new ViewActionDispatcher(addPresenter, item, 18).run(addPresenter.getView());
                  StoreEditCartBottomSheet addSheet = cartFragment.editCartBottomSheet;
                  if (addSheet != null) {
                     addSheet.setFavouriteState(true);
                  }
               }
            } else {
               Util.dismissProgress();
            }

            return Unit.INSTANCE;
         default:
            String quantity = (String)second;
            CartFragment target = this.fragment;
            target.showLoader();
            // The raw quantity, which may be null, is stored on the fragment before the "0"
            // default below is applied.
            target.quantity = quantity;
            FoodCart cart = new FoodCart();
            String vendorId = target.vendorId;
            // Integer.parseInt throws NumberFormatException for a non-numeric vendor id, and a
            // null id passes null to the cart.
            cart.setVendorId(vendorId != null ? Integer.parseInt(vendorId) : null);
            cart.setProductId(String.valueOf(productId));
            if (quantity == null) {
               quantity = "0";
            }

            // The quantity text is parsed as a float: "3" becomes 3.0, a null quantity becomes
            // 0.0, and non-numeric text throws NumberFormatException.
            cart.setQuantity(Float.parseFloat(quantity));
            if (Util.isLoggedIn()) {
               CartFragmentPresenter cartPresenter = (CartFragmentPresenter)target.getPresenter();
               // Dispatcher mode 17 sends the quantity update.
               if (cartPresenter.getView() != null) new ViewActionDispatcher(cartPresenter, cart, 17).run(cartPresenter.getView());
            } else {
               // The shared skipSplashScreen flag is set before this fragment opens LoginActivity.
               BaseMvpActivity.skipSplashScreen = true;
               Util.dismissProgress();
               Intent intent = new Intent(target.getActivity(), LoginActivity.class);
               target.startActivity(intent);
            }

            return Unit.INSTANCE;
      }
   }
}
