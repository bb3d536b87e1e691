/*
 * Serves a locally stored record as the result of a Single, reading the table with an
 * ActiveAndroid Select at the moment of subscription. A found record is passed to onSuccess; when
 * none is found the emitter gets an error through MiscHelpers.emitError. The query runs on
 * whichever thread subscribes, as this class schedules nothing itself.
 */
package app.cart.callback;

import app.api.rx.MiscHelpers;

import com.activeandroid.query.Select;
import com.app.foodmandu.model.AppInfo;
import com.app.foodmandu.model.SyneVikCredentials;
import com.app.foodmandu.mvpArch.database.AppInfoDbManager;
import com.app.foodmandu.mvpArch.database.SyneVikDbManager;
import com.app.foodmandu.mvpArch.feature.repository.MoreRepository;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import java.util.List;

/**
 * Reads one locally stored record per subscription. $kind 0 reads the SyneVikCredentials row;
 * any other value reads the first AppInfo row.
 */
public final class LocalInfoOnSubscribe implements SingleOnSubscribe<Object> {
    public final int $kind;
    public final MoreRepository repository;

    public LocalInfoOnSubscribe(MoreRepository moreRepository, int n) {
        this.$kind = n;
        this.repository = moreRepository;
    }

    @Override
    public final void subscribe(SingleEmitter singleEmitter) {
        Object executeSingle;
        switch (this.$kind) {
            default: {
                AppInfoDbManager appInfoDbManager = this.repository.appInfoDbManager;
                // Loads every AppInfo row and keeps only the first; no ordering is given, so with
                // several rows the query decides which one comes first.
                List<AppInfo> list = new Select().from(AppInfo.class).execute();
                if (list == null || list.isEmpty()) {
                    MiscHelpers.emitError("", singleEmitter);
                    break;
                }
                executeSingle = list.get(0);
                if (executeSingle == null) break;
                singleEmitter.onSuccess(executeSingle);
                break;
            }
            case 0: {
                SyneVikDbManager syneVikDbManager = this.repository.syneVikDbManager;
                // executeSingle yields one row or null, and null is the only case treated as
                // missing.
                executeSingle = new Select().from(SyneVikCredentials.class).executeSingle();
                if (executeSingle != null) {
                    singleEmitter.onSuccess(executeSingle);
                    break;
                }
                MiscHelpers.emitError("", singleEmitter);
            }
        }
    }
}
