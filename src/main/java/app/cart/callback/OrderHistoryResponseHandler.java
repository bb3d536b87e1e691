/*
 * Converts a Retrofit Response from an order history request into one call on the SingleEmitter;
 * RepositoryFetchOnSubscribe builds it with kind 0. Successful responses with a body go to
 * MiscHelpers.emitResponseBody and 503 goes to MiscHelpers.emitError. The rest go to
 * errorFromResponse with the status code and the error body text. Case 1 and the default branch
 * are identical, so any kind gives the same result. Throwables are rethrown unchanged through
 * sneakyThrow.
 */
package app.cart.callback;

import app.api.rx.MiscHelpers;

import com.app.foodmandu.feature.shared.base.BaseRepository;
import com.app.foodmandu.mvpArch.feature.repository.OrderHistoryRepository;

import io.reactivex.SingleEmitter;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import okhttp3.ResponseBody;

import retrofit2.Response;

public final class OrderHistoryResponseHandler implements Function1<Object, Object> {
    public final int $kind;
    public final SingleEmitter emitter;
    public final OrderHistoryRepository repository;

    public OrderHistoryResponseHandler(SingleEmitter singleEmitter, OrderHistoryRepository orderHistoryRepository, int n) {
        this.$kind = n;
        this.emitter = singleEmitter;
        this.repository = orderHistoryRepository;
    }

    @Override
    public final Object invoke(Object object) {
        try {
            int n2 = this.$kind;
            Response response = (Response) object;
            switch (n2) {
                default: {
                    // Kind 0, as passed by RepositoryFetchOnSubscribe, takes this default branch.
                    if (response.isSuccessful() && response.body() != null) {
                        MiscHelpers.emitResponseBody(response, this.emitter);
                    } else if (response.code() == 503) {
                        MiscHelpers.emitError("503", this.emitter);
                    } else {
                        ResponseBody errorBody = response.errorBody();
                        // A missing error body gives a null message; string() may throw
                        // IOException, which the catch below rethrows.
                        String string = errorBody != null ? errorBody.string() : null;
                        Integer code = response.code();
                        // Throws NullPointerException when repository is null.
                        this.repository.getClass();
                        this.emitter.onError(BaseRepository.Companion.errorFromResponse(code, string));
                    }
                    return Unit.INSTANCE;
                }
                case 1: {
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
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        // The cast is erased, so it never fails and the original throwable keeps its own type.
        throw (T) throwable;
    }
}
