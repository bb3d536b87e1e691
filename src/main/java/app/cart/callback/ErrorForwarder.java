/*
 * Turns an error from an RxJava chain into an onError signal on a SingleEmitter. The kind value
 * chooses between forwarding the error's own message and handing a fixed fallback text to
 * MiscHelpers.emitError. Every kind except 0 first checks for UndeliverableException and forwards
 * its cause's message instead. Where the emitter is called directly, the error is recreated as a
 * plain Throwable carrying only a message, so subscribers see neither the original type nor its
 * stack trace. Kinds 22 to 24, 26 and any unlisted kind also print the stack trace first.
 */
package app.cart.callback;

import app.api.rx.MiscHelpers;

import io.reactivex.SingleEmitter;
import io.reactivex.exceptions.UndeliverableException;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ErrorForwarder implements Function1 {
    // Selects how the error is turned into the message passed to the emitter.
    public final int kind;
    /**
     * Gets one terminal signal per invoke call, either directly through onError or through
     * MiscHelpers.emitError.
     */
    public final SingleEmitter emitter;

    public ErrorForwarder(SingleEmitter singleEmitter, int i) {
        this.kind = i;
        this.emitter = singleEmitter;
    }

    @Override
    public final Object invoke(Object p0) {
        // The argument must be a Throwable; any other type fails here with ClassCastException
        // before the emitter is reached.
        Throwable error = (Throwable) p0;
        switch (kind) {
            case 0: {
                // Kind 0 does no unwrapping: an UndeliverableException is passed on with its own
                // message, not its cause's.
                emitter.onError(new Throwable(error.getLocalizedMessage()));
                return Unit.INSTANCE;
            }
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7: {
                // Example: an UndeliverableException wrapping an IOException with message
                // "timeout" emits new Throwable("timeout"). With no cause, the emitted message is
                // null.
                if (error instanceof UndeliverableException) {
                    Throwable cause = error.getCause();
                    emitter.onError(new Throwable(cause != null ? cause.getLocalizedMessage() : null));
                } else {
                    emitter.onError(new Throwable(error.getLocalizedMessage()));
                }
                return Unit.INSTANCE;
            }
            // Kind 8 keeps the unwrapped cause message but replaces every other error with the
            // fixed retry text.
            case 8: {
                if (error instanceof UndeliverableException) {
                    Throwable cause = error.getCause();
                    emitter.onError(new Throwable(cause != null ? cause.getLocalizedMessage() : null));
                } else {
                    MiscHelpers.emitError("Something went wrong. Please try again.", emitter);
                }
                return Unit.INSTANCE;
            }
            // Behaves exactly like kinds 1 to 7.
            case 9:
            case 10: {
                if (error instanceof UndeliverableException) {
                    Throwable cause = error.getCause();
                    emitter.onError(new Throwable(cause != null ? cause.getLocalizedMessage() : null));
                } else {
                    emitter.onError(new Throwable(error.getLocalizedMessage()));
                }
                return Unit.INSTANCE;
            }
            // Behaves exactly like kind 8.
            case 11:
            case 12: {
                if (error instanceof UndeliverableException) {
                    Throwable cause = error.getCause();
                    emitter.onError(new Throwable(cause != null ? cause.getLocalizedMessage() : null));
                } else {
                    MiscHelpers.emitError("Something went wrong. Please try again.", emitter);
                }
                return Unit.INSTANCE;
            }
            // Behaves exactly like kinds 1 to 7.
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18: {
                if (error instanceof UndeliverableException) {
                    Throwable cause = error.getCause();
                    emitter.onError(new Throwable(cause != null ? cause.getLocalizedMessage() : null));
                } else {
                    emitter.onError(new Throwable(error.getLocalizedMessage()));
                }
                return Unit.INSTANCE;
            }
            // Behaves exactly like kind 8.
            case 19: {
                if (error instanceof UndeliverableException) {
                    Throwable cause = error.getCause();
                    emitter.onError(new Throwable(cause != null ? cause.getLocalizedMessage() : null));
                } else {
                    MiscHelpers.emitError("Something went wrong. Please try again.", emitter);
                }
                return Unit.INSTANCE;
            }
            // Like kind 8, except the fallback text ends in "later" and has no final period.
            case 20:
            case 21: {
                if (error instanceof UndeliverableException) {
                    Throwable cause = error.getCause();
                    emitter.onError(new Throwable(cause != null ? cause.getLocalizedMessage() : null));
                } else {
                    MiscHelpers.emitError("Something went wrong. Please try again later", emitter);
                }
                return Unit.INSTANCE;
            }
            case 22:
            case 23:
            case 24: {
                // Prints the original stack trace before emitting, because the Throwable sent to
                // the emitter carries none of it.
                error.printStackTrace();
                if (error instanceof UndeliverableException) {
                    Throwable cause = error.getCause();
                    emitter.onError(new Throwable(cause != null ? cause.getLocalizedMessage() : null));
                } else {
                    MiscHelpers.emitError("Something went wrong. Please try again later", emitter);
                }
                return Unit.INSTANCE;
            }
            // Behaves exactly like kinds 1 to 7.
            case 25: {
                if (error instanceof UndeliverableException) {
                    Throwable cause = error.getCause();
                    emitter.onError(new Throwable(cause != null ? cause.getLocalizedMessage() : null));
                } else {
                    emitter.onError(new Throwable(error.getLocalizedMessage()));
                }
                return Unit.INSTANCE;
            }
            // Behaves exactly like kinds 22 to 24.
            case 26: {
                error.printStackTrace();
                if (error instanceof UndeliverableException) {
                    Throwable cause = error.getCause();
                    emitter.onError(new Throwable(cause != null ? cause.getLocalizedMessage() : null));
                } else {
                    MiscHelpers.emitError("Something went wrong. Please try again later", emitter);
                }
                return Unit.INSTANCE;
            }
            // Behaves exactly like kinds 1 to 7.
            case 27: {
                if (error instanceof UndeliverableException) {
                    Throwable cause = error.getCause();
                    emitter.onError(new Throwable(cause != null ? cause.getLocalizedMessage() : null));
                } else {
                    emitter.onError(new Throwable(error.getLocalizedMessage()));
                }
                return Unit.INSTANCE;
            }
            // Behaves exactly like kinds 20 and 21.
            case 28: {
                if (error instanceof UndeliverableException) {
                    Throwable cause = error.getCause();
                    emitter.onError(new Throwable(cause != null ? cause.getLocalizedMessage() : null));
                } else {
                    MiscHelpers.emitError("Something went wrong. Please try again later", emitter);
                }
                return Unit.INSTANCE;
            }
            // Any kind not listed, including negative values, prints the stack trace and uses the
            // "later" fallback, matching kind 26.
            default: {
                error.printStackTrace();
                if (error instanceof UndeliverableException) {
                    Throwable cause = error.getCause();
                    emitter.onError(new Throwable(cause != null ? cause.getLocalizedMessage() : null));
                } else {
                    MiscHelpers.emitError("Something went wrong. Please try again later", emitter);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
