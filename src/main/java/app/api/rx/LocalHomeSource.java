/*
 * Reads one locally stored record with an ActiveAndroid Select query when subscribed, so the
 * lookup runs on the subscribing thread. When no row is found, the Single ends with an error
 * carrying a generic retry message instead of emitting null.
 */
package app.api.rx;

import com.activeandroid.query.Select;
import com.app.foodmandu.feature.shared.repository.HomeRepository;
import com.app.foodmandu.model.SyneVikCredentials;
import com.app.foodmandu.model.response.HomeInfo;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

/**
 * Emits the single stored row: SyneVikCredentials for type 0, HomeInfo for any other value.
 */
public final class LocalHomeSource implements SingleOnSubscribe {
  // Selects which locally stored record is emitted.
  public final int type;

  public final HomeRepository repository;

  public LocalHomeSource(HomeRepository repository, int type) {
    super();
    this.type = type;
    this.repository = repository;
  }

  @Override
  public final void subscribe(SingleEmitter emitter) {
    switch (type) {
      case 0: {
        // executeSingle returns the first matching row, or null when the table has none.
        SyneVikCredentials credentials = (SyneVikCredentials) new Select()
            .from(SyneVikCredentials.class).executeSingle();
        if (credentials != null) {
          emitter.onSuccess(credentials);
        }
        else {
          // Both branches use the same message, so the text does not show which table was empty.
          MiscHelpers.emitError("Something went wrong. Please try again.", emitter);
        }
        return;
      }
      default: {
        HomeInfo info = (HomeInfo) new Select().from(HomeInfo.class).executeSingle();
        if (info != null) {
          emitter.onSuccess(info);
        }
        else {
          MiscHelpers.emitError("Something went wrong. Please try again.", emitter);
        }
        return;
      }
    }
  }
}
