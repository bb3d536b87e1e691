/*
 * Converts a Retrofit `Response` into a result or error on a `SingleEmitter` and returns `Unit`,
 * as a Kotlin `Function1`. Type 0 expects a List body and emits it on success. Any other type,
 * including the 1 used by `ApiRequest`'s voucher branch, hands a successful response to
 * `MiscHelpers.emitResponseBody`. For both types, a 503 becomes `MiscHelpers.emitError("503")`,
 * and any other failure is built by `BaseRepository.errorFromResponse` from the status code and
 * error-body text. Anything thrown, including checked I/O failures, leaves through `rethrow`
 * unchanged.
 */
package app.cart.callback;

import app.api.rx.MiscHelpers;

import com.app.foodmandu.feature.shared.base.BaseRepository;
import com.app.foodmandu.mvpArch.feature.repository.VoucherVaultRepository;

import io.reactivex.SingleEmitter;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function1;

import okhttp3.ResponseBody;

import retrofit2.Response;

public final class VoucherVaultResponseHandler implements Function1 {

    /**
     * 0 selects the List handling, and every other value selects the raw-response path.
     */
    public final int type;

    public final SingleEmitter emitter;

    public final VoucherVaultRepository repository;

    public VoucherVaultResponseHandler(SingleEmitter singleEmitter, VoucherVaultRepository voucherVaultRepository, int type) {
        this.type = type;
        this.emitter = singleEmitter;
        this.repository = voucherVaultRepository;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        try {
            List emptyList;
            ResponseBody responseBody;
            Response response = (Response) obj;
            String str = null;
            if (this.type == 0) {
                List list = (List) response.body();
                // A successful status with a null body is also treated as an error. For example, a
                // 200 with no body reaches `errorFromResponse(200, null)`, because Retrofit
                // supplies no error body for a successful response.
                if (!response.isSuccessful() || response.body() == null) {
                    if (response.code() == 503) {
                        MiscHelpers.emitError("503", this.emitter);
                    } else {
                        if ((responseBody = response.errorBody()) != null) {
                            // Reading the error body consumes it and can throw an `IOException`,
                            // which the outer catch passes on.
                            str = responseBody.string();
                        }
                        this.emitter.onError(BaseRepository.Companion.errorFromResponse(Integer.valueOf(response.code()), str));
                    }
                } else {
                    if (list == null) {
                        emptyList = EmptyList.INSTANCE;
                    } else {
                        emptyList = list;
                    }
                    this.emitter.onSuccess(emptyList);
                }
            } else if (response.isSuccessful()) {
                MiscHelpers.emitResponseBody(response, this.emitter);
            } else if (response.code() == 503) {
                MiscHelpers.emitError("503", this.emitter);
            } else {
                if ((responseBody = response.errorBody()) != null) {
                    str = responseBody.string();
                }
                this.emitter.onError(BaseRepository.Companion.errorFromResponse(Integer.valueOf(response.code()), str));
            }
            return Unit.INSTANCE;
        } catch (Throwable th) {
            // Any throwable, checked or not, is rethrown as itself. The return type only lets this
            // line be written as a throw.
            throw rethrow(th);
        }
    }

    /* Rethrows checked exceptions, such as the IOException from ResponseBody.string(), unchanged. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is erased at runtime, so a checked exception escapes without being declared or
        // wrapped.
        throw (T) thrown;
    }
}
