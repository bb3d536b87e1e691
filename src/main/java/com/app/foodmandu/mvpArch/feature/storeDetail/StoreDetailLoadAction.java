/*
 * Runs a store detail request for a logged-in StoreDetailView and reports the outcome back to that
 * view. Both kinds follow the same chain: the presenter's newResultSingle is flat-mapped through a
 * StoreDetailTokenFunction, applySchedulers is applied, and a ConsumerSingleObserver routes
 * success and error to StoreDetailViewCallback instances. The kind only picks which token-function
 * variant and which callback variants are built. The observer is then tracked in the presenter's
 * composite disposable.
 */
package com.app.foodmandu.mvpArch.feature.storeDetail;

import com.app.foodmandu.mvpArch.feature.orderHistory.OrderHistoryCallbackWrapper;
import com.app.foodmandu.util.extensions.ExtensionsKt;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;
import com.hannesdorfmann.mosby3.mvp.MvpView;

import io.reactivex.Single;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.internal.operators.single.SingleCreate;
import io.reactivex.internal.operators.single.SingleFlatMap;

public final class StoreDetailLoadAction implements MvpBasePresenter.ViewAction<MvpView> {
    /**
     * Kind 0 selects the first branch; every other value takes the default branch.
     */
    public final int kind;
    public final StoreDetailRevampPresenter presenter;

    public StoreDetailLoadAction(StoreDetailRevampPresenter storeDetailPresenter, int i) {
        this.kind = i;
        this.presenter = storeDetailPresenter;
    }

    @Override // com.hannesdorfmann.mosby3.mvp.MvpBasePresenter.ViewAction
    public final void run(MvpView mvpView) {
        // The view must be a StoreDetailView, otherwise the cast throws ClassCastException before
        // any branch runs.
        StoreDetailView storeDetailView = (StoreDetailView) mvpView;
        StoreDetailRevampPresenter storeDetailPresenter = this.presenter;
        switch (this.kind) {
            case 0:
                // A view that reports no logged-in user gets nothing: no loader and no request.
                if (storeDetailView.isUserLoggedIn()) {
                    storeDetailView.showLoader();
                    SingleCreate singleCreate = storeDetailPresenter.newResultSingle();
                    // Token function variant 1 here; the default branch uses variant 0 with the
                    // same presenter.
                    StoreDetailTokenFunction tokenFunction = new StoreDetailTokenFunction(storeDetailPresenter, 1);
                    OrderHistoryCallbackWrapper orderHistoryCallbackWrapper = new OrderHistoryCallbackWrapper(tokenFunction,
                            21);
                    Single single = ExtensionsKt.applySchedulers(new SingleFlatMap(singleCreate, orderHistoryCallbackWrapper));
                    // Subscription happens only when applySchedulers returns a non-null Single.
                    if (single != null) {
                        StoreDetailViewCallback successCallback = new StoreDetailViewCallback(storeDetailView, 6);
                        OrderHistoryCallbackWrapper successWrapper = new OrderHistoryCallbackWrapper(successCallback,
                                22);
                        StoreDetailViewCallback errorCallback = new StoreDetailViewCallback(storeDetailView, 7);
                        OrderHistoryCallbackWrapper errorWrapper = new OrderHistoryCallbackWrapper(errorCallback,
                                23);
                        ConsumerSingleObserver observer = new ConsumerSingleObserver<>(successWrapper, errorWrapper);
                        // Subscribing starts the request; success and error each reach the view
                        // through their own callback variant, 6 and 7 here.
                        single.subscribe(observer);
                        // Tracking the observer in the presenter's composite disposable lets it be
                        // disposed along with the presenter's other subscriptions; with a null
                        // container the request still runs but is tracked nowhere.
                        if (storeDetailPresenter.compositeDisposable != null) {
                            storeDetailPresenter.compositeDisposable.add(observer);
                        }
                    }
                }
                return;
            default:
                // Same sequence as kind 0, built with token function variant 0 and view callback
                // variants 2 and 3.
                if (storeDetailView.isUserLoggedIn()) {
                    storeDetailView.showLoader();
                    SingleCreate singleCreate2 = storeDetailPresenter.newResultSingle();
                    StoreDetailTokenFunction tokenFunction2 = new StoreDetailTokenFunction(storeDetailPresenter, 0);
                    OrderHistoryCallbackWrapper orderHistoryCallbackWrapper2 = new OrderHistoryCallbackWrapper(tokenFunction2,
                            15);
                    Single single2 = ExtensionsKt.applySchedulers(new SingleFlatMap(singleCreate2, orderHistoryCallbackWrapper2));
                    if (single2 != null) {
                        StoreDetailViewCallback successCallback2 = new StoreDetailViewCallback(storeDetailView, 2);
                        OrderHistoryCallbackWrapper successWrapper2 = new OrderHistoryCallbackWrapper(successCallback2,
                                16);
                        StoreDetailViewCallback errorCallback2 = new StoreDetailViewCallback(storeDetailView, 3);
                        OrderHistoryCallbackWrapper errorWrapper2 = new OrderHistoryCallbackWrapper(errorCallback2,
                                17);
                        ConsumerSingleObserver observer2 = new ConsumerSingleObserver<>(successWrapper2, errorWrapper2);
                        single2.subscribe(observer2);
                        if (storeDetailPresenter.compositeDisposable != null) {
                            storeDetailPresenter.compositeDisposable.add(observer2);
                        }
                    }
                }
                return;
        }
    }
}
