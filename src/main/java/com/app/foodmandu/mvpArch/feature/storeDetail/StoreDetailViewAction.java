/*
 * Bundles six store detail requests into one Mosby view action chosen by kind. Kinds 0 and 1 serve
 * the activity views and kinds 3 and 4 the fragment views; kind 2 and the default run an
 * Integer-based request for the activity and fragment revamp views. Every branch casts the view
 * and presenter to its own types, flat-maps the presenter's newResultSingle through a request
 * function, applies schedulers, subscribes success and error consumers and tracks the observer in
 * the presenter's composite disposable. The constructor must match the kind, because value and
 * items are cast to String and ArrayList or to Integer.
 */
package com.app.foodmandu.mvpArch.feature.storeDetail;

import app.callbacks.MiscCallback;
import com.app.foodmandu.feature.shared.base.BasePresenter;
import com.app.foodmandu.feature.shared.base.BaseView;
import com.app.foodmandu.mvpArch.feature.orderHistory.OrderHistoryCallbackWrapper;
import com.app.foodmandu.mvpArch.feature.preferredLocation.ActionSwitchListener;
import com.app.foodmandu.mvpArch.feature.storeDetail.storeDetailFragment.ErrorConsumer;
import com.app.foodmandu.mvpArch.feature.storeDetail.storeDetailFragment.FragmentPresenterFunction;
import com.app.foodmandu.mvpArch.feature.storeDetail.storeDetailFragment.FragmentRevampViewUpdater;
import com.app.foodmandu.mvpArch.feature.storeDetail.storeDetailFragment.StoreDetailDispatcher;
import com.app.foodmandu.mvpArch.feature.storeDetail.storeDetailFragment.StoreDetailRevampFragmentPresenter;
import com.app.foodmandu.mvpArch.feature.storeDetail.storeDetailFragment.StoreDetailFragmentView;
import com.app.foodmandu.mvpArch.feature.storeDetail.storeDetailFragment.StoreDetailRevampFragmentPresenter;
import com.app.foodmandu.mvpArch.feature.storeDetail.storeDetailFragment.StoreDetailRevampFragmentView;
import com.app.foodmandu.mvpArch.feature.storeDetail.storeDetailFragment.StoreDetailRevampViewCallback;
import com.app.foodmandu.util.Util;
import com.app.foodmandu.util.extensions.ExtensionsKt;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;
import com.hannesdorfmann.mosby3.mvp.MvpView;

import io.reactivex.Single;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.internal.operators.single.SingleCreate;
import io.reactivex.internal.operators.single.SingleFlatMap;

import java.io.Serializable;
import java.util.ArrayList;

public final class StoreDetailViewAction implements MvpBasePresenter.ViewAction<MvpView> {
    /**
     * Kinds 0 to 4 pick their own branch; any other value runs the default branch.
     */
    public final int kind;
    /**
     * Held as BasePresenter and cast per kind: StoreDetailRevampPresenter for kinds 0 to 2 and
     * StoreDetailRevampFragmentPresenter for kind 3 and above; a mismatch throws
     * ClassCastException.
     */
    public final BasePresenter presenter;
    /**
     * Forwarded unchanged to the request function of every kind.
     */
    public final Integer position;
    /**
     * A String when built with the ArrayList constructor and an Integer when built with the
     * Integer constructor. Kinds 0, 1, 3 and 4 cast it to String; kind 2 and the default cast it
     * to Integer.
     */
    public final Object value;
    /**
     * An ArrayList or an Integer under the same rule as value; the Integer kinds hand it to
     * StoreDetailListHandler.
     */
    public final Serializable items;
    /**
     * For kinds 0, 1, 3 and 4 it is only forwarded to StoreDetailSingleCreator. For kind 2 and the
     * default it also decides whether the loader is shown, and it is passed to
     * StoreDetailListHandler.
     */
    public final boolean enabled;

    @Override // com.hannesdorfmann.mosby3.mvp.MvpBasePresenter.ViewAction
    public final void run(MvpView view) {
        switch (this.kind) {
            case 0:
                // Kind 0 targets StoreDetailView with a StoreDetailRevampPresenter. It runs only for a
                // logged-in view and shows the loader before requesting.
                StoreDetailView storeDetailView = (StoreDetailView) view;
                if (storeDetailView.isUserLoggedIn()) {
                    storeDetailView.showLoader();
                    BasePresenter storeDetailPresenter = (StoreDetailRevampPresenter) this.presenter;
                    SingleCreate singleCreate = storeDetailPresenter.newResultSingle();
                    // StoreDetailSingleCreator variant 0 takes the presenter, position, value as
                    // String, items as ArrayList and enabled; variants 1 to 3 are used by kinds 1,
                    // 3 and 4.
                    StoreDetailSingleCreator storeDetailSingleCreator = new StoreDetailSingleCreator(storeDetailPresenter, this.position, (String) this.value, (ArrayList) this.items, this.enabled, 0);
                    OrderHistoryCallbackWrapper orderHistoryCallbackWrapper = new OrderHistoryCallbackWrapper(storeDetailSingleCreator, 12);
                    Single single = ExtensionsKt.applySchedulers(new SingleFlatMap(singleCreate, orderHistoryCallbackWrapper));
                    // As in every branch, nothing is subscribed when applySchedulers returns null.
                    if (single != null) {
                        StoreDetailViewCallback successCallback = new StoreDetailViewCallback(storeDetailView, 0);
                        OrderHistoryCallbackWrapper successWrapper = new OrderHistoryCallbackWrapper(successCallback, 13);
                        StoreDetailViewCallback errorCallback = new StoreDetailViewCallback(storeDetailView, 1);
                        OrderHistoryCallbackWrapper errorWrapper = new OrderHistoryCallbackWrapper(errorCallback, 14);
                        ConsumerSingleObserver observer = new ConsumerSingleObserver<>(successWrapper, errorWrapper);
                        // Subscribing starts the chain; StoreDetailViewCallback variants 0 and 1
                        // report success and error to the view.
                        single.subscribe(observer);
                        // A null composite disposable leaves the request running but untracked;
                        // every branch applies the same rule.
                        if (storeDetailPresenter.compositeDisposable != null) {
                            storeDetailPresenter.compositeDisposable.add(observer);
                        }
                    }
                }
                return;
            case 1:
                // Kind 1 is the StoreDetailRevampView counterpart of kind 0: it is gated on login
                // and shows the loader first.
                StoreDetailRevampView storeDetailRevampView = (StoreDetailRevampView) view;
                // Read from Util before the view's own login check, even when that check then
                // fails. The value captured here, not one read when the response arrives, goes to
                // the response handler.
                boolean isLoggedIn = Util.isLoggedIn();
                if (storeDetailRevampView.isUserLoggedIn()) {
                    storeDetailRevampView.showLoader();
                    BasePresenter storeDetailRevampPresenter = (StoreDetailRevampPresenter) this.presenter;
                    SingleCreate singleCreate2 = storeDetailRevampPresenter.newResultSingle();
                    StoreDetailSingleCreator storeDetailSingleCreator2 = new StoreDetailSingleCreator(storeDetailRevampPresenter, this.position, (String) this.value, (ArrayList) this.items, this.enabled, 1);
                    // This branch wraps its mapper, success and error functions in
                    // StoreDetailCallbackAdapter variants 8 to 10 instead of
                    // OrderHistoryCallbackWrapper.
                    StoreDetailCallbackAdapter indexedFunctionWrapper = new StoreDetailCallbackAdapter(storeDetailSingleCreator2, 8);
                    Single single2 = ExtensionsKt.applySchedulers(new SingleFlatMap<>(singleCreate2, indexedFunctionWrapper));
                    if (single2 != null) {
                        // Response handler variant 1 receives the view and the captured login
                        // flag.
                        StoreDetailRevampResponseHandler responseHandler = new StoreDetailRevampResponseHandler(storeDetailRevampView, isLoggedIn, 1);
                        StoreDetailCallbackAdapter successWrapper2 = new StoreDetailCallbackAdapter(responseHandler, 9);
                        // Errors go to StoreDetailErrorHandler variant 3 on the same view.
                        StoreDetailErrorHandler errorHandler = new StoreDetailErrorHandler(storeDetailRevampView, 3);
                        StoreDetailCallbackAdapter errorWrapper2 = new StoreDetailCallbackAdapter(errorHandler, 10);
                        ConsumerSingleObserver observer2 = new ConsumerSingleObserver<>(successWrapper2, errorWrapper2);
                        single2.subscribe(observer2);
                        if (storeDetailRevampPresenter.compositeDisposable != null) {
                            storeDetailRevampPresenter.compositeDisposable.add(observer2);
                        }
                    }
                }
                return;
            case 2:
                // Kind 2 has no login gate: the request always runs, and the loader appears only
                // when enabled is true.
                BaseView storeDetailRevampView2 = (StoreDetailRevampView) view;
                if (this.enabled) {
                    storeDetailRevampView2.showLoader();
                }
                StoreDetailRevampPresenter storeDetailRevampPresenter2 = (StoreDetailRevampPresenter) this.presenter;
                SingleCreate singleCreate3 = storeDetailRevampPresenter2.newResultSingle();
                // StoreDetailCartFunction receives the presenter, position and value as Integer;
                // value must be an Integer or null, or the cast fails.
                StoreDetailCartFunction storeDetailCartFunction = new StoreDetailCartFunction(storeDetailRevampPresenter2, this.position, (Integer) this.value);
                OrderHistoryCallbackWrapper orderHistoryCallbackWrapper2 = new OrderHistoryCallbackWrapper(storeDetailCartFunction, 28);
                Single single3 = ExtensionsKt.applySchedulers(new SingleFlatMap(singleCreate3, orderHistoryCallbackWrapper2));
                if (single3 != null) {
                    // StoreDetailListHandler variant 0 receives the view, items as Integer and
                    // enabled.
                    StoreDetailListHandler storeDetailListHandler = new StoreDetailListHandler(0, storeDetailRevampView2, (Integer) this.items, this.enabled);
                    OrderHistoryCallbackWrapper successWrapper3 = new OrderHistoryCallbackWrapper(storeDetailListHandler, 29);
                    // Errors are routed to an ActionSwitchListener around a MiscCallback instead
                    // of to a view callback.
                    MiscCallback miscCallback = new MiscCallback(19);
                    ActionSwitchListener actionSwitchListener = new ActionSwitchListener(miscCallback, 2);
                    ConsumerSingleObserver observer3 = new ConsumerSingleObserver<>(successWrapper3, actionSwitchListener);
                    // Subscribed and tracked like the other branches, although no login check
                    // precedes it.
                    single3.subscribe(observer3);
                    if (storeDetailRevampPresenter2.compositeDisposable != null) {
                        storeDetailRevampPresenter2.compositeDisposable.add(observer3);
                    }
                }
                return;
            case 3:
                // Kind 3 targets StoreDetailFragmentView with a StoreDetailRevampFragmentPresenter. It
                // is gated on login and shows the loader like kind 0.
                StoreDetailFragmentView storeDetailFragmentView = (StoreDetailFragmentView) view;
                if (storeDetailFragmentView.isUserLoggedIn()) {
                    storeDetailFragmentView.showLoader();
                    BasePresenter storeDetailFragmentPresenter = (StoreDetailRevampFragmentPresenter) this.presenter;
                    SingleCreate singleCreate4 = storeDetailFragmentPresenter.newResultSingle();
                    // StoreDetailSingleCreator variant 2, wrapped in StoreDetailDispatcher variant
                    // 8, is the mapper here.
                    StoreDetailSingleCreator storeDetailSingleCreator3 = new StoreDetailSingleCreator(storeDetailFragmentPresenter, this.position, (String) this.value, (ArrayList) this.items, this.enabled, 2);
                    StoreDetailDispatcher storeDetailDispatcher = new StoreDetailDispatcher(storeDetailSingleCreator3, 8);
                    Single single4 = ExtensionsKt.applySchedulers(new SingleFlatMap<>(singleCreate4, storeDetailDispatcher));
                    if (single4 != null) {
                        // This StoreDetailViewCallback is the storeDetailFragment class of that
                        // name, not the one in this package; its variants 3 and 4 handle success
                        // and error.
                        com.app.foodmandu.mvpArch.feature.storeDetail.storeDetailFragment.StoreDetailViewCallback successCallback4 = new com.app.foodmandu.mvpArch.feature.storeDetail.storeDetailFragment.StoreDetailViewCallback(storeDetailFragmentView, 3);
                        StoreDetailDispatcher successDispatcher = new StoreDetailDispatcher(successCallback4, 9);
                        com.app.foodmandu.mvpArch.feature.storeDetail.storeDetailFragment.StoreDetailViewCallback errorCallback4 = new com.app.foodmandu.mvpArch.feature.storeDetail.storeDetailFragment.StoreDetailViewCallback(storeDetailFragmentView, 4);
                        StoreDetailDispatcher errorDispatcher = new StoreDetailDispatcher(errorCallback4, 10);
                        ConsumerSingleObserver observer4 = new ConsumerSingleObserver<>(successDispatcher, errorDispatcher);
                        single4.subscribe(observer4);
                        if (storeDetailFragmentPresenter.compositeDisposable != null) {
                            storeDetailFragmentPresenter.compositeDisposable.add(observer4);
                        }
                    }
                }
                return;
            case 4:
                // Kind 4 is the StoreDetailRevampFragmentView counterpart of kind 1. It is
                // login-gated, shows the loader first and captures the Util login state at run
                // time for the success updater.
                StoreDetailRevampFragmentView storeDetailRevampFragmentView = (StoreDetailRevampFragmentView) view;
                boolean isLoggedIn2 = Util.isLoggedIn();
                if (storeDetailRevampFragmentView.isUserLoggedIn()) {
                    storeDetailRevampFragmentView.showLoader();
                    BasePresenter storeDetailRevampFragmentPresenter = (StoreDetailRevampFragmentPresenter) this.presenter;
                    SingleCreate singleCreate5 = storeDetailRevampFragmentPresenter.newResultSingle();
                    StoreDetailSingleCreator storeDetailSingleCreator4 = new StoreDetailSingleCreator(storeDetailRevampFragmentPresenter, this.position, (String) this.value, (ArrayList) this.items, this.enabled, 3);
                    // ErrorConsumer variants 1 to 3 wrap the mapper, the success updater and the
                    // error callback alike.
                    ErrorConsumer errorConsumer = new ErrorConsumer(storeDetailSingleCreator4, 1);
                    Single single5 = ExtensionsKt.applySchedulers(new SingleFlatMap<>(singleCreate5, errorConsumer));
                    if (single5 != null) {
                        FragmentRevampViewUpdater fragmentRevampViewUpdater = new FragmentRevampViewUpdater(storeDetailRevampFragmentView, isLoggedIn2, 0);
                        ErrorConsumer successWrapper5 = new ErrorConsumer(fragmentRevampViewUpdater, 2);
                        // Errors reach the view through StoreDetailRevampViewCallback variant 4.
                        StoreDetailRevampViewCallback revampViewCallback = new StoreDetailRevampViewCallback(storeDetailRevampFragmentView, 4);
                        ErrorConsumer errorWrapper5 = new ErrorConsumer(revampViewCallback, 3);
                        ConsumerSingleObserver observer5 = new ConsumerSingleObserver<>(successWrapper5, errorWrapper5);
                        // Subscribing starts the request; FragmentRevampViewUpdater variant 0
                        // holds the view and the captured login flag.
                        single5.subscribe(observer5);
                        if (storeDetailRevampFragmentPresenter.compositeDisposable != null) {
                            storeDetailRevampFragmentPresenter.compositeDisposable.add(observer5);
                        }
                    }
                }
                return;
            default:
                // Fragment counterpart of kind 2: there is no login gate, and the loader is shown
                // only when enabled is true.
                StoreDetailRevampFragmentView storeDetailRevampFragmentView2 = (StoreDetailRevampFragmentView) view;
                if (this.enabled) {
                    storeDetailRevampFragmentView2.showLoader();
                }
                StoreDetailRevampFragmentPresenter storeDetailRevampFragmentPresenter2 = (StoreDetailRevampFragmentPresenter) this.presenter;
                SingleCreate singleCreate6 = storeDetailRevampFragmentPresenter2.newResultSingle();
                // FragmentPresenterFunction takes the place of StoreDetailCartFunction, with the
                // same presenter, position and Integer value.
                FragmentPresenterFunction fragmentPresenterFunction = new FragmentPresenterFunction(storeDetailRevampFragmentPresenter2, this.position, (Integer) this.value);
                ErrorConsumer errorConsumer2 = new ErrorConsumer(fragmentPresenterFunction, 4);
                Single single6 = ExtensionsKt.applySchedulers(new SingleFlatMap<>(singleCreate6, errorConsumer2));
                if (single6 != null) {
                    // StoreDetailListHandler variant 1 receives the fragment view, items as
                    // Integer and enabled.
                    StoreDetailListHandler storeDetailListHandler2 = new StoreDetailListHandler(1, storeDetailRevampFragmentView2, (Integer) this.items, this.enabled);
                    ErrorConsumer successWrapper6 = new ErrorConsumer(storeDetailListHandler2, 5);
                    // Unlike kind 2, errors here reach the view through
                    // StoreDetailRevampViewCallback variant 5.
                    StoreDetailRevampViewCallback revampViewCallback2 = new StoreDetailRevampViewCallback(storeDetailRevampFragmentView2, 5);
                    ErrorConsumer errorWrapper6 = new ErrorConsumer(revampViewCallback2, 6);
                    ConsumerSingleObserver observer6 = new ConsumerSingleObserver<>(successWrapper6, errorWrapper6);
                    single6.subscribe(observer6);
                    if (storeDetailRevampFragmentPresenter2.compositeDisposable != null) {
                        storeDetailRevampFragmentPresenter2.compositeDisposable.add(observer6);
                    }
                }
                return;
        }
    }

    /**
     * Used by kind 2 and the default: the second Integer becomes value and the third becomes
     * items.
     */
    public StoreDetailViewAction(boolean z, BasePresenter basePresenter, Integer num, Integer num2, Integer num3, int i) {
        this.kind = i;
        this.enabled = z;
        this.presenter = basePresenter;
        this.position = num;
        this.value = num2;
        this.items = num3;
    }

    /**
     * Used by kinds 0, 1, 3 and 4: the String becomes value and the ArrayList becomes items.
     */
    public StoreDetailViewAction(BasePresenter basePresenter, Integer num, String str, ArrayList arrayList, boolean z, int i) {
        this.kind = i;
        this.presenter = basePresenter;
        this.position = num;
        this.value = str;
        this.items = arrayList;
        this.enabled = z;
    }
}
