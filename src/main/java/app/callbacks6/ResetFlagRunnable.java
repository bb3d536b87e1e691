/*
 * Clears the shared Constants.isBusy flag when run, and every kind value does exactly the same
 * thing.
 */
package app.callbacks6;

import com.app.foodmandu.util.constants.Constants;

public final class ResetFlagRunnable implements Runnable {
    public final int kind;

    public ResetFlagRunnable(int i) {
        this.kind = i;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                Constants.isBusy = false;
                return;
            default:
                Constants.isBusy = false;
                return;
        }
    }
}
