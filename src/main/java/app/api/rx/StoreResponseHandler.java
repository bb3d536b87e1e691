/*
 * Serves as the success callback of a store request and turns a Retrofit Response into a signal on
 * the given SingleEmitter. A 2xx response with a body is passed to MiscHelpers.emitResponseBody. A
 * 503 status is passed to MiscHelpers.emitError with "503". All other responses go to onError with
 * a Throwable that BaseRepository.Companion.errorFromResponse builds from the code and the error
 * text.
 */
package app.api.rx;

import com.app.foodmandu.feature.shared.base.BaseRepository;
import com.app.foodmandu.feature.shared.repository.StoreRepository;

import io.reactivex.SingleEmitter;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import okhttp3.ResponseBody;

import retrofit2.Response;

public final class StoreResponseHandler implements Function1<Response<Object>, Unit> {
    // Selects the callback variant; every variant handles the response the same way
    public final int kind;
    public final SingleEmitter emitter;
    public final StoreRepository repository;

    public StoreResponseHandler(SingleEmitter emitter, StoreRepository repository, int kind) {
        this.kind = kind;
        this.emitter = emitter;
        this.repository = repository;
    }

    @Override
    public Unit invoke(Response<Object> response) {
        try {
            // A 2xx reply whose body is null, such as 204, fails this test and is not 503. Because
            // errorBody is null for successful responses, it ends in errorFromResponse(204, null).
            if (response.isSuccessful() && response.body() != null) {
                MiscHelpers.emitResponseBody(response, emitter);
            } else if (response.code() == 503) {
                MiscHelpers.emitError("503", emitter);
            } else {
                ResponseBody errorResponse = response.errorBody();
                // Reading with string() consumes the error body; an IOException from it leaves
                // through the catch without being wrapped.
                String errorBody = errorResponse != null ? errorResponse.string() : null;
                Integer code = response.code();
                Throwable error = BaseRepository.Companion.errorFromResponse(code != null ? code : null, errorBody != null ? errorBody : null);
                emitter.onError(error);
            }
            return Unit.INSTANCE;
        } catch (Throwable thrown) {
            // The surrounding throw only marks the end of this path for the compiler, since
            // rethrow itself always throws.
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions such as IOException without wrapping them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
