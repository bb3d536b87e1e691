/*
 * Carries out network requests and checks user input. A single class plays three roles, and the
 * int mode picks the branch in each: a Mosby view action through run, an RxJava SingleOnSubscribe
 * source through subscribe, and an access-token listener through onAccessTokenReceived. The four
 * Object fields are cast to different types in each branch, so the constructor arguments must
 * match what the chosen branch expects. Most branches build a Single, wrap the success and error
 * consumers in adapters, subscribe a ConsumerSingleObserver and add it to a CompositeDisposable.
 * That lets the owner dispose a request that is still in flight. The login branch of run wraps a
 * second instance in mode 22 in SingleCreate, so run and subscribe are chained.
 */
package app.dispatch2;

import com.app.foodmandu.network.CallbackAdapter;
import app.api.rx.ConsumerDelegate;
import app.api.rx.DeleteAccountResponseHandler;
import app.api.rx.EmitterErrorHandler;
import app.api.rx.HomeResponseHandler;
import app.api.rx.OrderResponseHandler;
import app.api.rx.RestaurantResponseHandler;
import app.callbacks.ActionDispatcher;
import app.callbacks.DelegatingConsumer;
import app.callbacks.MiscCallback;
import app.callbacks.OrderHistoryDetailCallback;
import app.callbacks.ResponseHandler;
import app.cart.callback.ConsumerDispatcher;
import app.cart.callback.ErrorCallback;
import app.cart.callback.ErrorForwarder;
import app.cart.callback.ErrorHandler;
import app.cart.callback.FeedbackResponseHandler;
import app.cart.callback.HomePageLayoutResponseHandler;
import app.cart.callback.LoginResponseHandler;
import app.cart.callback.DirectionMapResponseHandler;
import app.cart.callback.ShoppingCartCallback;
import app.cart.callback.TaskDispatcher;
import app.callback.ForwardingCallback;
import app.home.callbacks.ActionForwarder;
import app.dispatch3.DispatchingCallback;
import app.dispatch3.StoreSearchViewCallback;
import app.editcart.ActionHandler;
import app.login.LoginViewHandler;

import android.content.Context;
import android.location.Location;

import com.app.foodmandu.apiInterface.AsyncHttpClient;
import com.app.foodmandu.apiInterface.AsyncHttpResponseHandler;
import com.app.foodmandu.apiInterface.FoodmanduApiInterface;
import com.app.foodmandu.apiInterface.RequestParams;
import com.app.foodmandu.feature.orderHistory.orderHistoryDetail.orderHistoryDetailFragment.OrderHistoryDetailPresenter;
import com.app.foodmandu.feature.orderHistory.orderHistoryDetail.orderHistoryDetailFragment.OrderHistoryDetailView;
import com.app.foodmandu.feature.shared.repository.CheckOutRepository;
import com.app.foodmandu.feature.shared.repository.DeleteAccountRepository;
import com.app.foodmandu.feature.shared.repository.HomeRepository;
import com.app.foodmandu.feature.shared.repository.OrderRepository;
import com.app.foodmandu.feature.shared.repository.RestaurantRepository;
import com.app.foodmandu.feature.shared.repository.VendorRepository;
import com.app.foodmandu.model.AddAddressDTO;
import com.app.foodmandu.model.CancelOrderRequest;
import com.app.foodmandu.model.UpdateProfile;
import com.app.foodmandu.model.changePassword.ChangePasswordRequest;
import com.app.foodmandu.model.checkout.CheckoutOrderRequest;
import com.app.foodmandu.model.checkout.CheckoutValidate;
import com.app.foodmandu.model.deleteAccount.DeleteAccountRequest;
import com.app.foodmandu.model.forgotPaswordRequest.ForgotPasswordRequest;
import com.app.foodmandu.model.request.feedback.SendOrderFeedbackRequest;
import com.app.foodmandu.model.response.customerFeedback.CustomerFeedBack;
import com.app.foodmandu.model.response.shoppingCarts.FavouriteItem;
import com.app.foodmandu.model.response.shoppingCarts.FoodCart;
import com.app.foodmandu.mvpArch.feature.changePassword.ChangePasswordPresenter;
import com.app.foodmandu.mvpArch.feature.changePassword.ChangePasswordView;
import com.app.foodmandu.mvpArch.feature.editShoppingCartDialog.EditShoppingCartDialogPresenter;
import com.app.foodmandu.mvpArch.feature.editShoppingCartDialog.EditShoppingCartDialogView;
import com.app.foodmandu.mvpArch.feature.login.LoginInteractor;
import com.app.foodmandu.mvpArch.feature.login.LoginPresenter;
import com.app.foodmandu.mvpArch.feature.login.LoginView;
import com.app.foodmandu.mvpArch.feature.reOrder.ReOrderDataClass;
import com.app.foodmandu.mvpArch.feature.repository.AddAddressRepository;
import com.app.foodmandu.mvpArch.feature.repository.CartConfirmRepository;
import com.app.foodmandu.mvpArch.feature.repository.ChangePasswordRepository;
import com.app.foodmandu.mvpArch.feature.repository.DirectionMapRepository;
import com.app.foodmandu.mvpArch.feature.repository.ForgotPasswordDialogRepository;
import com.app.foodmandu.mvpArch.feature.repository.HomePageLayoutRepository;
import com.app.foodmandu.mvpArch.feature.repository.LoginRepository;
import com.app.foodmandu.mvpArch.feature.repository.ManageDeliveryAddressRepository;
import com.app.foodmandu.mvpArch.feature.repository.SendFeedbackRepository;
import com.app.foodmandu.mvpArch.feature.repository.ShoppingCartRepository;
import com.app.foodmandu.mvpArch.feature.shared.model.RegisterToken;
import com.app.foodmandu.mvpArch.feature.storeDetail.storeDetailFragment.StoreDetailFragmentDispatcher;
import com.app.foodmandu.mvpArch.feature.storeDetail.storeFavouriteFragment.StoreMenuFavouritePresenter;
import com.app.foodmandu.mvpArch.feature.storeDetail.storeFavouriteFragment.StoreMenuFavouriteView;
import com.app.foodmandu.mvpArch.feature.storeSearch.StoreSearchPresenter;
import com.app.foodmandu.mvpArch.feature.storeSearch.StoreSearchView;
import com.app.foodmandu.mvpArch.feature.updateProfile.UpdateProfilePresenter;
import com.app.foodmandu.mvpArch.feature.updateProfile.UpdateProfileView;
import com.app.foodmandu.network.FoodManduRestClient;
import com.app.foodmandu.util.extensions.ExtensionsKt;
import com.app.foodmandu.util.extensions.RequestBodyExtensionKt;
import com.app.foodmandu.util.prefs.Prefs;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;
import com.hannesdorfmann.mosby3.mvp.MvpView;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.internal.operators.single.SingleCreate;
import io.reactivex.internal.operators.single.SingleFlatMap;

import java.util.regex.Pattern;

import kotlin.text.StringsKt;

/**
 * Shared view action, request source and token listener; {@code mode} selects which
 * branch runs and the meaning of the four object fields.
 */
public final class RequestDispatcher
        implements MvpBasePresenter.ViewAction<MvpView>, SingleOnSubscribe, FoodManduRestClient.AccessTokenTaskCompleteListener {

    /**
     * Chosen once at construction and fixed afterwards. It is read by the switch in run and the
     * switch in subscribe. Modes 0, 1, 9, 10, 11 and 12 have their own branches in run, and every
     * other value goes to run's login branch. The subscribe switch has its own case list, and any
     * mode it does not list goes to the cart-item branch.
     */
    public final int mode;
    /**
     * In subscribe this is always the repository whose api field is called. In run it is the
     * presenter, except in mode 10 and mode 11, where it holds the first input string. In
     * onAccessTokenReceived it is the AsyncHttpResponseHandler.
     */
    public final Object owner;
    /**
     * In subscribe this is the request object or second string argument, and it is serialized with
     * toJsonRequestBody where the API expects a body. In run it holds an Integer, a Context, the
     * phone number or the confirmation password, depending on mode. The token listener uses it as
     * the URL.
     */
    public final Object payload;
    /**
     * Holds the bearer string only in most subscribe modes. In modes 0, 9, 12 and 17 it is an
     * Integer, in mode 1 a CancelOrderRequest, in modes 10 and 11 the last name or the new
     * password, and in the token listener a Context. The name therefore does not describe every
     * use.
     */
    public final Object accessToken;
    /**
     * A CompositeDisposable in subscribe and in run's login branch. In modes 0, 9 and 12 it is an
     * Integer, in mode 1 a String, in modes 10 and 11 the presenter, and in the token listener a
     * RequestParams.
     */
    public final Object disposables;

    /**
     * Used only for the voucher list request. The parameters come in the order owner, payload,
     * accessToken, disposables, which differs from the other constructor. For example, the String
     * argument lands in payload and is sent as the voucher call's first argument, while the
     * Integer lands in accessToken and is sent second.
     */
    public RequestDispatcher(CartConfirmRepository owner, String payload,
                             Integer accessToken, CompositeDisposable disposables) {
        this.mode = 17;
        this.owner = owner;
        this.payload = payload;
        this.accessToken = accessToken;
        this.disposables = disposables;
    }

    /**
     * General constructor. Note the argument order owner, accessToken, payload, disposables, mode.
     * The login branch of run depends on this order when it passes its own accessToken and payload
     * straight into a mode 22 instance.
     */
    public RequestDispatcher(Object owner, Object accessToken,
                             Object payload, Object disposables, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.accessToken = accessToken;
        this.payload = payload;
        this.disposables = disposables;
    }

    /**
     * In this role the fields are read as handler, Context, URL and RequestParams, whatever their
     * names say. A null token would throw at isEmpty before either branch runs.
     */
    @Override
    public void onAccessTokenReceived(String accessToken) {
        AsyncHttpClient client = FoodManduRestClient.client;
        // An empty token is reported to the handler as a 401 with a fixed message, and no request
        // is posted. Only a non-empty token leads to FoodManduRestClient.getWithParams.
        if (accessToken.isEmpty()) {
            AsyncHttpResponseHandler handler = (AsyncHttpResponseHandler) this.owner;
            handler.onFailure(401, "Something went wrong. Please try again.", new Throwable());
        } else {
            // The Context, URL and params are taken from fields set at construction, so this
            // listener can only issue the one GET it was built for. The same handler receives
            // either the 401 failure or the real response.
            AsyncHttpResponseHandler handler = (AsyncHttpResponseHandler) this.owner;
            Context c = (Context) this.accessToken;
            String url = (String) this.payload;
            RequestParams disposables = (RequestParams) this.disposables;
            FoodManduRestClient.getWithParams(c, handler, disposables, url);
        }
    }

    /**
     * Receives the attached view from the presenter. Each branch casts that view to the type its
     * mode expects, so a mode paired with the wrong view fails with a ClassCastException.
     */
    @Override
    public void run(MvpView view) {
        switch (this.mode) {

            // Fields after owner hold three Integers that go unchanged to RequestResultDispatcher mode
            // 0. The presenter's result Single is flat-mapped into that request, so the request
            // starts only after the result Single emits.
            case 0: {
                StoreMenuFavouriteView favView = (StoreMenuFavouriteView) view;
                StoreMenuFavouritePresenter presenter = (StoreMenuFavouritePresenter) this.owner;
                // The favourite-menu request is built lazily. Nothing is sent until the observer
                // below subscribes, and then only after this Single succeeds, because
                // SingleFlatMap maps its value into the second request.
                io.reactivex.Single mainSingle = presenter.newResultSingle();

                RequestResultDispatcher d = new RequestResultDispatcher(presenter, (Integer) this.accessToken,
                        (Integer) this.payload, (Integer) this.disposables, 0);
                io.reactivex.Single flatSingle = ExtensionsKt.applySchedulers(
                        new SingleFlatMap(mainSingle, new Function1Adapter(d, 6)));

                // A null Single ends the branch with no subscription, so neither view callback is
                // ever called.
                if (flatSingle == null) return;

                // Both the success callback and the error callback act on the same favourite view.
                // They differ only in the selector value passed to it.
                FavouriteViewCallback successCb = new FavouriteViewCallback(favView, 4);
                Function1Adapter successLambda = new Function1Adapter(successCb, 7);
                FavouriteViewCallback errorCb = new FavouriteViewCallback(favView, 5);
                Function1Adapter errorLambda = new Function1Adapter(errorCb, 8);
                ConsumerSingleObserver observer =
                        new ConsumerSingleObserver(successLambda, errorLambda);
                flatSingle.subscribe(observer);

                // The observer is added to the presenter's container only when that container
                // exists. Without one, the request runs to completion and cannot be cancelled from
                // the presenter.
                CompositeDisposable subscriptions = presenter.compositeDisposable;
                if (subscriptions != null) {
                    subscriptions.add(observer);
                    return;
                }

                return;
            }

            case 1: {
                // Cancels an order. In this mode accessToken holds the CancelOrderRequest, payload
                // the Context and disposables a String that is handed to the success handler.
                OrderHistoryDetailView historyView = (OrderHistoryDetailView) view;
                OrderHistoryDetailPresenter presenter = (OrderHistoryDetailPresenter) this.owner;
                CompositeDisposable subscriptions = presenter.compositeDisposable;
                OrderRepository repository = presenter.getInteractor().getOrderRepository();
                CancelOrderRequest cancelReq = (CancelOrderRequest) this.accessToken;

                // The cancel call itself lives inside ActionDispatcher. It is given the repository
                // obtained through the presenter's interactor and the presenter's
                // CompositeDisposable, so any subscription it makes can be disposed together with
                // the outer one.
                ActionDispatcher cancelAction =
                        new ActionDispatcher(repository, 5, cancelReq, subscriptions);
                // SingleCreate defers ActionDispatcher's work until subscription, so no request
                // leaves before the observer below is attached.
                Single mainSingle = ExtensionsKt.applySchedulers(
                        new SingleCreate(cancelAction)
                );

                if (mainSingle == null) return;

                // Success goes to a handler that holds the Context, the presenter and the string
                // from disposables, while errors go to a callback on the history view. The view
                // therefore sees failures directly, and success is handled through the presenter.
                ResponseHandler responseHandler =
                        new ResponseHandler((Context) this.payload, 0, presenter,
                                (String) this.disposables);
                Function1Adapter successLambda = new Function1Adapter(responseHandler, 26);
                OrderHistoryDetailCallback errorCb = new OrderHistoryDetailCallback(historyView, 7);
                Function1Adapter errorLambda = new Function1Adapter(errorCb, 27);
                ConsumerSingleObserver observer =
                        new ConsumerSingleObserver(successLambda, errorLambda);
                mainSingle.subscribe(observer);

                if (observer != null) {
                    // The container is read again here rather than reusing the earlier local. A
                    // container replaced between the two reads would receive this observer, while
                    // the inner action holds the earlier one.
                    CompositeDisposable subscriptions2 = presenter.compositeDisposable;
                    if (subscriptions2 != null) {
                        subscriptions2.add(observer);
                        return;
                    }
                }

                return;
            }

            // Fields after owner are Integers passed to RequestResultDispatcher mode 3. The success and
            // error callbacks both write to the same search view.
            case 9: {
                StoreSearchView searchView = (StoreSearchView) view;
                // Results are cleared before the request is built, so the view is empty while the
                // search runs, and it stays empty if the request fails.
                searchView.clearSearchResults();

                StoreSearchPresenter presenter = (StoreSearchPresenter) this.owner;
                io.reactivex.Single mainSingle = presenter.newResultSingle();

                RequestResultDispatcher d = new RequestResultDispatcher(presenter, (Integer) this.accessToken,
                        (Integer) this.payload, (Integer) this.disposables, 3);
                io.reactivex.Single flatSingle = ExtensionsKt.applySchedulers(
                        new SingleFlatMap(mainSingle, new app.cart.callbacks.CartCallbackAdapter(d, 28)));

                if (flatSingle == null) return;

                // Success and error are wrapped in different adapter classes, CallbackAdapter and
                // DispatchingCallback. Changing one path does not change the other.
                StoreSearchViewCallback successCb = new StoreSearchViewCallback(searchView, 6);
                CallbackAdapter successLambda = new CallbackAdapter(successCb, 29);
                StoreSearchViewCallback errorCb = new StoreSearchViewCallback(searchView, 7);
                DispatchingCallback errorLambda =
                        new DispatchingCallback(errorCb, 0);
                ConsumerSingleObserver observer =
                        new ConsumerSingleObserver(successLambda, errorLambda);
                flatSingle.subscribe(observer);

                if (observer != null) {
                    CompositeDisposable subs = presenter.compositeDisposable;
                    if (subs != null) {
                        subs.add(observer);
                        return;
                    }
                }

                return;
            }

            case 10: {
                UpdateProfileView profileView = (UpdateProfileView) view;
                // The character class includes the dash, the dot, brackets, the plus sign and
                // other punctuation. For example, a phone number typed as 98-4100000 is long
                // enough but is rejected here.
                Pattern specialCharPattern =
                        Pattern.compile("[$&+,:;=\\\\?@#|/'<>.^*()%!-]");
                // In this mode owner, accessToken and payload hold the first name, last name and
                // phone, and disposables holds the UpdateProfilePresenter.
                String fName = (String) this.owner;
                String lName = (String) this.accessToken;
                String phone = (String) this.payload;
                boolean valid = true;
                // Each check reports its own error and keeps going, so several errors can appear
                // from one attempt. Lengths are counted as given, without trimming, so three
                // spaces pass the name check.
                if (fName.length() == 0 || fName.length() < 3) {
                    valid = false;
                    profileView.showFirstNameError();
                }
                if (lName.length() == 0 || lName.length() < 3) {
                    valid = false;
                    profileView.showLastNameError();
                }
                // A phone shorter than ten characters only gets showPhoneError. The character
                // check runs only for ten or more characters, so the two phone errors never appear
                // together.
                if (phone.length() == 0 || phone.length() < 10) {
                    profileView.showPhoneError();
                    valid = false;
                } else if (specialCharPattern.matcher(phone).find() || StringsKt.contains(phone, " ", false)) {
                    valid = false;
                    profileView.showInvalidPhoneError();
                }
                // Previous errors are never hidden in this mode. Only the errors for the current
                // attempt are shown, and clearing old ones is left to the view.
                if (valid) {
                    profileView.onProfileInputValid();
                    // The full name joins the two inputs with a single space. For example, "Ana"
                    // and "Rai" become "Ana Rai", and the parts are also sent separately.
                    String fullName = fName + " " + lName;
                    UpdateProfilePresenter presenter = (UpdateProfilePresenter) this.disposables;
                    UpdateProfile profile = new UpdateProfile(fullName, phone, fName, lName);
                    // The update runs at once against the presenter's current view, and only when
                    // a view is attached. If none is attached, onProfileInputValid has already
                    // been called but no update is dispatched.
                    if (presenter.getView() != null) new ViewActionDispatcher(presenter, profile, 12).run(presenter.getView());
                    return;
                }
                return;
            }

            case 11: {
                ChangePasswordView pView = (ChangePasswordView) view;
                // In this mode owner, accessToken and payload hold the old, new and confirmation
                // passwords, and disposables holds the ChangePasswordPresenter.
                String oldPwd = (String) this.owner;
                String newPwd = (String) this.accessToken;
                String confPwd = (String) this.payload;
                boolean valid = true;
                // Each field shows its error when it fails and hides it when it passes. Re-running
                // after a correction therefore clears the messages from an earlier attempt.
                if (oldPwd.length() == 0) {
                    pView.showOldPasswordError();
                    valid = false;
                } else {
                    pView.hideOldPasswordError();
                }
                // The old password only needs to be non-empty. The new password and the
                // confirmation each need at least six characters.
                if (newPwd.length() == 0 || newPwd.length() < 6) {
                    pView.showNewPasswordError();
                    valid = false;
                } else {
                    pView.hideNewPasswordError();
                }
                if (confPwd.length() == 0 || confPwd.length() < 6) {
                    pView.showConfirmPasswordError();
                    valid = false;
                } else {
                    pView.hideConfirmPasswordError();
                }
                if (valid) {
                    // The match test runs only after every length check passes. A mismatch reuses
                    // the confirmation error and returns before onPasswordInputValid. For example,
                    // new "secret1" with confirmation "secret2" hides all three errors above, then
                    // shows the confirmation error here.
                    if (!newPwd.equals(confPwd)) {
                        pView.showConfirmPasswordError();
                        return;
                    }
                    pView.onPasswordInputValid();
                    // The request carries all three strings, including the confirmation, although
                    // they are equal at this point.
                    ChangePasswordRequest cpr =
                            new ChangePasswordRequest(oldPwd, newPwd, confPwd);
                    ChangePasswordPresenter presenter = (ChangePasswordPresenter) this.disposables;
                    ViewActionDispatcher d = new ViewActionDispatcher(presenter, cpr, 21);
                    // Dispatched only if the presenter still has a view. The action runs
                    // synchronously on that view.
                    if (presenter.getView() != null) d.run(presenter.getView());
                    return;
                }
                return;
            }

            // Fields after owner are Integers passed to RequestResultDispatcher mode 7, which is
            // flat-mapped after the presenter's result Single.
            case 12: {
                EditShoppingCartDialogView esc = (EditShoppingCartDialogView) view;
                // Progress is shown before the request is even built. The success and error
                // handlers below are where the dialog leaves that state.
                esc.showProgress();
                EditShoppingCartDialogPresenter presenter =
                        (EditShoppingCartDialogPresenter) this.owner;
                io.reactivex.Single mainSingle = presenter.newResultSingle();

                RequestResultDispatcher d = new RequestResultDispatcher(presenter, (Integer) this.accessToken,
                        (Integer) this.payload, (Integer) this.disposables, 7);
                io.reactivex.Single flatSingle = ExtensionsKt.applySchedulers(
                        new SingleFlatMap(mainSingle, new ForwardingCallback(d, 14)));

                if (flatSingle == null) return;

                // Both handlers target the same dialog view, with selector 0 for success and 1 for
                // error.
                ActionHandler successHandler = new ActionHandler(esc, 0);
                ForwardingCallback successLambda = new ForwardingCallback(successHandler, 15);
                ActionHandler errorHandler = new ActionHandler(esc, 1);
                ForwardingCallback errorLambda = new ForwardingCallback(errorHandler, 16);
                ConsumerSingleObserver observer =
                        new ConsumerSingleObserver(successLambda, errorLambda);
                flatSingle.subscribe(observer);

                if (observer != null) {
                    CompositeDisposable subs = presenter.compositeDisposable;
                    if (subs != null) {
                        subs.add(observer);
                        return;
                    }
                }

                return;
            }

            default: {
                // Login branch, used for every run mode not listed above. owner is the
                // LoginPresenter, accessToken and payload are the two strings passed to the login
                // call, and disposables is the CompositeDisposable.
                LoginView loginView = (LoginView) view;
                loginView.showLoginProgress();
                // The stored access token is removed before the new login is requested, so the old
                // token is gone even if this login fails.
                Prefs.remove("key_prefs_access_token");
                LoginInteractor interactor = ((LoginPresenter) this.owner).interactor;
                CompositeDisposable subs = (CompositeDisposable) this.disposables;
                // It stays null if the interactor or its repository is missing. In that case
                // applySchedulers receives null, and a null result below ends the branch without
                // any callback.
                SingleCreate loginCreate = null;
                if (interactor != null) {
                    LoginRepository repository = interactor.repository;
                    if (repository != null) {
                        // The inner instance copies this instance's strings and container into
                        // mode 22. Its subscribe method therefore sends this login's credentials
                        // and adds its own observer to the same container.
                        RequestDispatcher loginRequest = new RequestDispatcher(repository,
                                (String) this.accessToken, (String) this.payload, subs, 22);
                        loginCreate = new SingleCreate(loginRequest);
                    }
                }
                Single mainSingle = ExtensionsKt.applySchedulers(loginCreate);

                if (mainSingle == null) return;

                // Success and error use LoginViewHandler selectors 5 and 0 on the same login view,
                // and both are wrapped with adapter selector 23.
                LoginViewHandler successHandler = new LoginViewHandler(loginView, 5);
                ActionForwarder successLambda = new ActionForwarder(successHandler, 23);
                LoginViewHandler errorHandler = new LoginViewHandler(loginView, 0);
                ActionForwarder errorLambda = new ActionForwarder(errorHandler, 23);
                ConsumerSingleObserver observer =
                        new ConsumerSingleObserver(successLambda, errorLambda);
                mainSingle.subscribe(observer);

                // The outer observer goes into the same container as the inner API observer, so
                // one dispose call cancels both.
                if (subs != null) {
                    subs.add(observer);
                    return;
                }

                return;
            }
        }
    }

    /**
     * Runs when a SingleCreate built from this instance is subscribed. Each branch makes one API
     * call on the repository in owner and passes the accessToken string first, except in mode 17.
     * Success and error handlers receive the emitter, so they complete the outer Single. If the
     * api field or the resulting Single is null, the branch returns without calling the emitter.
     */
    @Override
    public void subscribe(SingleEmitter emitter) {
        switch (this.mode) {

            case 22: {
                LoginRepository repository = (LoginRepository) this.owner;
                FoodmanduApiInterface api = repository.api;
                // The first argument is always the empty string here. The strings from accessToken
                // and payload follow, then three fixed strings, all passed as they are.
                Single mainSingle = ExtensionsKt.applySchedulers(
                        api == null ? null : api.login(
                                "",
                                (String) this.accessToken,
                                (String) this.payload,
                                "YOUR_CLIENT_ID",
                                "YOUR_CLIENT_SECRET",
                                "password")
                );

                if (mainSingle == null) return;

                // The success handler receives the repository as well as the emitter, so it can
                // act on the repository before it completes the Single. Errors pass straight to
                // the emitter through ErrorForwarder.
                LoginResponseHandler successHandler =
                        new LoginResponseHandler(emitter, repository, 1);
                TaskDispatcher successLambda = new TaskDispatcher(successHandler, 26);
                ErrorForwarder errorForwarder = new ErrorForwarder(emitter, 18);
                TaskDispatcher errorLambda = new TaskDispatcher(errorForwarder, 27);
                ConsumerSingleObserver observer =
                        new ConsumerSingleObserver(successLambda, errorLambda);
                mainSingle.subscribe(observer);

                // The inner observer joins the container supplied by run's login branch. Disposing
                // that container stops the HTTP call as well as the outer observer.
                if (observer != null) {
                    CompositeDisposable subs = (CompositeDisposable) this.disposables;
                    if (subs != null) {
                        subs.add(observer);
                        return;
                    }
                }

                return;
            }

            case 25: {
                SendFeedbackRepository repository = (SendFeedbackRepository) this.owner;
                FoodmanduApiInterface api = repository.api;
                // Posts customer feedback. The CustomerFeedBack in payload is serialized to a JSON
                // body before the call.
                Single mainSingle = ExtensionsKt.applySchedulers(
                        api == null ? null : api.doCustomerFeedback(
                                (String) this.accessToken,
                                RequestBodyExtensionKt.toJsonRequestBody(
                                        (CustomerFeedBack) this.payload)
                        )
                );

                if (mainSingle == null) return;

                // Selector 2 on FeedbackResponseHandler picks how this response completes the
                // emitter. Modes 24 and 26 use the same handler class with selectors 0 and 1.
                FeedbackResponseHandler successHandler =
                        new FeedbackResponseHandler(emitter, repository, 2);
                ConsumerDispatcher successLambda = new ConsumerDispatcher(successHandler, 13);
                ErrorForwarder errorForwarder = new ErrorForwarder(emitter, 23);
                ConsumerDispatcher errorLambda = new ConsumerDispatcher(errorForwarder, 8);
                ConsumerSingleObserver observer =
                        new ConsumerSingleObserver(successLambda, errorLambda);
                mainSingle.subscribe(observer);

                if (observer != null) {
                    CompositeDisposable subs = (CompositeDisposable) this.disposables;
                    if (subs != null) {
                        subs.add(observer);
                        return;
                    }
                }

                return;
            }

            case 24: {
                SendFeedbackRepository repository = (SendFeedbackRepository) this.owner;
                FoodmanduApiInterface api = repository.api;
                // Posts feedback for an order, with a SendOrderFeedbackRequest from payload
                // serialized to JSON. The success handler uses selector 0 and the error forwarder
                // 24.
                Single mainSingle = ExtensionsKt.applySchedulers(
                        api == null ? null : api.doOrderFeedbackTest(
                                (String) this.accessToken,
                                RequestBodyExtensionKt.toJsonRequestBody(
                                        (SendOrderFeedbackRequest) this.payload)
                        )
                );

                if (mainSingle == null) return;

                FeedbackResponseHandler successHandler =
                        new FeedbackResponseHandler(emitter, repository, 0);
                ConsumerDispatcher successLambda = new ConsumerDispatcher(successHandler, 9);
                ErrorForwarder errorForwarder = new ErrorForwarder(emitter, 24);
                ConsumerDispatcher errorLambda = new ConsumerDispatcher(errorForwarder, 10);
                ConsumerSingleObserver observer =
                        new ConsumerSingleObserver(successLambda, errorLambda);
                mainSingle.subscribe(observer);

                if (observer != null) {
                    CompositeDisposable subs = (CompositeDisposable) this.disposables;
                    if (subs != null) {
                        subs.add(observer);
                        return;
                    }
                }

                return;
            }

            // The error handler here is created without the emitter, so errors are passed to the
            // emitter separately alongside it.
            case 23: {
                ManageDeliveryAddressRepository repository =
                        (ManageDeliveryAddressRepository) this.owner;
                FoodmanduApiInterface api = repository.api;
                // Unlike most branches, the Single is taken straight from the API without going
                // through applySchedulers, so any scheduling comes from the API itself.
                if (api == null) return;

                // Deletes an address. Both arguments are plain strings, the token and the value in
                // payload, with no JSON body.
                Single mainSingle = api.deleteAddress(
                        (String) this.accessToken,
                        (String) this.payload);

                if (mainSingle == null) return;

                StoreDetailFragmentDispatcher successAction =
                        new StoreDetailFragmentDispatcher(emitter, repository, 15);
                TaskDispatcher successLambda = new TaskDispatcher(successAction, 29);
                MiscCallback errorHandler = new MiscCallback(29);
                com.facebook.appevents.RxCallback errorLambda = new com.facebook.appevents.RxCallback(errorHandler, 21);
                // The emitter is failed first and the error is then passed to the second handler,
                // so the subscriber of the outer Single sees the error before that handler runs.
                io.reactivex.functions.Consumer<Throwable> errorConsumer = t -> {
                    emitter.onError(t);
                    errorLambda.accept(t);
                };
                ConsumerSingleObserver observer =
                        new ConsumerSingleObserver(successLambda, errorConsumer);
                mainSingle.subscribe(observer);

                if (observer != null) {
                    CompositeDisposable subs = (CompositeDisposable) this.disposables;
                    if (subs != null) {
                        subs.add(observer);
                        return;
                    }
                }

                return;
            }

            case 20: {
                ForgotPasswordDialogRepository repository = (ForgotPasswordDialogRepository) this.owner;
                FoodmanduApiInterface api = repository.api;
                // Sends a forgot-password request. The ForgotPasswordRequest in payload is
                // serialized to JSON.
                Single mainSingle = ExtensionsKt.applySchedulers(
                        api == null ? null : api.forgotPassword(
                                (String) this.accessToken,
                                RequestBodyExtensionKt.toJsonRequestBody(
                                        (ForgotPasswordRequest) this.payload)
                        )
                );

                if (mainSingle == null) return;

                // Success uses StoreDetailFragmentDispatcher selector 14 with the emitter and
                // repository. Modes 23, 18 and 15 reuse this class with selectors 15, 12 and 10.
                StoreDetailFragmentDispatcher successAction =
                        new StoreDetailFragmentDispatcher(emitter, repository, 14);
                TaskDispatcher successLambda = new TaskDispatcher(successAction, 18);
                ErrorForwarder errorForwarder = new ErrorForwarder(emitter, 14);
                TaskDispatcher errorLambda = new TaskDispatcher(errorForwarder, 19);
                ConsumerSingleObserver observer =
                        new ConsumerSingleObserver(successLambda, errorLambda);
                mainSingle.subscribe(observer);

                if (observer != null) {
                    CompositeDisposable subs = (CompositeDisposable) this.disposables;
                    if (subs != null) {
                        subs.add(observer);
                        return;
                    }
                }

                return;
            }

            case 3: {
                DeleteAccountRepository repository = (DeleteAccountRepository) this.owner;
                FoodmanduApiInterface api = repository.api;
                // Deletes the account. The DeleteAccountRequest in payload is serialized to JSON,
                // success goes to DeleteAccountResponseHandler and errors to EmitterErrorHandler.
                Single mainSingle = ExtensionsKt.applySchedulers(
                        api == null ? null : api.deleteAccount(
                                (String) this.accessToken,
                                RequestBodyExtensionKt.toJsonRequestBody(
                                        (DeleteAccountRequest) this.payload)
                        )
                );

                if (mainSingle == null) return;

                DeleteAccountResponseHandler successHandler =
                        new DeleteAccountResponseHandler(emitter, repository, 0);
                DelegatingConsumer successLambda = new DelegatingConsumer(successHandler, 29);
                EmitterErrorHandler errorHandler = new EmitterErrorHandler(emitter, 3);
                ConsumerDelegate errorLambda = new ConsumerDelegate(errorHandler, 0);
                ConsumerSingleObserver observer =
                        new ConsumerSingleObserver(successLambda, errorLambda);
                mainSingle.subscribe(observer);

                if (observer != null) {
                    CompositeDisposable subs = (CompositeDisposable) this.disposables;
                    if (subs != null) {
                        subs.add(observer);
                        return;
                    }
                }

                return;
            }

            case 17: {
                CartConfirmRepository repository = (CartConfirmRepository) this.owner;
                FoodmanduApiInterface api = repository.api;
                // Only branch whose first argument is payload, a String, followed by the Integer
                // in accessToken. Four optional arguments are null and one filter is fixed to
                // "ACTIVE". Build this mode with the dedicated constructor, which places the
                // arguments this way.
                Single mainSingle = ExtensionsKt.applySchedulers(
                        api == null ? null : api.getVoucherVaultList(
                                (String) this.payload,
                                (Integer) this.accessToken,
                                null,
                                null,
                                "ACTIVE",
                                null,
                                null)
                );

                if (mainSingle == null) return;

                // The class named ErrorCallback is the success path here, created with the emitter
                // and repository. Errors go through ErrorForwarder with selector 0.
                ErrorCallback successCb = new ErrorCallback(emitter, repository, 0);
                com.app.foodmandu.network.CallbackAdapter successLambda =
                        new com.app.foodmandu.network.CallbackAdapter(successCb, 21);
                ErrorForwarder errorForwarder = new ErrorForwarder(emitter, 0);
                com.app.foodmandu.network.CallbackAdapter errorLambda =
                        new com.app.foodmandu.network.CallbackAdapter(errorForwarder, 22);
                ConsumerSingleObserver observer =
                        new ConsumerSingleObserver(successLambda, errorLambda);
                mainSingle.subscribe(observer);

                if (observer != null) {
                    CompositeDisposable subs = (CompositeDisposable) this.disposables;
                    if (subs != null) {
                        subs.add(observer);
                        return;
                    }
                }

                return;
            }

            case 8: {
                VendorRepository repository = (VendorRepository) this.owner;
                FoodmanduApiInterface api = repository.api;
                // Checks vendor availability with two string arguments. Success goes to
                // MultiActionLambda selector 13 and errors to EmitterErrorHandler selector 27.
                Single mainSingle = ExtensionsKt.applySchedulers(
                        api == null ? null : api.vendorAvailability(
                                (String) this.accessToken,
                                (String) this.payload)
                );

                if (mainSingle == null) return;

                MultiActionLambda successAction =
                        new MultiActionLambda(emitter, repository, 13);
                CallbackAdapter successLambda = new CallbackAdapter(successAction, 17);
                EmitterErrorHandler errorHandler = new EmitterErrorHandler(emitter, 27);
                CallbackAdapter errorLambda = new CallbackAdapter(errorHandler, 18);
                ConsumerSingleObserver observer =
                        new ConsumerSingleObserver(successLambda, errorLambda);
                mainSingle.subscribe(observer);

                if (observer != null) {
                    CompositeDisposable subs = (CompositeDisposable) this.disposables;
                    if (subs != null) {
                        subs.add(observer);
                        return;
                    }
                }

                return;
            }

            case 16: {
                CartConfirmRepository repository = (CartConfirmRepository) this.owner;
                FoodmanduApiInterface api = repository.api;
                // Submits a checkout. The CheckoutOrderRequest in payload is serialized to JSON,
                // and ErrorCallback selector 9 handles success.
                Single mainSingle = ExtensionsKt.applySchedulers(
                        api == null ? null : api.checkoutOrders(
                                (String) this.accessToken,
                                RequestBodyExtensionKt.toJsonRequestBody(
                                        (CheckoutOrderRequest) this.payload)
                        )
                );

                // The observer stays null when the Single is null, so the check below skips the
                // container and nothing is added.
                ConsumerSingleObserver observer = null;
                if (mainSingle != null) {
                    ErrorCallback successCb = new ErrorCallback(emitter, repository, 9);
                    TaskDispatcher successAction = new TaskDispatcher(successCb, 9);
                    ErrorForwarder errorForwarder = new ErrorForwarder(emitter, 9);
                    com.app.foodmandu.network.CallbackAdapter errorLambda =
                            new com.app.foodmandu.network.CallbackAdapter(errorForwarder, 20);
                    observer = new ConsumerSingleObserver(successAction, errorLambda);
                    mainSingle.subscribe(observer);
                }

                if (observer != null) {
                    CompositeDisposable subs = (CompositeDisposable) this.disposables;
                    if (subs != null) {
                        subs.add(observer);
                        return;
                    }
                }

                return;
            }

            case 18: {
                ChangePasswordRepository repository = (ChangePasswordRepository) this.owner;
                FoodmanduApiInterface api = repository.api;
                // Changes the password. The ChangePasswordRequest in payload is serialized to
                // JSON, and the emitter is completed by StoreDetailFragmentDispatcher selector 12
                // or failed through ErrorForwarder.
                Single mainSingle = ExtensionsKt.applySchedulers(
                        api == null ? null : api.changePassword(
                                (String) this.accessToken,
                                RequestBodyExtensionKt.toJsonRequestBody(
                                        (ChangePasswordRequest) this.payload)
                        )
                );

                if (mainSingle == null) return;

                StoreDetailFragmentDispatcher successAction =
                        new StoreDetailFragmentDispatcher(emitter, repository, 12);
                TaskDispatcher successLambda = new TaskDispatcher(successAction, 10);
                ErrorForwarder errorForwarder = new ErrorForwarder(emitter, 10);
                TaskDispatcher errorLambda = new TaskDispatcher(errorForwarder, 11);
                ConsumerSingleObserver observer =
                        new ConsumerSingleObserver(successLambda, errorLambda);
                mainSingle.subscribe(observer);

                if (observer != null) {
                    CompositeDisposable subs = (CompositeDisposable) this.disposables;
                    if (subs != null) {
                        subs.add(observer);
                        return;
                    }
                }

                return;
            }

            case 15: {
                AddAddressRepository repository = (AddAddressRepository) this.owner;
                FoodmanduApiInterface api = repository.api;
                // Adds or updates a user address from the AddAddressDTO in payload. Both handlers
                // are wrapped with CallbackAdapter, with selectors 16 and 17.
                Single mainSingle = ExtensionsKt.applySchedulers(
                        api == null ? null : api.addOrUpdateUserAddress(
                                (String) this.accessToken,
                                RequestBodyExtensionKt.toJsonRequestBody(
                                        (AddAddressDTO) this.payload)
                        )
                );

                ConsumerSingleObserver observer = null;
                if (mainSingle != null) {
                    StoreDetailFragmentDispatcher successAction =
                            new StoreDetailFragmentDispatcher(emitter, repository, 10);
                    com.app.foodmandu.network.CallbackAdapter successLambda =
                            new com.app.foodmandu.network.CallbackAdapter(successAction, 16);
                    EmitterErrorHandler errorHandler = new EmitterErrorHandler(emitter, 28);
                    com.app.foodmandu.network.CallbackAdapter errorLambda =
                            new com.app.foodmandu.network.CallbackAdapter(errorHandler, 17);
                    observer = new ConsumerSingleObserver(successLambda, errorLambda);
                    mainSingle.subscribe(observer);
                }

                if (observer != null) {
                    CompositeDisposable subs = (CompositeDisposable) this.disposables;
                    if (subs != null) {
                        subs.add(observer);
                        return;
                    }
                }

                return;
            }

            case 27: {
                ShoppingCartRepository repository = (ShoppingCartRepository) this.owner;
                FoodmanduApiInterface api = repository.api;
                // Toggles a food item's favourite state with a FavouriteItem from payload. The
                // success handler is built with the emitter first and the repository second.
                Single mainSingle = ExtensionsKt.applySchedulers(
                        api == null ? null : api.makeFoodFavouriteUnFavourite(
                                (String) this.accessToken,
                                RequestBodyExtensionKt.toJsonRequestBody(
                                        (FavouriteItem) this.payload)
                        )
                );

                if (mainSingle == null) return;

                ShoppingCartCallback successHandler =
                        new ShoppingCartCallback(emitter, repository, 4);
                ConsumerDispatcher successLambda = new ConsumerDispatcher(successHandler, 23);
                ErrorHandler errorHandler = new ErrorHandler(emitter, 0);
                ConsumerDispatcher errorLambda = new ConsumerDispatcher(errorHandler, 24);
                ConsumerSingleObserver observer =
                        new ConsumerSingleObserver(successLambda, errorLambda);
                mainSingle.subscribe(observer);

                if (observer != null) {
                    CompositeDisposable subs = (CompositeDisposable) this.disposables;
                    if (subs != null) {
                        subs.add(observer);
                        return;
                    }
                }

                return;
            }

            case 28: {
                ShoppingCartRepository repository = (ShoppingCartRepository) this.owner;
                FoodmanduApiInterface api = repository.api;
                Single mainSingle = ExtensionsKt.applySchedulers(
                        api == null ? null : api.deleteCarts(
                                (String) this.accessToken,
                                (String) this.payload)
                );

                if (mainSingle == null) return;

                // Here ShoppingCartCallback takes the repository before the emitter, the reverse
                // of the favourite branch. Keep the argument order when editing either branch.
                ShoppingCartCallback successHandler =
                        new ShoppingCartCallback(repository, emitter, 5);
                ConsumerDispatcher successLambda = new ConsumerDispatcher(successHandler, 25);
                ErrorHandler errorHandler = new ErrorHandler(emitter, 1);
                ConsumerDispatcher errorLambda = new ConsumerDispatcher(errorHandler, 26);
                ConsumerSingleObserver observer =
                        new ConsumerSingleObserver(successLambda, errorLambda);
                mainSingle.subscribe(observer);

                if (observer != null) {
                    CompositeDisposable subs = (CompositeDisposable) this.disposables;
                    if (subs != null) {
                        subs.add(observer);
                        return;
                    }
                }

                return;
            }

            case 21: {
                HomePageLayoutRepository repository = (HomePageLayoutRepository) this.owner;
                FoodmanduApiInterface api = repository.api;
                // Registers a push token using the RegisterToken in payload.
                // HomePageLayoutResponseHandler selector 1 completes the emitter on success.
                Single mainSingle = ExtensionsKt.applySchedulers(
                        api == null ? null : api.registerPushToken(
                                (String) this.accessToken,
                                RequestBodyExtensionKt.toJsonRequestBody(
                                        (RegisterToken) this.payload)
                        )
                );

                ConsumerSingleObserver observer = null;
                if (mainSingle != null) {
                    HomePageLayoutResponseHandler successHandler =
                            new HomePageLayoutResponseHandler(emitter, repository, 1);
                    TaskDispatcher successLambda = new TaskDispatcher(successHandler, 22);
                    ErrorForwarder errorForwarder = new ErrorForwarder(emitter, 16);
                    TaskDispatcher errorLambda = new TaskDispatcher(errorForwarder, 23);
                    observer = new ConsumerSingleObserver(successLambda, errorLambda);
                    mainSingle.subscribe(observer);
                }

                if (observer != null) {
                    CompositeDisposable subs = (CompositeDisposable) this.disposables;
                    if (subs != null) {
                        subs.add(observer);
                        return;
                    }
                }

                return;
            }

            case 26: {
                SendFeedbackRepository repository = (SendFeedbackRepository) this.owner;
                FoodmanduApiInterface api = repository.api;
                // Like the address-delete branch, this checks api directly and skips
                // applySchedulers, so the feedback fetch runs with whatever scheduling the API
                // Single has.
                if (api == null) return;

                // Fetches order feedback with the token and the string in payload.
                // FeedbackResponseHandler selector 1 handles success.
                Single mainSingle = api.getOrderFeedbackTest(
                        (String) this.accessToken,
                        (String) this.payload);

                if (mainSingle == null) return;

                FeedbackResponseHandler successHandler =
                        new FeedbackResponseHandler(emitter, repository, 1);
                ConsumerDispatcher successLambda = new ConsumerDispatcher(successHandler, 11);
                ErrorForwarder errorForwarder = new ErrorForwarder(emitter, 25);
                ConsumerDispatcher errorLambda = new ConsumerDispatcher(errorForwarder, 12);
                ConsumerSingleObserver observer =
                        new ConsumerSingleObserver(successLambda, errorLambda);
                mainSingle.subscribe(observer);

                if (observer != null) {
                    CompositeDisposable subs = (CompositeDisposable) this.disposables;
                    if (subs != null) {
                        subs.add(observer);
                        return;
                    }
                }

                return;
            }

            case 19: {
                DirectionMapRepository repository = (DirectionMapRepository) this.owner;
                FoodmanduApiInterface api = repository.api;
                // Looks up an address with two string arguments. DirectionMapResponseHandler
                // selector 1 receives the result with the emitter and repository.
                Single mainSingle = ExtensionsKt.applySchedulers(
                        api == null ? null : api.getAddress(
                                (String) this.accessToken,
                                (String) this.payload)
                );

                if (mainSingle == null) return;

                DirectionMapResponseHandler successHandler =
                        new DirectionMapResponseHandler(emitter, repository, 1);
                TaskDispatcher successLambda = new TaskDispatcher(successHandler, 14);
                ErrorForwarder errorForwarder = new ErrorForwarder(emitter, 12);
                TaskDispatcher errorLambda = new TaskDispatcher(errorForwarder, 15);
                ConsumerSingleObserver observer =
                        new ConsumerSingleObserver(successLambda, errorLambda);
                mainSingle.subscribe(observer);

                if (observer != null) {
                    CompositeDisposable subs = (CompositeDisposable) this.disposables;
                    if (subs != null) {
                        subs.add(observer);
                        return;
                    }
                }

                return;
            }

            case 2: {
                CheckOutRepository repository = (CheckOutRepository) this.owner;
                FoodmanduApiInterface api = repository.api;
                // Validates a checkout before submission with the CheckoutValidate in payload.
                // MultiActionLambda selector 11 completes the emitter, and errors go through
                // EmitterErrorHandler selector 2.
                Single mainSingle = ExtensionsKt.applySchedulers(
                        api == null ? null : api.validateRequest(
                                (String) this.accessToken,
                                RequestBodyExtensionKt.toJsonRequestBody(
                                        (CheckoutValidate) this.payload)
                        )
                );

                ConsumerSingleObserver observer = null;
                if (mainSingle != null) {
                    MultiActionLambda successAction =
                            new MultiActionLambda(emitter, repository, 11);
                    DelegatingConsumer successLambda = new DelegatingConsumer(successAction, 27);
                    EmitterErrorHandler errorHandler = new EmitterErrorHandler(emitter, 2);
                    DelegatingConsumer errorLambda = new DelegatingConsumer(errorHandler, 28);
                    observer = new ConsumerSingleObserver(successLambda, errorLambda);
                    mainSingle.subscribe(observer);
                }

                if (observer != null) {
                    CompositeDisposable subs = (CompositeDisposable) this.disposables;
                    if (subs != null) {
                        subs.add(observer);
                        return;
                    }
                }

                return;
            }

            case 4: {
                HomeRepository repository = (HomeRepository) this.owner;
                FoodmanduApiInterface api = repository.api;
                Single mainSingle;

                // When api is missing, applySchedulers is called with null. A null result then
                // ends the branch at the check below.
                if (api == null) {
                    mainSingle = ExtensionsKt.applySchedulers(null);
                } else {
                    // payload must be a Location here. The coordinates are sent as strings from
                    // String.valueOf, so a latitude of 27.7 is sent as "27.7". A null Location
                    // throws before the call when api exists.
                    Location loc = (Location) this.payload;
                    String lat = String.valueOf(loc.getLatitude());
                    String lng = String.valueOf(loc.getLongitude());

                    mainSingle = ExtensionsKt.applySchedulers(
                            api.callCityStatus(
                                    (String) this.accessToken,
                                    lat,
                                    lng)
                    );
                }

                if (mainSingle == null) return;

                // HomeResponseHandler selector 2 handles the city status result, and errors go to
                // EmitterErrorHandler selector 8.
                HomeResponseHandler homeHandler = new HomeResponseHandler(emitter, repository, 2);
                ConsumerDelegate successLambda = new ConsumerDelegate(homeHandler, 8);
                EmitterErrorHandler errorHandler = new EmitterErrorHandler(emitter, 8);
                ConsumerDelegate errorLambda = new ConsumerDelegate(errorHandler, 9);
                ConsumerSingleObserver observer =
                        new ConsumerSingleObserver(successLambda, errorLambda);
                mainSingle.subscribe(observer);

                if (observer != null) {
                    CompositeDisposable subs = (CompositeDisposable) this.disposables;
                    if (subs != null) {
                        subs.add(observer);
                        return;
                    }
                }

                return;
            }

            case 5: {
                OrderRepository repository = (OrderRepository) this.owner;
                FoodmanduApiInterface api = repository.api;
                // Fetches an order's history detail with two string arguments. The observer is
                // created only when a Single exists.
                Single mainSingle = ExtensionsKt.applySchedulers(
                        api == null ? null : api.getOrderHistoryDetail(
                                (String) this.accessToken,
                                (String) this.payload)
                );

                ConsumerSingleObserver observer = null;
                if (mainSingle != null) {
                    OrderResponseHandler successHandler =
                            new OrderResponseHandler(emitter, repository, 1);
                    ConsumerDelegate successLambda = new ConsumerDelegate(successHandler, 14);
                    EmitterErrorHandler errorHandler = new EmitterErrorHandler(emitter, 11);
                    ConsumerDelegate errorLambda = new ConsumerDelegate(errorHandler, 15);
                    observer = new ConsumerSingleObserver(successLambda, errorLambda);
                    mainSingle.subscribe(observer);
                }

                if (observer != null) {
                    CompositeDisposable subs = (CompositeDisposable) this.disposables;
                    if (subs != null) {
                        subs.add(observer);
                        return;
                    }
                }

                return;
            }

            case 6: {
                OrderRepository repository = (OrderRepository) this.owner;
                FoodmanduApiInterface api = repository.api;
                // Posts a reorder built from the ReOrderDataClass in payload. OrderResponseHandler
                // selector 2 handles success, and the detail branch uses selector 1.
                Single mainSingle = ExtensionsKt.applySchedulers(
                        api == null ? null : api.postReorder(
                                (String) this.accessToken,
                                RequestBodyExtensionKt.toJsonRequestBody(
                                        (ReOrderDataClass) this.payload)
                        )
                );

                if (mainSingle == null) return;

                OrderResponseHandler successHandler =
                        new OrderResponseHandler(emitter, repository, 2);
                ConsumerDelegate successLambda = new ConsumerDelegate(successHandler, 16);
                EmitterErrorHandler errorHandler = new EmitterErrorHandler(emitter, 12);
                ConsumerDelegate errorLambda = new ConsumerDelegate(errorHandler, 17);
                ConsumerSingleObserver observer =
                        new ConsumerSingleObserver(successLambda, errorLambda);
                mainSingle.subscribe(observer);

                if (observer != null) {
                    CompositeDisposable subs = (CompositeDisposable) this.disposables;
                    if (subs != null) {
                        subs.add(observer);
                        return;
                    }
                }

                return;
            }

            case 7: {
                RestaurantRepository repository = (RestaurantRepository) this.owner;
                FoodmanduApiInterface api = repository.api;
                // Fetches a vendor's timing with two string arguments, and
                // RestaurantResponseHandler selector 3 handles the response.
                Single mainSingle = ExtensionsKt.applySchedulers(
                        api == null ? null : api.getVendorTiming(
                                (String) this.accessToken,
                                (String) this.payload)
                );

                if (mainSingle == null) return;

                RestaurantResponseHandler successHandler =
                        new RestaurantResponseHandler(emitter, repository, 3);
                ConsumerDelegate successLambda = new ConsumerDelegate(successHandler, 25);
                EmitterErrorHandler errorHandler = new EmitterErrorHandler(emitter, 16);
                ConsumerDelegate errorLambda = new ConsumerDelegate(errorHandler, 26);
                ConsumerSingleObserver observer =
                        new ConsumerSingleObserver(successLambda, errorLambda);
                mainSingle.subscribe(observer);

                // Unlike the earlier branches, this one has no early return after adding to the
                // container. Control reaches the same final return either way.
                if (observer != null) {
                    CompositeDisposable subs = (CompositeDisposable) this.disposables;
                    if (subs != null) {
                        subs.add(observer);
                    }
                }

                return;
            }

            default: {
                // Any mode not listed in this switch lands here and casts owner to
                // ShoppingCartRepository. An instance built for one of run's modes and subscribed
                // as a source would fail at that cast.
                ShoppingCartRepository repository = (ShoppingCartRepository) this.owner;
                FoodmanduApiInterface api = repository.api;
                // Changes a cart item using the FoodCart in payload serialized to JSON.
                // ShoppingCartCallback selector 0 handles success, and ErrorForwarder selector 27
                // handles errors.
                Single mainSingle = ExtensionsKt.applySchedulers(
                        api == null ? null : api.changeCartItem(
                                (String) this.accessToken,
                                RequestBodyExtensionKt.toJsonRequestBody(
                                        (FoodCart) this.payload)
                        )
                );

                // As in the other branches that declare the observer first, a null Single leaves
                // the observer null, so nothing is subscribed or added to the container.
                ConsumerSingleObserver observer = null;
                if (mainSingle != null) {
                    ShoppingCartCallback successHandler =
                            new ShoppingCartCallback(repository, emitter, 0);
                    ConsumerDispatcher successLambda = new ConsumerDispatcher(successHandler, 16);
                    ErrorForwarder errorForwarder = new ErrorForwarder(emitter, 27);
                    ConsumerDispatcher errorLambda = new ConsumerDispatcher(errorForwarder, 17);
                    observer = new ConsumerSingleObserver(successLambda, errorLambda);
                    mainSingle.subscribe(observer);
                }

                if (observer != null) {
                    CompositeDisposable subs = (CompositeDisposable) this.disposables;
                    if (subs != null) {
                        subs.add(observer);
                    }
                }

                return;
            }
        }
    }
}
