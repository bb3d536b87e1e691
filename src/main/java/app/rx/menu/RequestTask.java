/*
 * Bundles one request into an object whose caseId picks the branch and whose source and four
 * untyped argument slots are cast to whatever that branch expects. In run, the presenter's
 * newResultSingle is flat-mapped through a request built from the Integer slots. Success and error
 * handlers bound to the view are then subscribed, and the observer is registered with the
 * presenter's CompositeDisposable. In subscribe, each subscription makes one API call and reports
 * through handlers that hold the emitter. An instance is meaningful only for the entry point its
 * caseId belongs to, because every entry point recasts the same slots.
 */
package app.rx.menu;

import app.dispatch2.MultiActionLambda;
import app.dispatch2.RequestResultDispatcher;

import app.callbacks.DelegatingConsumer;

import app.api.rx.StoreSearchResponseHandler;
import app.api.rx.UniversalSearchListHandler;

import app.cart.callbacks.CartCallbackAdapter;
import app.cart.callbacks.CartCheckoutViewCallback;

import com.app.foodmandu.network.CallbackAdapter;
import app.api.rx.ConsumerDelegate;
import app.api.rx.EmitterErrorHandler;

import accountui.HomeLayoutTask;

import app.dispatch3.DispatchingCallback;
import app.dispatch3.StoreSearchViewCallback;

import app.notifications.NotificationIconAction;

import app.callbacks4.CartFragmentItemCallback;
import app.callbacks4.ListenerAdapter;
import app.callbacks4.CartFragmentViewCallback;

import app.cart.callback.ConsumerDispatcher;
import app.cart.callback.OrderHistoryResponseHandler;
import app.cart.callback.ErrorForwarder;
import app.cart.callback.ErrorHandler;
import app.cart.callback.CallbackDispatcher;
import app.cart.callback.VoucherVaultResponseHandler;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.lifecycle.MutableLiveData;
import androidx.work.Tracer;
import androidx.work.impl.utils.taskexecutor.SerialExecutor;

import com.app.foodmandu.apiInterface.FoodmanduApiInterface;
import com.app.foodmandu.feature.shared.base.BasePresenter;
import com.app.foodmandu.feature.shared.base.BaseRepository;
import com.app.foodmandu.feature.shared.repository.CartRepository;
import com.app.foodmandu.feature.shared.repository.LocationSelectionRepository;
import com.app.foodmandu.feature.shared.repository.StoreSearchRepository;
import com.app.foodmandu.feature.shared.repository.UniversalSearchRepository;
import com.app.foodmandu.model.RestaurantSearchDTO;
import com.app.foodmandu.model.ServingRestaurant;
import com.app.foodmandu.model.response.GeneralSuccessResponse;
import com.app.foodmandu.model.response.voucherListResponse.VoucherListResponse;
import com.app.foodmandu.model.restaurant.storeProduct.storeAutoSuggest.StoreAutoSuggestItem;
import com.app.foodmandu.mvpArch.feature.cart.cartCheckout.CartCheckoutPresenter;
import com.app.foodmandu.mvpArch.feature.cart.cartCheckout.CartCheckoutView;
import com.app.foodmandu.mvpArch.feature.cart.cartFragment.CartFragmentPresenter;
import com.app.foodmandu.mvpArch.feature.cart.cartFragment.CartFragmentView;
import com.app.foodmandu.mvpArch.feature.repository.OrderHistoryRepository;
import com.app.foodmandu.mvpArch.feature.repository.VoucherVaultRepository;
import com.app.foodmandu.mvpArch.feature.storeDetail.storeMenuFragment.StoreMenuPresenter;
import com.app.foodmandu.mvpArch.feature.storeDetail.storeMenuFragment.StoreMenuView;
import com.app.foodmandu.mvpArch.feature.storeSearch.StoreSearchPresenter;
import com.app.foodmandu.mvpArch.feature.storeSearch.StoreSearchView;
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

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import retrofit2.Response;

// Shared request action. The case id selects either a presenter view action (run),
// a repository request emitting into a Single (subscribe), or a tracer task posted
// to a serial executor (attachCompleter).
public final class RequestTask implements MvpBasePresenter.ViewAction<MvpView>, SingleOnSubscribe, CallbackToFutureAdapter.Resolver {
    /**
     * Selects the branch. run handles 0, 5 and 6 and sends every other value to its cart fragment
     * branch. subscribe handles 1, 2, 3, 4 and 9 and sends every other value, such as 10, to the
     * voucher list branch.
     */
    public final int caseId;
    /**
     * The object each branch casts and acts on: a presenter for run, a repository whose api field
     * issues the call for subscribe, or a SerialExecutor for attachCompleter.
     */
    public final Object source;
    /**
     * An Integer in run. In subscribe it is an Integer for cases 1, 3, 4 and the voucher branch,
     * but a String for cases 2 and 9. In attachCompleter it is the Tracer.
     */
    public final Object thirdArg;
    /**
     * An Integer in run. In subscribe it is a String, except in the voucher branch, which reads an
     * Integer. In attachCompleter it is the task label String.
     */
    public final Object firstArg;
    /**
     * An Integer in run, a String in every subscribe branch, and the Function0 block in
     * attachCompleter.
     */
    public final Object secondArg;
    /**
     * In run it is the Integer item id handed to the success handler, except in case 5, where it
     * is the search query. In subscribe it is the CompositeDisposable that tracks the API call. In
     * attachCompleter it is the MutableLiveData handed to the task.
     */
    public final Object extraArg;

    /**
     * Takes two Strings and an Integer, the types that subscribe cases 1, 3 and 4 cast to. Cases 2
     * and 9 read thirdArg as a String, so a non-null Integer here would fail their cast; those
     * cases need the general constructor.
     */
    public RequestTask(BaseRepository repository, String first, String second, Integer third, CompositeDisposable disposable, int caseId) {
        this.caseId = caseId;
        this.source = repository;
        this.firstArg = first;
        this.secondArg = second;
        this.thirdArg = third;
        this.extraArg = disposable;
    }

    /**
     * Fixed to case 3. The parameters arrive as first, third, second, matching the order in which
     * getAutoSuggestData receives them in subscribe.
     */
    public RequestTask(StoreSearchRepository repository, String first, Integer third, String second, CompositeDisposable disposable) {
        this.caseId = 3;
        this.source = repository;
        this.firstArg = first;
        this.thirdArg = third;
        this.secondArg = second;
        this.extraArg = disposable;
    }

    /**
     * Fixed to caseId 10, which subscribe reaches only through its default branch. The order
     * second, third, first matches getVoucherVaultList, which takes second at the front and third,
     * first after four nulls.
     */
    public RequestTask(VoucherVaultRepository repository, String second, Integer third, Integer first, CompositeDisposable disposable) {
        this.caseId = 10;
        this.source = repository;
        this.secondArg = second;
        this.thirdArg = third;
        this.firstArg = first;
        this.extraArg = disposable;
    }

    /**
     * Fixed to case 5 of run. No CompositeDisposable is taken, since that branch registers with
     * the presenter's own. The query lands in extraArg, and the parameter order matches
     * NotificationIconAction's query, third, first, second.
     */
    public RequestTask(StoreSearchPresenter presenter, String extra, Integer third, Integer first, Integer second) {
        this.caseId = 5;
        this.source = presenter;
        this.extraArg = extra;
        this.thirdArg = third;
        this.firstArg = first;
        this.secondArg = second;
    }

    /**
     * Stores each value in the field of the same name, so callers pass them as source, third,
     * first, second, extra. The Tracer, Function0 and MutableLiveData that attachCompleter needs
     * fit only this form. So do the String thirdArg values of subscribe cases 2 and 9.
     */
    public RequestTask(Object source, Object thirdArg, Object firstArg, Object secondArg, Object extraArg, int caseId) {
        this.caseId = caseId;
        this.source = source;
        this.thirdArg = thirdArg;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.extraArg = extraArg;
    }

    /**
     * Packs the label, block, live data, tracer and completer into HomeLayoutTask case 2, queues
     * it on the SerialExecutor in source, and returns at once. The future stays incomplete until
     * something holding the completer sets it. The Unit returned serves only as the Resolver's
     * debug tag.
     */
    @Override
    public Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        Function0 block = (Function0) secondArg;
        MutableLiveData liveData = (MutableLiveData) extraArg;
        Tracer tracer = (Tracer) thirdArg;
        String label = (String) firstArg;
        HomeLayoutTask task = new HomeLayoutTask(tracer, label, block, liveData, completer, 2);
        ((SerialExecutor) source).execute(task);
        return Unit.INSTANCE;
    }

    /**
     * All four branches share one shape: take newResultSingle, flat-map it through a request
     * object, then subscribe a ConsumerSingleObserver whose handlers close over the cast view.
     */
    @Override
    public void run(MvpView v) {
        switch (caseId) {
            case 0: {
                StoreMenuView view = (StoreMenuView) v;
                BasePresenter presenter = (StoreMenuPresenter) source;
                SingleCreate create = presenter.newResultSingle();
                Integer first = (Integer) firstArg;
                Integer second = (Integer) secondArg;
                Integer third = (Integer) thirdArg;
                // The Integers go in as third, first, second, the same order used in case 6 and
                // the default branch. Only the final number differs: 1 here, 5 and 6 there.
                RequestResultDispatcher dispatcher = new RequestResultDispatcher((Object) presenter, (Object) third, (Object) first, (Object) second, 1);
                DelegatingConsumer mapper = new DelegatingConsumer(dispatcher, 11);
                Single single = ExtensionsKt.applySchedulers(new SingleFlatMap<>(create, mapper));
                // When applySchedulers returns null, nothing is subscribed and the view gets no
                // callback. This case shows no loader beforehand.
                if (single != null) {
                    Integer itemId = (Integer) extraArg;
                    // Success passes through DelegatingConsumer 12 to StoreMenuListHandler case 0,
                    // which calls showFoodItems with extraArg's id and the received list. Errors
                    // reach StoreMenuResultHandler case 2, which shows the message and hides both
                    // loading and progress.
                    StoreMenuListHandler listHandler = new StoreMenuListHandler(view, itemId, 0);
                    DelegatingConsumer onSuccess = new DelegatingConsumer(listHandler, 12);
                    StoreMenuResultHandler errorHandler = new StoreMenuResultHandler(view, 2);
                    DelegatingConsumer onError = new DelegatingConsumer(errorHandler, 13);
                    ConsumerSingleObserver observer = new ConsumerSingleObserver<>(onSuccess, onError);
                    single.subscribe(observer);
                    // Registering the observer lets the presenter's composite cancel the request.
                    // A null composite leaves it untracked, and RxJava's add disposes it
                    // immediately if the composite is already disposed.
                    CompositeDisposable disposables = presenter.compositeDisposable;
                    if (disposables != null) {
                        disposables.add(observer);
                    }
                }
                return;
            }
            // Both the loader and the request depend on isUserLoggedIn. When it returns false, run
            // leaves without touching the view.
            case 5: {
                StoreSearchView view = (StoreSearchView) v;
                // Without a network nothing happens at all: no loader and no request.
                if (view.isUserLoggedIn()) {
                    view.showLoader();
                    BasePresenter presenter = (StoreSearchPresenter) source;
                    SingleCreate create = presenter.newResultSingle();
                    // Here extraArg is the search query rather than an item id. It is passed to
                    // NotificationIconAction ahead of third, first, second.
                    String query = (String) extraArg;
                    Integer second = (Integer) secondArg;
                    Integer third = (Integer) thirdArg;
                    Integer first = (Integer) firstArg;
                    NotificationIconAction request = new NotificationIconAction(presenter, query, third, first, second, 2);
                    DispatchingCallback mapper = new DispatchingCallback(request, 4);
                    Single single = ExtensionsKt.applySchedulers(new SingleFlatMap(create, mapper));
                    if (single != null) {
                        // Neither view callback receives extraArg. The two StoreSearchViewCallback
                        // instances differ only in their numbers, 10 and 11.
                        StoreSearchViewCallback successCallback = new StoreSearchViewCallback(view, 10);
                        DispatchingCallback onSuccess = new DispatchingCallback(successCallback, 5);
                        StoreSearchViewCallback errorCallback = new StoreSearchViewCallback(view, 11);
                        DispatchingCallback onError = new DispatchingCallback(errorCallback, 6);
                        ConsumerSingleObserver observer = new ConsumerSingleObserver<>(onSuccess, onError);
                        single.subscribe(observer);
                        CompositeDisposable disposables = presenter.compositeDisposable;
                        if (disposables != null) {
                            disposables.add(observer);
                        }
                    }
                }
                return;
            }
            // The loader is shown before the chain is built. So when applySchedulers returns null,
            // nothing in this method hides it.
            case 6: {
                CartCheckoutView view = (CartCheckoutView) v;
                view.showLoader();
                BasePresenter presenter = (CartCheckoutPresenter) source;
                SingleCreate create = presenter.newResultSingle();
                Integer first = (Integer) firstArg;
                Integer second = (Integer) secondArg;
                Integer third = (Integer) thirdArg;
                RequestResultDispatcher dispatcher = new RequestResultDispatcher((Object) presenter, (Object) third, (Object) first, (Object) second, 5);
                CartCallbackAdapter mapper = new CartCallbackAdapter(dispatcher, 13);
                Single single = ExtensionsKt.applySchedulers(new SingleFlatMap<>(create, mapper));
                if (single != null) {
                    // On success the item id goes to MultiActionLambda 26. Errors go to
                    // CartCheckoutViewCallback 21.
                    Integer itemId = (Integer) extraArg;
                    MultiActionLambda successAction = new MultiActionLambda(view, itemId, 26);
                    CartCallbackAdapter onSuccess = new CartCallbackAdapter(successAction, 14);
                    CartCheckoutViewCallback errorCallback = new CartCheckoutViewCallback(view, 21);
                    CartCallbackAdapter onError = new CartCallbackAdapter(errorCallback, 15);
                    ConsumerSingleObserver observer = new ConsumerSingleObserver<>(onSuccess, onError);
                    single.subscribe(observer);
                    CompositeDisposable disposables = presenter.compositeDisposable;
                    if (disposables != null) {
                        disposables.add(observer);
                    }
                }
                return;
            }
            // Every caseId other than 0, 5 and 6 lands here, so this branch expects a
            // CartFragmentView and a CartFragmentPresenter source.
            default: {
                CartFragmentView view = (CartFragmentView) v;
                view.showLoader();
                BasePresenter presenter = (CartFragmentPresenter) source;
                SingleCreate create = presenter.newResultSingle();
                Integer first = (Integer) firstArg;
                Integer second = (Integer) secondArg;
                Integer third = (Integer) thirdArg;
                RequestResultDispatcher dispatcher = new RequestResultDispatcher((Object) presenter, (Object) third, (Object) first, (Object) second, 6);
                ListenerAdapter mapper = new ListenerAdapter(dispatcher, 9);
                Single single = ExtensionsKt.applySchedulers(new SingleFlatMap<>(create, mapper));
                if (single != null) {
                    // On success the item id reaches CartFragmentItemCallback 2, and errors go to
                    // CartFragmentViewCallback 7, each wrapped in ListenerAdapter.
                    Integer itemId = (Integer) extraArg;
                    CartFragmentItemCallback successCallback = new CartFragmentItemCallback(view, itemId, 2);
                    ListenerAdapter onSuccess = new ListenerAdapter(successCallback, 10);
                    CartFragmentViewCallback errorCallback = new CartFragmentViewCallback(view, 7);
                    ListenerAdapter onError = new ListenerAdapter(errorCallback, 11);
                    ConsumerSingleObserver observer = new ConsumerSingleObserver<>(onSuccess, onError);
                    single.subscribe(observer);
                    CompositeDisposable disposables = presenter.compositeDisposable;
                    if (disposables != null) {
                        disposables.add(observer);
                    }
                }
                return;
            }
        }
    }

    /**
     * RxJava calls this once per subscriber, so each subscription to the resulting Single makes a
     * new API call. Each branch reads the repository's api field. If it is null, no call is made,
     * null goes to applySchedulers, and the emitter is reached from here only if a non-null Single
     * comes back.
     */
    @Override
    public void subscribe(SingleEmitter emitter) {
        switch (caseId) {
            case 1: {
                CartRepository repository = (CartRepository) source;
                FoodmanduApiInterface api = repository.api;
                String second = (String) secondArg;
                Single single = ExtensionsKt.applySchedulers(api != null ? api.deleteCarts((String) firstArg, second) : null);
                if (single != null) {
                    // The success handler gets thirdArg, which deleteCarts never sees. It also
                    // gets the same second String sent to the API, plus the emitter and the
                    // repository.
                    RequestResultDispatcher onResponse = new RequestResultDispatcher((Integer) thirdArg, second, emitter, repository);
                    DelegatingConsumer onSuccess = new DelegatingConsumer(onResponse, 23);
                    EmitterErrorHandler errorHandler = new EmitterErrorHandler(emitter, 0);
                    DelegatingConsumer onError = new DelegatingConsumer(errorHandler, 24);
                    ConsumerSingleObserver observer = new ConsumerSingleObserver<>(onSuccess, onError);
                    single.subscribe(observer);
                    // Unlike in run, the request is tracked in the CompositeDisposable held in
                    // extraArg, and a null there skips tracking.
                    CompositeDisposable disposables = (CompositeDisposable) extraArg;
                    if (disposables != null) {
                        disposables.add(observer);
                    }
                }
                return;
            }
            case 2: {
                BaseRepository repository = (LocationSelectionRepository) source;
                FoodmanduApiInterface api = repository.api;
                Single<Response<ServingRestaurant>> servingRestaurantCount;
                if (api != null) {
                    // getServingRestaurantCount takes third, first, second, all read as Strings.
                    String first = (String) firstArg;
                    String second = (String) secondArg;
                    servingRestaurantCount = api.getServingRestaurantCount((String) thirdArg, first, second);
                } else {
                    servingRestaurantCount = null;
                }
                Single single = ExtensionsKt.applySchedulers(servingRestaurantCount);
                if (single != null) {
                    // Success reaches MultiActionLambda 12 with the emitter and repository. Errors
                    // go to EmitterErrorHandler 9.
                    MultiActionLambda onResponse = new MultiActionLambda(emitter, repository, 12);
                    ConsumerDelegate onSuccess = new ConsumerDelegate(onResponse, 10);
                    EmitterErrorHandler errorHandler = new EmitterErrorHandler(emitter, 9);
                    ConsumerDelegate onError = new ConsumerDelegate(errorHandler, 11);
                    ConsumerSingleObserver observer = new ConsumerSingleObserver<>(onSuccess, onError);
                    single.subscribe(observer);
                    CompositeDisposable disposables = (CompositeDisposable) extraArg;
                    if (disposables != null) {
                        disposables.add(observer);
                    }
                }
                return;
            }
            case 3: {
                StoreSearchRepository repository = (StoreSearchRepository) source;
                FoodmanduApiInterface api = repository.api;
                Single<Response<List<StoreAutoSuggestItem>>> autoSuggestData;
                if (api != null) {
                    Integer third = (Integer) thirdArg;
                    String second = (String) secondArg;
                    autoSuggestData = api.getAutoSuggestData((String) firstArg, third, second);
                } else {
                    autoSuggestData = null;
                }
                Single single = ExtensionsKt.applySchedulers(autoSuggestData);
                if (single != null) {
                    // Both handlers hold the emitter, but only the success side also receives the
                    // repository.
                    StoreSearchResponseHandler onResponse = new StoreSearchResponseHandler(emitter, repository, 1);
                    CallbackAdapter onSuccess = new CallbackAdapter(onResponse, 11);
                    EmitterErrorHandler errorHandler = new EmitterErrorHandler(emitter, 24);
                    CallbackAdapter onError = new CallbackAdapter(errorHandler, 12);
                    ConsumerSingleObserver observer = new ConsumerSingleObserver<>(onSuccess, onError);
                    single.subscribe(observer);
                    CompositeDisposable disposables = (CompositeDisposable) extraArg;
                    if (disposables != null) {
                        disposables.add(observer);
                    }
                }
                return;
            }
            case 4: {
                UniversalSearchRepository repository = (UniversalSearchRepository) source;
                FoodmanduApiInterface api = repository.api;
                Single<Response<List<RestaurantSearchDTO>>> universalSearchFood;
                if (api != null) {
                    Integer third = (Integer) thirdArg;
                    // Page size is fixed at 20. thirdArg is the Integer passed just before it, and
                    // first and second lead as Strings.
                    Integer pageSize = 20;
                    universalSearchFood = api.getUniversalSearchFood((String) firstArg, (String) secondArg, third, pageSize);
                } else {
                    universalSearchFood = null;
                }
                Single single = ExtensionsKt.applySchedulers(universalSearchFood);
                if (single != null) {
                    UniversalSearchListHandler onResponse = new UniversalSearchListHandler(emitter, repository, 0);
                    CallbackAdapter onSuccess = new CallbackAdapter(onResponse, 13);
                    EmitterErrorHandler errorHandler = new EmitterErrorHandler(emitter, 25);
                    CallbackAdapter onError = new CallbackAdapter(errorHandler, 14);
                    ConsumerSingleObserver observer = new ConsumerSingleObserver<>(onSuccess, onError);
                    single.subscribe(observer);
                    CompositeDisposable disposables = (CompositeDisposable) extraArg;
                    if (disposables != null) {
                        disposables.add(observer);
                    }
                }
                return;
            }
            case 9: {
                OrderHistoryRepository repository = (OrderHistoryRepository) source;
                FoodmanduApiInterface api = repository.api;
                Single<Response<GeneralSuccessResponse>> bookmarkRequest;
                if (api != null) {
                    String second = (String) secondArg;
                    // doOrderBookmark takes third, first, second. Errors go to ErrorForwarder 22
                    // instead of EmitterErrorHandler.
                    bookmarkRequest = api.doOrderBookmark((String) thirdArg, (String) firstArg, second);
                } else {
                    bookmarkRequest = null;
                }
                Single single = ExtensionsKt.applySchedulers(bookmarkRequest);
                if (single != null) {
                    OrderHistoryResponseHandler onResponse = new OrderHistoryResponseHandler(emitter, repository, 1);
                    ConsumerDispatcher onSuccess = new ConsumerDispatcher(onResponse, 6);
                    ErrorForwarder errorForwarder = new ErrorForwarder(emitter, 22);
                    ConsumerDispatcher onError = new ConsumerDispatcher(errorForwarder, 7);
                    ConsumerSingleObserver observer = new ConsumerSingleObserver<>(onSuccess, onError);
                    single.subscribe(observer);
                    CompositeDisposable disposables = (CompositeDisposable) extraArg;
                    if (disposables != null) {
                        disposables.add(observer);
                    }
                }
                return;
            }
            // Reached by every caseId other than 1, 2, 3, 4 and 9, including the 10 set by the
            // VoucherVaultRepository constructor.
            default: {
                VoucherVaultRepository repository = (VoucherVaultRepository) source;
                FoodmanduApiInterface api = repository.api;
                Single<Response<List<VoucherListResponse>>> voucherVaultList;
                if (api != null) {
                    Integer third = (Integer) thirdArg;
                    Integer first = (Integer) firstArg;
                    // The four middle arguments are always null. For second "x", third 2 and first
                    // 1, the call is ("x", null, null, null, null, 2, 1).
                    voucherVaultList = api.getVoucherVaultList((String) secondArg, null, null, null, null, third, first);
                } else {
                    voucherVaultList = null;
                }
                Single single = ExtensionsKt.applySchedulers(voucherVaultList);
                if (single != null) {
                    VoucherVaultResponseHandler onResponse = new VoucherVaultResponseHandler(emitter, repository, 0);
                    CallbackDispatcher onSuccess = new CallbackDispatcher(onResponse, 8);
                    // Errors here use ErrorHandler 7, a different type from the other branches'
                    // handlers.
                    ErrorHandler errorHandler = new ErrorHandler(emitter, 7);
                    CallbackDispatcher onError = new CallbackDispatcher(errorHandler, 9);
                    ConsumerSingleObserver observer = new ConsumerSingleObserver<>(onSuccess, onError);
                    single.subscribe(observer);
                    CompositeDisposable disposables = (CompositeDisposable) extraArg;
                    if (disposables != null) {
                        disposables.add(observer);
                    }
                }
                return;
            }
        }
    }
}
