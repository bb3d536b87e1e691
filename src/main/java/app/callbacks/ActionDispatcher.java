/*
 * Dispatches one bound action, chosen by an integer kind, and serves as a callback for several
 * frameworks: a Mosby view action, an RxJava SingleOnSubscribe, a cancellation listener, an
 * access-token listener and a Play services Task continuation. A caller builds it with one of
 * three constructors, which store the kind and three untyped slots, then hands it to the framework
 * that will call back. Each callback method switches on kind by itself and casts target, context
 * and arg to the types its branch expects, so a kind only makes sense with the method it was built
 * for. Most run and subscribe branches subscribe an observer to a Single and register it with a
 * CompositeDisposable, so disposing that composite later cancels the observer.
 */
package app.callbacks;

import accountui.AccountPresenterAction;



import android.content.Context;

import androidx.core.os.CancellationSignal;
import androidx.fragment.app.FragmentActivity;
import androidx.transition.Transition;

import app.callbacks4.CallbackDispatcher;
import app.dispatch2.RequestDispatcher;
import app.dispatch2.MultiActionLambda;
import app.callbacks4.CartFragmentViewCallback;
import app.callbacks4.ListenerAdapter;

import app.callbacks5.SwitchCallback;


import app.cart.callbacks.CartCheckoutViewCallback;
import app.cart.callbacks.CartRequestAction;
import app.cart.callbacks.CartTokenAction;
import app.cart.callbacks.CartTotalsCallback;

import com.app.foodmandu.R;
import com.app.foodmandu.apiInterface.AsyncHttpClient;
import com.app.foodmandu.apiInterface.AsyncHttpResponseHandler;
import com.app.foodmandu.apiInterface.FoodmanduApiInterface;
import com.app.foodmandu.feature.homeCategories.CategoryListPresenter;
import com.app.foodmandu.feature.homeCategories.CategoryListView;
import com.app.foodmandu.feature.orderHistory.orderHistoryDetail.orderHistoryDetailFragment.OrderHistoryDetailPresenter;
import com.app.foodmandu.feature.orderHistory.orderHistoryDetail.orderHistoryDetailFragment.OrderHistoryDetailView;
import com.app.foodmandu.feature.shared.base.BasePresenter;
import com.app.foodmandu.feature.shared.base.BaseRepository;
import com.app.foodmandu.feature.shared.repository.CategoryListRepository;
import com.app.foodmandu.feature.shared.repository.DeleteAccountRepository;
import com.app.foodmandu.feature.shared.repository.HomeRepository;
import com.app.foodmandu.feature.shared.repository.HostActivityResponseHandler;
import com.app.foodmandu.feature.shared.repository.OrderRepository;
import com.app.foodmandu.model.AddAddressDTO;
import com.app.foodmandu.model.CancelOrderRequest;
import com.app.foodmandu.model.LogActionDto;
import com.app.foodmandu.model.OrderHistory;
import com.app.foodmandu.model.SocialLogin;
import com.app.foodmandu.model.UserAddress;
import com.app.foodmandu.model.login.SocialLoginRequest;
import com.app.foodmandu.model.request.LogAction;
import com.app.foodmandu.model.response.shoppingCarts.FoodCart;
import com.app.foodmandu.model.voucher.AddVoucherRequest;
import com.app.foodmandu.mvpArch.database.SyneVikDbManager;
import com.app.foodmandu.mvpArch.feature.account.LogOutCompleteCallback;
import com.app.foodmandu.mvpArch.feature.account.AccountPresenter;
import com.app.foodmandu.mvpArch.feature.account.AccountView;
import com.app.foodmandu.mvpArch.feature.cart.cartCheckout.CartCheckoutHomePageCallback;
import com.app.foodmandu.mvpArch.feature.cart.cartCheckout.CartCheckoutPresenter;
import com.app.foodmandu.mvpArch.feature.cart.cartCheckout.CartCheckoutView;
import com.app.foodmandu.mvpArch.feature.cart.cartFragment.CartFragmentPresenter;
import com.app.foodmandu.mvpArch.feature.cart.cartFragment.CartFragmentView;
import com.app.foodmandu.mvpArch.feature.customLocation.DirectionMapViewCallback;
import com.app.foodmandu.mvpArch.feature.customLocation.DirectionMapPresenter;
import com.app.foodmandu.mvpArch.feature.customLocation.DirectionMapView;
import com.app.foodmandu.mvpArch.feature.customLocation.cartDeliveryToAddress.CartDeliverToFragment;
import com.app.foodmandu.mvpArch.feature.customLocation.cartDeliveryToAddress.CartDeliveryToAddressPresenter;
import com.app.foodmandu.mvpArch.feature.customLocation.cartDeliveryToAddress.CartDeliveryToAddressView;
import com.app.foodmandu.mvpArch.feature.login.LoginInteractor;
import com.app.foodmandu.mvpArch.feature.login.LoginPresenter;
import com.app.foodmandu.mvpArch.feature.login.LoginView;
import com.app.foodmandu.mvpArch.feature.manageDeliveryAddress.ManageDeliveryAddressPresenter;
import com.app.foodmandu.mvpArch.feature.manageDeliveryAddress.ManageDeliveryAddressView;
import com.app.foodmandu.mvpArch.feature.notification.NotificationPresenter;
import com.app.foodmandu.mvpArch.feature.notification.NotificationView;
import com.app.foodmandu.mvpArch.feature.orderHistory.OrderHistoryCallbackWrapper;
import com.app.foodmandu.mvpArch.feature.preferredLocation.PreferredLocationActivity;
import com.app.foodmandu.feature.http.HomeCategoriesHttpService;
import com.app.foodmandu.mvpArch.feature.preferredLocation.PreferredLocationHandler;
import com.app.foodmandu.mvpArch.feature.preferredLocation.PreferredLocationPresenter;
import com.app.foodmandu.mvpArch.feature.preferredLocation.PreferredLocationView;
import com.app.foodmandu.mvpArch.feature.repository.LoginRepository;
import com.app.foodmandu.mvpArch.feature.storeDetail.StoreDetailCallbackAdapter;
import com.app.foodmandu.mvpArch.feature.storeDetail.storeMenuFragment.StoreMenuPresenter;
import com.app.foodmandu.mvpArch.feature.storeDetail.storeMenuFragment.StoreMenuView;
import com.app.foodmandu.mvpArch.feature.storeSearch.StoreSearchPresenter;
import com.app.foodmandu.mvpArch.feature.storeSearch.StoreSearchView;
import com.app.foodmandu.mvpArch.feature.universalSearch.host.HostActivityPresenter;
import com.app.foodmandu.mvpArch.feature.universalSearch.host.HostActivityView;
import com.app.foodmandu.mvpArch.feature.universalSearch.universalSearch.UniversalSearchPresenter;
import com.app.foodmandu.mvpArch.feature.universalSearch.universalSearch.UniversalSearchResultCallback;
import com.app.foodmandu.mvpArch.feature.universalSearch.universalSearch.UniversalSearchView;
import com.app.foodmandu.mvpArch.feature.vendorRating.VendorRatingActivity;
import com.app.foodmandu.mvpArch.feature.vendorRating.VendorRatingPresenter;
import com.app.foodmandu.mvpArch.feature.vendorRating.VendorRatingView;
import com.app.foodmandu.mvpArch.feature.voucherVault.VoucherVaultPresenter;
import com.app.foodmandu.mvpArch.feature.voucherVault.VoucherVaultView;
import com.app.foodmandu.network.ResponseMessageHandler;
import com.app.foodmandu.network.FoodManduRestClient;
import com.app.foodmandu.util.FormValidation;
import com.app.foodmandu.util.LocationPreference;
import com.app.foodmandu.util.Util;
import com.app.foodmandu.util.extensions.ExtensionsKt;
import com.app.foodmandu.util.extensions.RequestBodyExtensionKt;
import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;
import com.hannesdorfmann.mosby3.mvp.MvpView;

import app.callback.ForwardingCallback;
import app.dispatch3.StoreSearchViewCallback;

import callbacks.DispatchingCallback;
import callbacks.ManageDeliveryAddressTokenFunction;

import app.api.rx.RestSingleSource;
import app.api.rx.ConsumerDelegate;
import app.cart.callback.LocalInfoOnSubscribe;
import com.app.foodmandu.mvpArch.feature.repository.MoreRepository;
import app.api.rx.EmitterErrorHandler;
import app.api.rx.EmitterSignalCallback;
import app.api.rx.DeleteAccountResponseHandler;
import app.api.rx.HomeResponseHandler;
import app.api.rx.OrderResponseHandler;
import app.cart.callback.ResponseForwarder;

import app.rx.host.HostViewCallback;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.internal.operators.single.SingleCreate;
import io.reactivex.internal.operators.single.SingleFlatMap;

import java.util.concurrent.atomic.AtomicBoolean;


import loginui.IndexedConsumer;
import loginviews.SocialLoginErrorHandler;


import app.ui.callbacks.VendorRatingCallback;

import app.profile.ActionTask;

import app.rx.menu.StoreMenuListHandler;
import app.rx.menu.StoreMenuResultHandler;

import retrofit2.Response;

import app.rx.voucher.SearchResultCallback;

/** Runs one of several bound actions; {@code kind} selects which one. */
public final class ActionDispatcher
        implements MvpBasePresenter.ViewAction<MvpView>, SingleOnSubscribe,
        CancellationSignal.OnCancelListener, FoodManduRestClient.AccessTokenTaskCompleteListener, Continuation {

    /**
     * Selects the branch in whichever callback method runs, and each method has its own set.
     * onAccessTokenReceived handles 26 and 27; subscribe handles 2, 3 and 4; run handles 0, 1, 6
     * to 19 and 21 to 24. In each method every other value falls to that method's default branch,
     * so a kind of 2 that reached run would be treated as a universal search. onCancel and then
     * never read kind.
     */
    public final int kind;
    /**
     * Untyped slot whose meaning depends on kind. In most run branches it is the presenter whose
     * newResultSingle and compositeDisposable are used. In subscribe it is the repository, in then
     * the TaskCompletionSource, in onCancel an optional Runnable, and in the token branches the
     * response handler. Kind 12 keeps an activity here, kind 15 a user address and kind 17 the
     * email.
     */
    public final Object target;
    /**
     * Second untyped slot. It holds an activity for the token branches and kind 7, and a page,
     * message, coordinate, presenter or callback in many run branches. In subscribe it is the
     * CompositeDisposable for kinds 2, 3 and the default, and the LogAction body for kind 4. In
     * then it is a CancellationTokenSource, and in onCancel the Runnable used when target is null.
     */
    public final Object context;
    /**
     * Third untyped slot, usually the request input. It holds a path for the token branches and
     * kind 7, and a query, cart, voucher request, activity, coordinate or page in run. In
     * subscribe it is the request argument, in then the AtomicBoolean flag and in onCancel the
     * Transition. Kind 12 keeps its presenter here instead.
     */
    public final Object arg;

    /**
     * Builds an access-token listener. For kinds 26 and 27, target must be an
     * AsyncHttpResponseHandler. Any other kind sends onAccessTokenReceived to its default branch,
     * which casts target to HostActivityResponseHandler, so the handler passed must then be of
     * that type.
     */
    public ActionDispatcher(int kind, Context activity, AsyncHttpResponseHandler handler, String path) {
        this.kind = kind;
        target = handler;
        context = activity;
        arg = path;
    }

    /**
     * Fixes kind at 7, the run branch that builds its request source from this activity and path
     * instead of from a presenter's newResultSingle.
     */
    public ActionDispatcher(Context activity, HostActivityPresenter hostActivityPresenter, String path) {
        kind = 7;
        context = activity;
        target = hostActivityPresenter;
        arg = path;
    }

    /**
     * General constructor for all other kinds. The parameter order differs from the field order,
     * with arg third and context last, so callers must line their values up with the casts of the
     * branch they target.
     */
    public ActionDispatcher(Object target, int kind, Object arg, Object context) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
        this.context = context;
    }

    /**
     * Cancellation callback. A non-null Runnable in target is simply run. With a null target, arg
     * must be a Transition and context a Runnable: the transition is cancelled first, and the
     * Runnable runs only after that cancel call returns.
     */
    @Override
    public void onCancel() {
        Runnable effect = (Runnable) target;
        if (effect == null) {
            cancelTransition((Transition) arg);
            ((Runnable) context).run();
            return;
        }
        effect.run();
    }

    /** Transition.cancel() is protected; the fragment library calls it from inside its package. */
    private static void cancelTransition(Transition transition) {
        try {
            // getDeclaredMethod on Transition finds methods of any access that this class itself
            // declares, but not inherited ones. setAccessible must come before invoke, because
            // invoke otherwise throws IllegalAccessException for a non-public member.
            java.lang.reflect.Method cancel = Transition.class.getDeclaredMethod("cancel");
            cancel.setAccessible(true);
            cancel.invoke(transition);
        } catch (ReflectiveOperationException e) {
            // Any reflection failure is rethrown unchecked, whether the method is missing, access
            // is refused or the call throws. onCancel then stops before it runs the context
            // Runnable.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Receives the token from the rest client. Every branch follows one rule: an empty token
     * reports code 401 and a fixed message to the handler in target and sends no request, while
     * any other token sends the request for the path in arg. A null token throws
     * NullPointerException at isEmpty before the handler hears anything.
     */
    @Override
    public void onAccessTokenReceived(String accessToken) {

        switch (kind) {
            case 26: {
                AsyncHttpClient client = FoodManduRestClient.client;
                boolean empty = accessToken.isEmpty();
                AsyncHttpResponseHandler responseHandler = (AsyncHttpResponseHandler) target;
                if (empty) {
                    // The Throwable passed is a fresh one with no message or cause, so the handler
                    // learns only the code and the text.
                    responseHandler.onFailure(401, "Something went wrong. Please try again.",
                            new Throwable());
                } else {
                    // Kind 26 hands the context, path and handler straight to get rather than
                    // queueing a ResponseMessageHandler.
                    FoodManduRestClient.get((Context) context, (String) arg, responseHandler);
                }
                return;
            }
            case 27: {
                AsyncHttpClient client = FoodManduRestClient.client;
                boolean empty = accessToken.isEmpty();
                AsyncHttpResponseHandler responseHandler = (AsyncHttpResponseHandler) target;
                if (empty) {
                    responseHandler.onFailure(401, "Something went wrong. Please try again.",
                            new Throwable());
                } else {
                    String path = (String) arg;
                    // Kind 27 queues a ResponseMessageHandler built from the path, context and
                    // handler.
                    FoodManduRestClient.ensureLoggedIn(new ResponseMessageHandler(path, context, responseHandler));
                }
                return;
            }
            // Every kind other than 26 or 27 lands here, including those built by the general
            // constructor. target must then be a HostActivityResponseHandler and context a
            // Context, or the casts throw ClassCastException.
            default: {
                AsyncHttpClient client = FoodManduRestClient.client;
                boolean empty = accessToken.isEmpty();
                HostActivityResponseHandler responseHandler =
                        (HostActivityResponseHandler) target;
                if (empty) {
                    responseHandler.onFailure(401, "Something went wrong. Please try again.",
                            new Throwable());
                } else {
                    Context activity = (Context) context;
                    // This ResponseMessageHandler form takes a leading 1 and puts the path last, unlike
                    // the one used for kind 27.
                    FoodManduRestClient.ensureLoggedIn(
                            new ResponseMessageHandler(1, activity, responseHandler, (String) arg));
                }
                return;
            }
        }
    }

    /**
     * Most kinds follow one shape. A Single from the presenter's newResultSingle is flat-mapped
     * through a kind-specific function and passed through wrapSingle. Only if that yields non-null
     * is a ConsumerSingleObserver built, with the success consumer first and the error consumer
     * second. The observer then goes to the Single's subscribe and, when the presenter's
     * compositeDisposable is non-null, to that composite's add. A null composite skips only that
     * last step.
     */
    @Override
    public void run(MvpView mvpView) {
        // Each case casts mvpView to the view type it serves, so a dispatcher must reach a
        // presenter whose view matches its kind. Some cases check the view or show a loader before
        // they build any Single.
        switch (kind) {
            // Kind 0: target is an OrderHistoryDetailPresenter, arg the OrderHistory and context a
            // Context. On success the value goes to an action built from the order and context. On
            // error it goes to a callback built from the detail view.
            case 0: {
                OrderHistoryDetailView orderHistoryDetailView = (OrderHistoryDetailView) mvpView;
                OrderHistoryDetailPresenter presenter = (OrderHistoryDetailPresenter) target;
                // No flat-map step follows this source, so the value it emits goes straight to the
                // success consumer.
                LocalInfoOnSubscribe consumerSource = new LocalInfoOnSubscribe(new MoreRepository(), 0);
                Single singleValue = ExtensionsKt.applySchedulers(new SingleCreate<>(consumerSource));
                ConsumerSingleObserver consumerSingleObserver;
                // Unlike the other kinds, the source here reads the stored chat credentials, not the presenter's newResultSingle. The observer variable stays null
                // when wrapSingle returns null, and that keeps the composite step below from
                // running.
                if (singleValue != null) {
                    OrderHistory orderHistory = (OrderHistory) arg;
                    Context activity = (Context) context;
                    MultiActionLambda boundAction = new MultiActionLambda(orderHistory, activity, 6);
                    DelegatingConsumer delegatingConsumer = new DelegatingConsumer(boundAction, 6);
                    OrderHistoryDetailCallback viewCallback = new OrderHistoryDetailCallback(orderHistoryDetailView, 11);
                    DelegatingConsumer delegatingConsumer1 = new DelegatingConsumer(viewCallback, 7);
                    consumerSingleObserver = new ConsumerSingleObserver<>(delegatingConsumer, delegatingConsumer1);
                    // Subscribing is what starts the source; a SingleCreate does no work until
                    // this call.
                    singleValue.subscribe(consumerSingleObserver);
                } else {
                    consumerSingleObserver = null;
                }
                if (consumerSingleObserver != null) {
                    CompositeDisposable compositeDisposable = presenter.compositeDisposable;
                    if (compositeDisposable != null) {
                        // If the composite is already disposed, add disposes the observer at once
                        // and returns false, so a request started after the presenter's
                        // disposables were cleared is cancelled straight away.
                        compositeDisposable.add(consumerSingleObserver);
                    }
                }
                return;
            }
            // Kind 1: target is a StoreMenuPresenter, arg a FoodCart and context an Integer
            // position. The flat-map action is bound to the presenter and the cart. The success
            // handler gets the view and that position, and the error handler gets only the view,
            // so the position reaches only the success side.
            case 1: {
                StoreMenuView storeMenuView = (StoreMenuView) mvpView;
                BasePresenter basePresenter = (StoreMenuPresenter) target;
                SingleCreate singleCreate = basePresenter.newResultSingle();
                FoodCart foodCart = (FoodCart) arg;
                MultiActionLambda boundAction = new MultiActionLambda(basePresenter, foodCart, 9);
                DelegatingConsumer delegatingConsumer = new DelegatingConsumer(boundAction, 17);
                // SingleFlatMap subscribes to the presenter's Single and, when it succeeds, calls
                // the function to get the Single that does the work. An error from the first
                // Single skips the function and goes straight to the error consumer.
                Single singleValue = ExtensionsKt.applySchedulers(new SingleFlatMap<>(singleCreate, delegatingConsumer));
                if (singleValue != null) {
                    Integer position = (Integer) context;
                    StoreMenuListHandler viewIndexCallback = new StoreMenuListHandler(storeMenuView, position, 1);
                    DelegatingConsumer delegatingConsumer1 = new DelegatingConsumer(viewIndexCallback, 18);
                    StoreMenuResultHandler viewActionCallback = new StoreMenuResultHandler(storeMenuView, 5);
                    DelegatingConsumer delegatingConsumer2 = new DelegatingConsumer(viewActionCallback, 19);
                    ConsumerSingleObserver consumerSingleObserver =
                            new ConsumerSingleObserver<>(delegatingConsumer1, delegatingConsumer2);
                    singleValue.subscribe(consumerSingleObserver);
                    CompositeDisposable compositeDisposable = basePresenter.compositeDisposable;
                    if (compositeDisposable != null) {
                        compositeDisposable.add(consumerSingleObserver);
                    }
                }
                return;
            }
            // Kind 6 acts only while the search view reports isActive, so an inactive view gets no
            // loader and no request. arg is the query string and context the page number. Both go
            // with the presenter into the flat-map function, and two callbacks on the view take
            // success and error.
            case 6: {
                StoreSearchView storeSearchView = (StoreSearchView) mvpView;
                if (storeSearchView.isActive()) {
                    storeSearchView.showLoading();
                    BasePresenter basePresenter = (StoreSearchPresenter) target;
                    SingleCreate singleCreate = basePresenter.newResultSingle();
                    Integer page = (Integer) context;
                    String query = (String) arg;
                    ResponseHandler multiActionLambda = new ResponseHandler(basePresenter, query, page, 2);
                    DelegatingConsumer searchAdapter = new DelegatingConsumer(multiActionLambda, 25);
                    Single singleValue = ExtensionsKt.applySchedulers(new SingleFlatMap<>(singleCreate, searchAdapter));
                    if (singleValue != null) {
                        StoreSearchViewCallback searchViewCallback = new StoreSearchViewCallback(storeSearchView, 4);
                        DelegatingConsumer searchAdapter1 = new DelegatingConsumer(searchViewCallback, 26);
                        StoreSearchViewCallback searchViewCallback1 = new StoreSearchViewCallback(storeSearchView, 5);
                        DelegatingConsumer searchAdapter2 = new DelegatingConsumer(searchViewCallback1, 27);
                        ConsumerSingleObserver consumerSingleObserver =
                                new ConsumerSingleObserver<>(searchAdapter1, searchAdapter2);
                        singleValue.subscribe(consumerSingleObserver);
                        CompositeDisposable compositeDisposable = basePresenter.compositeDisposable;
                        if (compositeDisposable != null) {
                            compositeDisposable.add(consumerSingleObserver);
                        }
                    }
                }
                return;
            }
            // Kind 7, which the three-argument constructor sets, needs both
            // Util.isNetworkAvailable and the view's isActive to be true. Otherwise it returns
            // with no request and nothing shown. Unlike most kinds it has no newResultSingle and
            // no flat-map: the RestSingleSource is the whole source.
            case 7: {
                HostActivityView hostActivityView = (HostActivityView) mvpView;
                Context activity = (Context) context;
                if (Util.isNetworkAvailable(activity) && hostActivityView.isActive()) {
                    HostActivityPresenter hostActivityPresenter = (HostActivityPresenter) target;
                    SingleCreate singleCreate;
                    // Only the api field is checked here; the request source is built from the
                    // context and path, not from the api. A null api leaves singleCreate null and
                    // nothing further happens.
                    if (hostActivityPresenter.getRepository().api != null) {
                        String path = (String) arg;
                        RestSingleSource callbackHandler = new RestSingleSource(activity, path);
                        singleCreate = new SingleCreate<>(callbackHandler);
                    } else {
                        singleCreate = null;
                    }
                    if (singleCreate != null) {
                        Single singleValue = ExtensionsKt.applySchedulers(singleCreate);
                        if (singleValue != null) {
                            HostViewCallback hostViewCallback = new HostViewCallback(hostActivityView, 3);
                            ForwardingCallback forwardingCallback = new ForwardingCallback(hostViewCallback, 12);
                            HostViewCallback hostViewCallback1 = new HostViewCallback(hostActivityView, 4);
                            ForwardingCallback forwardingCallback1 = new ForwardingCallback(hostViewCallback1, 13);
                            ConsumerSingleObserver consumerSingleObserver =
                                    new ConsumerSingleObserver<>(forwardingCallback, forwardingCallback1);
                            singleValue.subscribe(consumerSingleObserver);
                            CompositeDisposable compositeDisposable = hostActivityPresenter.compositeDisposable;
                            if (compositeDisposable != null) {
                                compositeDisposable.add(consumerSingleObserver);
                            }
                        }
                    }
                }
                return;
            }
            // Kind 8: target is an AccountPresenter, arg a FragmentActivity and context a
            // LogOutCompleteCallback. The flat-map step is an AccountPresenterAction bound to the
            // presenter. On success a handler gets the presenter, activity and callback. On error
            // a second AccountPresenterAction gets the callback and presenter, so the callback is
            // given to both outcomes.
            case 8: {
                AccountView accountView = (AccountView) mvpView;
                AccountPresenter accountPresenter = (AccountPresenter) target;
                SingleCreate singleCreate = accountPresenter.newResultSingle();
                AccountPresenterAction accountPresenterAction = new AccountPresenterAction(accountPresenter);
                ForwardingCallback forwardingCallback = new ForwardingCallback(accountPresenterAction, 26);
                Single singleValue = ExtensionsKt.applySchedulers(new SingleFlatMap(singleCreate, forwardingCallback));
                if (singleValue != null) {
                    FragmentActivity fragmentActivity = (FragmentActivity) arg;
                    LogOutCompleteCallback logOutAction = (LogOutCompleteCallback) context;
                    ResponseHandler multiActionLambda = new ResponseHandler(accountPresenter, 4, fragmentActivity, logOutAction);
                    ForwardingCallback forwardingCallback1 = new ForwardingCallback(multiActionLambda, 27);
                    AccountPresenterAction accountPresenterAction1 =
                            new AccountPresenterAction(logOutAction, accountPresenter);
                    ForwardingCallback forwardingCallback2 = new ForwardingCallback(accountPresenterAction1, 24);
                    ConsumerSingleObserver consumerSingleObserver =
                            new ConsumerSingleObserver<>(forwardingCallback1, forwardingCallback2);
                    singleValue.subscribe(consumerSingleObserver);
                    CompositeDisposable compositeDisposable = accountPresenter.compositeDisposable;
                    if (compositeDisposable != null) {
                        compositeDisposable.add(consumerSingleObserver);
                    }
                }
                return;
            }
            // Kind 9: target is a CartCheckoutPresenter, arg a FragmentActivity and context a
            // CartCheckoutHomePageCallback. The flat-map function is a CartTokenAction bound to
            // the presenter. Success reaches an action holding the activity and the callback, and
            // errors reach a callback holding only the home-page callback.
            case 9: {
                CartCheckoutView cartCheckoutView = (CartCheckoutView) mvpView;
                CartCheckoutPresenter cartCheckoutPresenter = (CartCheckoutPresenter) target;
                SingleCreate singleCreate = cartCheckoutPresenter.newResultSingle();
                CartTokenAction cartTokenAction = new CartTokenAction(cartCheckoutPresenter, 0);
                DelegatingConsumer checkoutConsumer = new DelegatingConsumer(cartTokenAction, 19);
                Single singleValue = ExtensionsKt.applySchedulers(new SingleFlatMap<>(singleCreate, checkoutConsumer));
                if (singleValue != null) {
                    FragmentActivity fragmentActivity = (FragmentActivity) arg;
                    CartCheckoutHomePageCallback homePageCallback =
                            (CartCheckoutHomePageCallback) context;
                    MultiActionLambda boundAction = new MultiActionLambda(fragmentActivity, homePageCallback, 22);
                    DelegatingConsumer checkoutConsumer1 = new DelegatingConsumer(boundAction, 20);
                    // The qualified app.callbacks.CallbackDispatcher is a different class from the
                    // imported CallbackDispatcher used elsewhere in run; the package prefix is
                    // what keeps the two apart.
                    app.callbacks.CallbackDispatcher resultCallback = new app.callbacks.CallbackDispatcher(homePageCallback, 11);
                    DelegatingConsumer checkoutConsumer2 = new DelegatingConsumer(resultCallback, 21);
                    ConsumerSingleObserver consumerSingleObserver =
                            new ConsumerSingleObserver<>(checkoutConsumer1, checkoutConsumer2);
                    singleValue.subscribe(consumerSingleObserver);
                    CompositeDisposable compositeDisposable = cartCheckoutPresenter.compositeDisposable;
                    if (compositeDisposable != null) {
                        compositeDisposable.add(consumerSingleObserver);
                    }
                }
                return;
            }
            // Kind 10 shows the progress dialog before it builds the Single. arg is an Integer
            // that goes with the presenter into a CartRequestAction for the flat-map step. context
            // is a message string given, together with the view, to the success callback.
            case 10: {
                CartCheckoutView cartCheckoutView = (CartCheckoutView) mvpView;
                cartCheckoutView.showProgressDialog();
                CartCheckoutPresenter cartCheckoutPresenter = (CartCheckoutPresenter) target;
                SingleCreate singleCreate = cartCheckoutPresenter.newResultSingle();
                Integer value = (Integer) arg;
                CartRequestAction cartRequestAction = new CartRequestAction(cartCheckoutPresenter, value, 0);
                DelegatingConsumer checkoutConsumer = new DelegatingConsumer(cartRequestAction, 28);
                Single singleValue = ExtensionsKt.applySchedulers(new SingleFlatMap<>(singleCreate, checkoutConsumer));
                if (singleValue != null) {
                    String message = (String) context;
                    CartTotalsCallback cartTotalsCallback = new CartTotalsCallback(cartCheckoutView, message, 1);
                    DelegatingConsumer checkoutConsumer1 = new DelegatingConsumer(cartTotalsCallback, 29);
                    CartCheckoutViewCallback cartCheckoutCallback2 = new CartCheckoutViewCallback(cartCheckoutView, 15);
                    DelegatingConsumer callbackAdapter = new DelegatingConsumer(cartCheckoutCallback2, 0);
                    ConsumerSingleObserver consumerSingleObserver =
                            new ConsumerSingleObserver<>(checkoutConsumer1, callbackAdapter);
                    singleValue.subscribe(consumerSingleObserver);
                    CompositeDisposable compositeDisposable = cartCheckoutPresenter.compositeDisposable;
                    if (compositeDisposable != null) {
                        compositeDisposable.add(consumerSingleObserver);
                    }
                }
                return;
            }
            // Kind 11 follows the same steps as kind 10. The dialog comes first, then the
            // presenter and the AddVoucherRequest from arg feed the flat-map action. The message
            // in context goes to the success callback.
            case 11: {
                CartCheckoutView cartCheckoutView = (CartCheckoutView) mvpView;
                cartCheckoutView.showProgressDialog();
                BasePresenter basePresenter = (CartCheckoutPresenter) target;
                SingleCreate singleCreate = basePresenter.newResultSingle();
                AddVoucherRequest addVoucherRequest = (AddVoucherRequest) arg;
                MultiActionLambda boundAction = new MultiActionLambda(basePresenter, addVoucherRequest, 25);
                DelegatingConsumer callbackAdapter = new DelegatingConsumer(boundAction, 7);
                Single singleValue = ExtensionsKt.applySchedulers(new SingleFlatMap<>(singleCreate, callbackAdapter));
                if (singleValue != null) {
                    String message = (String) context;
                    CartTotalsCallback cartTotalsCallback = new CartTotalsCallback(cartCheckoutView, message, 2);
                    DelegatingConsumer callbackAdapter1 = new DelegatingConsumer(cartTotalsCallback, 8);
                    CartCheckoutViewCallback cartCheckoutCallback2 = new CartCheckoutViewCallback(cartCheckoutView, 18);
                    DelegatingConsumer callbackAdapter2 = new DelegatingConsumer(cartCheckoutCallback2, 9);
                    ConsumerSingleObserver consumerSingleObserver =
                            new ConsumerSingleObserver<>(callbackAdapter1, callbackAdapter2);
                    singleValue.subscribe(consumerSingleObserver);
                    CompositeDisposable compositeDisposable = basePresenter.compositeDisposable;
                    if (compositeDisposable != null) {
                        compositeDisposable.add(consumerSingleObserver);
                    }
                }
                return;
            }
            // Kind 12 swaps the usual slots. target is the VendorRatingActivity, used only for
            // Util.showLoader with empty text. arg is the VendorRatingPresenter, and context is a
            // String given with the presenter to the flat-map action. The loader is requested
            // before the Single is built.
            case 12: {
                VendorRatingView vendorRatingView = (VendorRatingView) mvpView;
                Util.showLoader((VendorRatingActivity) target, "");
                BasePresenter basePresenter = (VendorRatingPresenter) arg;
                SingleCreate singleCreate = basePresenter.newResultSingle();
                String value = (String) context;
                MultiActionLambda boundAction = new MultiActionLambda(basePresenter, value, 29);
                DelegatingConsumer callbackAdapter = new DelegatingConsumer(boundAction, 22);
                Single singleValue = ExtensionsKt.applySchedulers(new SingleFlatMap<>(singleCreate, callbackAdapter));
                if (singleValue != null) {
                    VendorRatingCallback vendorRatingCallback = new VendorRatingCallback(vendorRatingView, 0);
                    DelegatingConsumer callbackAdapter1 = new DelegatingConsumer(vendorRatingCallback, 23);
                    VendorRatingCallback vendorRatingCallback1 = new VendorRatingCallback(vendorRatingView, 1);
                    DelegatingConsumer callbackAdapter2 = new DelegatingConsumer(vendorRatingCallback1, 24);
                    ConsumerSingleObserver consumerSingleObserver =
                            new ConsumerSingleObserver<>(callbackAdapter1, callbackAdapter2);
                    singleValue.subscribe(consumerSingleObserver);
                    CompositeDisposable compositeDisposable = basePresenter.compositeDisposable;
                    if (compositeDisposable != null) {
                        compositeDisposable.add(consumerSingleObserver);
                    }
                }
                return;
            }
            // Kind 13: target is a CartFragmentPresenter, arg an Integer and context a String, and
            // both values go with the presenter to a ResponseHandler. Every consumer here is
            // wrapped in ListenerAdapter rather than DelegatingConsumer, and each wrapper gets its
            // own integer.
            case 13: {
                CartFragmentView cartFragmentView = (CartFragmentView) mvpView;
                BasePresenter basePresenter = (CartFragmentPresenter) target;
                SingleCreate singleCreate = basePresenter.newResultSingle();
                Integer value = (Integer) arg;
                String text = (String) context;
                ResponseHandler multiActionLambda = new ResponseHandler(basePresenter, 5, value, text);
                ListenerAdapter listenerAdapter = new ListenerAdapter(multiActionLambda, 6);
                Single singleValue = ExtensionsKt.applySchedulers(new SingleFlatMap<>(singleCreate, listenerAdapter));
                if (singleValue != null) {
                    CartFragmentViewCallback cartViewCallback = new CartFragmentViewCallback(cartFragmentView, 5);
                    ListenerAdapter listenerAdapter1 = new ListenerAdapter(cartViewCallback, 7);
                    CartFragmentViewCallback cartViewCallback1 = new CartFragmentViewCallback(cartFragmentView, 6);
                    ListenerAdapter listenerAdapter2 = new ListenerAdapter(cartViewCallback1, 8);
                    ConsumerSingleObserver consumerSingleObserver =
                            new ConsumerSingleObserver<>(listenerAdapter1, listenerAdapter2);
                    singleValue.subscribe(consumerSingleObserver);
                    CompositeDisposable compositeDisposable = basePresenter.compositeDisposable;
                    if (compositeDisposable != null) {
                        compositeDisposable.add(consumerSingleObserver);
                    }
                }
                return;
            }
            // Kind 14 shows the voucher vault loader, then passes two Integers to the
            // ResponseHandler, arg first and context second. Swapping the slots when the
            // dispatcher is built swaps the two values in the request.
            case 14: {
                VoucherVaultView voucherVaultView = (VoucherVaultView) mvpView;
                voucherVaultView.showLoader();
                BasePresenter basePresenter = (VoucherVaultPresenter) target;
                SingleCreate singleCreate = basePresenter.newResultSingle();
                Integer first = (Integer) arg;
                Integer second = (Integer) context;
                ResponseHandler multiActionLambda = new ResponseHandler(basePresenter, 6, first, second);
                ListenerAdapter listenerAdapter = new ListenerAdapter(multiActionLambda, 25);
                Single singleValue = ExtensionsKt.applySchedulers(new SingleFlatMap<>(singleCreate, listenerAdapter));
                if (singleValue != null) {
                    SearchResultCallback callback = new SearchResultCallback(voucherVaultView, 2);
                    ListenerAdapter listenerAdapter1 = new ListenerAdapter(callback, 26);
                    SearchResultCallback callback2 = new SearchResultCallback(voucherVaultView, 3);
                    ListenerAdapter listenerAdapter2 = new ListenerAdapter(callback2, 27);
                    ConsumerSingleObserver consumerSingleObserver =
                            new ConsumerSingleObserver<>(listenerAdapter1, listenerAdapter2);
                    singleValue.subscribe(consumerSingleObserver);
                    CompositeDisposable compositeDisposable = basePresenter.compositeDisposable;
                    if (compositeDisposable != null) {
                        compositeDisposable.add(consumerSingleObserver);
                    }
                }
                return;
            }
            // Kind 15: target is the UserAddress, arg the CartDeliveryToAddressPresenter and
            // context the CartDeliverToFragment. The address is copied field by field into an
            // AddAddressDTO, so this argument list must stay in step with that constructor's
            // parameter order.
            case 15: {
                CartDeliveryToAddressView cartDeliveryToAddressView = (CartDeliveryToAddressView) mvpView;
                UserAddress userAddress = (UserAddress) target;

                AddAddressDTO addAddressDTO =
                        new AddAddressDTO(
                                userAddress.getAddressId(),
                                userAddress.getUserId(),
                                userAddress.getFirstName(),
                                userAddress.getLastName(),
                                userAddress.getFullName(),
                                userAddress.getEmail(),
                                userAddress.getOrganization(),
                                userAddress.getAddress1(),
                                userAddress.getAddress2(),
                                userAddress.getPhone1(),
                                userAddress.getPhone2(),
                                userAddress.getLocationLat(),
                                userAddress.getLocationLng(),
                                userAddress.getAddressTitle(),
                                userAddress.isDefault());

                BasePresenter basePresenter = (CartDeliveryToAddressPresenter) arg;
                SingleCreate singleCreate = basePresenter.newResultSingle();
                // The DTO, not the UserAddress, is what the flat-map action receives along with
                // the presenter.
                CallbackDispatcher callbackDispatcher = new CallbackDispatcher(basePresenter, addAddressDTO, 9);
                DelegatingConsumer addressConsumer = new DelegatingConsumer(callbackDispatcher, 4);
                Single singleValue = ExtensionsKt.applySchedulers(new SingleFlatMap<>(singleCreate, addressConsumer));
                if (singleValue != null) {
                    // Success goes to a callback holding both the fragment and the view. The error
                    // side uses the other CallbackDispatcher class and holds only the view.
                    CartDeliverToFragment cartDeliverToFragment = (CartDeliverToFragment) context;
                    CallbackDispatcher callbackDispatcher1 =
                            new CallbackDispatcher(cartDeliverToFragment, cartDeliveryToAddressView, 10);
                    DelegatingConsumer addressConsumer1 = new DelegatingConsumer(callbackDispatcher1, 5);
                    app.callbacks.CallbackDispatcher resultCallback = new app.callbacks.CallbackDispatcher(cartDeliveryToAddressView, 15);
                    DelegatingConsumer addressConsumer2 = new DelegatingConsumer(resultCallback, 6);
                    ConsumerSingleObserver consumerSingleObserver =
                            new ConsumerSingleObserver<>(addressConsumer1, addressConsumer2);
                    singleValue.subscribe(consumerSingleObserver);
                    CompositeDisposable compositeDisposable = basePresenter.compositeDisposable;
                    if (compositeDisposable != null) {
                        compositeDisposable.add(consumerSingleObserver);
                    }
                }
                return;
            }
            // Kind 16, social login. The loader shows first. A request source is built only when
            // the presenter's interactor and that interactor's repository are both non-null;
            // otherwise null goes to applySchedulers and its result is null-checked. arg is the
            // SocialLoginRequest, and context is the SocialLogin handed to the success callback.
            case 16: {
                LoginView loginView = (LoginView) mvpView;
                loginView.showLoader();
                LoginPresenter loginPresenter = (LoginPresenter) target;
                LoginInteractor interactor = loginPresenter.interactor;
                SingleCreate singleCreate = null;
                if (interactor != null) {
                    CompositeDisposable compositeDisposable = loginPresenter.compositeDisposable;
                    SocialLoginRequest socialLoginRequest = (SocialLoginRequest) arg;
                    LoginRepository repository = interactor.repository;
                    if (repository != null) {
                        // The presenter's composite, possibly null, is handed to the ActionTask
                        // here and is also used for the outer observer below.
                        ActionTask repositorySource =
                                new ActionTask(socialLoginRequest, 3, repository, compositeDisposable);
                        singleCreate = new SingleCreate<>(repositorySource);
                    }
                }
                Single singleValue = ExtensionsKt.applySchedulers(singleCreate);
                if (singleValue != null) {
                    SocialLogin socialLogin = (SocialLogin) context;
                    CallbackDispatcher callbackDispatcher = new CallbackDispatcher(loginView, socialLogin, 18);
                    IndexedConsumer indexedConsumer = new IndexedConsumer(callbackDispatcher, 17);
                    SocialLoginErrorHandler socialLoginErrorHandler = new SocialLoginErrorHandler(loginView, 4);
                    IndexedConsumer indexedConsumer1 = new IndexedConsumer(socialLoginErrorHandler, 18);
                    ConsumerSingleObserver consumerSingleObserver =
                            new ConsumerSingleObserver<>(indexedConsumer, indexedConsumer1);
                    singleValue.subscribe(consumerSingleObserver);
                    CompositeDisposable compositeDisposable = loginPresenter.compositeDisposable;
                    if (compositeDisposable != null) {
                        compositeDisposable.add(consumerSingleObserver);
                    }
                }
                return;
            }
            // Kind 17 validates login input before any request. target is the email, arg the
            // password and context the LoginPresenter. Both checks always run, so a bad email and
            // an empty password give two messages. valid becomes 1 only when emailOk is 1 and the
            // password passed. A valid email with password "secret" gives 1; the same email with
            // "" leaves 0 and shows the required-field message.
            case 17: {
                LoginView loginView = (LoginView) mvpView;
                String email = (String) target;
                FormValidation.Validation validation = FormValidation.validateEmail(email);
                boolean emailValid = validation.isValid;
                int valid = 0;
                int emailOk;
                if (!emailValid) {
                    loginView.showLoginErrorRes(validation.messageRes);
                    emailOk = 0;
                } else {
                    emailOk = 1;
                }
                // The password check writes a new Validation into the static
                // FormValidation.validation and reads it back. After this call that shared field
                // holds the password result, not the email result.
                FormValidation.validation = new FormValidation.Validation();
                String password = (String) arg;
                if (password.isEmpty()) {
                    FormValidation.validation.setValid(false);
                    FormValidation.validation.messageRes = R.string.address_field_required;
                } else {
                    FormValidation.validation.setValid(true);
                }
                FormValidation.Validation passwordValidation = FormValidation.validation;
                if (!passwordValidation.isValid) {
                    loginView.showLoginMessageRes(passwordValidation.messageRes);
                } else {
                    valid = emailOk;
                }
                if (valid != 0) {
                    LoginPresenter loginPresenter = (LoginPresenter) context;
                    CompositeDisposable compositeDisposable = loginPresenter.compositeDisposable;
                    // Sends the login through a RequestDispatcher built from the presenter, email,
                    // password and composite, and runs it at once with the presenter's view. When
                    // getView returns null, nothing is sent even though the input was valid.
                    if (loginPresenter.getView() != null) new RequestDispatcher(loginPresenter, email, password, compositeDisposable, 13).run(loginPresenter.getView());
                }
                return;
            }
            // Kind 18: target is a ManageDeliveryAddressPresenter, arg a FragmentActivity and
            // context a HomeCategoriesListener. The flat-map function is a token function bound to
            // the presenter and passed as a Kotlin Function1. Success goes to a callback holding
            // the activity and the listener. Errors go through a DispatchingCallback that wraps a
            // callback holding only the listener.
            case 18: {
                ManageDeliveryAddressView manageDeliveryAddressView = (ManageDeliveryAddressView) mvpView;
                ManageDeliveryAddressPresenter presenter = (ManageDeliveryAddressPresenter) target;
                SingleCreate singleCreate = presenter.newResultSingle();
                ManageDeliveryAddressTokenFunction tokenFunction = new ManageDeliveryAddressTokenFunction(presenter, 0);
                IndexedConsumer indexedConsumer = new IndexedConsumer((kotlin.jvm.functions.Function1) tokenFunction, 28);
                Single singleValue = ExtensionsKt.applySchedulers(new SingleFlatMap<>(singleCreate, indexedConsumer));
                if (singleValue != null) {
                    FragmentActivity fragmentActivity = (FragmentActivity) arg;
                    HomeCategoriesHttpService.HomeCategoriesListener homePageCallback =
                            (HomeCategoriesHttpService.HomeCategoriesListener) context;
                    CallbackDispatcher callbackDispatcher =
                            new CallbackDispatcher(fragmentActivity, homePageCallback, 20);
                    IndexedConsumer indexedConsumer1 = new IndexedConsumer(callbackDispatcher, 29);
                    app.callbacks.CallbackDispatcher resultCallback = new app.callbacks.CallbackDispatcher(homePageCallback, 20);
                    DispatchingCallback dispatchingCallback = new DispatchingCallback(resultCallback, 0);
                    ConsumerSingleObserver consumerSingleObserver =
                            new ConsumerSingleObserver<>(indexedConsumer1, dispatchingCallback);
                    singleValue.subscribe(consumerSingleObserver);
                    CompositeDisposable compositeDisposable = presenter.compositeDisposable;
                    if (compositeDisposable != null) {
                        compositeDisposable.add(consumerSingleObserver);
                    }
                }
                return;
            }
            // Kind 19, notifications: arg is the page and context the size, and both go with the
            // presenter into the request. The page, but not the size, also goes with the view to
            // both result callbacks.
            case 19: {
                NotificationView notificationView = (NotificationView) mvpView;
                BasePresenter basePresenter = (NotificationPresenter) target;
                SingleCreate singleCreate = basePresenter.newResultSingle();
                Integer page = (Integer) arg;
                Integer size = (Integer) context;
                ResponseHandler multiActionLambda = new ResponseHandler(basePresenter, 7, page, size);
                DispatchingCallback dispatchingCallback = new DispatchingCallback(multiActionLambda, 8);
                Single singleValue = ExtensionsKt.applySchedulers(new SingleFlatMap<>(singleCreate, dispatchingCallback));
                if (singleValue != null) {
                    // The first callback uses this package's two-argument constructor. The second
                    // is the imported class, given the same page and view plus an integer.
                    app.callbacks.CallbackDispatcher resultCallback = new app.callbacks.CallbackDispatcher(page, notificationView);
                    DispatchingCallback dispatchingCallback1 = new DispatchingCallback(resultCallback, 9);
                    CallbackDispatcher callbackDispatcher = new CallbackDispatcher(page, notificationView, 21);
                    DispatchingCallback dispatchingCallback2 = new DispatchingCallback(callbackDispatcher, 10);
                    ConsumerSingleObserver consumerSingleObserver =
                            new ConsumerSingleObserver<>(dispatchingCallback1, dispatchingCallback2);
                    singleValue.subscribe(consumerSingleObserver);
                    CompositeDisposable compositeDisposable = basePresenter.compositeDisposable;
                    if (compositeDisposable != null) {
                        compositeDisposable.add(consumerSingleObserver);
                    }
                }
                return;
            }
            // Kind 21 reads the coordinates from the static LocationPreference fields only when
            // its instance is set; otherwise null latitude and longitude go to the flat-map
            // action. arg is a FragmentActivity and context a HomeCategoriesListener. Success goes
            // to a handler holding the presenter, the activity and the listener, and errors to a
            // SwitchCallback holding only the listener.
            case 21: {
                CategoryListView categoryListView = (CategoryListView) mvpView;
                String latitude;
                String longitude;
                if (LocationPreference.instance != null) {
                    latitude = LocationPreference.latitude;
                    longitude = LocationPreference.longitude;
                } else {
                    latitude = null;
                    longitude = null;
                }
                CategoryListPresenter categoryListPresenter = (CategoryListPresenter) target;
                SingleCreate singleCreate = categoryListPresenter.newResultSingle();
                SwitchCallback callback = new SwitchCallback(categoryListPresenter, latitude, longitude);
                DelegatingConsumer switchConsumer = new DelegatingConsumer(callback, 13);
                Single singleValue = ExtensionsKt.applySchedulers(new SingleFlatMap<>(singleCreate, switchConsumer));
                if (singleValue != null) {
                    FragmentActivity fragmentActivity = (FragmentActivity) arg;
                    HomeCategoriesHttpService.HomeCategoriesListener setListCallback = (HomeCategoriesHttpService.HomeCategoriesListener) context;
                    ResponseHandler multiActionLambda = new ResponseHandler(categoryListPresenter, 16, fragmentActivity, setListCallback);
                    DelegatingConsumer switchConsumer1 = new DelegatingConsumer(multiActionLambda, 14);
                    SwitchCallback categoryListHandler = new SwitchCallback(setListCallback, 6);
                    DelegatingConsumer switchConsumer2 = new DelegatingConsumer(categoryListHandler, 10);
                    ConsumerSingleObserver consumerSingleObserver =
                            new ConsumerSingleObserver<>(switchConsumer1, switchConsumer2);
                    singleValue.subscribe(consumerSingleObserver);
                    CompositeDisposable compositeDisposable = categoryListPresenter.compositeDisposable;
                    if (compositeDisposable != null) {
                        compositeDisposable.add(consumerSingleObserver);
                    }
                }
                return;
            }
            // Kind 22 shows the map loader. It then gives origin from arg and destination from
            // context, in that order, with the presenter to the flat-map action. Two
            // DirectionMapViewCallback instances on the view, differing only in their integer,
            // take success and error.
            case 22: {
                DirectionMapView directionMapView = (DirectionMapView) mvpView;
                directionMapView.showLoader();
                BasePresenter basePresenter = (DirectionMapPresenter) target;
                SingleCreate singleCreate = basePresenter.newResultSingle();
                String origin = (String) arg;
                String destination = (String) context;
                ResponseHandler multiActionLambda = new ResponseHandler(basePresenter, origin, destination, 17);
                DelegatingConsumer switchConsumer = new DelegatingConsumer(multiActionLambda, 21);
                Single singleValue = ExtensionsKt.applySchedulers(new SingleFlatMap<>(singleCreate, switchConsumer));
                if (singleValue != null) {
                    DirectionMapViewCallback directionMapCallback = new DirectionMapViewCallback(directionMapView, 0);
                    DelegatingConsumer switchConsumer1 = new DelegatingConsumer(directionMapCallback, 16);
                    DirectionMapViewCallback directionMapCallback1 = new DirectionMapViewCallback(directionMapView, 1);
                    DelegatingConsumer switchConsumer2 = new DelegatingConsumer(directionMapCallback1, 17);
                    ConsumerSingleObserver consumerSingleObserver =
                            new ConsumerSingleObserver<>(switchConsumer1, switchConsumer2);
                    singleValue.subscribe(consumerSingleObserver);
                    CompositeDisposable compositeDisposable = basePresenter.compositeDisposable;
                    if (compositeDisposable != null) {
                        compositeDisposable.add(consumerSingleObserver);
                    }
                }
                return;
            }
            // Kind 23: arg holds the latitude and context the longitude, both Strings, and they go
            // with the presenter to the flat-map action. Two PreferredLocationHandler instances on
            // the view take success and error.
            case 23: {
                PreferredLocationView preferredLocationView = (PreferredLocationView) mvpView;
                BasePresenter basePresenter = (PreferredLocationPresenter) target;
                SingleCreate singleCreate = basePresenter.newResultSingle();
                String latitude = (String) arg;
                String longitude = (String) context;
                ResponseHandler multiActionLambda = new ResponseHandler(basePresenter, latitude, longitude, 19);
                OrderHistoryCallbackWrapper orderHistoryCallbackWrapper =
                        new OrderHistoryCallbackWrapper(multiActionLambda, 8);
                Single singleValue =
                        ExtensionsKt.applySchedulers(new SingleFlatMap(singleCreate, orderHistoryCallbackWrapper));
                if (singleValue != null) {
                    PreferredLocationHandler preferredLocationHandler =
                            new PreferredLocationHandler(preferredLocationView, 0);
                    OrderHistoryCallbackWrapper orderHistoryCallbackWrapper1 =
                            new OrderHistoryCallbackWrapper(preferredLocationHandler, 9);
                    PreferredLocationHandler preferredLocationHandler1 =
                            new PreferredLocationHandler(preferredLocationView, 1);
                    OrderHistoryCallbackWrapper orderHistoryCallbackWrapper2 =
                            new OrderHistoryCallbackWrapper(preferredLocationHandler1, 10);
                    ConsumerSingleObserver consumerSingleObserver =
                            new ConsumerSingleObserver<>(orderHistoryCallbackWrapper1, orderHistoryCallbackWrapper2);
                    singleValue.subscribe(consumerSingleObserver);
                    CompositeDisposable compositeDisposable = basePresenter.compositeDisposable;
                    if (compositeDisposable != null) {
                        compositeDisposable.add(consumerSingleObserver);
                    }
                }
                return;
            }
            // Kind 24 uses the same presenter type as kind 23 but no coordinates: its flat-map
            // action is bound to the presenter alone. arg is the PreferredLocationActivity and
            // context a HomeCategoriesListener. Success goes to a callback holding both, and
            // errors to one holding only the listener.
            case 24: {
                PreferredLocationView preferredLocationView = (PreferredLocationView) mvpView;
                BasePresenter basePresenter = (PreferredLocationPresenter) target;
                SingleCreate singleCreate = basePresenter.newResultSingle();
                SwitchCallback switchCallback = new SwitchCallback(basePresenter, 12);
                OrderHistoryCallbackWrapper orderHistoryCallbackWrapper =
                        new OrderHistoryCallbackWrapper(switchCallback, 11);
                Single singleValue =
                        ExtensionsKt.applySchedulers(new SingleFlatMap(singleCreate, orderHistoryCallbackWrapper));
                if (singleValue != null) {
                    PreferredLocationActivity preferredLocationActivity = (PreferredLocationActivity) arg;
                    HomeCategoriesHttpService.HomeCategoriesListener clickCallback =
                            (HomeCategoriesHttpService.HomeCategoriesListener) context;
                    CallbackDispatcher callbackDispatcher =
                            new CallbackDispatcher(preferredLocationActivity, clickCallback, 28);
                    OrderHistoryCallbackWrapper orderHistoryCallbackWrapper1 =
                            new OrderHistoryCallbackWrapper(callbackDispatcher, 6);
                    SwitchCallback switchCallback1 = new SwitchCallback(clickCallback, 11);
                    OrderHistoryCallbackWrapper orderHistoryCallbackWrapper2 =
                            new OrderHistoryCallbackWrapper(switchCallback1, 7);
                    ConsumerSingleObserver consumerSingleObserver =
                            new ConsumerSingleObserver<>(orderHistoryCallbackWrapper1, orderHistoryCallbackWrapper2);
                    singleValue.subscribe(consumerSingleObserver);
                    CompositeDisposable compositeDisposable = basePresenter.compositeDisposable;
                    if (compositeDisposable != null) {
                        compositeDisposable.add(consumerSingleObserver);
                    }
                }
                return;
            }
            // Every kind not matched above ends here, including 2 to 5, 20 and anything above 24.
            // target must then be a UniversalSearchPresenter and mvpView a UniversalSearchView.
            // arg is the query and context the page, and the page also goes with the view to both
            // result callbacks.
            default: {
                UniversalSearchView universalSearchView = (UniversalSearchView) mvpView;
                BasePresenter basePresenter = (UniversalSearchPresenter) target;
                SingleCreate singleCreate = basePresenter.newResultSingle();
                Integer page = (Integer) context;
                String query = (String) arg;
                ResponseHandler multiActionLambda = new ResponseHandler(basePresenter, query, page, 21);
                StoreDetailCallbackAdapter storeDetailCallbackAdapter =
                        new StoreDetailCallbackAdapter(multiActionLambda, 18);
                Single singleValue =
                        ExtensionsKt.applySchedulers(new SingleFlatMap<>(singleCreate, storeDetailCallbackAdapter));
                if (singleValue != null) {
                    UniversalSearchResultCallback universalSearchResultCallback =
                            new UniversalSearchResultCallback(universalSearchView, page, 0);
                    StoreDetailCallbackAdapter storeDetailCallbackAdapter1 =
                            new StoreDetailCallbackAdapter(universalSearchResultCallback, 19);
                    UniversalSearchResultCallback universalSearchResultCallback2 =
                            new UniversalSearchResultCallback(universalSearchView, page, 1);
                    StoreDetailCallbackAdapter storeDetailCallbackAdapter2 =
                            new StoreDetailCallbackAdapter(universalSearchResultCallback2, 20);
                    ConsumerSingleObserver consumerSingleObserver =
                            new ConsumerSingleObserver<>(storeDetailCallbackAdapter1, storeDetailCallbackAdapter2);
                    singleValue.subscribe(consumerSingleObserver);
                    CompositeDisposable compositeDisposable = basePresenter.compositeDisposable;
                    if (compositeDisposable != null) {
                        compositeDisposable.add(consumerSingleObserver);
                    }
                }
                return;
            }
        }
    }

    /**
     * Called when the SingleCreate built from this object is subscribed. Each branch builds an API
     * Single from the repository's api field, subscribes an observer whose consumers pass the
     * outcome on, and registers that observer for disposal. When api is null the API call is
     * skipped and null goes to applySchedulers. If that returns null, nothing subscribes and this
     * method sends nothing to the emitter.
     */
    @Override
    public void subscribe(SingleEmitter emitter) {
        switch (kind) {
            // Kind 2: target is a CategoryListRepository, arg the string given to
            // getHomePageLayout, and context the CompositeDisposable to register with. Success
            // goes to a forwarder holding the emitter and the repository, and errors go to an
            // error handler holding the emitter.
            case 2: {
                BaseRepository repository = (CategoryListRepository) target;
                FoodmanduApiInterface foodmanduApiInterface = repository.api;
                Single newSingle = ExtensionsKt.applySchedulers(
                        foodmanduApiInterface != null
                                ? foodmanduApiInterface.getHomePageLayout((String) arg)
                                : null);
                if (newSingle != null) {
                    ResponseForwarder boundAction = new ResponseForwarder(emitter, repository, 10);
                    DelegatingConsumer delegatingConsumer = new DelegatingConsumer(boundAction, 25);
                    EmitterErrorHandler emitterErrorHandler = new EmitterErrorHandler(emitter, 1);
                    DelegatingConsumer delegatingConsumer1 = new DelegatingConsumer(emitterErrorHandler, 26);
                    ConsumerSingleObserver observer = new ConsumerSingleObserver<>(delegatingConsumer, delegatingConsumer1);
                    newSingle.subscribe(observer);
                    CompositeDisposable compositeDisposable = (CompositeDisposable) context;
                    if (compositeDisposable != null) {
                        compositeDisposable.add(observer);
                    }
                }
                return;
            }
            // Kind 3 has the same steps as kind 2, with a DeleteAccountRepository and
            // getDeleteForm. Its consumers are wrapped in ConsumerDelegate, and context again
            // holds the composite.
            case 3: {
                DeleteAccountRepository deleteAccountRepository = (DeleteAccountRepository) target;
                FoodmanduApiInterface foodmanduApiInterface = deleteAccountRepository.api;
                Single newSingle = ExtensionsKt.applySchedulers(
                        foodmanduApiInterface != null
                                ? foodmanduApiInterface.getDeleteForm((String) arg)
                                : null);
                if (newSingle != null) {
                    DeleteAccountResponseHandler emitterResultHandler =
                            new DeleteAccountResponseHandler(emitter, deleteAccountRepository, 1);
                    ConsumerDelegate consumerDelegate = new ConsumerDelegate(emitterResultHandler, 1);
                    EmitterSignalCallback emitterErrorHandler = new EmitterSignalCallback(emitter, 4);
                    ConsumerDelegate consumerDelegate1 = new ConsumerDelegate(emitterErrorHandler, 2);
                    ConsumerSingleObserver observer = new ConsumerSingleObserver<>(consumerDelegate, consumerDelegate1);
                    newSingle.subscribe(observer);
                    CompositeDisposable compositeDisposable = (CompositeDisposable) context;
                    if (compositeDisposable != null) {
                        compositeDisposable.add(observer);
                    }
                }
                return;
            }
            // Kind 4 sends a click log. context is the LogAction, turned into a JSON request body,
            // and arg is the string passed first to logClickAction. Because context holds the
            // body, the observer is registered with the repository's own disposables field
            // instead. The body is built only when api is non-null.
            case 4: {
                HomeRepository homeRepository = (HomeRepository) target;
                FoodmanduApiInterface foodmanduApiInterface = homeRepository.api;
                Single<Response<LogActionDto>> logSingle;
                if (foodmanduApiInterface != null) {
                    okhttp3.RequestBody requestBody =
                            RequestBodyExtensionKt.toJsonRequestBody((LogAction) context);
                    logSingle = foodmanduApiInterface.logClickAction((String) arg, requestBody);
                } else {
                    logSingle = null;
                }
                Single newSingle = ExtensionsKt.applySchedulers(logSingle);
                if (newSingle != null) {
                    HomeResponseHandler emitterResponseHandler = new HomeResponseHandler(emitter, homeRepository, 0);
                    ConsumerDelegate consumerDelegate = new ConsumerDelegate(emitterResponseHandler, 3);
                    // This error consumer is built without the emitter, so a failed log call is
                    // not passed to the emitter from this branch.
                    MiscCallback miscCallback = new MiscCallback(1);
                    DelegatingConsumer consumerSource = new DelegatingConsumer(miscCallback, 0);
                    ConsumerSingleObserver observer = new ConsumerSingleObserver<>(consumerDelegate, consumerSource);
                    newSingle.subscribe(observer);
                    CompositeDisposable compositeDisposable = homeRepository.disposables;
                    if (compositeDisposable != null) {
                        compositeDisposable.add(observer);
                    }
                }
                return;
            }
            // Any kind other than 2, 3 or 4 lands here. target must then be an OrderRepository,
            // arg a CancelOrderRequest that is turned into a JSON body for cancelRecurringOrder,
            // and context the composite.
            default: {
                OrderRepository orderRepository = (OrderRepository) target;
                FoodmanduApiInterface foodmanduApiInterface = orderRepository.api;
                // observer starts as null and is set only when a Single is subscribed, so the
                // composite step below runs only for an observer that was actually subscribed.
                ConsumerSingleObserver observer = null;
                Single newSingle = ExtensionsKt.applySchedulers(
                        foodmanduApiInterface != null
                                ? foodmanduApiInterface.cancelRecurringOrder(
                                        RequestBodyExtensionKt.toJsonRequestBody((CancelOrderRequest) arg))
                                : null);
                if (newSingle != null) {
                    OrderResponseHandler emitterSuccessHandler = new OrderResponseHandler(emitter, orderRepository, 0);
                    ConsumerDelegate consumerDelegate = new ConsumerDelegate(emitterSuccessHandler, 12);
                    EmitterSignalCallback emitterErrorHandler = new EmitterSignalCallback(emitter, 10);
                    ConsumerDelegate consumerDelegate1 = new ConsumerDelegate(emitterErrorHandler, 13);
                    observer = new ConsumerSingleObserver<>(consumerDelegate, consumerDelegate1);
                    newSingle.subscribe(observer);
                }
                if (observer != null) {
                    CompositeDisposable compositeDisposable = (CompositeDisposable) context;
                    if (compositeDisposable != null) {
                        compositeDisposable.add(observer);
                    }
                }
                return;
            }
        }
    }

    /**
     * Task continuation. target is the TaskCompletionSource to pass the outcome to, arg an
     * AtomicBoolean flag and context a CancellationTokenSource. At most one of the three branches
     * acts per call, and every path returns the same Tasks.forResult(null).
     */
    @Override
    public Object then(Task task) {
        // Success is tested first, and getResult is read only then, because reading the result of
        // a failed task throws.
        boolean isSuccessful = task.isSuccessful();
        TaskCompletionSource taskCompletionSource = (TaskCompletionSource) target;

        // When the task succeeded, its result is passed to the completion source and nothing else
        // is checked.
        if (isSuccessful) {
            // trySetResult and trySetException return false and change nothing when the completion
            // source is already complete. Later calls on a completed source leave the first
            // outcome in place.
            taskCompletionSource.trySetResult(task.getResult());
        } else if (task.getException() != null) {
            taskCompletionSource.trySetException(task.getException());
        } else if (((AtomicBoolean) arg).getAndSet(true)) {
            ((CancellationTokenSource) context).cancel();
        }
        // The returned Task is already complete with a null result whichever branch ran, so work
        // chained on this continuation never waits for or sees the outcome. The outcome travels
        // only through the completion source.
        return Tasks.forResult(null);
    }
}
