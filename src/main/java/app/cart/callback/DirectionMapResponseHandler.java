/*
 * Turns one Retrofit response into a single success or error signal on an RxJava SingleEmitter.
 * Both branches handle 503 and other failures the same way and differ only in how a successful
 * body is emitted. A SingleEmitter keeps only its first terminal signal, so each invoke call
 * settles the emitter once.
 */
package app.cart.callback;

import app.api.rx.MiscHelpers;

import com.app.foodmandu.feature.shared.base.BaseRepository;
import com.app.foodmandu.mvpArch.feature.repository.DirectionMapRepository;

import io.reactivex.SingleEmitter;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function1;

import okhttp3.ResponseBody;

import retrofit2.Response;

public final class DirectionMapResponseHandler implements Function1 {
    // 0 emits the body as a list, anything else emits the whole body.
    public final int kind;
    public final SingleEmitter emitter;
    public final DirectionMapRepository repository;

    public DirectionMapResponseHandler(SingleEmitter singleEmitter, DirectionMapRepository directionMapRepository, int kind) {
        this.kind = kind;
        this.emitter = singleEmitter;
        this.repository = directionMapRepository;
    }

    @Override
    public final Object invoke(Object obj) {
        try {
            Response response = (Response) obj;
            switch (kind) {
                case 0: {
                    if (response.isSuccessful()) {
                        List list = (List) response.body();
                        // A successful response with no body emits an empty list, because RxJava
                        // rejects null success values.
                        emitter.onSuccess(list == null ? EmptyList.INSTANCE : list);
                    } else if (response.code() == 503) {
                        // A 503 does not read the error body; it reports the plain string "503"
                        // instead.
                        MiscHelpers.emitError("503", emitter);
                    } else {
                        ResponseBody errorBody = response.errorBody();
                        // string() reads the whole error body and may throw IOException; the catch
                        // below passes it on unchanged. Example: a 404 with body "x" becomes
                        // errorFromResponse(404, "x").
                        String str = errorBody != null ? errorBody.string() : null;
                        Integer num = response.code();
                        emitter.onError(BaseRepository.Companion.errorFromResponse(num, str));
                    }
                    return Unit.INSTANCE;
                }
                default: {
                    if (response.isSuccessful()) {
                        MiscHelpers.emitResponseBody(response, emitter);
                    } else if (response.code() == 503) {
                        MiscHelpers.emitError("503", emitter);
                    } else {
                        ResponseBody errorBody = response.errorBody();
                        String str = errorBody != null ? errorBody.string() : null;
                        Integer num = response.code();
                        emitter.onError(BaseRepository.Companion.errorFromResponse(num, str));
                    }
                    return Unit.INSTANCE;
                }
            }
        } catch (Throwable throwable) {
            // sneakyThrow never returns. Any throwable, including ones from the emitter or the
            // cast, leaves invoke unwrapped. The throw keyword is only there to satisfy the
            // compiler.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked exceptions (such as from reading the error body) without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure makes this cast unchecked, so the original throwable propagates without a
        // RuntimeException wrapper.
        throw (T) thrown;
    }
}
