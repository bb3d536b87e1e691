/*
 * Turns a retrofit Response into one outcome on a SingleEmitter, with type choosing the expected
 * body: 0 a LogActionDto, 1 a List, any other value a CityStatus. Every branch checks in the same
 * order. A successful status with a body emits success; a 503 emits an error through
 * MiscHelpers.emitError with the text "503"; any other case builds an error from the status code
 * and the error body text. As a Function1 it can be passed as a callback, and it returns Unit.
 */
package app.api.rx;

import com.app.foodmandu.feature.shared.base.BaseRepository;
import com.app.foodmandu.feature.shared.repository.HomeRepository;
import com.app.foodmandu.model.LogActionDto;
import com.app.foodmandu.model.cityStatus.CityStatus;

import io.reactivex.SingleEmitter;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function1;

import okhttp3.ResponseBody;

import retrofit2.Response;

public final class HomeResponseHandler implements Function1 {
  // Selects which kind of response this handler processes.
  public final int type;

  /**
   * Receives the success or error produced for each response.
   */
  public final SingleEmitter emitter;

  public final HomeRepository repository;

  public HomeResponseHandler(SingleEmitter emitter, HomeRepository repository, int type) {
    super();
    this.type = type;
    this.emitter = emitter;
    this.repository = repository;
  }

  @Override
  public final Object invoke(Object input) {
    // The input is cast to Response, so any other object throws ClassCastException, which the
    // catch rethrows.
    try {
      Response response = (Response) input;
      switch (type) {
        case 0: {
          boolean successful = response.isSuccessful();
          SingleEmitter emitter = this.emitter;
          // The cast requires the body to be a LogActionDto; any other body type throws
          // ClassCastException.
          if (successful && response.body() != null && (LogActionDto) response.body() != null) {
            LogActionDto dto = (LogActionDto) response.body();
            emitter.onSuccess(dto == null ? new LogActionDto() : dto);
          }
          else if (response.code() == 503) {
            MiscHelpers.emitError(String.valueOf(503), emitter);
          }
          else {
            // A missing error body passes null text to errorFromResponse; string() can throw
            // IOException, which leaves through sneakyThrow.
            ResponseBody body = response.errorBody();
            String errorBodyString = body != null ? body.string() : null;
            Integer errorCode = response.code();
            emitter.onError(BaseRepository.Companion.errorFromResponse(errorCode, errorBodyString));
          }
          return Unit.INSTANCE;
        }
        case 1: {
          // The cast runs before the checks; a null body casts cleanly and falls through to the
          // error paths.
          List list = (List) response.body();
          boolean successful = response.isSuccessful();
          SingleEmitter emitter = this.emitter;
          if (successful && response.body() != null) {
            emitter.onSuccess(list == null ? EmptyList.INSTANCE : list);
          }
          else if (response.code() == 503) {
            MiscHelpers.emitError(String.valueOf(503), emitter);
          }
          else {
            ResponseBody body = response.errorBody();
            String errorBodyString = body != null ? body.string() : null;
            Integer errorCode = response.code();
            emitter.onError(BaseRepository.Companion.errorFromResponse(errorCode, errorBodyString));
          }
          return Unit.INSTANCE;
        }
        default: {
          boolean successful = response.isSuccessful();
          if (successful && response.body() != null && (CityStatus) response.body() != null) {
            // For CityStatus the whole Response, not just the body, goes to emitResponseBody.
            MiscHelpers.emitResponseBody(response, emitter);
          }
          else if (response.code() == 503) {
            MiscHelpers.emitError(String.valueOf(503), emitter);
          }
          else {
            ResponseBody body = response.errorBody();
            String errorBodyString = body != null ? body.string() : null;
            Integer errorCode = response.code();
            emitter.onError(BaseRepository.Companion.errorFromResponse(errorCode, errorBodyString));
          }
          return Unit.INSTANCE;
        }
      }
    } catch (Throwable thrown) {
      // sneakyThrow never returns; the throw only marks that this branch ends here.
      throw sneakyThrow(thrown);
    }
  }

  // Rethrows checked exceptions (such as from reading the error body) without declaring them.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
