/*
 * Decorates each outgoing OkHttp request with Meta-* headers describing the app, the device and
 * two location pairs, then passes the rebuilt request down the chain. Location headers read static
 * fields in LocationPreference and the stored address in Prefs on every request, so values changed
 * elsewhere take effect from the next call. The two switch branches differ only in where
 * Meta-LocationLat and Meta-LocationLng come from; the current-location and device headers are
 * built the same way in both. builder.header replaces rather than appends, so a header already on
 * the request is overwritten.
 */
package com.app.foodmandu.apiInterface;

import com.app.foodmandu.util.LocationPreference;
import com.app.foodmandu.util.constants.Constants;
import com.app.foodmandu.util.prefs.PrefUtils;
import com.app.foodmandu.util.prefs.Prefs;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

// Adds platform, location and device headers. Mode 0 takes the location from the saved user address,
// any other mode from the picked location; both fall back to the current location, then "0".
public final class MetaHeaderInterceptor implements Interceptor {
    /**
     * Set by AsyncHttpClient: its no-argument constructor passes 0 and the int overload passes 1.
     */
    public final int mode;

    public MetaHeaderInterceptor(int i) {
        this.mode = i;
    }

    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        // Any value other than 0 takes the default branch.
        switch (mode) {
            case 0: {
                Request.Builder builder = chain.request().newBuilder();
                builder.header("Meta-Platform", "Android");
                // The same version string is set in both branches, so changing it needs both
                // edits.
                builder.header("Meta-AppVersion", "4.9.0");

                // Lat and Lng are chosen separately, so the pair can mix sources: a saved address
                // with lat "0" and lng "85.3", and a current latitude of "27.7", give LocationLat
                // "27.7" and LocationLng "85.3".
                if (Prefs.getAddress("prefs_user_last_address") != null && !Prefs.getAddress("prefs_user_last_address").getLocationLat().equals("0"))
                    builder.header("Meta-LocationLat", Prefs.getAddress("prefs_user_last_address").getLocationLat());
                else if (LocationPreference.latitude != null && !LocationPreference.latitude.equals("0"))
                    builder.header("Meta-LocationLat", LocationPreference.latitude);
                else
                    builder.header("Meta-LocationLat", "0");

                if (Prefs.getAddress("prefs_user_last_address") != null && !Prefs.getAddress("prefs_user_last_address").getLocationLng().equals("0"))
                    builder.header("Meta-LocationLng", Prefs.getAddress("prefs_user_last_address").getLocationLng());
                else if (LocationPreference.longitude != null && !LocationPreference.longitude.equals("0"))
                    builder.header("Meta-LocationLng", LocationPreference.longitude);
                else
                    builder.header("Meta-LocationLng", "0");

                // With no usable current fix the Current headers are left off entirely instead of
                // being sent as "0".
                if (LocationPreference.latitude != null && !LocationPreference.latitude.equals("0"))
                    builder.header("Meta-CurrentLat", LocationPreference.latitude);

                if (LocationPreference.longitude != null && !LocationPreference.longitude.equals("0"))
                    builder.header("Meta-CurrentLng", LocationPreference.longitude);

                // DEVICE_ID is read without a null check, so it must be set, even to empty, before
                // the first request. An empty value falls back to the stored device id, and if
                // that is empty too the header is left off.
                if (!Constants.DEVICE_ID.isEmpty())
                    builder.header("Meta-DeviceId", Constants.DEVICE_ID);
                else {
                    String id = PrefUtils.INSTANCE.getDeviceId();
                    if (!id.isEmpty())
                        builder.header("Meta-DeviceId", id);
                }

                // Model uses the same order: constant first, then the stored preference.
                if (!Constants.DEVICE_MODEL.isEmpty())
                    builder.header("Meta-DeviceModel", Constants.DEVICE_MODEL);
                else {
                    String dm = PrefUtils.INSTANCE.getDeviceModel();
                    if (!dm.isEmpty())
                        builder.header("Meta-DeviceModel", dm);
                }

                // The remaining device fields have no stored fallback, so a null or empty value
                // means the header is skipped.
                if (Constants.DEVICE_OS_VERSION != null && !Constants.DEVICE_OS_VERSION.isEmpty())
                    builder.header("Meta-OSVersion", Constants.DEVICE_OS_VERSION);

                if (Constants.DEVICE_BUILD_ID != null && !Constants.DEVICE_BUILD_ID.isEmpty())
                    builder.header("Meta-DeviceBuildId", Constants.DEVICE_BUILD_ID);

                if (Constants.DEVICE_MANUFACTURER != null && !Constants.DEVICE_MANUFACTURER.isEmpty())
                    builder.header("Meta-DeviceManufacture", Constants.DEVICE_MANUFACTURER);

                if (Constants.DEVICE_BRAND != null && !Constants.DEVICE_BRAND.isEmpty())
                    builder.header("Meta-DeviceBrand", Constants.DEVICE_BRAND);

                if (Constants.DEVICE_HOST != null && !Constants.DEVICE_HOST.isEmpty())
                    builder.header("Meta-DeviceHost", Constants.DEVICE_HOST);

                if (Constants.DEVICE_INCREMENTAL != null && !Constants.DEVICE_INCREMENTAL.isEmpty())
                    builder.header("Meta-DeviceIncremental", Constants.DEVICE_INCREMENTAL);

                if (Constants.DEVICE_FINGERPRINT != null && !Constants.DEVICE_FINGERPRINT.isEmpty())
                    builder.header("Meta-DeviceFingerprint", Constants.DEVICE_FINGERPRINT);

                if (Constants.DEVICE_RAM != null && !Constants.DEVICE_RAM.isEmpty())
                    builder.header("Meta-DeviceRam", Constants.DEVICE_RAM);
                if (Constants.DEVICE_STORAGE != null && !Constants.DEVICE_STORAGE.isEmpty())
                    builder.header("Meta-DeviceStorage", Constants.DEVICE_STORAGE);

                // Only the rebuilt copy goes on; the original request is not modified.
                return chain.proceed(builder.build());
            }
            default: {
                Request.Builder builder = chain.request().newBuilder();
                builder.header("Meta-Platform", "Android");
                builder.header("Meta-AppVersion", "4.9.0");

                // "0" counts as unset, like null: pref_lat null with latitude "27.7" gives "27.7",
                // and both unset give "0".
                if (LocationPreference.pref_lat != null && !LocationPreference.pref_lat.equals("0"))
                    builder.header("Meta-LocationLat", LocationPreference.pref_lat);
                else if (LocationPreference.latitude != null && !LocationPreference.latitude.equals("0"))
                    builder.header("Meta-LocationLat", LocationPreference.latitude);
                else
                    builder.header("Meta-LocationLat", "0");

                if (LocationPreference.pref_lang != null && !LocationPreference.pref_lang.equals("0"))
                    builder.header("Meta-LocationLng", LocationPreference.pref_lang);
                else if (LocationPreference.longitude != null && !LocationPreference.longitude.equals("0"))
                    builder.header("Meta-LocationLng", LocationPreference.longitude);
                else
                    builder.header("Meta-LocationLng", "0");

                if (LocationPreference.latitude != null && !LocationPreference.latitude.equals("0"))
                    builder.header("Meta-CurrentLat", LocationPreference.latitude);

                if (LocationPreference.longitude != null && !LocationPreference.longitude.equals("0"))
                    builder.header("Meta-CurrentLng", LocationPreference.longitude);

                // Device headers from here down match the mode 0 branch.
                if (!Constants.DEVICE_ID.isEmpty())
                    builder.header("Meta-DeviceId", Constants.DEVICE_ID);
                else {
                    String id = PrefUtils.INSTANCE.getDeviceId();
                    if (!id.isEmpty())
                        builder.header("Meta-DeviceId", id);
                }

                if (!Constants.DEVICE_MODEL.isEmpty())
                    builder.header("Meta-DeviceModel", Constants.DEVICE_MODEL);
                else {
                    String dm = PrefUtils.INSTANCE.getDeviceModel();
                    if (!dm.isEmpty())
                        builder.header("Meta-DeviceModel", dm);
                }

                if (Constants.DEVICE_OS_VERSION != null && !Constants.DEVICE_OS_VERSION.isEmpty())
                    builder.header("Meta-OSVersion", Constants.DEVICE_OS_VERSION);

                if (Constants.DEVICE_BUILD_ID != null && !Constants.DEVICE_BUILD_ID.isEmpty())
                    builder.header("Meta-DeviceBuildId", Constants.DEVICE_BUILD_ID);

                if (Constants.DEVICE_MANUFACTURER != null && !Constants.DEVICE_MANUFACTURER.isEmpty())
                    builder.header("Meta-DeviceManufacture", Constants.DEVICE_MANUFACTURER);

                if (Constants.DEVICE_BRAND != null && !Constants.DEVICE_BRAND.isEmpty())
                    builder.header("Meta-DeviceBrand", Constants.DEVICE_BRAND);

                if (Constants.DEVICE_HOST != null && !Constants.DEVICE_HOST.isEmpty())
                    builder.header("Meta-DeviceHost", Constants.DEVICE_HOST);

                if (Constants.DEVICE_INCREMENTAL != null && !Constants.DEVICE_INCREMENTAL.isEmpty())
                    builder.header("Meta-DeviceIncremental", Constants.DEVICE_INCREMENTAL);

                if (Constants.DEVICE_FINGERPRINT != null && !Constants.DEVICE_FINGERPRINT.isEmpty())
                    builder.header("Meta-DeviceFingerprint", Constants.DEVICE_FINGERPRINT);

                if (Constants.DEVICE_RAM != null && !Constants.DEVICE_RAM.isEmpty())
                    builder.header("Meta-DeviceRam", Constants.DEVICE_RAM);
                if (Constants.DEVICE_STORAGE != null && !Constants.DEVICE_STORAGE.isEmpty())
                    builder.header("Meta-DeviceStorage", Constants.DEVICE_STORAGE);

                return chain.proceed(builder.build());
            }
        }
    }
}
