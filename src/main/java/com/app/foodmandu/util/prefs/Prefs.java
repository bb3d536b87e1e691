/*
 * Every accessor reads or writes the static sharedPreferences field, which must be assigned before
 * any call or the call throws a NullPointerException. Writes go through edit().apply(), so later
 * reads see them at once while the disk write happens in the background. Several setters and
 * address getters are aliases that forward to a single method.
 */
package com.app.foodmandu.util.prefs;

import android.content.SharedPreferences;

import com.app.foodmandu.model.UserLastAddress;
import com.google.gson.Gson;

/**
 * The app's key-value settings, in the private SharedPreferences file that FoodManduApplication opens.
 * Objects (addresses) are kept as Gson JSON strings.
 */
public class Prefs {

    public static SharedPreferences sharedPreferences;

    public static SharedPreferences getPreferences() {
        return sharedPreferences;
    }

    public static String getString(String key, String defValue) {
        return sharedPreferences.getString(key, defValue);
    }

    public static String getString(String key) {
        // A missing key reads as an empty string here, whereas getAddress passes null so it can
        // tell a missing key from an empty one.
        return getString(key, "");
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return sharedPreferences.getBoolean(key, defValue);
    }

    public static void putString(String key, String value) {
        sharedPreferences.edit().putString(key, value).apply();
    }

    public static void save(String key, String value) {
        putString(key, value);
    }

    public static void setString(String key, String value) {
        putString(key, value);
    }

    public static void setValue(String key, String value) {
        putString(key, value);
    }

    public static void putBoolean(String key, boolean value) {
        sharedPreferences.edit().putBoolean(key, value).apply();
    }

    public static void remove(String key) {
        sharedPreferences.edit().remove(key).apply();
    }

    public static void putObject(String key, Object value) {
        // A null object is stored as a null string, which SharedPreferences treats as removing the
        // key.
        putString(key, value == null ? null : new Gson().toJson(value));
    }

    public static UserLastAddress getObject(String key) {
        return getAddress(key);
    }

    public static UserLastAddress getAddress(String key) {
        String json = getString(key, null);
        // Both a missing key and an empty stored string yield null without calling Gson.
        if (json == null || json.isEmpty()) {
            return null;
        }
        return new Gson().fromJson(json, UserLastAddress.class);
    }

    public static UserLastAddress getUserLastAddress(String key) {
        return getAddress(key);
    }
}
