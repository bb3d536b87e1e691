/*
 * Implements a Mosby view action that starts one of six asynchronous requests against the attached
 * view, chosen by actionType. Cases 0 to 3 serve the all, general, offers and order notification
 * views, case 4 serves the store detail view, and any other value serves the store detail fragment
 * view. Each branch flat-maps the presenter's newResultSingle into a follow-up request, passes it
 * through ExtensionsKt.applySchedulers, subscribes a ConsumerSingleObserver whose consumers update
 * the view, and adds the observer to the presenter's CompositeDisposable. The constructor used
 * decides whether extra holds an Integer or a FoodCart, and actionType must match that choice.
 */
package presenter.notification;

import app.callbacks.ResponseHandler;
import app.callbacks.MiscCallback;

import app.callbacks3.ViewUpdater;

import callbacks.DispatchingCallback;

import app.callbacks4.CallbackDispatcher;

import loginui.IndexedConsumer;

import com.app.foodmandu.feature.shared.base.BasePresenter;
import com.app.foodmandu.model.response.shoppingCarts.FoodCart;
import com.app.foodmandu.mvpArch.feature.notification.allNotification.AllNotificationPresenter;
import com.app.foodmandu.mvpArch.feature.notification.allNotification.AllNotificationView;
import com.app.foodmandu.mvpArch.feature.notification.generalNotification.GeneralNotificationPresenter;
import com.app.foodmandu.mvpArch.feature.notification.generalNotification.GeneralNotificationView;
import com.app.foodmandu.mvpArch.feature.notification.offersNotification.OffersNotificationPresenter;
import com.app.foodmandu.mvpArch.feature.notification.offersNotification.OffersNotificationView;
import com.app.foodmandu.mvpArch.feature.notification.orderNotification.OrderNotificationPresenter;
import com.app.foodmandu.mvpArch.feature.notification.orderNotification.OrderNotificationView;
import com.app.foodmandu.mvpArch.feature.storeDetail.StoreDetailRevampPresenter;
import com.app.foodmandu.mvpArch.feature.storeDetail.StoreDetailRevampView;
import com.app.foodmandu.mvpArch.feature.storeDetail.StoreDetailMultiHandler;
import com.app.foodmandu.mvpArch.feature.storeDetail.storeDetailFragment.StoreDetailRevampFragmentPresenter;
import com.app.foodmandu.mvpArch.feature.storeDetail.storeDetailFragment.StoreDetailRevampFragmentView;
import com.app.foodmandu.mvpArch.feature.storeDetail.storeDetailFragment.StoreDetailFragmentDispatcher;
import com.app.foodmandu.mvpArch.feature.storeDetail.storeDetailFragment.ErrorConsumer;
import com.app.foodmandu.mvpArch.feature.storeDetail.StoreDetailListHandler;
import com.app.foodmandu.mvpArch.feature.storeDetail.StoreDetailFavouriteFunction;
import com.app.foodmandu.mvpArch.feature.storeDetail.StoreDetailCallbackAdapter;
import com.app.foodmandu.mvpArch.feature.storeDetail.storeDetailFragment.StoreDetailRevampViewCallback;
import com.app.foodmandu.mvpArch.feature.preferredLocation.ActionSwitchListener;
import com.app.foodmandu.util.extensions.ExtensionsKt;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;
import com.hannesdorfmann.mosby3.mvp.MvpView;

import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.internal.operators.single.SingleFlatMap;

// Runs one of the notification or store detail requests, chosen by actionType, against the attached view.
public final class PresenterViewAction implements MvpBasePresenter.ViewAction<MvpView> {

    /**
     * Cast in run to the concrete presenter of the chosen branch; a presenter of another type
     * throws ClassCastException.
     */
    public final BasePresenter presenter;

    /**
     * Passed to each branch's success and error handlers; in the store detail branches it goes
     * only to the success handler.
     */
    public final Integer number;

    /**
     * Holds an Integer for branches 0 to 3 and a FoodCart for branch 4 and the default branch; run
     * casts it without checking, so a mismatch throws ClassCastException.
     */
    public final Object extra;

    /**
     * In branches 0 to 3 it only reaches the success view updater; in the store detail branches it
     * also decides whether the loader is shown before subscribing.
     */
    public final boolean showLoading;

    /**
     * Values 0 to 3 select the notification requests, 4 the store detail request, and any other
     * value the fragment request.
     */
    public final int actionType;

    /**
     * Used for notification actions: extra receives the Integer that each ResponseHandler is given
     * alongside number.
     */
    public PresenterViewAction(BasePresenter basePresenter, Integer number, Integer extra, boolean showLoading, int actionType) {
        this.actionType = actionType;
        this.presenter = basePresenter;
        this.number = number;
        this.extra = extra;
        this.showLoading = showLoading;
    }

    /**
     * Used for store detail actions: extra receives the FoodCart that branch 4 and the default
     * branch cast back and pass to their handlers.
     */
    public PresenterViewAction(boolean showLoading, BasePresenter basePresenter, FoodCart foodCart, Integer number, int actionType) {
        this.actionType = actionType;
        this.showLoading = showLoading;
        this.presenter = basePresenter;
        this.extra = foodCart;
        this.number = number;
    }

    @Override
    public final void run(MvpView mvpView) {
        // These locals are shared across branches; each branch assigns the ones it uses before
        // reading them.
        FoodCart foodCart;
        BasePresenter basePresenter;
        Integer num;
        ConsumerSingleObserver consumerSingleObserver;
        Single single;
        switch (this.actionType) {
            case 0:
                // The view cast happens before any request is built, so a wrong view type fails
                // before anything is subscribed.
                AllNotificationView allNotificationView = (AllNotificationView) mvpView;
                basePresenter = (AllNotificationPresenter) this.presenter;
                num = this.number;
                // ResponseHandler receives the presenter, number and extra and builds the
                // follow-up Single from the value newResultSingle emits; if newResultSingle fails,
                // that step is skipped and the error consumer runs.
                single = ExtensionsKt.applySchedulers(new SingleFlatMap<>(basePresenter.newResultSingle(), new DispatchingCallback(new ResponseHandler(basePresenter, 9, num, (Integer) this.extra), 14)));
                if (single != null) {
                    // On success ViewUpdater gets the view, number and showLoading; on error
                    // CallbackDispatcher gets number and the same view, so both outcomes can find
                    // the page being loaded.
                    consumerSingleObserver = new ConsumerSingleObserver<>(new DispatchingCallback(new ViewUpdater(1, allNotificationView, num, showLoading), 15), new DispatchingCallback(new CallbackDispatcher(num, allNotificationView, 23), 16));
                    single.subscribe(consumerSingleObserver);
                    CompositeDisposable compositeDisposable = basePresenter.compositeDisposable;
                    if (compositeDisposable != null) {
                        // Tracking the observer lets the presenter dispose the request; a null
                        // composite leaves it running but untracked.
                        compositeDisposable.add(consumerSingleObserver);
                    }
                }
                break;
            case 1:
                GeneralNotificationView generalNotificationView = (GeneralNotificationView) mvpView;
                basePresenter = (GeneralNotificationPresenter) this.presenter;
                num = this.number;
                // Follows the flow of branch 0, with the general notification presenter and view
                // and their own handler selectors.
                single = ExtensionsKt.applySchedulers(new SingleFlatMap<>(basePresenter.newResultSingle(), new DispatchingCallback(new ResponseHandler(basePresenter, 11, num, (Integer) this.extra), 20)));
                if (single != null) {
                    // Success and error consumers mirror branch 0, bound to the general
                    // notification view.
                    consumerSingleObserver = new ConsumerSingleObserver<>(new DispatchingCallback(new ViewUpdater(2, generalNotificationView, num, showLoading), 21), new DispatchingCallback(new CallbackDispatcher(num, generalNotificationView, 24), 22));
                    single.subscribe(consumerSingleObserver);
                    CompositeDisposable compositeDisposable2 = basePresenter.compositeDisposable;
                    if (compositeDisposable2 != null) {
                        compositeDisposable2.add(consumerSingleObserver);
                    }
                }
                break;
            case 2:
                OffersNotificationView offersNotificationView = (OffersNotificationView) mvpView;
                basePresenter = (OffersNotificationPresenter) this.presenter;
                num = this.number;
                // Follows the flow of branch 0 for the offers notification presenter and view.
                single = ExtensionsKt.applySchedulers(new SingleFlatMap<>(basePresenter.newResultSingle(), new DispatchingCallback(new ResponseHandler(basePresenter, 13, num, (Integer) this.extra), 26)));
                if (single != null) {
                    // Success and error consumers mirror branch 0, bound to the offers
                    // notification view.
                    consumerSingleObserver = new ConsumerSingleObserver<>(new DispatchingCallback(new ViewUpdater(3, offersNotificationView, num, showLoading), 27), new DispatchingCallback(new CallbackDispatcher(num, offersNotificationView, 25), 28));
                    single.subscribe(consumerSingleObserver);
                    CompositeDisposable compositeDisposable3 = basePresenter.compositeDisposable;
                    if (compositeDisposable3 != null) {
                        compositeDisposable3.add(consumerSingleObserver);
                    }
                }
                break;
            case 3:
                OrderNotificationView orderNotificationView = (OrderNotificationView) mvpView;
                basePresenter = (OrderNotificationPresenter) this.presenter;
                num = this.number;
                // Wraps its handlers in IndexedConsumer rather than DispatchingCallback, but the
                // request flow matches branch 0.
                single = ExtensionsKt.applySchedulers(new SingleFlatMap<>(basePresenter.newResultSingle(), new IndexedConsumer(new ResponseHandler(basePresenter, 15, num, (Integer) this.extra), 2)));
                if (single != null) {
                    // Success and error consumers mirror branch 0, bound to the order notification
                    // view.
                    consumerSingleObserver = new ConsumerSingleObserver<>(new IndexedConsumer(new ViewUpdater(4, orderNotificationView, num, showLoading), 3), new IndexedConsumer(new CallbackDispatcher(num, orderNotificationView, 26), 4));
                    single.subscribe(consumerSingleObserver);
                    CompositeDisposable compositeDisposable4 = basePresenter.compositeDisposable;
                    if (compositeDisposable4 != null) {
                        compositeDisposable4.add(consumerSingleObserver);
                    }
                }
                break;
            case 4:
                StoreDetailRevampView storeDetailRevampView = (StoreDetailRevampView) mvpView;
                // The loader is shown before subscribing and only when showLoading is set, so a
                // silent refresh leaves the view as it is.
                if (showLoading) {
                    storeDetailRevampView.showLoader();
                }
                StoreDetailRevampPresenter storeDetailRevampPresenter = (StoreDetailRevampPresenter) this.presenter;
                foodCart = (FoodCart) this.extra;
                // The StoreDetailFavouriteFunction step runs only after newResultSingle succeeds. A
                // failure skips it and reaches the MiscCallback error handler.
                single = ExtensionsKt.applySchedulers(new SingleFlatMap<>(storeDetailRevampPresenter.newResultSingle(), new StoreDetailCallbackAdapter(new StoreDetailFavouriteFunction(showLoading, storeDetailRevampView, storeDetailRevampPresenter, foodCart), 0)));
                if (single != null) {
                    // The success consumer gets the view, number and foodCart; the error consumer
                    // wraps MiscCallback, which is given neither the view nor the presenter.
                    consumerSingleObserver = new ConsumerSingleObserver<>(new StoreDetailCallbackAdapter(new StoreDetailMultiHandler(storeDetailRevampView, this.number, foodCart), 1), new ActionSwitchListener(new MiscCallback(20), 3));
                    single.subscribe(consumerSingleObserver);
                    CompositeDisposable compositeDisposable5 = storeDetailRevampPresenter.compositeDisposable;
                    if (compositeDisposable5 != null) {
                        // Registered with the store detail presenter's composite so the request is
                        // disposed with that presenter.
                        compositeDisposable5.add(consumerSingleObserver);
                    }
                }
                break;
            default:
                StoreDetailRevampFragmentView storeDetailRevampFragmentView = (StoreDetailRevampFragmentView) mvpView;
                // As in branch 4, the fragment view shows its loader only when showLoading is set,
                // before anything is subscribed.
                if (showLoading) {
                    storeDetailRevampFragmentView.showLoader();
                }
                StoreDetailRevampFragmentPresenter storeDetailRevampFragmentPresenter = (StoreDetailRevampFragmentPresenter) this.presenter;
                foodCart = (FoodCart) this.extra;
                // StoreDetailFragmentDispatcher receives the presenter and foodCart and builds the
                // follow-up Single once newResultSingle succeeds; a failure there skips it and
                // reaches the error consumer.
                single = ExtensionsKt.applySchedulers(new SingleFlatMap<>(storeDetailRevampFragmentPresenter.newResultSingle(), new ErrorConsumer(new StoreDetailFragmentDispatcher(storeDetailRevampFragmentPresenter, foodCart, 4), 10)));
                if (single != null) {
                    // Success passes showLoading, number and foodCart to StoreDetailListHandler
                    // along with the view; errors go to a callback bound to the same fragment
                    // view.
                    consumerSingleObserver = new ConsumerSingleObserver<>(new ErrorConsumer(new StoreDetailListHandler(showLoading, storeDetailRevampFragmentView, this.number, foodCart), 11), new ErrorConsumer(new StoreDetailRevampViewCallback(storeDetailRevampFragmentView, 7), 12));
                    single.subscribe(consumerSingleObserver);
                    CompositeDisposable compositeDisposable6 = storeDetailRevampFragmentPresenter.compositeDisposable;
                    if (compositeDisposable6 != null) {
                        // Registered with the fragment presenter's composite; a null composite
                        // leaves the request untracked.
                        compositeDisposable6.add(consumerSingleObserver);
                    }
                }
                break;
        }
    }
}
