/*
 * Runs the cart request for one item against the attached cart view. The presenter's result Single
 * is flat-mapped through a CartConfirmFunction built from the quantity, item id and vendor id, and
 * schedulers are applied to it. The subscription sends the result to a CallbackDispatcher holding
 * the context and view. Errors go to CartFragmentViewCallback mode 2, which shows the error
 * message.
 */
package app.callbacks4;

import android.content.Context;

import com.app.foodmandu.mvpArch.feature.cart.cartFragment.CartFragmentPresenter;
import com.app.foodmandu.mvpArch.feature.cart.cartFragment.CartFragmentView;
import com.app.foodmandu.util.extensions.ExtensionsKt;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;
import com.hannesdorfmann.mosby3.mvp.MvpView;

import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.internal.operators.single.SingleCreate;
import io.reactivex.internal.operators.single.SingleFlatMap;

public final class CartLoadAction implements MvpBasePresenter.ViewAction<MvpView> {
   public final CartFragmentPresenter presenter;
   public final float quantity;
   public final String itemId;
   public final String vendorId;
   public final Context context;

   public CartLoadAction(CartFragmentPresenter presenter, float quantity, String itemId, String vendorId, Context context) {
      this.presenter = presenter;
      this.quantity = quantity;
      this.itemId = itemId;
      this.vendorId = vendorId;
      this.context = context;
   }

   // Runs the cart request and keeps its subscription in the presenter's disposables.
   @Override
   public final void run(MvpView mvpView) {
      CartFragmentView view = (CartFragmentView)mvpView;
      CartFragmentPresenter cartPresenter = this.presenter;
      SingleCreate create = cartPresenter.newResultSingle();
      CartConfirmFunction confirmFunction = new CartConfirmFunction(cartPresenter, quantity, itemId, vendorId);
      ListenerAdapter flatMapper = new ListenerAdapter(confirmFunction, 0);
      SingleFlatMap flatMap = new SingleFlatMap(create, flatMapper);
      Single single = ExtensionsKt.applySchedulers(flatMap);
      // If applySchedulers returns null, nothing is subscribed and the request never runs.
      if (single != null) {
         CallbackDispatcher successCallback = new CallbackDispatcher(context, view, 1);
         ListenerAdapter onSuccess = new ListenerAdapter(successCallback, 1);
         ConsumerSingleObserver observer = new ConsumerSingleObserver(onSuccess, new ListenerAdapter(new CartFragmentViewCallback(view, 2), 2));
         // Subscribing starts the request; the observer is then registered so the presenter can
         // dispose of it along with its other subscriptions.
         single.subscribe(observer);
         CompositeDisposable disposables = cartPresenter.compositeDisposable;
         // With no composite present, the request still runs but is not tracked for disposal.
         if (disposables != null) {
            disposables.add(observer);
         }
      }

   }
}
