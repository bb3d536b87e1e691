/*
 * Runs a request against a Mosby presenter's attached view when the presenter runs this
 * ViewAction. The class also acts as a Google Maps camera-change listener whose callback does
 * nothing. Mode 0 works on DeleteAccountImportantNotePresenter and its view, and every other mode
 * on HomePresenter and HomeView. Both paths show the loader, flat-map the presenter's
 * newResultSingle through a mapper and pass the result through ExtensionsKt.applySchedulers. They
 * then subscribe an observer that sends success to a ViewUpdater carrying the checked flag and
 * failure to a separate callback, and add that observer to the presenter's CompositeDisposable so
 * disposing the composite also cancels it.
 */
package app.callbacks3;

import app.callbacks.CallbackDispatcher;

import com.app.foodmandu.feature.bottomNav.home.HomePresenter;
import com.app.foodmandu.feature.bottomNav.home.HomeView;
import com.app.foodmandu.feature.shared.base.BaseView;
import com.app.foodmandu.mvpArch.feature.updateProfile.deleteAccountImportantNote.DeleteAccountImportantNotePresenter;
import com.app.foodmandu.mvpArch.feature.updateProfile.deleteAccountImportantNote.DeleteAccountImportantNoteView;
import com.app.foodmandu.util.extensions.ExtensionsKt;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;
import com.hannesdorfmann.mosby3.mvp.MvpView;

import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.internal.operators.single.SingleCreate;
import io.reactivex.internal.operators.single.SingleFlatMap;

import app.callbacks2.CallbackAdapter;

import app.home.callbacks.ActionForwarder;
import app.home.callbacks.HomePresenterAction;
import app.home.callbacks.HomeViewCallback;

public final class DeleteAccountNoteViewAction implements MvpBasePresenter.ViewAction<MvpView>, GoogleMap.OnCameraChangeListener {
    public final Object target;
    public final int mode;
    /**
     * Passed unchanged to the ViewUpdater built for the success path in either mode.
     */
    public final boolean checked;


    public DeleteAccountNoteViewAction(int mode, Object target, boolean checked) {
        this.mode = mode;
        this.target = target;
        this.checked = checked;
    }

    @Override
    public void run(MvpView view) {
        switch (mode) {
            case 0:
                // In this mode the presenter must hand in a DeleteAccountImportantNoteView, or the
                // cast throws.
                BaseView view2 = (DeleteAccountImportantNoteView) view;
                view2.showLoader();

                DeleteAccountImportantNotePresenter presenter = (DeleteAccountImportantNotePresenter) target;

                SingleCreate resultSingle = presenter.newResultSingle();

                CallbackDispatcher callbackDispatcher = new CallbackDispatcher(presenter, 9);
                CallbackAdapter callbackAdapter = new CallbackAdapter(callbackDispatcher, 17);
                // The mapper turns the first Single's value into a second Single, so the observer
                // sees only the second request's result, or the first error from either stage.
                SingleFlatMap singleFlatMap = new SingleFlatMap(resultSingle, callbackAdapter);

                Single ondemandApiSingle = ExtensionsKt.applySchedulers(singleFlatMap);

                // Nothing is subscribed when applySchedulers returns null.
                if (ondemandApiSingle != null) {
                    ViewUpdater onSuccess = new ViewUpdater(view2, checked, 0);
                    CallbackAdapter handleApiAction = new CallbackAdapter(onSuccess, 18);

                    CallbackDispatcher onFailure = new CallbackDispatcher(view2, 10);
                    CallbackAdapter handleModelThrowableAction = new CallbackAdapter(onFailure, 19);
                    // ConsumerSingleObserver takes the success consumer first and the error
                    // consumer second, and calls only one of them.
                    ConsumerSingleObserver consumerSingleObserver = new ConsumerSingleObserver(handleApiAction,
                            handleModelThrowableAction);

                    // Subscribing starts the chain; the observer is itself a Disposable, which is
                    // why it can be added to the composite right after.
                    ondemandApiSingle.subscribe(consumerSingleObserver);
                    CompositeDisposable compositeDisposable = presenter.compositeDisposable;

                    // With no composite, the request still runs but is not tracked for disposal.
                    if (compositeDisposable != null) {
                        compositeDisposable.add(consumerSingleObserver);
                    }
                }
                break;

            // Mode 1 and any unknown mode use the home presenter path.
            case 1:
            default:
                HomeView homeView = (HomeView) view;
                homeView.showLoader();

                HomePresenter homePresenter = (HomePresenter) target;

                SingleCreate homeResultSingle = homePresenter.newResultSingle();
                HomePresenterAction homePresenterAction = new HomePresenterAction(homePresenter, 1);
                ActionForwarder actionForwarder = new ActionForwarder(homePresenterAction, 16);
                SingleFlatMap singleFlatMap2 = new SingleFlatMap<>(homeResultSingle, actionForwarder);
                Single myApi = ExtensionsKt.applySchedulers(singleFlatMap2);

                if (myApi != null) {
                    // The wiring matches mode 0, with different ViewUpdater and callback
                    // selectors.
                    ViewUpdater viewUpdater = new ViewUpdater(homeView, checked, 8);
                    ActionForwarder actionForwarder2 = new ActionForwarder(viewUpdater, 17);
                    HomeViewCallback consumer = new HomeViewCallback(homeView, 5);
                    ActionForwarder actionForwarder3 = new ActionForwarder(consumer, 18);
                    ConsumerSingleObserver consumerSingleObserver2 = new ConsumerSingleObserver(actionForwarder2,
                            actionForwarder3);
                    myApi.subscribe(consumerSingleObserver2);
                    CompositeDisposable compositeDisposable3 = homePresenter.compositeDisposable;
                    if (compositeDisposable3 != null) {
                        compositeDisposable3.add(consumerSingleObserver2);
                    }
                }
        }
    }

    /**
     * Required by GoogleMap.OnCameraChangeListener; camera moves are ignored.
     */
    @Override
    public void onCameraChange(CameraPosition position) {
    }

}
