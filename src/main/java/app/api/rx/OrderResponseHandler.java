/*
 * Turns a retrofit Response from an order request into one outcome on a SingleEmitter, with type
 * choosing the expected body: 0 a GeneralSuccessResponse, 1 an OrderHistoryDetailResponse, any
 * other value an unchecked body. Each branch checks in the same order: success with a body emits,
 * a 503 emits an error with the text "503", and any other status becomes an error built by
 * errorFromResponse. Only type 1 emits the body object itself; the others hand the whole Response
 * to MiscHelpers.emitResponseBody. Exceptions, including checked ones from reading the error body,
 * escape unchecked through sneakyThrow.
 */
package app.api.rx;

import com.app.foodmandu.feature.shared.base.BaseRepository;
import com.app.foodmandu.feature.shared.repository.OrderRepository;
import com.app.foodmandu.model.response.GeneralSuccessResponse;
import com.app.foodmandu.model.response.OrderHistoryDetailResponse;

import io.reactivex.SingleEmitter;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import okhttp3.ResponseBody;

import retrofit2.Response;

public final class OrderResponseHandler implements Function1 {
  // Selects which kind of response this handler processes.
  public final int type;

  /**
   * Target of every success and error this handler produces.
   */
  public final SingleEmitter emitter;

  public final OrderRepository repository;

  public OrderResponseHandler(SingleEmitter emitter, OrderRepository repository, int type) {
    super();
    this.type = type;
    this.emitter = emitter;
    this.repository = repository;
  }

  @Override
  public final Object invoke(Object input) {
    try {
      // The input is cast to Response, so any other object throws ClassCastException out of
      // invoke.
      Response response = (Response) input;
      switch (type) {
        case 0: {
          // The cast runs before the status check; a null body casts cleanly and leads to the
          // error paths, while a body of another type throws.
          GeneralSuccessResponse successResponse = (GeneralSuccessResponse) response.body();
          boolean successful = response.isSuccessful();
          SingleEmitter emitter = this.emitter;
          // Type 0 needs a 2xx status and a body before it goes to emitResponseBody, as do
          // the other types.
          if (successful && successResponse != null) {
            MiscHelpers.emitResponseBody(response, emitter);
          }
          else if (response.code() == 503) {
            // For example, a 503 carrying an HTML error body yields the error text "503", and that
            // body is never read.
            MiscHelpers.emitError(String.valueOf(503), emitter);
          }
          else {
            String errorBodyString;
            // A missing error body passes null text to errorFromResponse; string() consumes the
            // body, so it can be read only once.
            ResponseBody body = response.errorBody();
            if (body != null) {
              errorBodyString = body.string();
            }
            else {
              errorBodyString = null;
            }
            Integer errorCode = response.code();
            emitter.onError(BaseRepository.Companion.errorFromResponse(errorCode, errorBodyString));
          }
          return Unit.INSTANCE;
        }
        case 1: {
          OrderHistoryDetailResponse detailResponse = (OrderHistoryDetailResponse) response.body();
          boolean successful = response.isSuccessful();
          SingleEmitter emitter = this.emitter;
          if (successful && detailResponse != null) {
            // Unlike the other types, the detail object itself is emitted rather than the
            // Response.
            emitter.onSuccess(detailResponse);
          }
          else if (response.code() == 503) {
            MiscHelpers.emitError(String.valueOf(503), emitter);
          }
          else {
            String errorBodyString;
            ResponseBody body = response.errorBody();
            if (body != null) {
              errorBodyString = body.string();
            }
            else {
              errorBodyString = null;
            }
            Integer errorCode = response.code();
            emitter.onError(BaseRepository.Companion.errorFromResponse(errorCode, errorBodyString));
          }
          return Unit.INSTANCE;
        }
        default: {
          boolean successful = response.isSuccessful();
          // The default branch never casts the body, so any non-null body is accepted.
          if (successful && response.body() != null) {
            MiscHelpers.emitResponseBody(response, emitter);
          }
          else if (response.code() == 503) {
            MiscHelpers.emitError(String.valueOf(503), emitter);
          }
          else {
            String errorBodyString;
            ResponseBody body = response.errorBody();
            if (body != null) {
              errorBodyString = body.string();
            }
            else {
              errorBodyString = null;
            }
            Integer errorCode = response.code();
            emitter.onError(BaseRepository.Companion.errorFromResponse(errorCode, errorBodyString));
          }
          return Unit.INSTANCE;
        }
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  // Rethrows checked exceptions (such as from reading the error body) without declaring them.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
