/*
 * Reports the result of a vendor type check to its view. Mode 0 handles the vendor list and any
 * other mode handles a Throwable; RestaurantLoadAction uses modes 0 and 1. Every branch hides
 * progress before calling onVendorTypeChecked.
 */
package app.detail.actions;

import com.app.foodmandu.model.restaurant.VendorDetailDto;
import com.app.foodmandu.mvpArch.feature.vendorTypeChecker.VendorTypeCheckerView;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

public final class VendorTypeCallback implements Function1 {
   public final int mode;
   public final VendorTypeCheckerView view;

   public VendorTypeCallback(VendorTypeCheckerView view, int mode) {
      this.mode = mode;
      this.view = view;
   }

   // Mode 0 passes on the first vendor found, any other mode passes on the error message.
   @Override
   public final Object invoke(Object value) {
      switch (this.mode) {
         case 0:
            List vendors = (List)value;
            VendorTypeCheckerView checkerView = this.view;
            boolean empty;
            // A null or empty list counts as empty and yields a null vendor with the "Restaurant
            // is unavailable" message; otherwise the first vendor is passed on with an empty
            // message.
            if (vendors != null && !vendors.isEmpty()) {
               empty = false;
            } else {
               empty = true;
            }

            if (empty) {
               checkerView.hideProgress();
               checkerView.onVendorTypeChecked((VendorDetailDto)null, "Restaurant is unavailable");
            } else {
               checkerView.hideProgress();
               checkerView.onVendorTypeChecked((VendorDetailDto)CollectionsKt.first(vendors), "");
            }

            return Unit.INSTANCE;
         default:
            // The error text may be null and is passed on unchanged, together with a null vendor.
            String message = ((Throwable)value).getMessage();
            VendorTypeCheckerView errorView = this.view;
            errorView.hideProgress();
            errorView.onVendorTypeChecked((VendorDetailDto)null, message);
            return Unit.INSTANCE;
      }
   }
}
