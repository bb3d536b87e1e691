/*
 * Implements a Mosby view action that, when run, starts one of two asynchronous delivery address
 * requests against the attached view. Each branch builds a Single, passes it through
 * ExtensionsKt.applySchedulers, and subscribes a ConsumerSingleObserver whose success and error
 * consumers call back into the view. It then adds that observer to the presenter's
 * CompositeDisposable so the request can be disposed together with the presenter.
 */
package callbacks;

import com.app.foodmandu.mvpArch.feature.manageDeliveryAddress.ManageDeliveryAddressPresenter;
import com.app.foodmandu.mvpArch.feature.manageDeliveryAddress.ManageDeliveryAddressView;
import com.app.foodmandu.mvpArch.feature.repository.ManageDeliveryAddressRepository;
import com.app.foodmandu.util.extensions.ExtensionsKt;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;
import com.hannesdorfmann.mosby3.mvp.MvpView;

import app.handlers.CallbackDispatcher;
import app.cart.callback.TaskDispatcher;

import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.internal.operators.single.SingleCreate;
import io.reactivex.internal.operators.single.SingleFlatMap;

// Runs one of the delivery address requests, chosen by actionType, against the attached view.
public final class DeliveryAddressViewAction implements MvpBasePresenter.ViewAction<MvpView> {

    /**
     * Supplies both the repository and newResultSingle, and owns the CompositeDisposable that each
     * subscription made here is added to.
     */
    public final ManageDeliveryAddressPresenter presenter;

    /**
     * Selects the branch in run: 0 runs the repository task, and any other value shows the loader
     * and runs the flat-mapped request.
     */
    public final int actionType;

    public DeliveryAddressViewAction(ManageDeliveryAddressPresenter manageDeliveryAddressPresenter, int actionType) {
        this.actionType = actionType;
        this.presenter = manageDeliveryAddressPresenter;
    }

    @Override
    public final void run(MvpView mvpView) {
        // The cast throws ClassCastException if this action is run against a view of another type.
        ManageDeliveryAddressView manageDeliveryAddressView = (ManageDeliveryAddressView) mvpView;
        switch (this.actionType) {
            case 0:
                ManageDeliveryAddressRepository manageDeliveryAddressRepository = this.presenter.getRepositoryProvider().getRepository();
                // SingleCreate defers the repository task until subscribe is called below, so
                // nothing runs when applySchedulers returns null.
                Single single = ExtensionsKt.applySchedulers(new SingleCreate<>(new TaskDispatcher(manageDeliveryAddressRepository, 28)));
                if (single != null) {
                    // Success and error each wrap a view callback with its own index, so the view
                    // handles the two outcomes separately.
                    ConsumerSingleObserver consumerSingleObserver = new ConsumerSingleObserver<>(new DispatchingCallback(new ManageDeliveryAddressViewCallback(manageDeliveryAddressView, 3), 1), new DispatchingCallback(new ManageDeliveryAddressViewCallback(manageDeliveryAddressView, 4), 2));
                    single.subscribe(consumerSingleObserver);
                    CompositeDisposable compositeDisposable = this.presenter.compositeDisposable;
                    if (compositeDisposable != null) {
                        // Tracking the observer lets the presenter cancel the pending request;
                        // with a null composite the request still runs but is not tracked.
                        compositeDisposable.add(consumerSingleObserver);
                    }
                }
                return;
            default:
                // Only this branch shows the loader, and it does so before subscribing, so the
                // success and error callbacks can hide it again.
                manageDeliveryAddressView.showLoader();
                // SingleFlatMap waits for newResultSingle to succeed, then hands its value to the
                // wrapped token function to build the next Single; an upstream error skips that
                // step and goes straight to the error consumer.
                Single single2 = ExtensionsKt.applySchedulers(new SingleFlatMap<>(this.presenter.newResultSingle(), new DispatchingCallback(new ManageDeliveryAddressTokenFunction(this.presenter, 1), 3)));
                if (single2 != null) {
                    ConsumerSingleObserver consumerSingleObserver2 = new ConsumerSingleObserver<>(new DispatchingCallback(new ManageDeliveryAddressViewCallback(manageDeliveryAddressView, 5), 4), new CallbackDispatcher(new ManageDeliveryAddressViewCallback(manageDeliveryAddressView, 0), 24));
                    single2.subscribe(consumerSingleObserver2);
                    CompositeDisposable compositeDisposable2 = this.presenter.compositeDisposable;
                    if (compositeDisposable2 != null) {
                        compositeDisposable2.add(consumerSingleObserver2);
                    }
                }
                return;
        }
    }
}
