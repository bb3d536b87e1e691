/*
 * Starts one of six request configurations for the checkout view, chosen by caseIndex. Each branch
 * takes the presenter's createSingle source and flat-maps it through a CartConfirmSingleFactory
 * built with index, total and a branch-specific variant. Success goes to a
 * CartCheckoutViewCallback and errors to an ErrorToastConsumer, each wrapped in a CallbackAdapter.
 * The chain goes through applySchedulers. The observer is then registered with the presenter's
 * CompositeDisposable when that container exists. Branches differ only in the numbers they pass;
 * the control flow is identical.
 */
package checkout;

import android.content.Context;

import com.app.foodmandu.mvpArch.feature.cart.cartCheckout.CartCheckoutPresenter;
import com.app.foodmandu.mvpArch.feature.cart.cartCheckout.CartCheckoutView;
import com.app.foodmandu.util.extensions.ExtensionsKt;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;
import com.hannesdorfmann.mosby3.mvp.MvpView;

import app.callbacks2.CallbackAdapter;
import app.cart.callbacks.CartCheckoutViewCallback;
import app.cart.callbacks.CartConfirmSingleFactory;
import app.cart.callbacks.ErrorToastConsumer;
import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.internal.operators.single.SingleCreate;
import io.reactivex.internal.operators.single.SingleFlatMap;

public final class PaymentConfigRequest implements MvpBasePresenter.ViewAction<MvpView> {
    /**
     * Values 0 to 4 have their own branch; every other value, including negatives, uses the
     * default branch.
     */
    public final int caseIndex;
    public final CartCheckoutPresenter presenter;
    /**
     * index and total stay boxed and are only forwarded to CartConfirmSingleFactory. Nothing here
     * unboxes them, so a null reaches the factory unchanged.
     */
    public final Integer index;
    public final Double total;
    /**
     * Used only on the error path, where ErrorToastConsumer shows its dialog in this Context.
     */
    public final Context context;

    public PaymentConfigRequest(CartCheckoutPresenter presenter, Integer index, Double total, Context context, int caseIndex) {
        this.caseIndex = caseIndex;
        this.presenter = presenter;
        this.index = index;
        this.total = total;
        this.context = context;
    }

    @Override
    public final void run(MvpView it) {
        // Throws ClassCastException before the switch if the attached view is not a
        // CartCheckoutView.
        CartCheckoutView cartCheckoutView = (CartCheckoutView) it;
        switch (this.caseIndex) {
            // Case 0 wires factory variant 1, success callback 3 and error consumer 1. Wrapper ids
            // 24, 25 and 26 are shared with cases 1, 2 and 4.
            case 0: {
                // No branch shows a loader before the request, yet on error ErrorToastConsumer
                // still calls hideProgress on the view.
                SingleCreate create = presenter.createSingle();
                CartConfirmSingleFactory cartConfirmSingleFactory = new CartConfirmSingleFactory(presenter, this.index, this.total, 1);
                CallbackAdapter mapper = new CallbackAdapter(cartConfirmSingleFactory, 24);
                // SingleFlatMap calls the mapper only after createSingle succeeds. A failure in
                // either step goes to the error wrapper.
                Single single = ExtensionsKt.applySchedulers(new SingleFlatMap<>(create, mapper));
                // A null from applySchedulers means nothing is subscribed and run returns without
                // any view change.
                if (single != null) {
                    CartCheckoutViewCallback successCallback = new CartCheckoutViewCallback(cartCheckoutView, 3);
                    CallbackAdapter onSuccess = new CallbackAdapter(successCallback, 25);
                    ErrorToastConsumer errorConsumer = new ErrorToastConsumer(cartCheckoutView, this.context, 1);
                    CallbackAdapter onError = new CallbackAdapter(errorConsumer, 26);
                    ConsumerSingleObserver observer = new ConsumerSingleObserver<>(onSuccess, onError);
                    single.subscribe(observer);
                    CompositeDisposable compositeDisposable = presenter.compositeDisposable;
                    // Registration lets the presenter dispose this subscription along with its
                    // others; a null container leaves it untracked.
                    if (compositeDisposable != null) {
                        compositeDisposable.add(observer);
                    }
                }
                // Each return stops execution from falling into the next case, which would start a
                // second request.
                return;
            }
            // Case 1 wires factory variant 4, success callback 7 and error consumer 5.
            case 1: {
                SingleCreate create = presenter.createSingle();
                CartConfirmSingleFactory cartConfirmSingleFactory = new CartConfirmSingleFactory(presenter, this.index, this.total, 4);
                CallbackAdapter mapper = new CallbackAdapter(cartConfirmSingleFactory, 24);
                Single single = ExtensionsKt.applySchedulers(new SingleFlatMap<>(create, mapper));
                if (single != null) {
                    CartCheckoutViewCallback successCallback = new CartCheckoutViewCallback(cartCheckoutView, 7);
                    CallbackAdapter onSuccess = new CallbackAdapter(successCallback, 25);
                    ErrorToastConsumer errorConsumer = new ErrorToastConsumer(cartCheckoutView, this.context, 5);
                    CallbackAdapter onError = new CallbackAdapter(errorConsumer, 26);
                    ConsumerSingleObserver observer = new ConsumerSingleObserver<>(onSuccess, onError);
                    single.subscribe(observer);
                    CompositeDisposable compositeDisposable = presenter.compositeDisposable;
                    if (compositeDisposable != null) {
                        compositeDisposable.add(observer);
                    }
                }
                return;
            }
            // Case 2 wires factory variant 3, success callback 5 and error consumer 4.
            case 2: {
                SingleCreate create = presenter.createSingle();
                CartConfirmSingleFactory cartConfirmSingleFactory = new CartConfirmSingleFactory(presenter, this.index, this.total, 3);
                CallbackAdapter mapper = new CallbackAdapter(cartConfirmSingleFactory, 24);
                Single single = ExtensionsKt.applySchedulers(new SingleFlatMap<>(create, mapper));
                if (single != null) {
                    CartCheckoutViewCallback successCallback = new CartCheckoutViewCallback(cartCheckoutView, 5);
                    CallbackAdapter onSuccess = new CallbackAdapter(successCallback, 25);
                    ErrorToastConsumer errorConsumer = new ErrorToastConsumer(cartCheckoutView, this.context, 4);
                    CallbackAdapter onError = new CallbackAdapter(errorConsumer, 26);
                    ConsumerSingleObserver observer = new ConsumerSingleObserver<>(onSuccess, onError);
                    single.subscribe(observer);
                    CompositeDisposable compositeDisposable = presenter.compositeDisposable;
                    if (compositeDisposable != null) {
                        compositeDisposable.add(observer);
                    }
                }
                return;
            }
            // Case 3 uses wrapper ids 21, 22 and 23 for the mapper, success and error instead of
            // the 24, 25, 26 set. It pairs them with factory variant 0, success callback 1 and
            // error consumer 0.
            case 3: {
                SingleCreate create = presenter.createSingle();
                CartConfirmSingleFactory cartConfirmSingleFactory = new CartConfirmSingleFactory(presenter, this.index, this.total, 0);
                CallbackAdapter mapper = new CallbackAdapter(cartConfirmSingleFactory, 21);
                Single single = ExtensionsKt.applySchedulers(new SingleFlatMap<>(create, mapper));
                if (single != null) {
                    CartCheckoutViewCallback successCallback = new CartCheckoutViewCallback(cartCheckoutView, 1);
                    CallbackAdapter onSuccess = new CallbackAdapter(successCallback, 22);
                    ErrorToastConsumer errorConsumer = new ErrorToastConsumer(cartCheckoutView, this.context, 0);
                    CallbackAdapter onError = new CallbackAdapter(errorConsumer, 23);
                    ConsumerSingleObserver observer = new ConsumerSingleObserver<>(onSuccess, onError);
                    single.subscribe(observer);
                    CompositeDisposable compositeDisposable = presenter.compositeDisposable;
                    if (compositeDisposable != null) {
                        compositeDisposable.add(observer);
                    }
                }
                return;
            }
            // Case 4 passes 6 to ErrorToastConsumer, which has no case 6 and runs its default
            // branch. The effect, hideProgress and then the error dialog, is the same as for every
            // other index there.
            case 4: {
                SingleCreate create = presenter.createSingle();
                CartConfirmSingleFactory cartConfirmSingleFactory = new CartConfirmSingleFactory(presenter, this.index, this.total, 5);
                CallbackAdapter mapper = new CallbackAdapter(cartConfirmSingleFactory, 24);
                Single single = ExtensionsKt.applySchedulers(new SingleFlatMap<>(create, mapper));
                if (single != null) {
                    CartCheckoutViewCallback successCallback = new CartCheckoutViewCallback(cartCheckoutView, 8);
                    CallbackAdapter onSuccess = new CallbackAdapter(successCallback, 25);
                    ErrorToastConsumer errorConsumer = new ErrorToastConsumer(cartCheckoutView, this.context, 6);
                    CallbackAdapter onError = new CallbackAdapter(errorConsumer, 26);
                    ConsumerSingleObserver observer = new ConsumerSingleObserver<>(onSuccess, onError);
                    single.subscribe(observer);
                    CompositeDisposable compositeDisposable = presenter.compositeDisposable;
                    if (compositeDisposable != null) {
                        compositeDisposable.add(observer);
                    }
                }
                return;
            }
            // Reached for any caseIndex outside 0 to 4.
            default: {
                SingleCreate create = presenter.createSingle();
                // Default uses factory variant 2, mapper id 27 and success id 28, but keeps error
                // id 26 like cases 0, 1, 2 and 4. For example, caseIndex 9 lands here and wires
                // success callback 4 and error consumer 2.
                CartConfirmSingleFactory cartConfirmSingleFactory = new CartConfirmSingleFactory(presenter, this.index, this.total, 2);
                CallbackAdapter mapper = new CallbackAdapter(cartConfirmSingleFactory, 27);
                Single single = ExtensionsKt.applySchedulers(new SingleFlatMap<>(create, mapper));
                if (single != null) {
                    CartCheckoutViewCallback successCallback = new CartCheckoutViewCallback(cartCheckoutView, 4);
                    CallbackAdapter onSuccess = new CallbackAdapter(successCallback, 28);
                    ErrorToastConsumer errorConsumer = new ErrorToastConsumer(cartCheckoutView, this.context, 2);
                    CallbackAdapter onError = new CallbackAdapter(errorConsumer, 26);
                    ConsumerSingleObserver observer = new ConsumerSingleObserver<>(onSuccess, onError);
                    single.subscribe(observer);
                    CompositeDisposable compositeDisposable = presenter.compositeDisposable;
                    if (compositeDisposable != null) {
                        compositeDisposable.add(observer);
                    }
                }
                // Every branch ends with return, so at most one subscription is made per run.
                return;
            }
        }
    }
}
