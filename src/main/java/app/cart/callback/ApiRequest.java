/*
 * Runs one API or presenter request as an RxJava source. The repository constructor sets type 0 to
 * 4. `subscribe()` picks a branch by type and calls one endpoint on that repository's API
 * interface, then applies schedulers. It subscribes a `ConsumerSingleObserver` whose success and
 * error consumers forward to the outer `SingleEmitter`. The Boolean/presenter constructor sets
 * type 5, and the instance is then used as a Mosby view action through `run()`. The two
 * constructors put different kinds of value into the same fields, so each field's meaning depends
 * on which constructor built the instance.
 */
package app.cart.callback;

import app.callbacks.ResponseHandler;
import app.dispatch2.RequestResultDispatcher;
import app.restaurant.dispatch.RestaurantDetailCallback;

import com.app.foodmandu.apiInterface.FoodmanduApiInterface;
import com.app.foodmandu.feature.shared.base.BaseRepository;
import com.app.foodmandu.model.Signup;
import com.app.foodmandu.model.UpdateProfile;
import com.app.foodmandu.model.voucher.AddVoucherRequest;
import com.app.foodmandu.mvpArch.feature.repository.SignUpRepository;
import com.app.foodmandu.mvpArch.feature.repository.SplashScreenRepository;
import com.app.foodmandu.mvpArch.feature.repository.UpdateProfileRepository;
import com.app.foodmandu.mvpArch.feature.repository.VendorRatingRepository;
import com.app.foodmandu.mvpArch.feature.repository.VoucherVaultRepository;
import com.app.foodmandu.mvpArch.feature.restaurantDetail.RestaurantDetailPresenter;
import com.app.foodmandu.mvpArch.feature.restaurantDetail.RestaurantDetailView;
import com.app.foodmandu.mvpArch.feature.storeDetail.storeDetailFragment.StoreDetailFragmentDispatcher;
import com.app.foodmandu.util.extensions.ExtensionsKt;
import com.app.foodmandu.util.extensions.RequestBodyExtensionKt;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;
import com.hannesdorfmann.mosby3.mvp.MvpView;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.internal.operators.single.SingleFlatMap;

public final class ApiRequest implements SingleOnSubscribe, MvpBasePresenter.ViewAction<MvpView> {

    /**
     * Chooses the branch in `subscribe()`: 0 to 3 have their own cases, and any other value falls
     * to the voucher branch. The second constructor fixes it at 5.
     */
    public final int type;

    /**
     * A repository from the first constructor, whose subclass must match the type because
     * `subscribe()` casts it. From the second constructor it is the add/remove flag.
     */
    public final Object source;

    /**
     * The first string argument of every API call. In `run()` it goes to both the
     * `ResponseHandler` and the `RequestResultDispatcher`.
     */
    public final String param;

    /**
     * The request body or query string from the first constructor, or the
     * `RestaurantDetailPresenter` from the second.
     */
    public final Object payload;

    /**
     * A nullable `CompositeDisposable` from the first constructor, or an Integer from the second
     * that is passed on to the result dispatcher.
     */
    public final Object extra;

    /**
     * For example, `i = 2` requires an `UpdateProfileRepository` source and an `UpdateProfile`
     * payload. A mismatch only fails later, as a `ClassCastException` inside `subscribe()`.
     */
    public ApiRequest(BaseRepository baseRepository, String str, Object obj, CompositeDisposable compositeDisposable, int i) {
        this.type = i;
        this.source = baseRepository;
        this.param = str;
        this.payload = obj;
        this.extra = compositeDisposable;
    }

    @Override // io.reactivex.SingleOnSubscribe
    public final void subscribe(SingleEmitter singleEmitter) {
        // Every branch follows the same order: build the call, apply schedulers, subscribe, then
        // register the observer. If `applySchedulers` returns null, the branch returns without
        // signalling the emitter.
        switch (this.type) {
            case 0:
                SignUpRepository signUpRepository = (SignUpRepository) this.source;
                FoodmanduApiInterface foodmanduApiInterface = signUpRepository.api;
                // The `Signup` payload is serialised to a JSON request body, and the param is sent
                // alongside it.
                Single singleOrNull = ExtensionsKt.applySchedulers(foodmanduApiInterface != null ? foodmanduApiInterface.signUp(this.param, RequestBodyExtensionKt.toJsonRequestBody((Signup) this.payload)) : null);
                if (singleOrNull != null) {
                    // Errors go to `ErrorHandler` type 2, which emits the failure's own localized
                    // message, or that of its cause when it is wrapped in an
                    // `UndeliverableException`.
                    ConsumerSingleObserver consumerSingleObserver = new ConsumerSingleObserver(new ConsumerAdapter(new StoreDetailFragmentDispatcher(singleEmitter, signUpRepository, 18), 28), new ConsumerAdapter(new ErrorHandler(singleEmitter, 2), 29));
                    singleOrNull.subscribe(consumerSingleObserver);
                    // The observer is a `Disposable`, so adding it to the caller's composite lets
                    // disposing the composite cancel the in-flight call. When no composite was
                    // given, the call is not tracked.
                    CompositeDisposable compositeDisposable = (CompositeDisposable) this.extra;
                    if (compositeDisposable != null) {
                        compositeDisposable.add(consumerSingleObserver);
                        return;
                    }
                    return;
                }
                return;
            case 1:
                SplashScreenRepository splashScreenRepository = (SplashScreenRepository) this.source;
                // Unlike the other branches, this one reads `apiWithoutRetry` rather than `api`.
                FoodmanduApiInterface foodmanduApiInterface2 = splashScreenRepository.apiWithoutRetry;
                // Two fixed strings come first, then the param and the payload cast to String.
                Single singleOrNull2 = ExtensionsKt.applySchedulers(foodmanduApiInterface2 != null ? foodmanduApiInterface2.guestLogin("YOUR_CLIENT_ID", "YOUR_CLIENT_SECRET", this.param, (String) this.payload) : null);
                if (singleOrNull2 != null) {
                    // `ErrorHandler` type 3 behaves like type 2 and forwards the failure's own
                    // message.
                    ConsumerSingleObserver consumerSingleObserver2 = new ConsumerSingleObserver(new ConsumerAdapter(new StoreDetailFragmentDispatcher(singleEmitter, splashScreenRepository, 19), 0), new ConsumerAdapter(new ErrorHandler(singleEmitter, 3), 1));
                    singleOrNull2.subscribe(consumerSingleObserver2);
                    CompositeDisposable compositeDisposable2 = (CompositeDisposable) this.extra;
                    if (compositeDisposable2 != null) {
                        compositeDisposable2.add(consumerSingleObserver2);
                        return;
                    }
                    return;
                }
                return;
            case 2:
                UpdateProfileRepository updateProfileRepository = (UpdateProfileRepository) this.source;
                FoodmanduApiInterface foodmanduApiInterface3 = updateProfileRepository.api;
                // The `UpdateProfile` payload becomes a JSON body. Success goes to
                // `ResponseForwarder` and errors go to `ErrorHandler` type 5, which also forwards
                // the failure's own message.
                Single singleOrNull3 = ExtensionsKt.applySchedulers(foodmanduApiInterface3 != null ? foodmanduApiInterface3.updateUserProfile(this.param, RequestBodyExtensionKt.toJsonRequestBody((UpdateProfile) this.payload)) : null);
                if (singleOrNull3 != null) {
                    ConsumerSingleObserver consumerSingleObserver3 = new ConsumerSingleObserver(new ConsumerAdapter(new ResponseForwarder(singleEmitter, updateProfileRepository, 2), 4), new ConsumerAdapter(new ErrorHandler(singleEmitter, 5), 5));
                    singleOrNull3.subscribe(consumerSingleObserver3);
                    CompositeDisposable compositeDisposable3 = (CompositeDisposable) this.extra;
                    if (compositeDisposable3 != null) {
                        compositeDisposable3.add(consumerSingleObserver3);
                        return;
                    }
                    return;
                }
                return;
            case 3:
                VendorRatingRepository vendorRatingRepository = (VendorRatingRepository) this.source;
                FoodmanduApiInterface foodmanduApiInterface4 = vendorRatingRepository.api;
                // The payload must be a String here. `ErrorHandler` type 6 replaces ordinary
                // failures with a fixed "try again later" message.
                Single singleOrNull4 = ExtensionsKt.applySchedulers(foodmanduApiInterface4 != null ? foodmanduApiInterface4.getVendorRatingTest(this.param, (String) this.payload) : null);
                if (singleOrNull4 != null) {
                    ConsumerSingleObserver consumerSingleObserver4 = new ConsumerSingleObserver(new ConsumerAdapter(new StoreDetailFragmentDispatcher(singleEmitter, vendorRatingRepository, 20), 6), new ConsumerAdapter(new ErrorHandler(singleEmitter, 6), 7));
                    singleOrNull4.subscribe(consumerSingleObserver4);
                    CompositeDisposable compositeDisposable4 = (CompositeDisposable) this.extra;
                    if (compositeDisposable4 != null) {
                        compositeDisposable4.add(consumerSingleObserver4);
                        return;
                    }
                    return;
                }
                return;
            default:
                // Reached for type 4 and for any other value outside 0 to 3 that the first
                // constructor was given.
                VoucherVaultRepository voucherVaultRepository = (VoucherVaultRepository) this.source;
                FoodmanduApiInterface foodmanduApiInterface5 = voucherVaultRepository.api;
                Single singleOrNull5 = ExtensionsKt.applySchedulers(foodmanduApiInterface5 != null ? foodmanduApiInterface5.addVoucher(this.param, RequestBodyExtensionKt.toJsonRequestBody((AddVoucherRequest) this.payload)) : null);
                if (singleOrNull5 != null) {
                    // ErrorHandler type 8 has no case of its own and takes its default branch.
                    // VoucherVaultResponseHandler type 1 hands a successful response to MiscHelpers.
                    ConsumerSingleObserver consumerSingleObserver5 = new ConsumerSingleObserver(new ConsumerAdapter(new VoucherVaultResponseHandler(singleEmitter, voucherVaultRepository, 1), 10), new ConsumerAdapter(new ErrorHandler(singleEmitter, 8), 11));
                    singleOrNull5.subscribe(consumerSingleObserver5);
                    CompositeDisposable compositeDisposable5 = (CompositeDisposable) this.extra;
                    if (compositeDisposable5 != null) {
                        compositeDisposable5.add(consumerSingleObserver5);
                        return;
                    }
                    return;
                }
                return;
        }
    }

    /**
     * Field roles differ from the other constructor: `source` holds the add/remove flag, `payload`
     * the presenter, and `extra` an Integer.
     */
    public ApiRequest(Boolean bool, RestaurantDetailPresenter restaurantDetailPresenter, String str, Integer num) {
        this.type = 5;
        this.source = bool;
        this.payload = restaurantDetailPresenter;
        this.param = str;
        this.extra = num;
    }

    @Override // com.hannesdorfmann.mosby3.mvp.MvpBasePresenter.ViewAction
    public final void run(MvpView mvpView) {
        // Does nothing unless the view reports itself active, so no loading state or request is
        // started for an inactive view.
        RestaurantDetailView restaurantDetailView = (RestaurantDetailView) mvpView;
        if (restaurantDetailView.isActive()) {
            restaurantDetailView.showLoading();
            // Unboxing a null flag throws `NullPointerException`.
            boolean booleanValue = ((Boolean) this.source).booleanValue();
            String str = "Add";
            // For example, a flag of false turns "Add" into "Remove", which is handed to the
            // `ResponseHandler`.
            if (!booleanValue) {
                str = "Remove";
            }
            RestaurantDetailPresenter restaurantDetailPresenter = (RestaurantDetailPresenter) this.payload;
            // The presenter's `newResultSingle()` runs first. Its value goes through
            // `ResponseHandler` code 23, which must yield the next `Single`, and the schedulers
            // wrap the whole chain.
            Single h = ExtensionsKt.applySchedulers(new SingleFlatMap(restaurantDetailPresenter.newResultSingle(), new ConsumerAdapter(new ResponseHandler(restaurantDetailPresenter, this.param, str, 23), 16)));
            if (h != null) {
                // Results go to RequestResultDispatcher with the original flag and extra, and failures
                // go to RestaurantDetailCallback. Both receive the view.
                ConsumerSingleObserver consumerSingleObserver = new ConsumerSingleObserver(new ConsumerAdapter(new RequestResultDispatcher(this.param, (Boolean) this.source, (Integer) this.extra, restaurantDetailView, 9), 17), new ConsumerAdapter(new RestaurantDetailCallback(restaurantDetailView, 0), 18));
                h.subscribe(consumerSingleObserver);
                // The observer is registered with the presenter's own composite, because `extra`
                // here is an Integer rather than a `CompositeDisposable`.
                CompositeDisposable compositeDisposable = restaurantDetailPresenter.compositeDisposable;
                if (compositeDisposable != null) {
                    compositeDisposable.add(consumerSingleObserver);
                }
            }
        }
    }
}
