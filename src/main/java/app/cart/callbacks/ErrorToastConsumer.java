/*
 * Kotlin Function1 used as an error handler for the checkout screen. Given a Throwable, it hides
 * the view's progress indicator and shows an error dialog in the stored Context with the
 * throwable's message. It returns Unit.INSTANCE so it matches the Kotlin lambda signature that its
 * callers expect.
 */
package app.cart.callbacks;

import android.content.Context;

import com.app.foodmandu.mvpArch.feature.cart.cartCheckout.CartCheckoutView;
import com.app.foodmandu.util.Util;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ErrorToastConsumer implements Function1 {
    /**
     * Selects a branch in invoke. PaymentConfigRequest passes 0, 1, 2, 4, 5 and 6; 6 has no case
     * of its own and runs the default branch.
     */
    public final int caseIndex;
    public final CartCheckoutView view;
    public final Context context;

    public ErrorToastConsumer(CartCheckoutView view, Context context, int caseIndex) {
        this.caseIndex = caseIndex;
        this.view = view;
        this.context = context;
    }

    @Override
    public final Object invoke(Object obj) {
        // Every branch does the same thing, so caseIndex has no effect on the outcome.
        // The argument must be a Throwable, or this throws ClassCastException. getMessage() can be
        // null and is passed on unchanged.
        Throwable th = (Throwable) obj;
        switch (this.caseIndex) {
            case 0:
                // Progress is hidden before the dialog opens, so the indicator does not stay on
                // screen behind the error.
                this.view.hideProgress();
                Util.showErrorDialog(this.context, th.getMessage());
                return Unit.INSTANCE;
            case 1:
                this.view.hideProgress();
                Util.showErrorDialog(this.context, th.getMessage());
                return Unit.INSTANCE;
            case 2:
                this.view.hideProgress();
                Util.showErrorDialog(this.context, th.getMessage());
                return Unit.INSTANCE;
            case 3:
                this.view.hideProgress();
                Util.showErrorDialog(this.context, th.getMessage());
                return Unit.INSTANCE;
            case 4:
                this.view.hideProgress();
                Util.showErrorDialog(this.context, th.getMessage());
                return Unit.INSTANCE;
            case 5:
                this.view.hideProgress();
                Util.showErrorDialog(this.context, th.getMessage());
                return Unit.INSTANCE;
            // Negative values and any value above 5 end up here.
            default:
                this.view.hideProgress();
                Util.showErrorDialog(this.context, th.getMessage());
                return Unit.INSTANCE;
        }
    }
}
