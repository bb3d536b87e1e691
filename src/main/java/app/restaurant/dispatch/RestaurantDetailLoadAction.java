/*
 * Runs the restaurant-detail load against a view. For a logged-in user it shows a loader, chains
 * the presenter's result Single into a vendor-detail request for the stored category and
 * coordinates, and subscribes with success and error handlers bound to the same view. The
 * subscription is added to the presenter's CompositeDisposable so it can be cleared together with
 * the presenter.
 */
package app.restaurant.dispatch;

import com.app.foodmandu.mvpArch.feature.restaurantDetail.RestaurantDetailPresenter;
import com.app.foodmandu.mvpArch.feature.restaurantDetail.RestaurantDetailView;
import com.app.foodmandu.util.extensions.ExtensionsKt;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;
import com.hannesdorfmann.mosby3.mvp.MvpView;

import app.cart.callback.CallbackDispatcher;

import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.internal.operators.single.SingleCreate;
import io.reactivex.internal.operators.single.SingleFlatMap;

public final class RestaurantDetailLoadAction implements MvpBasePresenter.ViewAction<MvpView> {
    public final RestaurantDetailPresenter presenter;
    public final int categoryId;
    public final double latitude;
    public final double longitude;

    public RestaurantDetailLoadAction(RestaurantDetailPresenter presenter, int categoryId, double latitude, double longitude) {
        this.presenter = presenter;
        this.categoryId = categoryId;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public final void run(MvpView view) {
        // Throws ClassCastException if the presenter's view is not a RestaurantDetailView.
        RestaurantDetailView restaurantDetailView = (RestaurantDetailView) view;
        // For a logged-out user nothing happens: no loader and no request.
        if (restaurantDetailView.isUserLoggedIn()) {
            restaurantDetailView.showLoader();
            final RestaurantDetailPresenter restaurantDetailPresenter =
                    presenter;
            SingleCreate requestSingle = restaurantDetailPresenter.newResultSingle();
            final double lat = latitude;
            final double lng = longitude;
            final int catId = categoryId;
            VendorDetailSource source = new VendorDetailSource(restaurantDetailPresenter, catId, lat, lng);
            CallbackDispatcher dispatcher = new CallbackDispatcher(source, 25);
            // SingleFlatMap passes the result of requestSingle to the dispatcher wrapping the
            // source, so the vendor request starts only after that Single succeeds.
            final Single single = ExtensionsKt.applySchedulers(new SingleFlatMap(requestSingle, dispatcher));
            if (single != null) {
                RestaurantDetailCallback callback = new RestaurantDetailCallback(restaurantDetailView, 5);
                CallbackDispatcher dispatcherSuccess = new CallbackDispatcher(callback, 26);
                RestaurantDetailCallback callback1 = new RestaurantDetailCallback(restaurantDetailView, 6);
                CallbackDispatcher dispatcherError = new CallbackDispatcher(callback1, 27);
                // ConsumerSingleObserver takes the success consumer first and the error consumer
                // second, so dispatcherSuccess sees the value and dispatcherError sees any
                // failure.
                final ConsumerSingleObserver consumerSingleObserver = new ConsumerSingleObserver(dispatcherSuccess, dispatcherError);
                single.subscribe(consumerSingleObserver);
                CompositeDisposable compositeDisposable = restaurantDetailPresenter.compositeDisposable;
                // With no CompositeDisposable the subscription still runs but is not tracked by
                // the presenter.
                if (compositeDisposable != null) {
                    compositeDisposable.add(consumerSingleObserver);
                }
            }
        }
    }
}
