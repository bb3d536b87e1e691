/*
 * Turns a Retrofit Response from a login request into one signal on a SingleEmitter. A successful
 * response with a body goes to MiscHelpers.emitResponseBody and status 503 goes to
 * MiscHelpers.emitError. Any other outcome goes to the Throwable from
 * BaseRepository.Companion.errorFromResponse, built from the code and the error body text. Kind 0
 * and the default branch hold identical code, so $kind does not change the result. Throwables,
 * including IOException from reading the error body, are rethrown unchanged through sneakyThrow.
 */
package app.cart.callback;

import app.api.rx.MiscHelpers;

import com.app.foodmandu.feature.shared.base.BaseRepository;
import com.app.foodmandu.mvpArch.feature.repository.LoginRepository;

import io.reactivex.SingleEmitter;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import okhttp3.ResponseBody;

import retrofit2.Response;

public final class LoginResponseHandler implements Function1<Object, Object> {
    public final int $kind;
    public final SingleEmitter emitter;
    public final LoginRepository repository;

    public LoginResponseHandler(SingleEmitter singleEmitter, LoginRepository loginRepository, int n) {
        this.$kind = n;
        this.emitter = singleEmitter;
        this.repository = loginRepository;
    }

    @Override
    public final Object invoke(Object object) {
        try {
            int $kind = this.$kind;
            Response response = (Response) object;
            switch ($kind) {
                case 0: {
                    // Success needs both a 2xx status and a non-null body; a 200 with no body
                    // fails the 503 test too and ends in errorFromResponse with code 200 and a
                    // null message.
                    if (response.isSuccessful() && response.body() != null) {
                        MiscHelpers.emitResponseBody(response, this.emitter);
                    } else if (response.code() == 503) {
                        MiscHelpers.emitError("503", this.emitter);
                    } else {
                        ResponseBody errorBody = response.errorBody();
                        String string = errorBody != null ? errorBody.string() : null;
                        Integer code = response.code();
                        // Throws NullPointerException when repository is null, ahead of any
                        // emission.
                        this.repository.getClass();
                        this.emitter.onError(BaseRepository.Companion.errorFromResponse(code, string));
                    }
                    return Unit.INSTANCE;
                }
                default: {
                    if (response.isSuccessful() && response.body() != null) {
                        MiscHelpers.emitResponseBody(response, this.emitter);
                    } else if (response.code() == 503) {
                        MiscHelpers.emitError("503", this.emitter);
                    } else {
                        ResponseBody errorBody = response.errorBody();
                        String string = errorBody != null ? errorBody.string() : null;
                        Integer code = response.code();
                        this.repository.getClass();
                        this.emitter.onError(BaseRepository.Companion.errorFromResponse(code, string));
                    }
                    return Unit.INSTANCE;
                }
            }
        } catch (Throwable throwable) {
            // Rethrows without wrapping, so the caller sees the original exception type.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
