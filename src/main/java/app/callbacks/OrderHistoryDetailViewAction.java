/*
 * Starts one RxJava request chain for the order-detail screen, chosen by kind, as a Mosby
 * ViewAction. Each branch shows the loader and flat-maps the presenter's newResultSingle into a
 * request Single, then applies schedulers. It subscribes a ConsumerSingleObserver whose consumers
 * wrap OrderHistoryDetailCallback or OrderResultCallback instances. When the presenter's
 * CompositeDisposable exists the observer is added to it, so disposing the composite cancels
 * requests still in flight. run casts mvpView to OrderHistoryDetailView in every branch, so it
 * must be given that type.
 */
package app.callbacks;

import com.app.foodmandu.feature.orderHistory.orderHistoryDetail.orderHistoryDetailFragment.OrderHistoryDetailPresenter;
import com.app.foodmandu.feature.orderHistory.orderHistoryDetail.orderHistoryDetailFragment.OrderHistoryDetailView;
import com.app.foodmandu.feature.shared.base.BasePresenter;
import com.app.foodmandu.util.extensions.ExtensionsKt;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;
import com.hannesdorfmann.mosby3.mvp.MvpView;

import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.internal.operators.single.SingleCreate;
import io.reactivex.internal.operators.single.SingleFlatMap;

import app.dispatch2.Function1Adapter;

public final class OrderHistoryDetailViewAction implements MvpBasePresenter.ViewAction<MvpView> {
    /**
     * Chooses the chain in run: 0, 1 and 2 each have a branch, and any other value takes the
     * default branch.
     */
    public final int kind;
    public final OrderHistoryDetailPresenter presenter;
    /**
     * The order the request concerns; handed to each TokenSingleFactory and, in the default
     * branch, to OrderResultCallback.
     */
    public final String orderId;

    public OrderHistoryDetailViewAction(OrderHistoryDetailPresenter orderHistoryDetailPresenter, String str, int i) {
        this.kind = i;
        this.presenter = orderHistoryDetailPresenter;
        this.orderId = str;
    }

    @Override // com.hannesdorfmann.mosby3.mvp.MvpBasePresenter.ViewAction
    public final void run(MvpView mvpView) {
        ConsumerSingleObserver consumerSingleObserver;
        switch (this.kind) {
            case 0:
                OrderHistoryDetailView orderHistoryDetailView = (OrderHistoryDetailView) mvpView;
                orderHistoryDetailView.showLoader();
                OrderHistoryDetailPresenter orderHistoryDetailPresenter = this.presenter;
                // SingleFlatMap feeds the value of newResultSingle into function1Adapter, and the
                // Single it returns becomes the result of the chain; nothing runs until the
                // subscribe call below.
                SingleCreate create = orderHistoryDetailPresenter.newResultSingle();
                TokenSingleFactory tokenSingleFactory = new TokenSingleFactory(orderHistoryDetailPresenter, this.orderId, 0);
                Function1Adapter function1Adapter = new Function1Adapter(tokenSingleFactory, 17);
                Single single = ExtensionsKt.applySchedulers(new SingleFlatMap(create, function1Adapter));
                // When applySchedulers returns null nothing is subscribed, and the loader shown
                // above stays up.
                if (single != null) {
                    // Success goes to callback kind 1, which fills the detail screen; errors go to
                    // kind 2, which also resets the reorder state and shows the error text.
                    Function1Adapter onSuccess = new Function1Adapter(new OrderHistoryDetailCallback(orderHistoryDetailView, 1), 18);
                    Function1Adapter onError = new Function1Adapter(new OrderHistoryDetailCallback(orderHistoryDetailView, 2), 19);
                    consumerSingleObserver = new ConsumerSingleObserver<>(onSuccess, onError);
                    single.subscribe(consumerSingleObserver);
                    // With a null composite the subscription still runs, but nothing keeps it for
                    // later disposal.
                    CompositeDisposable compositeDisposable = orderHistoryDetailPresenter.compositeDisposable;
                    if (compositeDisposable != null) {
                        compositeDisposable.add(consumerSingleObserver);
                    }
                }
                return;
            case 1:
                OrderHistoryDetailView orderHistoryDetailView2 = (OrderHistoryDetailView) mvpView;
                // The request runs only for a logged-in user; otherwise nothing happens, not even
                // the loader.
                if (orderHistoryDetailView2.isUserLoggedIn()) {
                    orderHistoryDetailView2.showLoader();
                    OrderHistoryDetailPresenter orderHistoryDetailPresenter2 = this.presenter;
                    SingleCreate create2 = orderHistoryDetailPresenter2.newResultSingle();
                    TokenSingleFactory tokenSingleFactory2 = new TokenSingleFactory(orderHistoryDetailPresenter2, this.orderId, 2);
                    Function1Adapter function1Adapter2 = new Function1Adapter(tokenSingleFactory2, 28);
                    Single single2 = ExtensionsKt.applySchedulers(new SingleFlatMap(create2, function1Adapter2));
                    if (single2 != null) {
                        // Success ignores the received list and shows the empty state through kind
                        // 8; errors show the message through kind 9.
                        Function1Adapter onSuccess2 = new Function1Adapter(new OrderHistoryDetailCallback(orderHistoryDetailView2, 8), 29);
                        // The error path goes through DelegatingConsumer rather than
                        // Function1Adapter, unlike the other kinds.
                        DelegatingConsumer onError2 = new DelegatingConsumer(new OrderHistoryDetailCallback(orderHistoryDetailView2, 9), 0);
                        consumerSingleObserver = new ConsumerSingleObserver<>(onSuccess2, onError2);
                        single2.subscribe(consumerSingleObserver);
                        CompositeDisposable compositeDisposable2 = orderHistoryDetailPresenter2.compositeDisposable;
                        if (compositeDisposable2 != null) {
                            compositeDisposable2.add(consumerSingleObserver);
                        }
                    }
                }
                return;
            case 2:
                OrderHistoryDetailView orderHistoryDetailView3 = (OrderHistoryDetailView) mvpView;
                orderHistoryDetailView3.showLoader();
                OrderHistoryDetailPresenter orderHistoryDetailPresenter3 = this.presenter;
                SingleCreate create3 = orderHistoryDetailPresenter3.newResultSingle();
                // Uses the two-argument (orderId, presenter) constructor rather than the
                // kind-numbered one used in branches 0 and 1.
                TokenSingleFactory tokenSingleFactory3 = new TokenSingleFactory(this.orderId, orderHistoryDetailPresenter3);
                Function1Adapter function1Adapter3 = new Function1Adapter(tokenSingleFactory3, 23);
                Single single3 = ExtensionsKt.applySchedulers(new SingleFlatMap(create3, function1Adapter3));
                if (single3 != null) {
                    // Success only clears progress and refresh through kind 5; failure clears
                    // progress and loading through kind 6 without any message.
                    Function1Adapter onSuccess3 = new Function1Adapter(new OrderHistoryDetailCallback(orderHistoryDetailView3, 5), 24);
                    Function1Adapter onError3 = new Function1Adapter(new OrderHistoryDetailCallback(orderHistoryDetailView3, 6), 25);
                    consumerSingleObserver = new ConsumerSingleObserver<>(onSuccess3, onError3);
                    single3.subscribe(consumerSingleObserver);
                    CompositeDisposable compositeDisposable3 = orderHistoryDetailPresenter3.compositeDisposable;
                    if (compositeDisposable3 != null) {
                        compositeDisposable3.add(consumerSingleObserver);
                    }
                }
                return;
            default:
                OrderHistoryDetailView orderHistoryDetailView4 = (OrderHistoryDetailView) mvpView;
                orderHistoryDetailView4.showLoader();
                OrderHistoryDetailPresenter basePresenter = this.presenter;
                SingleCreate create4 = basePresenter.newResultSingle();
                // Here the flat-map step is a CallbackDispatcher on the presenter instead of a
                // TokenSingleFactory, so orderId is first used by the success callback.
                CallbackDispatcher presenterRequestFunction = new CallbackDispatcher(basePresenter, 0);
                DelegatingConsumer callbackAdapter = new DelegatingConsumer(presenterRequestFunction, 1);
                Single single4 = ExtensionsKt.applySchedulers(new SingleFlatMap(create4, callbackAdapter));
                if (single4 != null) {
                    // OrderResultCallback receives the presenter, orderId and view, plus 1 and
                    // false, which that class interprets.
                    OrderResultCallback orderResultCallback = new OrderResultCallback(basePresenter, this.orderId, orderHistoryDetailView4, 1, false);
                    DelegatingConsumer onSuccess4 = new DelegatingConsumer(orderResultCallback, 2);
                    DelegatingConsumer onError4 = new DelegatingConsumer(new OrderHistoryDetailCallback(orderHistoryDetailView4, 10), 3);
                    consumerSingleObserver = new ConsumerSingleObserver<>(onSuccess4, onError4);
                    single4.subscribe(consumerSingleObserver);
                } else {
                    // Unlike the other branches, the observer is kept in a variable that stays
                    // null when no Single is built, and only a non-null observer is added to the
                    // composite.
                    consumerSingleObserver = null;
                }
                if (consumerSingleObserver != null) {
                    CompositeDisposable compositeDisposable4 = basePresenter.compositeDisposable;
                    if (compositeDisposable4 != null) {
                        compositeDisposable4.add(consumerSingleObserver);
                    }
                }
                return;
        }
    }
}
