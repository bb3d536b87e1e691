/*
 * Starts the store detail request for a logged-in user on behalf of
 * StoreDetailRevampFragmentPresenter. The presenter's token Single is flat-mapped through a
 * StoreDetailDispatcher that wraps a StoreDetailTokenMapper, passed through applySchedulers, and
 * subscribed with success and failure dispatchers that hand the outcome to StoreDetailViewCallback
 * on the view. Both values of branch build the same chain with different mapper, dispatcher and
 * callback codes. The subscription is kept in the presenter's compositeDisposable.
 */
package com.app.foodmandu.mvpArch.feature.storeDetail.storeDetailFragment;

import com.app.foodmandu.util.extensions.ExtensionsKt;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;
import com.hannesdorfmann.mosby3.mvp.MvpView;

import io.reactivex.Single;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.internal.operators.single.SingleFlatMap;

/**
 * A ViewAction the presenter runs against its attached view. The view must be a
 * StoreDetailFragmentView or run throws ClassCastException.
 */
public final class StoreDetailLoadAction implements MvpBasePresenter.ViewAction<MvpView> {
    /**
     * 0 uses mapper code 1 and view callbacks 5 and 6. Any other value uses mapper code 2 and view
     * callbacks 11 and 12.
     */
    public final int branch;
    public final StoreDetailRevampFragmentPresenter presenter;

    public StoreDetailLoadAction(StoreDetailRevampFragmentPresenter presenter, int branch) {
        this.branch = branch;
        this.presenter = presenter;
    }

    @Override
    public final void run(MvpView view) {
        int branch = this.branch;
        StoreDetailFragmentView sdf = (StoreDetailFragmentView) view;
        switch (branch) {
            case 0: {
                // A logged-out user gets no loader and no request.
                if (sdf.isUserLoggedIn()) {
                    sdf.showLoader();

                    StoreDetailRevampFragmentPresenter presenter = this.presenter;

                    // The token comes first. The next request is made inside the flat map only
                    // after the token succeeds, so a token error goes straight to the failure
                    // dispatcher.
                    Single storeDetailResponseSource = presenter.fetchToken();

                    StoreDetailTokenMapper tokenMapper = new StoreDetailTokenMapper(presenter, 1);
                    StoreDetailDispatcher storeDetailResponse = new StoreDetailDispatcher(tokenMapper, 11);
                    Single api3Response = ExtensionsKt.applySchedulers(new SingleFlatMap(storeDetailResponseSource, storeDetailResponse));

                    if (api3Response != null) {
                        StoreDetailViewCallback discountSuccess = new StoreDetailViewCallback(sdf, 5);
                        StoreDetailDispatcher discountOnSuccess = new StoreDetailDispatcher(discountSuccess, 12);

                        StoreDetailViewCallback discountFailure = new StoreDetailViewCallback(sdf, 6);
                        StoreDetailDispatcher discountOnFailure = new StoreDetailDispatcher(discountFailure, 13);

                        // Success and error go to separate consumers, so both outcomes reach the
                        // view through StoreDetailViewCallback.
                        ConsumerSingleObserver discountObserver = new ConsumerSingleObserver(discountOnSuccess, discountOnFailure);
                        api3Response.subscribe(discountObserver);

                        // Added after subscribing so the request is disposed together with the
                        // presenter's other subscriptions. If the composite was already disposed,
                        // add disposes the observer at once.
                        if (presenter.compositeDisposable != null) {
                            presenter.compositeDisposable.add(discountObserver);
                        }
                    }
                    return;
                }
                return;
            }
            default: {
                if (sdf.isUserLoggedIn()) {
                    sdf.showLoader();

                    StoreDetailRevampFragmentPresenter presenter = this.presenter;

                    Single storeDetailResponseSource = presenter.fetchToken();

                    StoreDetailTokenMapper tokenMapper = new StoreDetailTokenMapper(presenter, 2);
                    StoreDetailDispatcher storeDetailResponse = new StoreDetailDispatcher(tokenMapper, 19);
                    Single api3Response = ExtensionsKt.applySchedulers(new SingleFlatMap(storeDetailResponseSource, storeDetailResponse));

                    if (api3Response != null) {
                        StoreDetailViewCallback revampSuccess = new StoreDetailViewCallback(sdf, 11);
                        StoreDetailDispatcher revampOnSuccess = new StoreDetailDispatcher(revampSuccess, 20);

                        StoreDetailViewCallback revampFailure = new StoreDetailViewCallback(sdf, 12);
                        StoreDetailDispatcher revampOnFailure = new StoreDetailDispatcher(revampFailure, 21);

                        ConsumerSingleObserver revampObserver = new ConsumerSingleObserver(revampOnSuccess, revampOnFailure);
                        api3Response.subscribe(revampObserver);

                        if (presenter.compositeDisposable != null) {
                            presenter.compositeDisposable.add(revampObserver);
                        }
                    }
                    return;
                }
                return;
            }
        }
    }
}
