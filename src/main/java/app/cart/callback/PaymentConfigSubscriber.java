/*
 * Runs once per subscription to the Single it backs and issues one payment configuration request,
 * with kind choosing which method on the repository's api client is called. Every branch passes
 * the same token, user id and amount and routes the call through ExtensionsKt.applySchedulers.
 * Each branch then subscribes a ConsumerSingleObserver whose success and error consumers are
 * wrapped callbacks that share the subscriber's emitter. The observer is added to the caller's
 * CompositeDisposable, so disposing that composite cancels the pending request. The branches
 * differ only in the API method and the selector numbers passed to ErrorCallback, ErrorForwarder
 * and their wrappers.
 */
package app.cart.callback;

import com.app.foodmandu.apiInterface.FoodmanduApiInterface;
import com.app.foodmandu.model.connectips.ConnectIpsMain;
import com.app.foodmandu.model.cyberSource.CyberSourceMain;
import com.app.foodmandu.model.esewa.EsewaConfigResponse;
import com.app.foodmandu.model.fonePay.FonePayConfig;
import com.app.foodmandu.model.response.payments.imePay.ImePayResponse;
import com.app.foodmandu.model.response.payments.nabilPay.NabilPayResponse;
import com.app.foodmandu.mvpArch.feature.repository.CartConfirmRepository;
import com.app.foodmandu.network.CallbackAdapter;
import com.app.foodmandu.util.extensions.ExtensionsKt;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.internal.observers.ConsumerSingleObserver;

import retrofit2.Response;

public final class PaymentConfigSubscriber implements SingleOnSubscribe {
    // Selects which payment provider configuration is requested.
    public final int kind;
    /**
     * Only its api field is read here; the repository itself is also handed to each ErrorCallback.
     */
    public final CartConfirmRepository repository;
    public final String token;
    /**
     * Token, user id and amount go unchanged to whichever API method kind selects, nulls included.
     */
    public final Integer userId;
    public final Double amount;
    /**
     * May be null; observers are then still subscribed but not tracked for disposal.
     */
    public final CompositeDisposable disposables;

    public PaymentConfigSubscriber(CartConfirmRepository cartConfirmRepository, String str, Integer num, Double d, CompositeDisposable compositeDisposable, int i) {
        this.kind = i;
        this.repository = cartConfirmRepository;
        this.token = str;
        this.userId = num;
        this.amount = d;
        this.disposables = compositeDisposable;
    }

    @Override
    public final void subscribe(SingleEmitter singleEmitter) {
        // Kinds 0 to 4 each pick one API method; every other value, including negatives, takes the
        // default branch.
        switch (kind) {
            case 0: {
                CartConfirmRepository cartConfirmRepository = this.repository;
                FoodmanduApiInterface apiInterface = cartConfirmRepository.api;
                Single<Response<ImePayResponse>> imePay;
                // With a null api client, the chain given to applySchedulers is null.
                if (apiInterface != null) {
                    imePay = apiInterface.getIMEPay(token, userId, amount);
                } else {
                    imePay = null;
                }
                Single single = ExtensionsKt.applySchedulers(imePay);
                // When applySchedulers returns null, nothing is subscribed and this method never
                // signals the emitter.
                if (single != null) {
                    // Kind 0 pairs ErrorCallback 1 with CallbackAdapter 23 for success, and
                    // ErrorForwarder 1 with CallbackAdapter 24 for errors.
                    ErrorCallback successCallback = new ErrorCallback(singleEmitter, cartConfirmRepository, 1);
                    CallbackAdapter onSuccess = new CallbackAdapter(successCallback, 23);
                    // Every ErrorForwarder kind used in this file (1 to 6) falls in the group that
                    // forwards the error's own message, or an UndeliverableException's cause
                    // message, rather than a fixed fallback.
                    ErrorForwarder errorForwarder = new ErrorForwarder(singleEmitter, 1);
                    CallbackAdapter onError = new CallbackAdapter(errorForwarder, 24);
                    // ConsumerSingleObserver calls exactly one of its two consumers, so the
                    // emitter gets one outcome. It is also a Disposable, which is what allows it
                    // to be added below.
                    ConsumerSingleObserver observer = new ConsumerSingleObserver<>(onSuccess, onError);
                    // Subscribing first means the observer added below already holds the upstream,
                    // so disposing the composite cancels the request.
                    single.subscribe(observer);
                    CompositeDisposable compositeDisposable = this.disposables;
                    if (compositeDisposable != null) {
                        // If the composite is already disposed, add disposes this observer at once
                        // and cancels the request just started.
                        compositeDisposable.add(observer);
                    }
                }
                return;
            }
            case 1: {
                CartConfirmRepository cartConfirmRepository = this.repository;
                FoodmanduApiInterface apiInterface = cartConfirmRepository.api;
                Single<Response<CyberSourceMain>> cyberSource;
                if (apiInterface != null) {
                    cyberSource = apiInterface.getCyberSource(token, userId, amount);
                } else {
                    cyberSource = null;
                }
                Single single = ExtensionsKt.applySchedulers(cyberSource);
                if (single != null) {
                    // Kind 1 uses ErrorCallback 4 through CallbackAdapter 29. Unlike kinds 0, 2
                    // and 4, it wraps its ErrorForwarder 4 in a TaskDispatcher with selector 0.
                    ErrorCallback successCallback = new ErrorCallback(singleEmitter, cartConfirmRepository, 4);
                    CallbackAdapter onSuccess = new CallbackAdapter(successCallback, 29);
                    ErrorForwarder errorForwarder = new ErrorForwarder(singleEmitter, 4);
                    TaskDispatcher onError = new TaskDispatcher(errorForwarder, 0);
                    ConsumerSingleObserver observer = new ConsumerSingleObserver<>(onSuccess, onError);
                    single.subscribe(observer);
                    CompositeDisposable compositeDisposable = this.disposables;
                    if (compositeDisposable != null) {
                        compositeDisposable.add(observer);
                    }
                }
                return;
            }
            case 2: {
                CartConfirmRepository cartConfirmRepository = this.repository;
                FoodmanduApiInterface apiInterface = cartConfirmRepository.api;
                Single<Response<NabilPayResponse>> nabilPay;
                if (apiInterface != null) {
                    nabilPay = apiInterface.getNabilPay(token, userId, amount);
                } else {
                    nabilPay = null;
                }
                Single single = ExtensionsKt.applySchedulers(nabilPay);
                if (single != null) {
                    // Kind 2 uses ErrorCallback 2 with CallbackAdapter 25, and ErrorForwarder 2
                    // with CallbackAdapter 26.
                    ErrorCallback successCallback = new ErrorCallback(singleEmitter, cartConfirmRepository, 2);
                    CallbackAdapter onSuccess = new CallbackAdapter(successCallback, 25);
                    ErrorForwarder errorForwarder = new ErrorForwarder(singleEmitter, 2);
                    CallbackAdapter onError = new CallbackAdapter(errorForwarder, 26);
                    ConsumerSingleObserver observer = new ConsumerSingleObserver<>(onSuccess, onError);
                    single.subscribe(observer);
                    CompositeDisposable compositeDisposable = this.disposables;
                    if (compositeDisposable != null) {
                        compositeDisposable.add(observer);
                    }
                }
                return;
            }
            case 3: {
                CartConfirmRepository cartConfirmRepository = this.repository;
                FoodmanduApiInterface apiInterface = cartConfirmRepository.api;
                Single<Response<EsewaConfigResponse>> esewa;
                if (apiInterface != null) {
                    // Only this call takes a fourth, fixed string argument after the amount.
                    esewa = apiInterface.getEsewa(token, userId, amount, "ESEWA_SECRET_PLACEHOLDER");
                } else {
                    esewa = null;
                }
                Single single = ExtensionsKt.applySchedulers(esewa);
                if (single != null) {
                    // Kind 3 wraps both callbacks in TaskDispatcher, with selectors 3 and 4. It is
                    // the only branch whose ErrorCallback kind (7) differs from its ErrorForwarder
                    // kind (6).
                    ErrorCallback successCallback = new ErrorCallback(singleEmitter, cartConfirmRepository, 7);
                    TaskDispatcher onSuccess = new TaskDispatcher(successCallback, 3);
                    ErrorForwarder errorForwarder = new ErrorForwarder(singleEmitter, 6);
                    TaskDispatcher onError = new TaskDispatcher(errorForwarder, 4);
                    ConsumerSingleObserver observer = new ConsumerSingleObserver<>(onSuccess, onError);
                    single.subscribe(observer);
                    CompositeDisposable compositeDisposable = this.disposables;
                    if (compositeDisposable != null) {
                        compositeDisposable.add(observer);
                    }
                }
                return;
            }
            case 4: {
                CartConfirmRepository cartConfirmRepository = this.repository;
                FoodmanduApiInterface apiInterface = cartConfirmRepository.api;
                Single<Response<ConnectIpsMain>> connectIps;
                if (apiInterface != null) {
                    connectIps = apiInterface.getConnectIps(token, userId, amount);
                } else {
                    connectIps = null;
                }
                Single single = ExtensionsKt.applySchedulers(connectIps);
                if (single != null) {
                    // Kind 4 has the same shape as kind 2, with ErrorCallback 3 and
                    // CallbackAdapter 27 for success, and ErrorForwarder 3 and CallbackAdapter 28
                    // for errors.
                    ErrorCallback successCallback = new ErrorCallback(singleEmitter, cartConfirmRepository, 3);
                    CallbackAdapter onSuccess = new CallbackAdapter(successCallback, 27);
                    ErrorForwarder errorForwarder = new ErrorForwarder(singleEmitter, 3);
                    CallbackAdapter onError = new CallbackAdapter(errorForwarder, 28);
                    ConsumerSingleObserver observer = new ConsumerSingleObserver<>(onSuccess, onError);
                    single.subscribe(observer);
                    CompositeDisposable compositeDisposable = this.disposables;
                    if (compositeDisposable != null) {
                        compositeDisposable.add(observer);
                    }
                }
                return;
            }
            default: {
                CartConfirmRepository cartConfirmRepository = this.repository;
                FoodmanduApiInterface apiInterface = cartConfirmRepository.api;
                Single<Response<FonePayConfig>> fonePay;
                if (apiInterface != null) {
                    fonePay = apiInterface.getFonePay(token, userId, amount);
                } else {
                    fonePay = null;
                }
                Single single = ExtensionsKt.applySchedulers(fonePay);
                if (single != null) {
                    // The default branch uses TaskDispatcher for both consumers, selectors 1 and
                    // 2, around ErrorCallback 5 and ErrorForwarder 5.
                    ErrorCallback successCallback = new ErrorCallback(singleEmitter, cartConfirmRepository, 5);
                    TaskDispatcher onSuccess = new TaskDispatcher(successCallback, 1);
                    ErrorForwarder errorForwarder = new ErrorForwarder(singleEmitter, 5);
                    TaskDispatcher onError = new TaskDispatcher(errorForwarder, 2);
                    ConsumerSingleObserver observer = new ConsumerSingleObserver<>(onSuccess, onError);
                    single.subscribe(observer);
                    CompositeDisposable compositeDisposable = this.disposables;
                    if (compositeDisposable != null) {
                        compositeDisposable.add(observer);
                    }
                }
                return;
            }
        }
    }
}
