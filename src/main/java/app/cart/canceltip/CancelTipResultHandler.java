/*
 * Reports the outcome of a cancel-tip request on the presenter's fragment. Mode 0 takes a success
 * message string, and any other mode takes a Throwable. Both dismiss the progress indicator first,
 * then show a success or failure dialog with a CancelTipDismissHandler, using selector 1 for
 * success and 0 for failure.
 */
package app.cart.canceltip;

import com.app.foodmandu.mvpArch.feature.cart.cancelTip.CancelTipDialogFragment;
import com.app.foodmandu.mvpArch.feature.cart.cancelTip.CancelTipPresenter;
import com.app.foodmandu.util.Util;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class CancelTipResultHandler implements Function1 {

    public final CancelTipPresenter presenter;
    public final int mode;

    public CancelTipResultHandler(CancelTipPresenter presenter, int mode) {
        this.mode = mode;
        this.presenter = presenter;
    }

    @Override
    public final Object invoke(Object o) {
        switch (mode) {
            case 0:
                String message = (String) o;
                CancelTipDialogFragment fragment = presenter.fragment;
                Util.dismissProgress();
                Util.showSuccessWithCallback(fragment.getContext(), message, new CancelTipDismissHandler(fragment, 1));
                break;

            case 1:
            default:
                Throwable error = (Throwable) o;
                CancelTipDialogFragment fragment2 = this.presenter.fragment;
                // getMessage may return null, which is passed on as it is.
                String errorMessage = error.getMessage();
                Util.dismissProgress();
                Util.showFailureOkay(fragment2.getContext(), errorMessage, new CancelTipDismissHandler(fragment2, 0));
        }

        // Function1 requires a return value; Unit.INSTANCE stands for no result.
        return Unit.INSTANCE;
    }
}
