/*
 * Turns an RxJava error, or for one variant a Retrofit response, into a signal on a SingleEmitter,
 * chosen by variant. For every variant except 6 the value must be a Throwable. An
 * UndeliverableException is unwrapped and its cause's message is sent. Any other throwable is sent
 * either as its own message or as one of two fixed texts. Errors sent straight through onError are
 * new Throwables built from a message string only, so the original class, cause and stack trace
 * never reach the subscriber. ConsumerDelegate casts to this class for its matching variants.
 */
package app.api.rx;

import io.reactivex.SingleEmitter;
import io.reactivex.exceptions.UndeliverableException;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import retrofit2.Response;

public final class EmitterSignalCallback implements Function1 {
    /**
     * Selects the handling. 6 reads a Response. 1, 2, 4, 9, 10, 13, 16 to 21 and 25 to 28 forward
     * the throwable's own message. 3, 5, 7, 8, 14, 15, 23 and 24 send "Something went wrong.
     * Please try again.". 0, 11, 12, 22 and every value outside 0 to 28 send the text ending in
     * "later" instead.
     */
    public final int variant;
    /**
     * The only output: each call to invoke makes exactly one call to onError, emitError or
     * emitResponseBody on it.
     */
    public final SingleEmitter emitter;

    /**
     * Each instance is bound to one emitter for its whole life. A Single delivers only its first
     * terminal signal, so if invoke runs twice on one instance the subscriber hears only the
     * first, and RxJava routes a late onError to its global error handler.
     */
    public EmitterSignalCallback(SingleEmitter singleEmitter, int variant) {
        this.variant = variant;
        this.emitter = singleEmitter;
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.variant) {
            case 0:
                Throwable it = (Throwable) value;
                boolean undeliverable = it instanceof UndeliverableException;
                if (!undeliverable) {
                    // Only the fixed text is passed on and the throwable's class and message are
                    // dropped, so a caller sees the same text for every ordinary failure in this
                    // variant.
                    MiscHelpers.emitError("Something went wrong. Please try again later", this.emitter);
                    return Unit.INSTANCE;
                }
                // The wrapper's own message is skipped and the cause's localized message is used
                // instead. When getCause returns null, the new Throwable carries a null message.
                Throwable cause = ((UndeliverableException) it).getCause();
                this.emitter.onError(new Throwable(cause != null ? cause.getLocalizedMessage() : null));
                return Unit.INSTANCE;
            case 1:
                Throwable it2 = (Throwable) value;
                boolean undeliverable2 = it2 instanceof UndeliverableException;
                if (!undeliverable2) {
                    // The message is copied as text only. A throwable made with no message, such
                    // as new IllegalStateException(), reaches the subscriber as a Throwable whose
                    // getMessage returns null.
                    this.emitter.onError(new Throwable(it2.getLocalizedMessage()));
                    return Unit.INSTANCE;
                }
                Throwable cause2 = ((UndeliverableException) it2).getCause();
                this.emitter.onError(new Throwable(cause2 != null ? cause2.getLocalizedMessage() : null));
                return Unit.INSTANCE;
            case 2:
                Throwable it3 = (Throwable) value;
                boolean undeliverable3 = it3 instanceof UndeliverableException;
                if (!undeliverable3) {
                    this.emitter.onError(new Throwable(it3.getLocalizedMessage()));
                    return Unit.INSTANCE;
                }
                Throwable cause3 = ((UndeliverableException) it3).getCause();
                this.emitter.onError(new Throwable(cause3 != null ? cause3.getLocalizedMessage() : null));
                return Unit.INSTANCE;
            // Differs from case 0 only in the fixed text, which ends with "again." rather than
            // "later".
            case 3:
                Throwable it4 = (Throwable) value;
                boolean undeliverable4 = it4 instanceof UndeliverableException;
                if (!undeliverable4) {
                    MiscHelpers.emitError("Something went wrong. Please try again.", this.emitter);
                    return Unit.INSTANCE;
                }
                Throwable cause4 = ((UndeliverableException) it4).getCause();
                this.emitter.onError(new Throwable(cause4 != null ? cause4.getLocalizedMessage() : null));
                return Unit.INSTANCE;
            // Cases 1, 2 and 4 have identical steps.
            case 4:
                Throwable it5 = (Throwable) value;
                boolean undeliverable5 = it5 instanceof UndeliverableException;
                if (!undeliverable5) {
                    this.emitter.onError(new Throwable(it5.getLocalizedMessage()));
                    return Unit.INSTANCE;
                }
                Throwable cause5 = ((UndeliverableException) it5).getCause();
                this.emitter.onError(new Throwable(cause5 != null ? cause5.getLocalizedMessage() : null));
                return Unit.INSTANCE;
            // Same as case 3, text included.
            case 5:
                Throwable it6 = (Throwable) value;
                boolean undeliverable6 = it6 instanceof UndeliverableException;
                if (!undeliverable6) {
                    MiscHelpers.emitError("Something went wrong. Please try again.", this.emitter);
                    return Unit.INSTANCE;
                }
                Throwable cause6 = ((UndeliverableException) it6).getCause();
                this.emitter.onError(new Throwable(cause6 != null ? cause6.getLocalizedMessage() : null));
                return Unit.INSTANCE;
            case 6:
                // This is the only variant that reads a Response. A Throwable here throws
                // ClassCastException, and a null value throws NullPointerException at
                // response.code().
                Response response = (Response) value;
                // The status code as text, for example "404", is put in front of the fixed
                // text.
                String valueOf = String.valueOf(response.code());
                // isSuccessful is true only for codes 200 to 299. A 2xx response with a body goes
                // to emitResponseBody.
                if (response.isSuccessful() && response.body() != null) {
                    MiscHelpers.emitResponseBody(response, this.emitter);
                    return Unit.INSTANCE;
                }
                // Anything else, including a 2xx response with a null body, becomes an error. For
                // a 204 with no body the message is "204This game is not available right now.",
                // with no space after the code.
                this.emitter.onError(new Throwable(valueOf
                        + "This game is not available right now."));
                return Unit.INSTANCE;
            case 7:
                Throwable it7 = (Throwable) value;
                boolean undeliverable7 = it7 instanceof UndeliverableException;
                // Tests for the wrapper first, unlike cases 0 to 5, but each throwable ends up in
                // the same branch either way; ordinary failures get the fixed "again." text.
                if (undeliverable7) {
                    Throwable cause7 = ((UndeliverableException) it7).getCause();
                    this.emitter.onError(new Throwable(cause7 != null ? cause7.getLocalizedMessage() : null));
                    return Unit.INSTANCE;
                }
                MiscHelpers.emitError("Something went wrong. Please try again.", this.emitter);
                return Unit.INSTANCE;
            case 8:
                Throwable it8 = (Throwable) value;
                boolean undeliverable8 = it8 instanceof UndeliverableException;
                if (undeliverable8) {
                    Throwable cause8 = ((UndeliverableException) it8).getCause();
                    this.emitter.onError(new Throwable(cause8 != null ? cause8.getLocalizedMessage() : null));
                    return Unit.INSTANCE;
                }
                MiscHelpers.emitError("Something went wrong. Please try again.", this.emitter);
                return Unit.INSTANCE;
            case 9:
                Throwable it9 = (Throwable) value;
                boolean undeliverable9 = it9 instanceof UndeliverableException;
                if (undeliverable9) {
                    Throwable cause9 = ((UndeliverableException) it9).getCause();
                    this.emitter.onError(new Throwable(cause9 != null ? cause9.getLocalizedMessage() : null));
                    return Unit.INSTANCE;
                }
                // Here an ordinary throwable keeps its own message: a throwable with message
                // "timeout" reaches the subscriber as a new Throwable with message "timeout".
                this.emitter.onError(new Throwable(it9.getLocalizedMessage()));
                return Unit.INSTANCE;
            // Cases 10 and 13 forward the throwable's own message, as cases 1 and 2 do.
            case 10:
                Throwable it10 = (Throwable) value;
                boolean undeliverable10 = it10 instanceof UndeliverableException;
                if (!undeliverable10) {
                    this.emitter.onError(new Throwable(it10.getLocalizedMessage()));
                    return Unit.INSTANCE;
                }
                Throwable cause10 = ((UndeliverableException) it10).getCause();
                this.emitter.onError(new Throwable(cause10 != null ? cause10.getLocalizedMessage() : null));
                return Unit.INSTANCE;
            // Cases 11 and 12 send the "later" text, as case 0 does; for callers the two numbers
            // behave the same.
            case 11:
                Throwable it11 = (Throwable) value;
                boolean undeliverable11 = it11 instanceof UndeliverableException;
                if (!undeliverable11) {
                    MiscHelpers.emitError("Something went wrong. Please try again later", this.emitter);
                    return Unit.INSTANCE;
                }
                Throwable cause11 = ((UndeliverableException) it11).getCause();
                this.emitter.onError(new Throwable(cause11 != null ? cause11.getLocalizedMessage() : null));
                return Unit.INSTANCE;
            case 12:
                Throwable it12 = (Throwable) value;
                boolean undeliverable12 = it12 instanceof UndeliverableException;
                if (!undeliverable12) {
                    MiscHelpers.emitError("Something went wrong. Please try again later", this.emitter);
                    return Unit.INSTANCE;
                }
                Throwable cause12 = ((UndeliverableException) it12).getCause();
                this.emitter.onError(new Throwable(cause12 != null ? cause12.getLocalizedMessage() : null));
                return Unit.INSTANCE;
            case 13:
                Throwable it13 = (Throwable) value;
                boolean undeliverable13 = it13 instanceof UndeliverableException;
                if (!undeliverable13) {
                    this.emitter.onError(new Throwable(it13.getLocalizedMessage()));
                    return Unit.INSTANCE;
                }
                Throwable cause13 = ((UndeliverableException) it13).getCause();
                this.emitter.onError(new Throwable(cause13 != null ? cause13.getLocalizedMessage() : null));
                return Unit.INSTANCE;
            // Cases 14 and 15 send the "again." text, as case 3 does.
            case 14:
                Throwable it14 = (Throwable) value;
                boolean undeliverable14 = it14 instanceof UndeliverableException;
                if (!undeliverable14) {
                    MiscHelpers.emitError("Something went wrong. Please try again.", this.emitter);
                    return Unit.INSTANCE;
                }
                Throwable cause14 = ((UndeliverableException) it14).getCause();
                this.emitter.onError(new Throwable(cause14 != null ? cause14.getLocalizedMessage() : null));
                return Unit.INSTANCE;
            case 15:
                Throwable it15 = (Throwable) value;
                boolean undeliverable15 = it15 instanceof UndeliverableException;
                if (!undeliverable15) {
                    MiscHelpers.emitError("Something went wrong. Please try again.", this.emitter);
                    return Unit.INSTANCE;
                }
                Throwable cause15 = ((UndeliverableException) it15).getCause();
                this.emitter.onError(new Throwable(cause15 != null ? cause15.getLocalizedMessage() : null));
                return Unit.INSTANCE;
            // Cases 16, 17 and 18 all forward the throwable's own message after the unwrap check.
            case 16:
                Throwable it16 = (Throwable) value;
                boolean undeliverable16 = it16 instanceof UndeliverableException;
                if (!undeliverable16) {
                    this.emitter.onError(new Throwable(it16.getLocalizedMessage()));
                    return Unit.INSTANCE;
                }
                Throwable cause16 = ((UndeliverableException) it16).getCause();
                this.emitter.onError(new Throwable(cause16 != null ? cause16.getLocalizedMessage() : null));
                return Unit.INSTANCE;
            case 17:
                Throwable it17 = (Throwable) value;
                boolean undeliverable17 = it17 instanceof UndeliverableException;
                if (!undeliverable17) {
                    this.emitter.onError(new Throwable(it17.getLocalizedMessage()));
                    return Unit.INSTANCE;
                }
                Throwable cause17 = ((UndeliverableException) it17).getCause();
                this.emitter.onError(new Throwable(cause17 != null ? cause17.getLocalizedMessage() : null));
                return Unit.INSTANCE;
            case 18:
                Throwable it18 = (Throwable) value;
                boolean undeliverable18 = it18 instanceof UndeliverableException;
                if (!undeliverable18) {
                    this.emitter.onError(new Throwable(it18.getLocalizedMessage()));
                    return Unit.INSTANCE;
                }
                Throwable cause18 = ((UndeliverableException) it18).getCause();
                this.emitter.onError(new Throwable(cause18 != null ? cause18.getLocalizedMessage() : null));
                return Unit.INSTANCE;
            // Cases 19, 20 and 21 give the same results as 16 to 18; only the order of the two
            // branches in the source differs.
            case 19:
                Throwable it19 = (Throwable) value;
                boolean undeliverable19 = it19 instanceof UndeliverableException;
                if (undeliverable19) {
                    Throwable cause19 = ((UndeliverableException) it19).getCause();
                    this.emitter.onError(new Throwable(cause19 != null ? cause19.getLocalizedMessage() : null));
                    return Unit.INSTANCE;
                }
                this.emitter.onError(new Throwable(it19.getLocalizedMessage()));
                return Unit.INSTANCE;
            case 20:
                Throwable it20 = (Throwable) value;
                boolean undeliverable20 = it20 instanceof UndeliverableException;
                if (undeliverable20) {
                    Throwable cause20 = ((UndeliverableException) it20).getCause();
                    this.emitter.onError(new Throwable(cause20 != null ? cause20.getLocalizedMessage() : null));
                    return Unit.INSTANCE;
                }
                this.emitter.onError(new Throwable(it20.getLocalizedMessage()));
                return Unit.INSTANCE;
            case 21:
                Throwable it21 = (Throwable) value;
                boolean undeliverable21 = it21 instanceof UndeliverableException;
                if (undeliverable21) {
                    Throwable cause21 = ((UndeliverableException) it21).getCause();
                    this.emitter.onError(new Throwable(cause21 != null ? cause21.getLocalizedMessage() : null));
                    return Unit.INSTANCE;
                }
                this.emitter.onError(new Throwable(it21.getLocalizedMessage()));
                return Unit.INSTANCE;
            case 22:
                Throwable it22 = (Throwable) value;
                // Only this variant writes the stack trace to standard error, and it does so for
                // every throwable, wrapped or not, before any signal is sent.
                it22.printStackTrace();
                boolean undeliverable22 = it22 instanceof UndeliverableException;
                if (undeliverable22) {
                    Throwable cause22 = ((UndeliverableException) it22).getCause();
                    this.emitter.onError(new Throwable(cause22 != null ? cause22.getLocalizedMessage() : null));
                    return Unit.INSTANCE;
                }
                MiscHelpers.emitError("Something went wrong. Please try again later", this.emitter);
                return Unit.INSTANCE;
            // Cases 23 and 24 match cases 7 and 8 step for step.
            case 23:
                Throwable it23 = (Throwable) value;
                boolean undeliverable23 = it23 instanceof UndeliverableException;
                if (undeliverable23) {
                    Throwable cause23 = ((UndeliverableException) it23).getCause();
                    this.emitter.onError(new Throwable(cause23 != null ? cause23.getLocalizedMessage() : null));
                    return Unit.INSTANCE;
                }
                MiscHelpers.emitError("Something went wrong. Please try again.", this.emitter);
                return Unit.INSTANCE;
            case 24:
                Throwable it24 = (Throwable) value;
                boolean undeliverable24 = it24 instanceof UndeliverableException;
                if (undeliverable24) {
                    Throwable cause24 = ((UndeliverableException) it24).getCause();
                    this.emitter.onError(new Throwable(cause24 != null ? cause24.getLocalizedMessage() : null));
                    return Unit.INSTANCE;
                }
                MiscHelpers.emitError("Something went wrong. Please try again.", this.emitter);
                return Unit.INSTANCE;
            // Cases 25 to 28 match cases 19 to 21.
            case 25:
                Throwable it25 = (Throwable) value;
                boolean undeliverable25 = it25 instanceof UndeliverableException;
                if (undeliverable25) {
                    Throwable cause25 = ((UndeliverableException) it25).getCause();
                    this.emitter.onError(new Throwable(cause25 != null ? cause25.getLocalizedMessage() : null));
                    return Unit.INSTANCE;
                }
                this.emitter.onError(new Throwable(it25.getLocalizedMessage()));
                return Unit.INSTANCE;
            case 26:
                Throwable it26 = (Throwable) value;
                boolean undeliverable26 = it26 instanceof UndeliverableException;
                if (undeliverable26) {
                    Throwable cause26 = ((UndeliverableException) it26).getCause();
                    this.emitter.onError(new Throwable(cause26 != null ? cause26.getLocalizedMessage() : null));
                    return Unit.INSTANCE;
                }
                this.emitter.onError(new Throwable(it26.getLocalizedMessage()));
                return Unit.INSTANCE;
            case 27:
                Throwable it27 = (Throwable) value;
                boolean undeliverable27 = it27 instanceof UndeliverableException;
                if (undeliverable27) {
                    Throwable cause27 = ((UndeliverableException) it27).getCause();
                    this.emitter.onError(new Throwable(cause27 != null ? cause27.getLocalizedMessage() : null));
                    return Unit.INSTANCE;
                }
                this.emitter.onError(new Throwable(it27.getLocalizedMessage()));
                return Unit.INSTANCE;
            case 28:
                Throwable it28 = (Throwable) value;
                boolean undeliverable28 = it28 instanceof UndeliverableException;
                if (undeliverable28) {
                    Throwable cause28 = ((UndeliverableException) it28).getCause();
                    this.emitter.onError(new Throwable(cause28 != null ? cause28.getLocalizedMessage() : null));
                    return Unit.INSTANCE;
                }
                this.emitter.onError(new Throwable(it28.getLocalizedMessage()));
                return Unit.INSTANCE;
            // Reached by any variant above 28 or below 0. It matches case 22 without the stack
            // trace, so for a Throwable value no int variant leaves the emitter without a signal.
            default:
                Throwable it29 = (Throwable) value;
                boolean undeliverable29 = it29 instanceof UndeliverableException;
                if (undeliverable29) {
                    Throwable cause29 = ((UndeliverableException) it29).getCause();
                    this.emitter.onError(new Throwable(cause29 != null ? cause29.getLocalizedMessage() : null));
                    return Unit.INSTANCE;
                }
                MiscHelpers.emitError("Something went wrong. Please try again later", this.emitter);
                return Unit.INSTANCE;
        }
    }
}
