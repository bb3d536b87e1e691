/*
 * Runs delete-account work as a Mosby ViewAction, with the integer mode choosing the path. The
 * default path, also used for mode 1, shows the loader on the DeleteAccountView, flat-maps the
 * presenter's newResultSingle through a mapper and applies schedulers. It then subscribes an
 * observer whose success and failure consumers each wrap a DeleteAccountCallback on the view, and
 * adds that observer to the presenter's CompositeDisposable. Mode 0 builds a Single from an
 * onSubscribe callback instead, never touches the view and adds its observer to no composite.
 */
package app.profile.deleteaccount;

import app.callbacks.CallbackDispatcher;
import app.callbacks.MiscCallback;

import app.api.rx.SwitchingCallback;

import com.app.foodmandu.mvpArch.feature.updateProfile.deleteAccount.DeleteAccountPresenter;
import com.app.foodmandu.mvpArch.feature.updateProfile.deleteAccount.DeleteAccountView;
import com.app.foodmandu.util.extensions.ExtensionsKt;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;
import com.hannesdorfmann.mosby3.mvp.MvpView;

import app.callbacks2.CallbackAdapter;

import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.internal.operators.single.SingleCreate;
import io.reactivex.internal.operators.single.SingleFlatMap;

public final class DeleteAccountViewAction implements MvpBasePresenter.ViewAction<MvpView> {
    public final DeleteAccountPresenter presenter;
    public final int mode;

    public DeleteAccountViewAction(DeleteAccountPresenter presenter, int mode) {
        this.mode = mode;
        this.presenter = presenter;
    }

    @Override
    public final void run(MvpView view) {
        switch (mode) {

            case 1:
            default:
                // The presenter must hand in a DeleteAccountView, or the cast throws.
                DeleteAccountView view2 = (DeleteAccountView) view;
                view2.showLoader();

                DeleteAccountPresenter presenter = (DeleteAccountPresenter) this.presenter;

                SingleCreate resultSingle = presenter.newResultSingle();

                CallbackDispatcher callbackDispatcher = new CallbackDispatcher(presenter, 8);
                CallbackAdapter callbackAdapter = new CallbackAdapter(callbackDispatcher, 12);
                // The observer sees only the value of the mapped second Single, or the first error
                // from either stage.
                SingleFlatMap singleFlatMap = new SingleFlatMap(resultSingle, callbackAdapter);

                Single myApi = ExtensionsKt.applySchedulers(singleFlatMap);

                // Nothing is subscribed when applySchedulers returns null.
                if (myApi != null) {
                    DeleteAccountCallback onSuccess = new DeleteAccountCallback(view2, 1);

                    CallbackAdapter handleApiAction = new CallbackAdapter(onSuccess, 13);
                    // Uses the same callback class as the success path, told apart by its
                    // selector.
                    DeleteAccountCallback onFailure = new DeleteAccountCallback(view2, 2);

                    CallbackAdapter handleModelThrowableAction = new CallbackAdapter(onFailure, 14);
                    // The success consumer comes first and the error consumer second.
                    ConsumerSingleObserver consumerSingleObserver = new ConsumerSingleObserver<>(handleApiAction,
                            handleModelThrowableAction);

                    myApi.subscribe(consumerSingleObserver);
                    CompositeDisposable compositeDisposable = presenter.compositeDisposable;

                    // Without a composite, the request runs untracked.
                    if (compositeDisposable != null) {
                        compositeDisposable.add(consumerSingleObserver);
                    }
                }
                break;

            case 0:
                com.facebook.appevents.RxCallback onSubscribe = new com.facebook.appevents.RxCallback(20);

                // The Single runs the onSubscribe callback once for each subscriber.
                SingleCreate singleFlatMap2 = new SingleCreate(onSubscribe);

                Single myApi2 = ExtensionsKt.applySchedulers(singleFlatMap2);

                if (myApi2 != null) {
                    MiscCallback consumer = new MiscCallback(4);

                    SwitchingCallback asyncTask = new SwitchingCallback(consumer, 5);
                    MiscCallback predicate = new MiscCallback(5);

                    CallbackAdapter charSequence = new CallbackAdapter(predicate, 15);
                    ConsumerSingleObserver consumerSingleObserver2 = new ConsumerSingleObserver<>(asyncTask,
                            charSequence);

                    // This observer is not added to a CompositeDisposable, so disposing the
                    // presenter's composite does not cancel it.
                    myApi2.subscribe(consumerSingleObserver2);
                }
        }
    }
}
