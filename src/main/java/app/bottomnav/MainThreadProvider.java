/*
 * Kotlin Function0 whose result depends on kind. For 0, each call builds a new Handler on the main
 * looper, so posted work runs on the UI thread; any other value returns Unit.
 */
package app.bottomnav;

import android.os.Handler;
import android.os.Looper;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

// kind 0 supplies a main-looper Handler; other kinds return Unit
public final class MainThreadProvider implements Function0 {
    public final int kind;

    public MainThreadProvider(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return new Handler(Looper.getMainLooper());
            default:
                return Unit.INSTANCE;
        }
    }
}
