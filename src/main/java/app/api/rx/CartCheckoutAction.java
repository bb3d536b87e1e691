/*
 * Packs the arguments for one of several cart and restaurant requests and runs the request chosen
 * by type. The first constructor builds the type 2 action for run. run turns the view's cart user
 * details into a CheckoutValidate, shows the loader and sends the request through the presenter,
 * routing the reply to the view's success or error callback. The other constructors feed
 * subscribe, which calls one API method on the repository's api and passes its reply or error on
 * to the SingleEmitter. On both paths the observer joins a CompositeDisposable when one is
 * present, so disposing that set disposes the request.
 */
package app.api.rx;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.text.format.Formatter;
import android.util.Log;

import app.cart.callback.ConsumerAdapter;
import app.cart.callback.ConsumerDispatcher;
import app.cart.callback.ErrorForwarder;
import app.cart.callback.ResponseForwarder;
import app.cart.callbacks.CartCallbackAdapter;
import app.cart.callbacks.CartCheckoutViewCallback;
import app.dispatch2.MultiActionLambda;

import com.app.foodmandu.apiInterface.FoodmanduApiInterface;
import com.app.foodmandu.enums.OrderType;
import com.app.foodmandu.feature.shared.base.BasePresenter;
import com.app.foodmandu.feature.shared.base.BaseRepository;
import com.app.foodmandu.feature.shared.repository.RestaurantRepository;
import com.app.foodmandu.model.CartUserDetail;
import com.app.foodmandu.model.NotificationResponse;
import com.app.foodmandu.model.Restaurant;
import com.app.foodmandu.model.checkout.CheckoutValidate;
import com.app.foodmandu.model.response.GeneralSuccessResponse;
import com.app.foodmandu.model.response.payments.thirdPartyGateway.ThirdPartyGatewayResponse;
import com.app.foodmandu.model.restaurant.VendorDetailDto;
import com.app.foodmandu.mvpArch.feature.cart.cartCheckout.CartCheckoutPresenter;
import com.app.foodmandu.mvpArch.feature.cart.cartCheckout.CartCheckoutView;
import com.app.foodmandu.mvpArch.feature.repository.CartConfirmRepository;
import com.app.foodmandu.mvpArch.feature.repository.NotificationRepository;
import com.app.foodmandu.mvpArch.feature.storeDetail.storeDetailFragment.StoreDetailFragmentDispatcher;
import com.app.foodmandu.util.extensions.ExtensionsKt;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;
import com.hannesdorfmann.mosby3.mvp.MvpView;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.internal.operators.single.SingleCreate;
import io.reactivex.internal.operators.single.SingleFlatMap;

import java.io.Serializable;
import java.util.List;

import kotlin.text.StringsKt;

import retrofit2.Response;

/**
 * The fields are loosely typed slots whose meaning depends on type; each constructor fills them in
 * a fixed layout, and the methods cast them back to match.
 */
public final class CartCheckoutAction implements SingleOnSubscribe, MvpBasePresenter.ViewAction<MvpView> {
  // Selects the request performed; 2 is the checkout view action.
  public final int type;

  /**
   * OrderType for type 2; for every other type, the repository whose api is called.
   */
  public final Object source;

  /**
   * CartUserDetail for type 2; an Integer for type 3 and the default branch of subscribe; a String
   * for type 1.
   */
  public final Serializable details;

  /**
   * Restaurant for type 2; the latitude for types 0 and 1; a String for type 3; an Integer for the
   * default branch.
   */
  public final Serializable number;

  /**
   * Context for type 2, used to reach the WifiManager; the longitude for types 0 and 1; a String
   * for type 3 and the default branch.
   */
  public final Object extra;

  /**
   * First argument of every API call in subscribe, and the cart id given to CheckoutValidate in
   * run.
   */
  public final String cartId;

  /**
   * CartCheckoutPresenter for type 2; otherwise the CompositeDisposable the request observer
   * joins, which may be null.
   */
  public final Object target;

  /**
   * The restaurant goes into number and the context into extra, so run casts them back out of
   * those slots.
   */
  public CartCheckoutAction(OrderType orderType, CartUserDetail userDetail, Restaurant restaurant, Context context, String cartId, CartCheckoutPresenter presenter) {
    super();
    this.type = 2;
    this.source = orderType;
    this.details = userDetail;
    this.number = restaurant;
    this.extra = context;
    this.cartId = cartId;
    this.target = presenter;
  }

  /**
   * General form used for types 0 and 1 and for the default branch; details must be Serializable,
   * or the cast throws ClassCastException here.
   */
  public CartCheckoutAction(BaseRepository repository, String cartId, Object details, Number number, Object extra, CompositeDisposable disposables,
      int type) {
    super();
    this.type = type;
    this.source = repository;
    this.cartId = cartId;
    this.details = (Serializable) details;
    this.number = number;
    this.extra = extra;
    this.target = disposables;
  }

  /**
   * After cartId, getThirdPartyGateWayParams receives number, details and extra in that order.
   */
  public CartCheckoutAction(CartConfirmRepository repository, String cartId, String number, Integer details, String extra, CompositeDisposable disposables) {
    super();
    this.type = 3;
    this.source = repository;
    this.cartId = cartId;
    this.number = number;
    this.details = details;
    this.extra = extra;
    this.target = disposables;
  }

  /**
   * The view must be a CartCheckoutView, and the action must come from the first constructor,
   * because the casts of source, details, extra and target depend on it.
   */
  @Override
  public void run(MvpView view) {
    CartCheckoutView checkoutView = (CartCheckoutView) view;
    // The loader is shown first, before the request is built and sent.
    checkoutView.showLoader();
    OrderType pickup = OrderType.PICKUP;
    OrderType orderType = (OrderType) this.source;
    // Only PICKUP maps to "PICKUP"; any other order type, null included, is sent as "DELIVERY".
    String orderTypeName = orderType == pickup ? "PICKUP" : "DELIVERY";
    OrderType homeDelivery = OrderType.HOMEDELIVERY;
    CartUserDetail userDetail = (CartUserDetail) this.details;
    // Home delivery sends the saved shipping address id, or null when there are no user details;
    // every other order type sends "0".
    String shippingAddressId = orderType == homeDelivery ? userDetail != null ? userDetail.getShippingAddressID() : null : "0";
    // A scheduled order sends its date and time, otherwise "ASAP".
    String deliveryTime = !StringsKt.equals(userDetail != null ? userDetail.getTimevalue() : null, "ASAP", true)
        ? new StringBuilder().append(userDetail != null ? userDetail.getYearDate() : null).append(' ')
            .append(userDetail != null ? userDetail.getTimevalue() : null).toString() : "ASAP";
    String contactPhone = userDetail != null ? userDetail.getPhone1() : null;
    String firstName = userDetail != null ? userDetail.getFirstName() : null;
    String lastName = userDetail != null ? userDetail.getLastName() : null;
    String email = userDetail != null ? userDetail.getEmail() : null;
    String phone1 = userDetail != null ? userDetail.getPhone1() : null;
    String emptyIp = "";
    String phone2;
    // A missing phone2 becomes an empty string, while the other absent fields stay null.
    if (userDetail == null || (phone2 = userDetail.getPhone2()) == null) {
      phone2 = "";
    }
    String organization = userDetail != null ? userDetail.getOrganixation() : null;
    String userAddress = userDetail != null ? userDetail.getUserAddress() : null;
    String detailAddress = userDetail != null ? userDetail.getDetailAddress() : null;
    String payment = userDetail != null ? userDetail.getPayment() : null;
    Restaurant restaurant = (Restaurant) this.number;
    String restaurantId = restaurant != null ? restaurant.getRestaurantId() : null;
    String comment = userDetail != null ? userDetail.getComment() : null;
    // The device's Wi-Fi address goes out with the order; Formatter turns its int form into dotted
    // text, and a missing WifiManager gives the empty string.
    WifiManager wifiManager = (WifiManager) ((Context) extra).getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    String ipAddress = wifiManager != null ? Formatter.formatIpAddress(wifiManager.getConnectionInfo().getIpAddress())
        : emptyIp;
    // Without user details, both coordinates fall back to 0.0.
    double latitude = userDetail != null ? userDetail.getLatitude() : 0.0;
    double longitude = userDetail != null ? userDetail.getLongitude() : 0.0;
    String coupon = userDetail != null ? userDetail.getCoupon() : null;
    String reward = userDetail != null ? userDetail.getReward() : null;
    // True only when both dates are set; when userDetail is null the start date is null, so the &&
    // stops before getEndDate is called on it.
    boolean hasDateRange = (userDetail != null ? userDetail.getStartDate() : null) != null && userDetail.getEndDate() != null;
    String startDate = userDetail != null ? userDetail.getStartDate() : null;
    String endDate = userDetail != null ? userDetail.getEndDate() : null;
    String deliveryDays = userDetail != null ? userDetail.getDeliverydays() : null;
    // Boxed values for the CheckoutValidate constructor: a count of 1 and two zero longs, passed
    // unchanged.
    Integer count = 1;
    Long longZero = 0L;
    Long otherLongZero = 0L;
    Double latitudeValue = latitude;
    Double longitudeValue = longitude;
    Boolean hasDateRangeValue = hasDateRange;
    // The argument order must match the CheckoutValidate constructor; the three nulls stay unset
    // and the string literals are sent as written.
    CheckoutValidate checkoutValidate = new CheckoutValidate(contactPhone, firstName, lastName, email, phone1, phone2, organization, userAddress, detailAddress, count, payment, orderTypeName, longZero,
        restaurantId, shippingAddressId, otherLongZero, comment, deliveryTime, ipAddress, cartId, latitudeValue, longitudeValue, "Android", coupon, reward, "4.9.0", null, hasDateRangeValue, startDate, endDate, null, deliveryDays);
    // Logs the whole request, contact details included, at debug level under the cartCheckout tag.
    Log.d("cartCheckout", checkoutValidate.toString());
    BasePresenter presenter = (CartCheckoutPresenter) this.target;
    // The request runs after the presenter's result single emits: SingleFlatMap hands that value
    // to the CartCallbackAdapter, which wraps the MultiActionLambda holding the presenter and
    // checkoutValidate.
    SingleCreate resultSingle = presenter.newResultSingle();
    MultiActionLambda request = new MultiActionLambda(presenter, checkoutValidate, 23);
    CartCallbackAdapter requestFunction = new CartCallbackAdapter(request, 1);
    Single single = ExtensionsKt.applySchedulers(new SingleFlatMap<>(resultSingle, requestFunction));
    // When applySchedulers returns null, nothing is subscribed.
    if (single != null) {
      CartCheckoutViewCallback successCallback = new CartCheckoutViewCallback(checkoutView, 16);
      CartCallbackAdapter onSuccess = new CartCallbackAdapter(successCallback, 2);
      CartCheckoutViewCallback errorCallback = new CartCheckoutViewCallback(checkoutView, 17);
      CartCallbackAdapter onError = new CartCallbackAdapter(errorCallback, 3);
      // Success goes to the view callback built with 16 and errors to the one built with 17, each
      // wrapped in a CartCallbackAdapter.
      ConsumerSingleObserver observer = new ConsumerSingleObserver<>(onSuccess, onError);
      single.subscribe(observer);
      // Adding the observer to the presenter's CompositeDisposable lets it be disposed along with
      // the presenter's other requests; with no set it is not tracked.
      CompositeDisposable disposables = presenter.compositeDisposable;
      if (disposables != null) {
        disposables.add(observer);
      }
    }
  }

  /**
   * Each branch calls one api method and wraps the result with applySchedulers. It subscribes an
   * observer whose success handler receives the reply and whose error handler forwards the failure
   * to emitter. A repository without an api gives a null Single, and no subscription is made.
   */
  @Override
  public void subscribe(SingleEmitter emitter) {
    switch (this.type) {
      case 0: {
        RestaurantRepository repository = (RestaurantRepository) this.source;
        FoodmanduApiInterface apiInterface = repository.api;
        Single<Response<GeneralSuccessResponse>> response;
        if (apiInterface != null) {
          Integer details = (Integer) this.details;
          Double latitude = (Double) this.number;
          Double longitude = (Double) this.extra;
          // Arguments are cartId, the Integer in details, a null, then latitude and longitude.
          response = apiInterface.claimARPrize(cartId, details, null, latitude, longitude);
        }
        else {
          response = null;
        }
        Single single = ExtensionsKt.applySchedulers(response);
        if (single != null) {
          // The reply goes to RestaurantResponseHandler in mode 0 and errors to an ErrorForwarder,
          // both bound to emitter.
          RestaurantResponseHandler responseHandler = new RestaurantResponseHandler(emitter, repository, 0);
          ConsumerDelegate onSuccess = new ConsumerDelegate(responseHandler, 19);
          ErrorForwarder errorHandler = new ErrorForwarder(emitter, 13);
          ConsumerDelegate onError = new ConsumerDelegate(errorHandler, 20);
          ConsumerSingleObserver observer = new ConsumerSingleObserver<>(onSuccess, onError);
          single.subscribe(observer);
          // The observer joins the target CompositeDisposable only when one was given.
          CompositeDisposable disposables = (CompositeDisposable) this.target;
          if (disposables != null) {
            disposables.add(observer);
          }
        }
        return;
      }
      case 1: {
        RestaurantRepository repository = (RestaurantRepository) this.source;
        FoodmanduApiInterface apiInterface = repository.api;
        Single<Response<List<VendorDetailDto>>> vendorDetails;
        if (apiInterface != null) {
          Double latitude = (Double) this.number;
          Double longitude = (Double) this.extra;
          // Here details carries the String argument, placed between cartId and the coordinates.
          vendorDetails = apiInterface.getVendorDetails(cartId, (String) this.details, latitude, longitude);
        }
        else {
          vendorDetails = null;
        }
        Single single = ExtensionsKt.applySchedulers(vendorDetails);
        if (single != null) {
          RestaurantResponseHandler responseHandler = new RestaurantResponseHandler(emitter, repository, 1);
          ConsumerDelegate onSuccess = new ConsumerDelegate(responseHandler, 21);
          ErrorForwarder errorHandler = new ErrorForwarder(emitter, 14);
          ConsumerDelegate onError = new ConsumerDelegate(errorHandler, 22);
          ConsumerSingleObserver observer = new ConsumerSingleObserver<>(onSuccess, onError);
          single.subscribe(observer);
          CompositeDisposable disposables = (CompositeDisposable) this.target;
          if (disposables != null) {
            disposables.add(observer);
          }
        }
        return;
      }
      case 3: {
        CartConfirmRepository repository = (CartConfirmRepository) this.source;
        FoodmanduApiInterface apiInterface = repository.api;
        Single<Response<ThirdPartyGatewayResponse>> thirdPartyGateWayParams;
        if (apiInterface != null) {
          Integer details = (Integer) this.details;
          String extra = (String) this.extra;
          thirdPartyGateWayParams = apiInterface.getThirdPartyGateWayParams(cartId, (String) this.number, details, extra);
        }
        else {
          thirdPartyGateWayParams = null;
        }
        Single single = ExtensionsKt.applySchedulers(thirdPartyGateWayParams);
        if (single != null) {
          // This branch uses ResponseForwarder and ConsumerDispatcher instead of the restaurant
          // handlers used by types 0 and 1.
          ResponseForwarder responseForwarder = new ResponseForwarder(emitter, repository, 8);
          ConsumerDispatcher onSuccess = new ConsumerDispatcher(responseForwarder, 5);
          ErrorForwarder errorForwarder = new ErrorForwarder(emitter, 7);
          ConsumerDispatcher onError = new ConsumerDispatcher(errorForwarder, 6);
          ConsumerSingleObserver observer = new ConsumerSingleObserver<>(onSuccess, onError);
          single.subscribe(observer);
          CompositeDisposable disposables = (CompositeDisposable) this.target;
          if (disposables != null) {
            disposables.add(observer);
          }
        }
        return;
      }
      // Every type other than 0, 1 and 3 lands here, and source is cast to NotificationRepository.
      default: {
        BaseRepository repository = (NotificationRepository) this.source;
        FoodmanduApiInterface apiInterface = repository.api;
        Single<Response<NotificationResponse>> notifications;
        if (apiInterface != null) {
          Integer number = (Integer) this.number;
          String extra = (String) this.extra;
          // Arguments are cartId, the Integer in details, the Integer in number and the String in
          // extra.
          notifications = apiInterface.getNotifications(cartId, (Integer) this.details, number, extra);
        }
        else {
          notifications = null;
        }
        Single single = ExtensionsKt.applySchedulers(notifications);
        if (single != null) {
          // Replies go to a StoreDetailFragmentDispatcher in mode 16 and errors to an
          // ErrorForwarder, each wrapped in a ConsumerAdapter.
          StoreDetailFragmentDispatcher dispatcher = new StoreDetailFragmentDispatcher(emitter,
              repository, 16);
          ConsumerAdapter onSuccess = new ConsumerAdapter(dispatcher, 0);
          ErrorForwarder errorForwarder = new ErrorForwarder(emitter, 19);
          ConsumerAdapter onError = new ConsumerAdapter(errorForwarder, 1);
          ConsumerSingleObserver observer = new ConsumerSingleObserver<>(onSuccess, onError);
          single.subscribe(observer);
          CompositeDisposable disposables = (CompositeDisposable) this.target;
          if (disposables != null) {
            disposables.add(observer);
          }
        }
        return;
      }
    }
  }
}
