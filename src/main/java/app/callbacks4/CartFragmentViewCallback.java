/*
 * Turns request outcomes into calls on a cart view, as a Kotlin one-argument function whose mode
 * picks how the argument is cast and which view methods run. Success modes take a result object
 * and error modes take a Throwable; a value of the wrong type fails with ClassCastException. Every
 * branch returns Unit.INSTANCE. CartLoadAction in this package uses mode 2 as the error handler of
 * its cart request.
 */
package app.callbacks4;

import com.app.foodmandu.feature.shared.base.BaseView;
import com.app.foodmandu.model.response.GeneralSuccessResponse;
import com.app.foodmandu.model.restaurant.FoodItemsDto;
import com.app.foodmandu.mvpArch.feature.cart.cartFragment.CartFragmentView;
import com.app.foodmandu.util.Util;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class CartFragmentViewCallback implements Function1 {
   public final int mode;
   public final CartFragmentView view;

   public CartFragmentViewCallback(CartFragmentView view, int mode) {
      this.mode = mode;
      this.view = view;
   }

   // Each mode forwards one request's result or error to the cart view.
   @Override
   public final Object invoke(Object value) {
      // Modes 1, 4, 7, 8, 9 and the default call hideProgress after their view call, while modes
      // 0, 2, 3, 5 and 6 leave the progress display as it is.
      switch (this.mode) {
         case 0:
            FoodItemsDto dto = (FoodItemsDto)value;
            this.view.onFoodItemLoaded(dto);
            return Unit.INSTANCE;
         case 1:
            Throwable error = (Throwable)value;
            BaseView baseView = this.view;
            baseView.hideProgress();
            // getMessage can return null, and that null is passed to showMessage unchanged.
            baseView.showMessage(error.getMessage());
            return Unit.INSTANCE;
         case 2:
            String errorMessage = ((Throwable)value).getMessage();
            this.view.showMessage(errorMessage);
            return Unit.INSTANCE;
         case 3:
            // The cleared list is cast but not read, so only the event reaches the view.
            List clearedItems = (List)value;
            this.view.onCartCleared();
            return Unit.INSTANCE;
         case 4:
            Throwable clearError = (Throwable)value;
            CartFragmentView clearView = this.view;
            // A failed clear ends in the same onCartCleared call as a successful one, then hides
            // progress.
            clearView.onCartCleared();
            clearView.hideProgress();
            return Unit.INSTANCE;
         case 5:
            List refreshedItems = (List)value;
            this.view.onCartRefreshed();
            return Unit.INSTANCE;
         case 6:
            Throwable ignoredError = (Throwable)value;
            return Unit.INSTANCE;
         case 7:
            String failureMessage = ((Throwable)value).getMessage();
            CartFragmentView failureView = this.view;
            // The error dialog is given a null message, so the Throwable's text is not shown to
            // the user.
            Util.showErrorDialog(failureView.getActivityContext(), null);
            failureView.hideProgress();
            return Unit.INSTANCE;
         case 8:
            GeneralSuccessResponse response = (GeneralSuccessResponse)value;
            CartFragmentView favouriteView = this.view;
            favouriteView.makeFoodFavouriteUnFavouriteSuccess(response);
            favouriteView.hideProgress();
            return Unit.INSTANCE;
         case 9:
            String emptyMessage = ((Throwable)value).getMessage();
            CartFragmentView emptyView = this.view;
            emptyView.onEmptyCart();
            emptyView.hideProgress();
            return Unit.INSTANCE;
         default:
            String message = ((Throwable)value).getMessage();
            CartFragmentView requestView = this.view;
            requestView.onRequestFailed(message);
            requestView.hideProgress();
            return Unit.INSTANCE;
      }
   }
}
