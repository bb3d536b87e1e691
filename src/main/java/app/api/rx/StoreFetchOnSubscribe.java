/*
 * Starts a store request when a Single is subscribed and relays the outcome to that Single's
 * emitter. Kind 0 calls getFavouriteProduct and any other kind calls getVendorTiming, both with
 * firstKey then secondKey. The response goes to a StoreResponseHandler and failures go to an
 * ErrorForwarder; each is wrapped in a FunctionConsumer, and the two are joined in a
 * ConsumerSingleObserver. That observer is added to the shared CompositeDisposable, so disposing
 * the composite also disposes the observer and its upstream subscription. Each subscription makes
 * a fresh call with the same keys.
 */
package app.api.rx;

import app.cart.callback.ErrorForwarder;
import com.app.foodmandu.apiInterface.FoodmanduApiInterface;
import com.app.foodmandu.feature.shared.repository.StoreRepository;
import com.app.foodmandu.util.extensions.ExtensionsKt;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.internal.observers.ConsumerSingleObserver;

public final class StoreFetchOnSubscribe implements SingleOnSubscribe<Object> {
    // 0 loads the favourite products, any other value the vendor timing
    public final int kind;
    public final StoreRepository repository;
    public final String firstKey;
    public final String secondKey;
    public final CompositeDisposable disposables;

    public StoreFetchOnSubscribe(StoreRepository repository, String firstKey, String secondKey, CompositeDisposable disposables, int kind) {
        this.kind = kind;
        this.repository = repository;
        this.firstKey = firstKey;
        this.secondKey = secondKey;
        this.disposables = disposables;
    }

    @Override
    public void subscribe(SingleEmitter<Object> emitter) {
        switch (kind) {
            case 0: {
                StoreRepository repositoryRef = repository;
                FoodmanduApiInterface api = repositoryRef.api;
                // When api is null, null is handed to applySchedulers, and the request goes ahead
                // only if that still yields a Single.
                Single responseSingle = ExtensionsKt.applySchedulers(
                        api != null
                                ? api.getFavouriteProduct(firstKey, secondKey)
                                : null);
                // If no Single is obtained, no observer is attached, and this subscription never
                // signals the emitter.
                if (responseSingle != null) {
                    StoreResponseHandler responseHandler = new StoreResponseHandler(emitter, repositoryRef, 3);
                    FunctionConsumer onSuccess = new FunctionConsumer(responseHandler, 8);
                    ErrorForwarder errorListener = new ErrorForwarder(emitter, 22);
                    FunctionConsumer onError = new FunctionConsumer(errorListener, 1);
                    // ConsumerSingleObserver is itself a Disposable, which is what allows it to be
                    // added to the composite below.
                    ConsumerSingleObserver observer =
                            new ConsumerSingleObserver<>(onSuccess, onError);
                    responseSingle.subscribe(observer);
                    CompositeDisposable disposablesRef = disposables;
                    // With a null composite, the observer is still subscribed but nothing here
                    // keeps it for later disposal.
                    if (disposablesRef != null) {
                        disposablesRef.add(observer);
                    }
                }
                return;
            }
            default: {
                StoreRepository repositoryRef = repository;
                FoodmanduApiInterface api = repositoryRef.api;
                Single responseSingle = ExtensionsKt.applySchedulers(
                        api != null
                                ? api.getVendorTiming(firstKey, secondKey)
                                : null);
                if (responseSingle != null) {
                    // Only the API call differs from the branch above; handler kinds 1 and 3
                    // behave alike inside StoreResponseHandler.
                    StoreResponseHandler responseHandler = new StoreResponseHandler(emitter, repositoryRef, 1);
                    FunctionConsumer onSuccess = new FunctionConsumer(responseHandler, 4);
                    ErrorForwarder errorListener = new ErrorForwarder(emitter, 20);
                    FunctionConsumer onError = new FunctionConsumer(errorListener, 5);
                    ConsumerSingleObserver observer =
                            new ConsumerSingleObserver<>(onSuccess, onError);
                    responseSingle.subscribe(observer);
                    CompositeDisposable disposablesRef = disposables;
                    if (disposablesRef != null) {
                        disposablesRef.add(observer);
                    }
                }
                return;
            }
        }
    }
}
