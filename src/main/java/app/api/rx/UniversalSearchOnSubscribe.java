/*
 * Runs a universal restaurant search when a Single is subscribed and completes that Single with
 * the resulting list. The constructor captures every search parameter, so each subscription
 * repeats the same request. subscribe passes the parameters to getUniversalSearchRestaurant and
 * applies applySchedulers. It then attaches a ConsumerSingleObserver whose success side is a
 * UniversalSearchListHandler and whose error side is an ErrorForwarder, each wrapped in a
 * FunctionConsumer. The observer is registered in the shared CompositeDisposable so that its owner
 * can dispose it.
 */
package app.api.rx;

import app.cart.callback.ErrorForwarder;
import com.app.foodmandu.apiInterface.FoodmanduApiInterface;
import com.app.foodmandu.feature.shared.repository.UniversalSearchRepository;
import com.app.foodmandu.model.CategoryResult;
import com.app.foodmandu.util.extensions.ExtensionsKt;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.internal.observers.ConsumerSingleObserver;

import java.util.List;

public final class UniversalSearchOnSubscribe implements SingleOnSubscribe<List<CategoryResult>> {
    public final UniversalSearchRepository repository;
    public final String query;
    public final String category;
    /**
     * The boxed pageNumber, radius and openNow are passed to the API unchanged, null included.
     */
    public final Integer pageNumber;
    public final String latitude;
    public final String longitude;
    public final Integer radius;
    public final String filter;
    public final Boolean openNow;
    public final CompositeDisposable disposables;

    public UniversalSearchOnSubscribe(UniversalSearchRepository repository,
                               String query,
                               String category,
                               Integer pageNumber,
                               String latitude,
                               String longitude,
                               Integer radius,
                               String filter,
                               Boolean openNow,
                               CompositeDisposable disposables) {
        this.repository = repository;
        this.query = query;
        this.category = category;
        this.pageNumber = pageNumber;
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
        this.filter = filter;
        this.openNow = openNow;
        this.disposables = disposables;
    }

    @Override
    public void subscribe(SingleEmitter<List<CategoryResult>> emitter) {
        UniversalSearchRepository repositoryRef = repository;
        FoodmanduApiInterface api = repositoryRef.api;
        // A fixed 20 is sent between pageNumber and latitude whatever the caller supplies. If api
        // is null, null reaches applySchedulers, and no request is made unless that still returns
        // a Single.
        Single responseSingle = ExtensionsKt.applySchedulers(
                api != null
                        ? api.getUniversalSearchRestaurant(
                                query,
                                category,
                                pageNumber,
                                20,
                                latitude,
                                longitude,
                                radius,
                                filter,
                                openNow)
                        : null);
        if (responseSingle != null) {
            // Kind 1 makes the handler emit Kotlin's shared EmptyList when a successful response
            // has no body.
            UniversalSearchListHandler listHandler = new UniversalSearchListHandler(emitter, repositoryRef, 1);
            FunctionConsumer onSuccess = new FunctionConsumer(listHandler, 15);
            ErrorForwarder errorListener = new ErrorForwarder(emitter, 26);
            FunctionConsumer onError = new FunctionConsumer(errorListener, 16);
            ConsumerSingleObserver observer =
                    new ConsumerSingleObserver<>(onSuccess, onError);
            responseSingle.subscribe(observer);
            CompositeDisposable disposablesRef = disposables;
            // Without a composite, the observer is subscribed but not kept anywhere for later
            // disposal.
            if (disposablesRef != null) {
                disposablesRef.add(observer);
            }
        }
    }
}
