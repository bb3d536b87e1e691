/*
 * Loads a page of favourites for a FavouriteView when the presenter runs this action with its
 * attached view. The presenter's single from newResultSingle is chained into a TokenActionFunction
 * that carries the page, limit, load-more flag and coordinates. The app's schedulers are then
 * applied, and the result is subscribed with a success consumer that reports to the view and a
 * separate error consumer.
 */
package com.app.foodmandu.mvpArch.feature.favourites;

import app.callbacks.MiscCallback;
import loginui.IndexedConsumer;
import app.callbacks5.SwitchCallback;

import com.app.foodmandu.util.extensions.ExtensionsKt;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;
import com.hannesdorfmann.mosby3.mvp.MvpView;

import io.reactivex.Single;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.internal.operators.single.SingleCreate;
import io.reactivex.internal.operators.single.SingleFlatMap;

public final class FavouriteLoadAction implements MvpBasePresenter.ViewAction<MvpView> {
    public final FavouritePresenter presenter;
    public final Integer page;
    public final Integer limit;
    public final boolean loadMore;
    public final Double latitude;
    public final Double longitude;

    public FavouriteLoadAction(FavouritePresenter favouritePresenter, Integer num, Integer num2, boolean z, Double d, Double d2) {
        this.presenter = favouritePresenter;
        this.page = num;
        this.limit = num2;
        this.loadMore = z;
        this.latitude = d;
        this.longitude = d2;
    }

    @Override
    public final void run(MvpView view) {
        // The view passed in is cast to FavouriteView, so running this action on another view type
        // throws ClassCastException.
        FavouriteView favouriteView = (FavouriteView) view;
        FavouritePresenter favouritePresenter = this.presenter;
        SingleCreate singleCreate = favouritePresenter.newResultSingle();
        SingleFlatMap singleFlatMap = new SingleFlatMap(singleCreate, new IndexedConsumer(new TokenActionFunction(favouritePresenter, this.page, this.limit, this.loadMore, this.latitude, this.longitude), 23));
        Single single = ExtensionsKt.applySchedulers(singleFlatMap);
        // When applySchedulers returns null, nothing is subscribed and the view receives neither a
        // result nor an error.
        if (single != null) {
            SwitchCallback switchCallback = new SwitchCallback(favouriteView, 10);
            IndexedConsumer onSuccess = new IndexedConsumer(switchCallback, 24);
            MiscCallback miscCallback = new MiscCallback(16);
            IndexedConsumer onError = new IndexedConsumer(miscCallback, 25);
            ConsumerSingleObserver observer = new ConsumerSingleObserver(onSuccess, onError);
            single.subscribe(observer);
            // The observer is tracked only when the presenter has a composite disposable, so
            // disposing that container cancels this load; without one, the subscription runs
            // untracked.
            if (favouritePresenter.compositeDisposable != null) {
                favouritePresenter.compositeDisposable.add(observer);
            }
        }
    }
}
