/*
 * Five request flows share one switch on kind: kind 0 serves the order-history presenter, kinds 1
 * and 2 serve the store-detail presenter, and kind 3 and any other value serve the store-detail
 * fragment presenter. Each branch starts from the presenter's newResultSingle, flat-maps it
 * through a request function built from argument, applies schedulers, and subscribes a
 * ConsumerSingleObserver whose success and error consumers update the view or a callback. The view
 * and presenter must be of the types the branch casts to, or run throws ClassCastException.
 */
package com.app.foodmandu.mvpArch.feature.orderHistory;

import app.callbacks.MiscCallback;
import app.callbacks.ResponseHandler;

import com.app.foodmandu.feature.shared.base.BasePresenter;
import com.app.foodmandu.model.response.shoppingCarts.FavouriteItem;
import com.app.foodmandu.mvpArch.feature.preferredLocation.ActionSwitchListener;
import com.app.foodmandu.mvpArch.feature.storeDetail.StoreDetailCallbackAdapter;
import com.app.foodmandu.mvpArch.feature.storeDetail.StoreDetailCartFunction;
import com.app.foodmandu.mvpArch.feature.storeDetail.StoreDetailErrorHandler;
import com.app.foodmandu.mvpArch.feature.storeDetail.StoreDetailMultiHandler;
import com.app.foodmandu.mvpArch.feature.storeDetail.StoreDetailRevampPresenter;
import com.app.foodmandu.mvpArch.feature.storeDetail.StoreDetailRevampResponseHandler;
import com.app.foodmandu.mvpArch.feature.storeDetail.StoreDetailRevampView;
import com.app.foodmandu.mvpArch.feature.storeDetail.storeDetailFragment.ErrorConsumer;
import com.app.foodmandu.mvpArch.feature.storeDetail.storeDetailFragment.FragmentPresenterFunction;
import com.app.foodmandu.mvpArch.feature.storeDetail.storeDetailFragment.FragmentRevampViewUpdater;
import com.app.foodmandu.mvpArch.feature.storeDetail.storeDetailFragment.StoreDetailFragmentDispatcher;
import com.app.foodmandu.mvpArch.feature.storeDetail.storeDetailFragment.StoreDetailRevampFragmentPresenter;
import com.app.foodmandu.mvpArch.feature.storeDetail.storeDetailFragment.StoreDetailRevampFragmentView;
import com.app.foodmandu.mvpArch.feature.storeDetail.storeDetailFragment.StoreDetailRevampViewCallback;
import com.app.foodmandu.util.extensions.ExtensionsKt;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;
import com.hannesdorfmann.mosby3.mvp.MvpView;

import io.reactivex.Single;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.internal.operators.single.SingleCreate;
import io.reactivex.internal.operators.single.SingleFlatMap;

// Runs a presenter request for the attached view and tracks the subscription in the presenter's disposables.
public final class OrderHistoryViewAction implements MvpBasePresenter.ViewAction<MvpView> {
    /**
     * Request input whose type depends on kind: a String for 0, a FavouriteItem for 1 and 3, and
     * an Integer for 2 and every other value.
     */
    public final Object argument;
    public final BasePresenter presenter;
    /**
     * Chooses the branch in run; values outside 0 to 3 fall to the default fragment branch.
     */
    public final int kind;
    /**
     * Chooses between "Add" and "Remove" for kind 0, and in the other kinds is passed to the
     * success handler.
     */
    public final boolean isAdd;

    /**
     * General form used for all kinds; the caller must pair the kind with a presenter and argument
     * of matching types.
     */
    public OrderHistoryViewAction(BasePresenter basePresenter, Object obj, boolean z, int i) {
        this.kind = i;
        this.presenter = basePresenter;
        this.argument = obj;
        this.isAdd = z;
    }

    /**
     * Shortcut for kind 0, taking the order-history presenter and a string argument directly.
     */
    public OrderHistoryViewAction(boolean isAdd, OrderHistoryPresenter presenter, String favId) {
        this.kind = 0;
        this.isAdd = isAdd;
        this.presenter = presenter;
        this.argument = favId;
    }

    @Override // com.hannesdorfmann.mosby3.mvp.MvpBasePresenter.ViewAction
    public final void run(MvpView mvpView) {
        switch (this.kind) {
            case 0: {
                OrderHistoryView view = (OrderHistoryView) mvpView;
                view.showLoader();
                // For example, isAdd true sends "Add" with the argument to ResponseHandler, and
                // false sends "Remove".
                String str = this.isAdd ? "Add" : "Remove";
                // The cast checks that the stored presenter really is an OrderHistoryPresenter
                // before the request is built.
                BasePresenter orderHistoryPresenter = (OrderHistoryPresenter) this.presenter;
                SingleCreate create = orderHistoryPresenter.newResultSingle();
                OrderHistoryCallbackWrapper flatMapper = new OrderHistoryCallbackWrapper(new ResponseHandler(orderHistoryPresenter, (String) this.argument, str, 18), 5);
                // The flat-map runs the request only after newResultSingle succeeds, and
                // applySchedulers decides the threads the work and the callbacks use.
                Single single = ExtensionsKt.applySchedulers(new SingleFlatMap(create, flatMapper));
                // When applySchedulers returns null, nothing is subscribed and neither consumer
                // runs.
                if (single != null) {
                    // On success, OrderHistoryResultCallback kind 0 hides progress and shows the
                    // response; on error, kind 1 hides progress and passes the throwable's message
                    // to showSuccessMessage.
                    ConsumerSingleObserver observer = new ConsumerSingleObserver<>(new OrderHistoryCallbackWrapper(new OrderHistoryResultCallback(view, 0), 0), new OrderHistoryCallbackWrapper(new OrderHistoryResultCallback(view, 1), 1));
                    single.subscribe(observer);
                    // With a null compositeDisposable the request still runs but its subscription
                    // is not tracked, so it cannot be disposed along with the presenter's others.
                    if (orderHistoryPresenter.compositeDisposable != null) {
                        orderHistoryPresenter.compositeDisposable.add(observer);
                    }
                }
                return;
            }
            case 1: {
                // Kind 1 shows no loader before its request, unlike kind 2.
                StoreDetailRevampView view = (StoreDetailRevampView) mvpView;
                BasePresenter storeDetailRevampPresenter = (StoreDetailRevampPresenter) this.presenter;
                SingleCreate create = storeDetailRevampPresenter.newResultSingle();
                // The FavouriteItem argument feeds the handler built for this presenter.
                StoreDetailCallbackAdapter flatMapper = new StoreDetailCallbackAdapter(new StoreDetailMultiHandler(storeDetailRevampPresenter, (FavouriteItem) this.argument, 5), 14);
                Single single = ExtensionsKt.applySchedulers(new SingleFlatMap<>(create, flatMapper));
                if (single != null) {
                    // Errors here go to an ActionSwitchListener around a MiscCallback, not to the
                    // view, while success goes to StoreDetailRevampResponseHandler with isAdd.
                    ConsumerSingleObserver observer = new ConsumerSingleObserver<>(new StoreDetailCallbackAdapter(new StoreDetailRevampResponseHandler(view, this.isAdd, 2), 15), new ActionSwitchListener(new MiscCallback(21), 4));
                    single.subscribe(observer);
                    if (storeDetailRevampPresenter.compositeDisposable != null) {
                        storeDetailRevampPresenter.compositeDisposable.add(observer);
                    }
                }
                return;
            }
            case 2: {
                StoreDetailRevampView view = (StoreDetailRevampView) mvpView;
                // Kind 2 shows the loader first and expects an Integer argument.
                view.showLoader();
                StoreDetailRevampPresenter storeDetailRevampPresenter = (StoreDetailRevampPresenter) this.presenter;
                SingleCreate create = storeDetailRevampPresenter.newResultSingle();
                StoreDetailCallbackAdapter flatMapper = new StoreDetailCallbackAdapter(new StoreDetailCartFunction(storeDetailRevampPresenter, (Integer) this.argument), 5);
                Single single = ExtensionsKt.applySchedulers(new SingleFlatMap<>(create, flatMapper));
                if (single != null) {
                    // Success and error both go to handlers on the view: the response handler also
                    // receives isAdd, and errors go to StoreDetailErrorHandler.
                    ConsumerSingleObserver observer = new ConsumerSingleObserver<>(new StoreDetailCallbackAdapter(new StoreDetailRevampResponseHandler(view, this.isAdd, 0), 6), new StoreDetailCallbackAdapter(new StoreDetailErrorHandler(view, 2), 7));
                    single.subscribe(observer);
                    if (storeDetailRevampPresenter.compositeDisposable != null) {
                        storeDetailRevampPresenter.compositeDisposable.add(observer);
                    }
                }
                return;
            }
            case 3: {
                // Kind 3 matches kind 1 but targets the fragment presenter and view, and its
                // errors go to a view callback instead of a detached listener.
                StoreDetailRevampFragmentView view = (StoreDetailRevampFragmentView) mvpView;
                BasePresenter storeDetailRevampFragmentPresenter = (StoreDetailRevampFragmentPresenter) this.presenter;
                SingleCreate create = storeDetailRevampFragmentPresenter.newResultSingle();
                // The FavouriteItem argument builds the fragment's dispatcher function.
                ErrorConsumer flatMapper = new ErrorConsumer(new StoreDetailFragmentDispatcher(storeDetailRevampFragmentPresenter, (FavouriteItem) this.argument, 5), 13);
                Single single = ExtensionsKt.applySchedulers(new SingleFlatMap<>(create, flatMapper));
                if (single != null) {
                    // FragmentRevampViewUpdater receives isAdd on success, and
                    // StoreDetailRevampViewCallback handles errors on the same view.
                    ConsumerSingleObserver observer = new ConsumerSingleObserver<>(new ErrorConsumer(new FragmentRevampViewUpdater(view, this.isAdd, 2), 14), new ErrorConsumer(new StoreDetailRevampViewCallback(view, 8), 15));
                    single.subscribe(observer);
                    if (storeDetailRevampFragmentPresenter.compositeDisposable != null) {
                        storeDetailRevampFragmentPresenter.compositeDisposable.add(observer);
                    }
                }
                return;
            }
            default: {
                StoreDetailRevampFragmentView view = (StoreDetailRevampFragmentView) mvpView;
                // The default branch matches kind 2 for the fragment presenter: it shows the
                // loader and expects an Integer argument.
                view.showLoader();
                StoreDetailRevampFragmentPresenter storeDetailRevampFragmentPresenter = (StoreDetailRevampFragmentPresenter) this.presenter;
                SingleCreate create = storeDetailRevampFragmentPresenter.newResultSingle();
                ErrorConsumer flatMapper = new ErrorConsumer(new FragmentPresenterFunction(storeDetailRevampFragmentPresenter, (Integer) this.argument), 7);
                Single single = ExtensionsKt.applySchedulers(new SingleFlatMap<>(create, flatMapper));
                if (single != null) {
                    // Success updates the view through FragmentRevampViewUpdater with isAdd, and
                    // errors go to StoreDetailRevampViewCallback.
                    ConsumerSingleObserver observer = new ConsumerSingleObserver<>(new ErrorConsumer(new FragmentRevampViewUpdater(view, this.isAdd, 1), 8), new ErrorConsumer(new StoreDetailRevampViewCallback(view, 6), 9));
                    single.subscribe(observer);
                    if (storeDetailRevampFragmentPresenter.compositeDisposable != null) {
                        storeDetailRevampFragmentPresenter.compositeDisposable.add(observer);
                    }
                }
                return;
            }
        }
    }
}
