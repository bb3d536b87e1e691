/*
 * Maps a Retrofit response to one signal on a SingleEmitter. A 2xx response with a body is handed
 * to emitResponseBody. A 503 becomes an error carrying the text "503". Any other response becomes
 * the error that BaseRepository.Companion.errorFromResponse builds from the status code and the
 * error body text. The repository field is used only as a null check before that last error is
 * built.
 */
package app.api.rx;

import com.app.foodmandu.feature.shared.base.BaseRepository;
import com.app.foodmandu.feature.shared.repository.DeleteAccountRepository;

import io.reactivex.SingleEmitter;

import java.io.IOException;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import okhttp3.ResponseBody;

import retrofit2.Response;

/**
 * Turns a Retrofit response into one signal on the emitter. Every variant treats a 2xx response
 * with a non-null body as success.
 */
public final class DeleteAccountResponseHandler implements Function1 {
    /**
     * Variant 0 and every other value run the same steps, so this field does not change the
     * result.
     */
    public final int variant;
    public final SingleEmitter emitter;
    public final DeleteAccountRepository repository;

    public DeleteAccountResponseHandler(SingleEmitter emitter, DeleteAccountRepository repository, int i) {
        this.variant = i;
        this.emitter = emitter;
        this.repository = repository;
    }

    @Override
    public final Object invoke(Object obj) {
        try {
            String string;
            switch (this.variant) {
                case 0:
                    Response response = (Response) obj;
                    if (response.isSuccessful() && response.body() != null) {
                        MiscHelpers.emitResponseBody(response, this.emitter);
                        return Unit.INSTANCE;
                    }
                    if (response.code() == 503) {
                        MiscHelpers.emitError("503", this.emitter);
                        return Unit.INSTANCE;
                    }
                    // A 2xx response whose body is null also falls through to here: code 204 with
                    // no body leads to errorFromResponse(204, ...). A missing error body is passed
                    // on as null text. Reading the body can throw IOException, which the catch
                    // below rethrows through sneakyThrow.
                    ResponseBody errorBody = response.errorBody();
                    String string2 = errorBody != null ? errorBody.string() : null;
                    Integer code = response.code();
                    // Calling getClass on a null repository throws NullPointerException, so in
                    // that case the emitter gets nothing from this call.
                    this.repository.getClass();
                    this.emitter.onError(BaseRepository.Companion.errorFromResponse(code, string2));
                    return Unit.INSTANCE;
                default:
                    Response it = (Response) obj;
                    if (it.isSuccessful() && it.body() != null) {
                        MiscHelpers.emitResponseBody(it, this.emitter);
                        return Unit.INSTANCE;
                    }
                    if (it.code() == 503) {
                        MiscHelpers.emitError("503", this.emitter);
                        return Unit.INSTANCE;
                    }
                    ResponseBody errorBody2 = it.errorBody();
                    if (errorBody2 != null) {
                        string = errorBody2.string();
                    } else {
                        string = null;
                    }
                    Integer code2 = it.code();
                    this.repository.getClass();
                    this.emitter.onError(BaseRepository.Companion.errorFromResponse(code2, string));
                    return Unit.INSTANCE;
            }
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
    }

    // Rethrows a checked exception unchanged, since Function1.invoke cannot declare it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
