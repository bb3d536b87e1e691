/*
 * Converts a Retrofit Response from a home page layout request into one signal on a SingleEmitter,
 * with two policies chosen by $kind. Kind 0 emits the body only for a successful response with a
 * non-null body and maps 503 to an error. Otherwise it emits errorFromResponse, built from the
 * code and the error body text. Every other kind emits on any successful status and gives 503 and
 * 500 their own messages before falling back to errorFromResponse. Throwables from either branch
 * are rethrown unchanged via sneakyThrow.
 */
package app.cart.callback;

import app.api.rx.MiscHelpers;

import com.app.foodmandu.feature.shared.base.BaseRepository;
import com.app.foodmandu.mvpArch.feature.repository.HomePageLayoutRepository;

import io.reactivex.SingleEmitter;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import okhttp3.ResponseBody;

import retrofit2.Response;

public final class HomePageLayoutResponseHandler implements Function1<Object, Object> {
    public final int $kind;
    public final SingleEmitter emitter;
    public final HomePageLayoutRepository repository;

    public HomePageLayoutResponseHandler(SingleEmitter singleEmitter, HomePageLayoutRepository homePageLayoutRepository, int n) {
        this.$kind = n;
        this.emitter = singleEmitter;
        this.repository = homePageLayoutRepository;
    }

    @Override
    public final Object invoke(Object object) {
        try {
            int n = this.$kind;
            Response response = (Response) object;
            switch (n) {
                case 0: {
                    // A 2xx with a null body fails this test and ends in errorFromResponse with a
                    // null message, since a successful Retrofit response has no errorBody.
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
                    // Only the success check is made here; the body may be empty.
                    if (response.isSuccessful()) {
                        MiscHelpers.emitResponseBody(response, this.emitter);
                    } else if (response.code() == 503) {
                        MiscHelpers.emitError("Service Unavailable", this.emitter);
                    } else if (response.code() == 500) {
                        MiscHelpers.emitError("Internal server error", this.emitter);
                    } else {
                        ResponseBody errorBody = response.errorBody();
                        // string() may throw IOException; the catch below rethrows it unchanged to
                        // the caller of invoke.
                        String string = errorBody != null ? errorBody.string() : null;
                        Integer code = response.code();
                        this.repository.getClass();
                        this.emitter.onError(BaseRepository.Companion.errorFromResponse(code, string));
                    }
                    return Unit.INSTANCE;
                }
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
