/*
 * Starts one of two API calls when the Single is subscribed and relays the result to the outer
 * emitter. Variant 0 fetches the active order list and any other variant fetches the shake
 * pre-result, both keyed by requestKey. The inner Single passes through applySchedulers and is
 * subscribed with a ConsumerSingleObserver. Its success and error consumers are ConsumerDelegate
 * wrappers around callbacks that hold the outer emitter, and the observer is added to disposables
 * when one was given. If the API object is missing or a step yields null, subscribe returns and
 * the emitter gets no signal from it.
 */
package app.api.rx;

import com.app.foodmandu.apiInterface.FoodmanduApiInterface;
import com.app.foodmandu.feature.shared.repository.HomeRepository;
import com.app.foodmandu.util.extensions.ExtensionsKt;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.internal.observers.ConsumerSingleObserver;

public final class HomeRequestSubscribe implements SingleOnSubscribe {
    /**
     * Optional; when it is null the inner subscription is not tracked and cannot be cancelled
     * through this container.
     */
    public final CompositeDisposable disposables;
    /**
     * 0 selects the active order list; every other value selects the shake pre-result.
     */
    public final int variant;
    public final HomeRepository repository;
    public final String requestKey;

    public HomeRequestSubscribe(HomeRepository repository, String requestKey, CompositeDisposable disposables, int i) {
        this.variant = i;
        this.repository = repository;
        this.requestKey = requestKey;
        this.disposables = disposables;
    }

    @Override
    public final void subscribe(SingleEmitter singleEmitter) {
        Single request;
        switch (this.variant) {
            case 0:
                HomeRepository homeRepository = this.repository;
                FoodmanduApiInterface foodmanduApiInterface = homeRepository.api;
                // The assignment inside the condition keeps the API call's Single in request; a
                // null API object skips the call and leaves request null.
                if (foodmanduApiInterface == null || (request = foodmanduApiInterface.getActiveOrderList(this.requestKey)) == null) {
                    request = null;
                }
                // applySchedulers is called even with a null request, and its result is checked
                // for null before use.
                Single activeOrders = ExtensionsKt.applySchedulers(request);
                if (activeOrders != null) {
                    HomeResponseHandler homeResponseHandler = new HomeResponseHandler(singleEmitter, homeRepository, 1);
                    // Delegate variants must match the function types: 4 needs a
                    // HomeResponseHandler and 5 an EmitterSignalCallback. EmitterSignalCallback
                    // variant 5 sends a fixed text for ordinary failures.
                    ConsumerDelegate consumerDelegate = new ConsumerDelegate(homeResponseHandler, 4);
                    ConsumerSingleObserver consumerSingleObserver = new ConsumerSingleObserver(consumerDelegate, new ConsumerDelegate(new EmitterSignalCallback(singleEmitter, 5), 5));
                    activeOrders.subscribe(consumerSingleObserver);
                    CompositeDisposable compositeDisposable = this.disposables;
                    if (compositeDisposable != null) {
                        // The observer is subscribed first. If disposables was already disposed,
                        // add disposes the observer at once and cancels the call just started.
                        compositeDisposable.add(consumerSingleObserver);
                        return;
                    }
                    return;
                }
                return;
            default:
                FoodmanduApiInterface foodmanduApiInterface2 = this.repository.api;
                if (foodmanduApiInterface2 == null || (request = foodmanduApiInterface2.getShakePreResult(this.requestKey)) == null) {
                    request = null;
                }
                Single shakeResult = ExtensionsKt.applySchedulers(request);
                if (shakeResult != null) {
                    // EmitterSignalCallback variant 6 casts the success value to a Retrofit
                    // Response, so this Single must emit one.
                    EmitterSignalCallback onSuccess = new EmitterSignalCallback(singleEmitter, 6);
                    ConsumerDelegate consumerDelegate2 = new ConsumerDelegate(onSuccess, 6);
                    // Variant 7 turns an UndeliverableException into its cause's message and any
                    // other failure into the fixed "again." text.
                    ConsumerSingleObserver consumerSingleObserver2 = new ConsumerSingleObserver(consumerDelegate2, new ConsumerDelegate(new EmitterSignalCallback(singleEmitter, 7), 7));
                    shakeResult.subscribe(consumerSingleObserver2);
                    CompositeDisposable compositeDisposable2 = this.disposables;
                    if (compositeDisposable2 != null) {
                        compositeDisposable2.add(consumerSingleObserver2);
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
