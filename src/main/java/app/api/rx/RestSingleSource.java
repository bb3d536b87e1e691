/*
 * Adapts two callback-style FoodManduRestClient calls to a Single: subscribe starts the call and
 * hands the SingleEmitter to a response handler. Both constructors take a Context and a vendor id,
 * so the argument order picks the request: (context, vendorId) gives type 0 and (vendorId,
 * context) gives type 1.
 */
package app.api.rx;

import android.content.Context;

import com.app.foodmandu.apiInterface.RequestParams;
import com.app.foodmandu.feature.shared.repository.HostActivityResponseHandler;
import com.app.foodmandu.feature.shared.repository.VendorItemWarningResponseHandler;
import com.app.foodmandu.network.FoodManduRestClient;
import com.app.foodmandu.network.ResponseMessageHandler;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

public final class RestSingleSource implements SingleOnSubscribe {
  // 0 for the tagged request, 1 for the vendor detail request.
  public final int type;

  public final Context context;

  public final String vendorId;

  public RestSingleSource(Context context, String vendorId) {
    super();
    this.type = 0;
    this.context = context;
    this.vendorId = vendorId;
  }

  public RestSingleSource(String vendorId, Context context) {
    super();
    this.type = 1;
    this.vendorId = vendorId;
    this.context = context;
  }

  @Override
  public final void subscribe(SingleEmitter emitter) {
    switch (type) {
      case 0: {
        HostActivityResponseHandler handler = new HostActivityResponseHandler(emitter);
        // The handler is wrapped in a ResponseMessageHandler in mode 1, together with the context
        // and vendorId, and passed to ensureLoggedIn.
        FoodManduRestClient.ensureLoggedIn(new ResponseMessageHandler(1, context, handler, vendorId));
        return;
      }
      default: {
        RequestParams requestParams = new RequestParams();
        // vendorId is sent as the VendorId request parameter to the vendor/GetVendorDetail
        // endpoint.
        requestParams.put("VendorId", vendorId);
        VendorItemWarningResponseHandler responsehandler = new VendorItemWarningResponseHandler(emitter);
        FoodManduRestClient.getWithParams(this.context, responsehandler, requestParams, "vendor/GetVendorDetail");
        return;
      }
    }
  }
}
