package app.cart.callback;

import com.app.foodmandu.feature.shared.base.BaseRepository;

import io.reactivex.SingleEmitter;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import okhttp3.ResponseBody;

import retrofit2.Response;

/**
 * Turns a Retrofit response into one emitter signal: the body on success, else an error built
 * from the status and error body. kind only tells the request sites apart.
 */
public final class ResponseForwarder implements Function1<Object, Unit> {
    public final SingleEmitter emitter;
    public final BaseRepository repository;
    public final int kind;

    public ResponseForwarder(SingleEmitter emitter, BaseRepository repository, int kind) {
        this.emitter = emitter;
        this.repository = repository;
        this.kind = kind;
    }

    @Override
    public Unit invoke(Object obj) {
        Response<?> response = (Response<?>) obj;
        if (response.isSuccessful() && response.body() != null) {
            emitter.onSuccess(response.body());
            return Unit.INSTANCE;
        }
        String errorBody = null;
        try {
            ResponseBody body = response.errorBody();
            errorBody = body != null ? body.string() : null;
        } catch (java.io.IOException ignored) {
        }
        emitter.onError(BaseRepository.Companion.errorFromResponse(response.code(), errorBody));
        return Unit.INSTANCE;
    }
}
