/*
 * Adapts one Function1 target to both the RxJava 2 Consumer and the RxJava 1 Action1 interfaces.
 * The mode fixed at construction picks which concrete callback type the target is cast to before
 * its invoke runs. accept and call route the same mode numbers differently, so the mode must match
 * the target's real class for whichever interface the dispatcher is subscribed through. Otherwise
 * the cast throws ClassCastException.
 */
package app.callbacks7;

import app.callbacks.ResponseHandler;
import app.cart.AddToCartSheetCallback;
import app.cart.EditCartSheetCallback;
import app.cart.StoreFilterSheetAction;

import io.reactivex.functions.Consumer;

import kotlin.jvm.functions.Function1;

import kotlinx.serialization.internal.SelectionCallback;

import rx.functions.Action1;

public final class CallbackDispatcher implements Consumer, Action1 {
  /**
   * Routing key read by both accept and call; the same number means different target types in
   * each, e.g. 2 is cast to SelectionCallback in accept but to AddToCartSheetCallback in call.
   */
  public final int mode;
  public final Function1 target;

  public CallbackDispatcher(Function1 target, int mode){
    this.mode = mode;
    this.target = target;
  }

  /**
   * On the Consumer path, only mode 0 goes to ResponseHandler. Every other mode casts target to
   * SelectionCallback.
   */
  @Override public void accept(Object value) {
    switch (mode){
      case 0: {
        ((ResponseHandler) target).invoke(value);
        break;
      }
      default: {
        ((SelectionCallback) target).invoke(value);
        break;
      }
    }
  }

  /**
   * Modes 2 to 5 go to AddToCartSheetCallback and 6 to 10 to EditCartSheetCallback; 11 to 13 and
   * every unlisted value, including 0 and 1, go to StoreFilterSheetAction.
   */
  @Override public void call(Object value) {
    switch (mode){
      case 2: {
        ((AddToCartSheetCallback) target).invoke(value);
        break;
      }
      case 3: {
        ((AddToCartSheetCallback) target).invoke(value);
        break;
      }
      case 4: {
        ((AddToCartSheetCallback) target).invoke(value);
        break;
      }
      case 5: {
        ((AddToCartSheetCallback) target).invoke(value);
        break;
      }
      case 6: {
        ((EditCartSheetCallback) target).invoke(value);
        break;
      }
      case 7: {
        ((EditCartSheetCallback) target).invoke(value);
        break;
      }
      case 8: {
        ((EditCartSheetCallback) target).invoke(value);
        break;
      }
      case 9: {
        ((EditCartSheetCallback) target).invoke(value);
        break;
      }
      case 10: {
        ((EditCartSheetCallback) target).invoke(value);
        break;
      }
      case 11: {
        ((StoreFilterSheetAction) target).invoke((Void) value);
        break;
      }
      case 12: {
        ((StoreFilterSheetAction) target).invoke((Void) value);
        break;
      }
      case 13: {
        ((StoreFilterSheetAction) target).invoke((Void) value);
        break;
      }
      default: {
        ((StoreFilterSheetAction) target).invoke((Void) value);
        break;
      }
    }
  }
}
