/*
 * Saves the delivery-schedule rows from the app-info response once the database manager's single
 * succeeds; the emitted string is ignored and each array entry becomes one DeliverySchedule row.
 */
package com.app.foodmandu.feature.http;

import com.app.foodmandu.model.appInfo.DeliverySchedule;
import com.app.foodmandu.mvpArch.database.DeliveryScheduleDbManager;

import io.reactivex.observers.DisposableSingleObserver;

import org.json.JSONArray;
import org.json.JSONObject;

class DeliveryScheduleObserver extends DisposableSingleObserver<String> {
    public final JSONArray array;
    public final DeliveryScheduleDbManager manager;

    public DeliveryScheduleObserver(JSONArray scheduleJson, DeliveryScheduleDbManager manager) {
        super();
        this.array = scheduleJson;
        this.manager = manager;
    }

    /**
     * Runs on the main thread because of the observeOn in AppInfoResponseHandler; missing fields
     * fall back to 0 or "".
     */
    @Override
    public void onSuccess(String s) {
        int i = 0;
        while (i < array.length()) {
            JSONObject jsonObject = array.optJSONObject(i);
            DeliverySchedule schedule = new DeliverySchedule(jsonObject.optInt("ProductDeliveryTargetId"), jsonObject.optString("TargetLabel"), jsonObject.optString("TargetDesc"), jsonObject.optString("TargetIcon"));
            schedule.save();
            i++;
        }
    }

    /**
     * Errors are swallowed, so if the single fails, no schedule rows are saved.
     */
    @Override
    public void onError(Throwable e) {

    }
}
