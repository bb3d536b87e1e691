/*
 * Starts one restaurant API call when a Single is subscribed and relays its outcome to the
 * SingleEmitter. The repository's api makes the call, applySchedulers wraps it, and a
 * ConsumerSingleObserver sends the reply to a RestaurantResponseHandler and failures to an
 * ErrorForwarder. Both branches pass vendorId, token and userId in that order. When a
 * CompositeDisposable is given, the observer joins it, so disposing that set disposes the observer
 * and its upstream.
 */
package app.api.rx;

import app.cart.callback.ErrorForwarder;
import com.app.foodmandu.apiInterface.FoodmanduApiInterface;
import com.app.foodmandu.feature.shared.repository.RestaurantRepository;
import com.app.foodmandu.model.response.GeneralSuccessResponse;
import com.app.foodmandu.model.restaurant.FoodMenuDto;
import com.app.foodmandu.util.extensions.ExtensionsKt;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.internal.observers.ConsumerSingleObserver;

import java.util.List;

import retrofit2.Response;

public final class RestaurantRequestSubscriber implements SingleOnSubscribe {
  // 0 toggles the vendor favourite, any other value loads the food menu.
  public final int type;

  /**
   * Supplies the api for the call; a repository without an api means no request is made.
   */
  public final RestaurantRepository repository;

  public final String vendorId;

  public final String token;

  public final String userId;

  /**
   * Shared set the observer joins; may be null, in which case the observer is not tracked.
   */
  public final CompositeDisposable disposables;

  public RestaurantRequestSubscriber(RestaurantRepository repository, String vendorId, String token, String userId, CompositeDisposable disposables, int type) {
    super();
    this.type = type;
    this.repository = repository;
    this.vendorId = vendorId;
    this.token = token;
    this.userId = userId;
    this.disposables = disposables;
  }

  @Override
  public final void subscribe(SingleEmitter emitter) {
    switch (this.type) {
      case 0: {
        RestaurantRepository repository = this.repository;
        FoodmanduApiInterface apiInterface = repository.api;
        Single<Response<GeneralSuccessResponse>> response;
        if (apiInterface != null) {
          response = apiInterface.makeVendorFavouriteUnFavourite(vendorId, this.token, userId);
        }
        else {
          response = null;
        }
        // A null Single from a missing api skips the subscription.
        Single single = ExtensionsKt.applySchedulers(response);
        if (single != null) {
          // The favourite reply is handled by RestaurantResponseHandler in mode 4.
          RestaurantResponseHandler responseHandler = new RestaurantResponseHandler(emitter, repository, 4);
          ConsumerDelegate onSuccess = new ConsumerDelegate(responseHandler, 27);
          ErrorForwarder errorHandler = new ErrorForwarder(emitter, 17);
          ConsumerDelegate onError = new ConsumerDelegate(errorHandler, 28);
          ConsumerSingleObserver observer = new ConsumerSingleObserver<>(onSuccess, onError);
          single.subscribe(observer);
          CompositeDisposable disposables2 = this.disposables;
          if (disposables2 != null) {
            disposables2.add(observer);
          }
        }
        return;
      }
      default: {
        // Reads the field directly; the local copy in case 0 refers to the same repository.
        FoodmanduApiInterface apiInterface = repository.api;
        Single<Response<List<FoodMenuDto>>> foodMenu;
        if (apiInterface != null) {
          foodMenu = apiInterface.getFoodMenu(vendorId, token, userId);
        }
        else {
          foodMenu = null;
        }
        Single single = ExtensionsKt.applySchedulers(foodMenu);
        if (single != null) {
          // The menu reply is handled by RestaurantResponseHandler in mode 5.
          RestaurantResponseHandler responseHandler = new RestaurantResponseHandler(emitter, repository, 5);
          ConsumerDelegate onSuccess = new ConsumerDelegate(responseHandler, 29);
          ErrorForwarder errorHandler = new ErrorForwarder(emitter, 18);
          ConsumerDelegate onError = new ConsumerDelegate(errorHandler, 18);
          ConsumerSingleObserver observer = new ConsumerSingleObserver<>(onSuccess, onError);
          single.subscribe(observer);
          CompositeDisposable disposables2 = this.disposables;
          if (disposables2 != null) {
            disposables2.add(observer);
          }
        }
        return;
      }
    }
  }
}
