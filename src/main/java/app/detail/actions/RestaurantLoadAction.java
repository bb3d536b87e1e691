/*
 * Starts one of three detail requests for a view attached to a Mosby presenter, chosen by mode: a
 * vendor type check, a store detail load or a restaurant detail load. Every branch has the same
 * shape. It does nothing unless the view reports a logged-in user. Otherwise it shows the loader,
 * flat-maps the presenter's result Single through a RestaurantSearchFunction given the vendor id,
 * coordinates and branch mode, and applies schedulers. It then subscribes a success and an error
 * callback and records the observer in the presenter's CompositeDisposable. The branches differ
 * only in view, presenter, adapter and callback types.
 */
package app.detail.actions;

import app.callbacks4.ListenerAdapter;
import app.cart.callback.CallbackDispatcher;

import com.app.foodmandu.feature.shared.base.BasePresenter;
import com.app.foodmandu.mvpArch.feature.restaurantDetail.RestaurantDetailPresenter;
import com.app.foodmandu.mvpArch.feature.restaurantDetail.RestaurantDetailView;
import com.app.foodmandu.mvpArch.feature.storeDetail.storeDetailFragment.StoreDetailDispatcher;
import com.app.foodmandu.mvpArch.feature.storeDetail.storeDetailFragment.StoreDetailRevampFragmentPresenter;
import com.app.foodmandu.mvpArch.feature.storeDetail.storeDetailFragment.StoreDetailFragmentView;
import com.app.foodmandu.mvpArch.feature.storeDetail.storeDetailFragment.StoreDetailViewCallback;
import com.app.foodmandu.mvpArch.feature.vendorTypeChecker.VendorTypeCheckerPresenter;
import com.app.foodmandu.mvpArch.feature.vendorTypeChecker.VendorTypeCheckerView;
import com.app.foodmandu.util.extensions.ExtensionsKt;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;
import com.hannesdorfmann.mosby3.mvp.MvpView;

import app.restaurant.dispatch.RestaurantDetailCallback;

import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.internal.operators.single.SingleCreate;
import io.reactivex.internal.operators.single.SingleFlatMap;

public final class RestaurantLoadAction implements MvpBasePresenter.ViewAction<MvpView> {
   /**
    * Chooses the branch in run and is matched by the mode given to RestaurantSearchFunction: 0, 1
    * and 2 in turn, so any value other than 0 or 1 takes the restaurant branch.
    */
   public final int mode;
   public final BasePresenter presenter;
   public final String vendorId;
   /**
    * The coordinates are passed to the search function unchanged.
    */
   public final double latitude;
   public final double longitude;

   public RestaurantLoadAction(BasePresenter presenter, String vendorId, double latitude, double longitude, int mode) {
      this.mode = mode;
      this.presenter = presenter;
      this.vendorId = vendorId;
      this.latitude = latitude;
      this.longitude = longitude;
   }

   // Mode 0 checks the vendor type, mode 1 loads store details, other modes load restaurant details.
   @Override
   public final void run(MvpView mvpView) {
      // The view and presenter casts must match the mode, because a view or presenter of another
      // type throws ClassCastException.
      switch (this.mode) {
         case 0: {
            VendorTypeCheckerView view = (VendorTypeCheckerView)mvpView;
            // Without a logged-in user the action returns with no loader, request or callback.
            if (view.isUserLoggedIn()) {
               view.showLoader();
               BasePresenter basePresenter = (VendorTypeCheckerPresenter)this.presenter;
               SingleCreate create = basePresenter.newResultSingle();
               double latitude = this.latitude;
               double longitude = this.longitude;
               String vendorId = this.vendorId;
               RestaurantSearchFunction searchFunction = new RestaurantSearchFunction(basePresenter, vendorId, latitude, longitude, 0);
               // The number given to each adapter selects that adapter's own behaviour and is
               // separate from this action's mode.
               ListenerAdapter flatMapper = new ListenerAdapter(searchFunction, 20);
               Single single = ExtensionsKt.applySchedulers(new SingleFlatMap(create, flatMapper));
               // A null Single from applySchedulers skips the subscription and both callbacks.
               if (single != null) {
                  // VendorTypeCallback mode 0 hands the first vendor to the view and mode 1
                  // reports the error; both hide progress.
                  VendorTypeCallback successCallback = new VendorTypeCallback(view, 0);
                  ListenerAdapter onSuccess = new ListenerAdapter(successCallback, 21);
                  VendorTypeCallback errorCallback = new VendorTypeCallback(view, 1);
                  ListenerAdapter onError = new ListenerAdapter(errorCallback, 22);
                  ConsumerSingleObserver observer = new ConsumerSingleObserver(onSuccess, onError);
                  single.subscribe(observer);
                  CompositeDisposable disposables = basePresenter.compositeDisposable;
                  // A missing composite leaves the running request untracked, so the presenter
                  // cannot dispose of it.
                  if (disposables != null) {
                     disposables.add(observer);
                  }
               }
            }
            break;
         }
         case 1: {
            StoreDetailFragmentView view = (StoreDetailFragmentView)mvpView;
            if (view.isUserLoggedIn()) {
               view.showLoader();
               BasePresenter basePresenter = (StoreDetailRevampFragmentPresenter)this.presenter;
               SingleCreate create = basePresenter.newResultSingle();
               double latitude = this.latitude;
               double longitude = this.longitude;
               RestaurantSearchFunction searchFunction = new RestaurantSearchFunction(basePresenter, vendorId, latitude, longitude, 1);
               // Store details go through StoreDetailDispatcher, with modes 16, 17 and 18 for the
               // flat-map, success and error steps.
               StoreDetailDispatcher flatMapper = new StoreDetailDispatcher(searchFunction, 16);
               Single single = ExtensionsKt.applySchedulers(new SingleFlatMap(create, flatMapper));
               if (single != null) {
                  // StoreDetailViewCallback modes 9 and 10 receive the success and the error.
                  StoreDetailViewCallback successCallback = new StoreDetailViewCallback(view, 9);
                  StoreDetailDispatcher onSuccess = new StoreDetailDispatcher(successCallback, 17);
                  StoreDetailViewCallback errorCallback = new StoreDetailViewCallback(view, 10);
                  StoreDetailDispatcher onError = new StoreDetailDispatcher(errorCallback, 18);
                  ConsumerSingleObserver observer = new ConsumerSingleObserver(onSuccess, onError);
                  single.subscribe(observer);
                  CompositeDisposable disposables = basePresenter.compositeDisposable;
                  if (disposables != null) {
                     disposables.add(observer);
                  }
               }
            }
            break;
         }
         default: {
            RestaurantDetailView view = (RestaurantDetailView)mvpView;
            if (view.isUserLoggedIn()) {
               view.showLoader();
               BasePresenter basePresenter = (RestaurantDetailPresenter)this.presenter;
               SingleCreate create = basePresenter.newResultSingle();
               RestaurantSearchFunction searchFunction = new RestaurantSearchFunction(basePresenter, vendorId, latitude, longitude, 2);
               // Restaurant details use CallbackDispatcher modes 22, 23 and 24 and
               // RestaurantDetailCallback modes 3 and 4, in the same order of flat-map, success
               // and error.
               CallbackDispatcher flatMapper = new CallbackDispatcher(searchFunction, 22);
               Single single = ExtensionsKt.applySchedulers(new SingleFlatMap(create, flatMapper));
               if (single != null) {
                  RestaurantDetailCallback successCallback = new RestaurantDetailCallback(view, 3);
                  CallbackDispatcher onSuccess = new CallbackDispatcher(successCallback, 23);
                  RestaurantDetailCallback errorCallback = new RestaurantDetailCallback(view, 4);
                  CallbackDispatcher onError = new CallbackDispatcher(errorCallback, 24);
                  ConsumerSingleObserver observer = new ConsumerSingleObserver(onSuccess, onError);
                  single.subscribe(observer);
                  CompositeDisposable disposables = basePresenter.compositeDisposable;
                  if (disposables != null) {
                     disposables.add(observer);
                  }
               }
            }
         }
      }

   }
}
