/*
 * Runs a store detail search for the stored query when the StoreDetailView reports a logged-in
 * user. The presenter's newResultSingle is flat-mapped through a StoreDetailMultiHandler that
 * carries the query, and schedulers are applied. The result or error is reported to the view
 * through StoreDetailViewCallback variants 4 and 5. Unlike the load action, no loader is shown
 * before the request.
 */
package com.app.foodmandu.mvpArch.feature.storeDetail;

import com.app.foodmandu.feature.shared.base.BasePresenter;
import com.app.foodmandu.mvpArch.feature.orderHistory.OrderHistoryCallbackWrapper;
import com.app.foodmandu.util.extensions.ExtensionsKt;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;
import com.hannesdorfmann.mosby3.mvp.MvpView;

import io.reactivex.Single;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.internal.operators.single.SingleCreate;
import io.reactivex.internal.operators.single.SingleFlatMap;

public final class StoreDetailSearchAction implements MvpBasePresenter.ViewAction<MvpView> {
    public final StoreDetailRevampPresenter presenter;
    /**
     * Passed unchanged to StoreDetailMultiHandler; no null or empty check is made here.
     */
    public final String query;

    public StoreDetailSearchAction(StoreDetailRevampPresenter storeDetailPresenter, String str) {
        this.presenter = storeDetailPresenter;
        this.query = str;
    }

    @Override // com.hannesdorfmann.mosby3.mvp.MvpBasePresenter.ViewAction
    public final void run(MvpView mvpView) {
        StoreDetailView storeDetailView = (StoreDetailView) mvpView;
        // Nothing is requested for a view without a logged-in user.
        if (storeDetailView.isUserLoggedIn()) {
            BasePresenter storeDetailPresenter = this.presenter;
            SingleCreate singleCreate = storeDetailPresenter.newResultSingle();
            // Variant 1 of StoreDetailMultiHandler, given the presenter and the query, is the
            // mapper the flat-map applies to the result Single.
            StoreDetailMultiHandler storeDetailMultiHandler = new StoreDetailMultiHandler(storeDetailPresenter, this.query, 1);
            OrderHistoryCallbackWrapper orderHistoryCallbackWrapper = new OrderHistoryCallbackWrapper(storeDetailMultiHandler,
                    18);
            Single single = ExtensionsKt.applySchedulers(new SingleFlatMap(singleCreate, orderHistoryCallbackWrapper));
            if (single != null) {
                StoreDetailViewCallback successCallback = new StoreDetailViewCallback(storeDetailView, 4);
                OrderHistoryCallbackWrapper successWrapper = new OrderHistoryCallbackWrapper(successCallback,
                        19);
                StoreDetailViewCallback errorCallback = new StoreDetailViewCallback(storeDetailView, 5);
                OrderHistoryCallbackWrapper errorWrapper = new OrderHistoryCallbackWrapper(errorCallback,
                        20);
                ConsumerSingleObserver observer = new ConsumerSingleObserver<>(successWrapper, errorWrapper);
                single.subscribe(observer);
                // A null composite disposable leaves the running search untracked.
                if (storeDetailPresenter.compositeDisposable != null) {
                    storeDetailPresenter.compositeDisposable.add(observer);
                }
            }
        }
    }
}
