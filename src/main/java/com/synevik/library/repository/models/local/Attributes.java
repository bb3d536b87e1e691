/*
 * Holds device and app properties that callers fill through setters and read through getters. The
 * constructor sets only the session count, and setBuild fills the SDK version and the device
 * model. Every other field stays null, or 0 for freeMemory, until its setter runs.
 */
package com.synevik.library.repository.models.local;

import android.os.Build;

/**
 * The device's system attributes, gathered by HcGetUserDeviceDataUseCase and sent inside the device
 * payload (NDeviceAttributes reads them through the getters).
 */
public class Attributes {
    /**
     * Copied into sdkVersion by setBuild; getSdkVersion returns null until setBuild has been
     * called.
     */
    private static final String SDK_VERSION = "3.4.6";

    /**
     * The count passed to the constructor; getSessions and getOpensCount both return it, and
     * setOpensCount replaces it.
     */
    private int sessions;
    private String gcmToken;
    private String appVersion;
    private String sdkVersion;
    private String deviceManufacturer;
    private String timezone;
    private String deviceId;
    private String deviceModel;
    private String locale;
    private String osVersion;
    private String connectionType;
    /**
     * Bytes, as given to setFreeMemory; 0 until that setter runs.
     */
    private long freeMemory;

    public Attributes(int sessions) {
        this.sessions = sessions;
    }

    public int getSessions() { return sessions; }
    public int getOpensCount() { return sessions; }
    public void setOpensCount(int count) { sessions = count; }
    public String getGcmToken() { return gcmToken; }
    public void setGcmToken(String token) { gcmToken = token; }
    public String getAppVersion() { return appVersion; }
    public void setVersion(String version) { appVersion = version; }
    public String getSdkVersion() { return sdkVersion; }

    /** Stamps the SDK's own version and the device model. */
    public void setBuild() {
        sdkVersion = SDK_VERSION;
        // Build.MODEL is read at call time, so deviceModel stays null until setBuild runs.
        deviceModel = Build.MODEL;
    }

    public String getDeviceManufacturer() { return deviceManufacturer; }
    public void setManufacturer(String manufacturer) { deviceManufacturer = manufacturer; }
    public String getTimezone() { return timezone; }
    public void setTimezoneCountry(String timezoneId) { timezone = timezoneId; }
    public String getDeviceId() { return deviceId; }
    public void setDeviceId(String id) { deviceId = id; }
    public String getDeviceModel() { return deviceModel; }
    public String getLocale() { return locale; }
    public void setDeviceLocale(String deviceLocale) { locale = deviceLocale; }
    public String getOsVersion() { return osVersion; }
    public void setOs(String os) { osVersion = os; }
    public String getConnectionType() { return connectionType; }
    public void setDeviceConnectionType(String type) { connectionType = type; }
    public long getFreeMemory() { return freeMemory; }
    public void setFreeMemory(long bytes) { freeMemory = bytes; }
}
