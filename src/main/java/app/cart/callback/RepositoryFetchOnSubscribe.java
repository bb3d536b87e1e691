/*
 * Starts one of two paged list requests when a Single is subscribed: favourites through a
 * FavouriteRepository or order history through an OrderHistoryRepository, with the chosen
 * constructor fixing $kind. Each branch gets a Single from the repository's api and passes it
 * through applySchedulers. It then subscribes a ConsumerSingleObserver whose consumers forward the
 * Response and any error to handlers that hold the caller's emitter. Several fields are typed
 * Object and are cast back to the type their constructor stored. The observer joins the shared
 * CompositeDisposable when one is given.
 */
package app.cart.callback;

import com.app.foodmandu.apiInterface.FoodmanduApiInterface;
import com.app.foodmandu.feature.shared.base.BaseRepository;
import com.app.foodmandu.model.CategoryResult;
import com.app.foodmandu.model.response.orderHistory.OrderHistoryResponse;
import com.app.foodmandu.mvpArch.feature.repository.FavouriteRepository;
import com.app.foodmandu.mvpArch.feature.repository.OrderHistoryRepository;
import com.app.foodmandu.mvpArch.feature.storeDetail.storeDetailFragment.StoreDetailFragmentDispatcher;
import com.app.foodmandu.util.extensions.ExtensionsKt;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.internal.observers.ConsumerSingleObserver;

import java.util.List;

import retrofit2.Response;

public final class RepositoryFetchOnSubscribe implements SingleOnSubscribe<Object> {
    // 0 loads favourites, 1 loads the order history.
    public final int $kind;
    /**
     * Declared as BaseRepository; the order history branch casts it back to
     * OrderHistoryRepository, which holds because only that constructor sets kind 1.
     */
    public final BaseRepository repository;
    public final String token;
    public final Integer offset;
    public final Integer type;
    /**
     * This field, token2 and latitude hold Boolean and Double values for kind 0 and String values
     * for kind 1; each branch casts them to its own constructor's types, and reading them with the
     * other branch's types would throw ClassCastException.
     */
    public final Object foodListUrl;
    public final Object token2;
    public final Object latitude;
    public final CompositeDisposable disposables;

    /**
     * Sets kind 0; after the repository, the arguments reach getFavourites in the same order they
     * are given here.
     */
    public RepositoryFetchOnSubscribe(FavouriteRepository favouriteRepository, String token, Integer offset, Integer type, Boolean foodListUrl, Double token2, Double latitude, CompositeDisposable disposables) {
        this.$kind = 0;
        this.repository = favouriteRepository;
        this.token = token;
        this.offset = offset;
        this.type = type;
        this.foodListUrl = foodListUrl;
        this.token2 = token2;
        this.latitude = latitude;
        this.disposables = disposables;
    }

    /**
     * Sets kind 1; type comes last in this signature but lands in the same field, and the three
     * Strings are stored in the Object fields foodListUrl, token2 and latitude.
     */
    public RepositoryFetchOnSubscribe(OrderHistoryRepository orderHistoryRepository, String token, Integer offset, String foodListUrl, String token2, String latitude, Integer type, CompositeDisposable disposables) {
        this.$kind = 1;
        this.repository = orderHistoryRepository;
        this.token = token;
        this.offset = offset;
        this.foodListUrl = foodListUrl;
        this.token2 = token2;
        this.latitude = latitude;
        this.type = type;
        this.disposables = disposables;
    }

    @Override
    public final void subscribe(SingleEmitter singleEmitter) {
        switch (this.$kind) {
            case 0: {
                Single<Response<List<CategoryResult>>> favourites = null;
                Object obj = this.repository;
                FoodmanduApiInterface apiInterface = ((BaseRepository) obj).api;
                // Without an api the Single stays null and goes to applySchedulers as null; the
                // null check on its result then ends the branch without subscribing.
                if (apiInterface != null) {
                    favourites = apiInterface.getFavourites(this.token, this.offset, this.type, (Boolean) this.foodListUrl, (Double) this.token2, (Double) this.latitude);
                }
                Single single = ExtensionsKt.applySchedulers(favourites);
                if (single == null) break;
                // The favourites success path wraps StoreDetailFragmentDispatcher in a
                // TaskDispatcher, where the order history branch uses ConsumerDispatcher.
                StoreDetailFragmentDispatcher fristPage = new StoreDetailFragmentDispatcher(singleEmitter, (BaseRepository) obj, 13);
                TaskDispatcher fragment = new TaskDispatcher(fristPage, 16);
                ErrorForwarder itemId = new ErrorForwarder(singleEmitter, 13);
                TaskDispatcher favouriteModule = new TaskDispatcher(itemId, 17);
                ConsumerSingleObserver consumerSingleObserver = new ConsumerSingleObserver(fragment, favouriteModule);
                single.subscribe(consumerSingleObserver);
                // With no composite the observer runs untracked; adding it to a composite that is
                // already disposed disposes it at once.
                if (this.disposables == null) break;
                this.disposables.add(consumerSingleObserver);
                break;
            }
            case 1: {
                Single<Response<OrderHistoryResponse>> orderHistory = null;
                Object obj = this.repository;
                FoodmanduApiInterface apiInterface = ((BaseRepository) obj).api;
                if (apiInterface != null) {
                    // The fixed literals 0 and 20 go in the second and seventh positions; the
                    // caller supplies only token, offset, the three strings and type.
                    orderHistory = apiInterface.getOrderHistory(this.token, 0, this.offset, (String) this.foodListUrl, (String) this.token2, (String) this.latitude, 20, this.type);
                }
                Single single = ExtensionsKt.applySchedulers(orderHistory);
                if (single == null) break;
                // Kind 0 sends responses through the default branch of
                // OrderHistoryResponseHandler, which emits a body, a 503 error or an error from
                // errorFromResponse.
                OrderHistoryResponseHandler pageNo = new OrderHistoryResponseHandler(singleEmitter, (OrderHistoryRepository) obj, 0);
                ConsumerDispatcher args = new ConsumerDispatcher(pageNo, 4);
                ErrorForwarder arguments = new ErrorForwarder(singleEmitter, 21);
                // Errors from the request Single reach ErrorForwarder through this
                // ConsumerDispatcher, which invokes it with the Throwable as is.
                ConsumerDispatcher savedInstanceState = new ConsumerDispatcher(arguments, 5);
                ConsumerSingleObserver consumerSingleObserver = new ConsumerSingleObserver(args, savedInstanceState);
                single.subscribe(consumerSingleObserver);
                if (this.disposables == null) break;
                this.disposables.add(consumerSingleObserver);
            }
        }
    }
}
