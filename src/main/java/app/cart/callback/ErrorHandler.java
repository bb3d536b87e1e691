/*
 * Turns an RxJava failure into an `onError` call on a `SingleEmitter`, in the form of a Kotlin
 * `Function1` that returns `Unit`. Every case first casts its argument to `Throwable`. An
 * `UndeliverableException` is unwrapped, and a new `Throwable` carries its cause's localized
 * message. Other failures get either a fixed user-facing message through `MiscHelpers.emitError`
 * (types 0, 1, 6, 7 and default) or a new `Throwable` holding their own localized message (types 2
 * to 5). `ApiRequest` creates types 2, 3, 5, 6 and 8.
 */
package app.cart.callback;

import android.util.Log;

import app.api.rx.MiscHelpers;

import io.reactivex.SingleEmitter;
import io.reactivex.exceptions.UndeliverableException;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/* Forwards a failure to the emitter; the type selects how the error message is built. */
public final class ErrorHandler implements Function1 {

    /**
     * Values 0 to 7 have their own cases. Any other value, such as the 8 used for voucher
     * requests, takes the default case.
     */
    public final int type;

    /**
     * The only consumer of whatever each case emits.
     */
    public final SingleEmitter emitter;

    public ErrorHandler(SingleEmitter singleEmitter, int type) {
        this.type = type;
        this.emitter = singleEmitter;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.type) {
            case 0:
                Throwable th = (Throwable) obj;
                // Only type 0 prints the stack trace before emitting.
                th.printStackTrace();
                if (th instanceof UndeliverableException) {
                    // A cause of null yields a `Throwable` with a null message rather than falling
                    // back to the generic text.
                    Throwable cause = ((UndeliverableException) th).getCause();
                    this.emitter.onError(new Throwable(cause != null ? cause.getLocalizedMessage() : null));
                } else {
                    MiscHelpers.emitError("Something went wrong. Please try again later", this.emitter);
                }
                return Unit.INSTANCE;
            case 1:
                Throwable th2 = (Throwable) obj;
                if (th2 instanceof UndeliverableException) {
                    Throwable cause = ((UndeliverableException) th2).getCause();
                    this.emitter.onError(new Throwable(cause != null ? cause.getLocalizedMessage() : null));
                } else {
                    MiscHelpers.emitError("Something went wrong. Please try again later", this.emitter);
                }
                return Unit.INSTANCE;
            case 2:
                Throwable th3 = (Throwable) obj;
                if (th3 instanceof UndeliverableException) {
                    Throwable cause = ((UndeliverableException) th3).getCause();
                    this.emitter.onError(new Throwable(cause != null ? cause.getLocalizedMessage() : null));
                } else {
                    // The original exception object is not passed on; only its localized message
                    // survives, so a null message gives a `Throwable` with no message.
                    this.emitter.onError(new Throwable(th3.getLocalizedMessage()));
                }
                return Unit.INSTANCE;
            case 3:
                Throwable th4 = (Throwable) obj;
                if (th4 instanceof UndeliverableException) {
                    Throwable cause = ((UndeliverableException) th4).getCause();
                    this.emitter.onError(new Throwable(cause != null ? cause.getLocalizedMessage() : null));
                } else {
                    this.emitter.onError(new Throwable(th4.getLocalizedMessage()));
                }
                return Unit.INSTANCE;
            case 4:
                Throwable th5 = (Throwable) obj;
                // Only type 4 guards the emit. Anything thrown by `onError` itself is caught and
                // logged under the tag "getProfileError".
                try {
                    if (th5 instanceof UndeliverableException) {
                        Throwable cause = ((UndeliverableException) th5).getCause();
                        this.emitter.onError(new Throwable(cause != null ? cause.getLocalizedMessage() : null));
                    } else {
                        this.emitter.onError(new Throwable(th5.getLocalizedMessage()));
                    }
                } catch (Throwable th6) {
                    String localizedMessage = th6.getLocalizedMessage();
                    // A null message is logged as an empty string.
                    Log.e("getProfileError", localizedMessage == null ? "" : localizedMessage);
                }
                return Unit.INSTANCE;
            case 5:
                Throwable th7 = (Throwable) obj;
                if (th7 instanceof UndeliverableException) {
                    Throwable cause = ((UndeliverableException) th7).getCause();
                    this.emitter.onError(new Throwable(cause != null ? cause.getLocalizedMessage() : null));
                } else {
                    this.emitter.onError(new Throwable(th7.getLocalizedMessage()));
                }
                return Unit.INSTANCE;
            case 6:
                Throwable th8 = (Throwable) obj;
                if (th8 instanceof UndeliverableException) {
                    Throwable cause = ((UndeliverableException) th8).getCause();
                    this.emitter.onError(new Throwable(cause != null ? cause.getLocalizedMessage() : null));
                } else {
                    MiscHelpers.emitError("Something went wrong. Please try again later", this.emitter);
                }
                return Unit.INSTANCE;
            case 7:
                Throwable th9 = (Throwable) obj;
                if (th9 instanceof UndeliverableException) {
                    Throwable cause = ((UndeliverableException) th9).getCause();
                    this.emitter.onError(new Throwable(cause != null ? cause.getLocalizedMessage() : null));
                } else {
                    // Type 7 and the default share this wording, which drops "later" from the type
                    // 0, 1 and 6 message.
                    MiscHelpers.emitError("Something went wrong. Please try again.", this.emitter);
                }
                return Unit.INSTANCE;
            default:
                Throwable th10 = (Throwable) obj;
                if (th10 instanceof UndeliverableException) {
                    Throwable cause = ((UndeliverableException) th10).getCause();
                    this.emitter.onError(new Throwable(cause != null ? cause.getLocalizedMessage() : null));
                } else {
                    MiscHelpers.emitError("Something went wrong. Please try again.", this.emitter);
                }
                return Unit.INSTANCE;
        }
    }
}
