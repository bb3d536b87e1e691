/*
 * Delivers the outcome of the vendor rating request to its view as a Kotlin one-argument function:
 * mode 0 takes a VendorRatingResponse and any other mode takes a Throwable.
 */
package app.ui.callbacks;

import com.app.foodmandu.model.response.vedorRating.VendorRatingResponse;
import com.app.foodmandu.mvpArch.feature.vendorRating.VendorRatingView;
import com.app.foodmandu.util.Util;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class VendorRatingCallback implements Function1 {
   public final int mode;
   public final VendorRatingView view;

   public VendorRatingCallback(VendorRatingView view, int mode) {
      this.mode = mode;
      this.view = view;
   }

   // Mode 0 handles the loaded rating, any other mode handles an error.
   @Override
   public final Object invoke(Object value) {
      switch (this.mode) {
         case 0:
            VendorRatingResponse response = (VendorRatingResponse)value;
            this.view.onVendorRatingLoaded(response);
            // In both branches progress is dismissed after the view call, through the shared Util
            // helper rather than through the view.
            Util.dismissProgress();
            return Unit.INSTANCE;
         default:
            // A null message from the Throwable is passed to showMessage as it is.
            String message = ((Throwable)value).getMessage();
            this.view.showMessage(message);
            Util.dismissProgress();
            return Unit.INSTANCE;
      }
   }
}
