/*
 * Runs one universal search against the attached view. The presenter's result Single is
 * flat-mapped into the search request, moved onto the app's schedulers and subscribed. Results go
 * to a UniversalSearchResponseHandler and errors to a ResponseHandler, and each of them is given
 * the view and the page limit. The subscription is added to the presenter's composite disposable,
 * so clearing that container stops delivery of a pending result. All request fields are final, so
 * each new query or page needs a new action.
 */
package com.app.foodmandu.mvpArch.feature.universalSearch.universalSearch;

import android.content.Context;

import com.app.foodmandu.mvpArch.feature.storeDetail.StoreDetailCallbackAdapter;
import com.app.foodmandu.util.extensions.ExtensionsKt;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;

import app.callbacks.ResponseHandler;
import io.reactivex.Single;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.internal.operators.single.SingleCreate;
import io.reactivex.internal.operators.single.SingleFlatMap;

public final class SearchQueryAction implements MvpBasePresenter.ViewAction<UniversalSearchView> {
    public final Context context;
    public final UniversalSearchPresenter presenter;
    public final Integer limit;
    public final Integer offset;
    public final Boolean includeAll;
    public final String category;
    public final String filter;
    public final String query;
    public final String sortOrder;

    public SearchQueryAction(Context context,
                      UniversalSearchPresenter presenter,
                      String query,
                      Integer limit,
                      String category,
                      String filter,
                      Integer offset,
                      String sortOrder,
                      Boolean includeAll) {
        this.context = context;
        this.presenter = presenter;
        this.query = query;
        this.limit = limit;
        this.category = category;
        this.sortOrder = sortOrder;
        this.offset = offset;
        this.filter = filter;
        this.includeAll = includeAll;
    }

    @Override
    public void run(UniversalSearchView view) {
        UniversalSearchPresenter presenter = this.presenter;
        SingleCreate create = presenter.newResultSingle();
        // UniversalSearchRequestFunction takes its arguments in a different order from this
        // class's constructor (query, limit, sortOrder, filter, offset, category, includeAll).
        // Keep the positions aligned when adding or moving a parameter.
        UniversalSearchRequestFunction requestFactory = new UniversalSearchRequestFunction(presenter, this.query, this.limit,
                this.sortOrder, this.filter, this.offset, this.category, this.includeAll);
        StoreDetailCallbackAdapter requestFunction = new StoreDetailCallbackAdapter(requestFactory, 21);
        Single storeRequest = ExtensionsKt.applySchedulers(new SingleFlatMap<>(create, requestFunction));
        // If applySchedulers yields null, nothing is subscribed and the view gets no callback at
        // all.
        if (storeRequest != null) {
            UniversalSearchResponseHandler resultHandler = new UniversalSearchResponseHandler(this.limit, view);
            StoreDetailCallbackAdapter onSuccess = new StoreDetailCallbackAdapter(resultHandler, 22);
            Context context = this.context;
            ResponseHandler errorHandler = new ResponseHandler(context, 20, view, this.limit);
            StoreDetailCallbackAdapter onError = new StoreDetailCallbackAdapter(errorHandler, 23);
            ConsumerSingleObserver observer = new ConsumerSingleObserver<>(onSuccess, onError);
            storeRequest.subscribe(observer);
            // Without a composite disposable the observer is still subscribed, but nothing tracks
            // it for disposal.
            if (presenter.compositeDisposable != null) {
                presenter.compositeDisposable.add(observer);
            }
        }
    }
}
