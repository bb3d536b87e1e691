/*
 * Passes checkout status, cancel, confirm and error calls straight on to a settable handler, while
 * validation goes to the library's config check instead.
 */
package app.payment.melderel;

import com.melderel.checkout.helper.Config;
import com.melderel.utils.ConfigUtil;

public final class MelderelCheckoutDelegate implements MelderelCheckoutListener {
    /**
     * Must be set before any forwarding method runs, since each one calls it directly.
     */
    public MelderelCheckoutHandler delegate;

    @Override
    public final void setStatus(int status) {
        delegate.setStatus(status);
    }

    @Override
    public final void cancel() {
        delegate.cancel();
    }

    @Override
    public final void confirm() {
        delegate.confirm();
    }

    @Override
    public final void showError(String str) {
        delegate.showError(str);
    }

    @Override
    public final String validate(Config config) {
        // The handler takes no part here, so validation works even while delegate is unset.
        return (ConfigUtil.Companion.validateConfig(config));
    }

}
