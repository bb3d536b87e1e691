/*
 * Resolves a universal search Single from a Retrofit Response that holds a list of CategoryResult.
 * A 2xx response emits its list, or an empty list when the body is null, so a successful search
 * never emits null. Any non-2xx status, 503 included, is turned into a Throwable by
 * BaseRepository.Companion.errorFromResponse from the code and the error body text, then sent
 * through onError.
 */
package app.api.rx;

import com.app.foodmandu.feature.shared.base.BaseRepository;
import com.app.foodmandu.feature.shared.repository.UniversalSearchRepository;
import com.app.foodmandu.model.CategoryResult;

import io.reactivex.SingleEmitter;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function1;

import okhttp3.ResponseBody;

import retrofit2.Response;

public final class UniversalSearchListHandler implements Function1<Response<List<CategoryResult>>, Unit> {
    // 0 emits a new ArrayList for an empty body, any other value Kotlin's EmptyList
    public final int kind;
    public final SingleEmitter emitter;
    public final UniversalSearchRepository repository;

    public UniversalSearchListHandler(SingleEmitter emitter, UniversalSearchRepository repository, int kind) {
        this.kind = kind;
        this.emitter = emitter;
        this.repository = repository;
    }

    @Override
    public Unit invoke(Response<List<CategoryResult>> response) {
        try {
            switch (kind) {
                case 0: {
                    if (response.isSuccessful()) {
                        List<CategoryResult> body = response.body();
                        if (body != null) {
                            emitter.onSuccess(body);
                        } else {
                            // A fresh ArrayList is mutable and belongs to this emission alone, so
                            // a subscriber may add to it.
                            emitter.onSuccess(new ArrayList());
                        }
                    } else {
                        ResponseBody errorResponse = response.errorBody();
                        // string() consumes and closes the error body and can throw IOException,
                        // which the catch passes on unchanged.
                        String errorBody = errorResponse != null ? errorResponse.string() : null;
                        Integer code = response.code();
                        Throwable error = BaseRepository.Companion.errorFromResponse(code != null ? code : null, errorBody != null ? errorBody : null);
                        emitter.onError(error);
                    }
                    return Unit.INSTANCE;
                }
                default: {
                    if (response.isSuccessful()) {
                        List<CategoryResult> body = response.body();
                        if (body != null) {
                            emitter.onSuccess(body);
                        } else {
                            // EmptyList.INSTANCE is a single shared read-only list, so adding to
                            // it throws UnsupportedOperationException. UniversalSearchOnSubscribe
                            // creates this handler with kind 1 and therefore always takes this
                            // path for a null body.
                            emitter.onSuccess(EmptyList.INSTANCE);
                        }
                    } else {
                        ResponseBody errorResponse = response.errorBody();
                        String errorBody = errorResponse != null ? errorResponse.string() : null;
                        Integer code = response.code();
                        Throwable error = BaseRepository.Companion.errorFromResponse(code != null ? code : null, errorBody != null ? errorBody : null);
                        emitter.onError(error);
                    }
                    return Unit.INSTANCE;
                }
            }
        } catch (Throwable thrown) {
            // Exceptions from the emitter or from reading the body leave invoke through rethrow
            // unwrapped, so the caller sees their original type.
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions such as IOException without wrapping them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
