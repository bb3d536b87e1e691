/*
 * Collects request parameters as strings in a key-sorted concurrent map and renders them three
 * ways: the map itself for query calls, a JSONObject for JSON bodies and an "a=1&b=2" string for
 * form bodies. Each put ignores a null key.
 */
package com.app.foodmandu.apiInterface;

import java.io.Serializable;
import java.util.concurrent.ConcurrentSkipListMap;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestParams implements Serializable {
    /**
     * Sorted by key, so put("b") then put("a") still gives "a=…&b=…" and the same key order in
     * JSON.
     */
    private final ConcurrentSkipListMap<String, String> urlParams = new ConcurrentSkipListMap<>();

    public void put(String key, int value) {
        if (key != null) {
            // Numbers and booleans are stored as text, so convert() emits "2" rather than 2.
            urlParams.put(key, String.valueOf(value));
        }
    }

    public void put(String key, float value) {
        if (key != null) {
            urlParams.put(key, String.valueOf(value));
        }
    }

    public void put(String key, String value) {
        if (key != null) {
            // A null value is stored as "", giving "key=" in form output.
            if (value == null)
                value = "";
            urlParams.put(key, value);
        }
    }

    public void put(String key, Double value) {
        if (key != null) {
            urlParams.put(key, value.toString());
        }
    }

    public void put(String key, boolean value) {
        if (key != null) {
            urlParams.put(key, String.valueOf(value));
        }
    }

    public JSONObject convert() {
        try {
            JSONObject jsonObject = new JSONObject();
            for (String key : this.urlParams.keySet())
                jsonObject.put(key, this.urlParams.get(key));

            return jsonObject;
        } catch (JSONException e) {

            // A JSONException yields an empty object, so the body is sent as {} instead of
            // failing.
            return new JSONObject();
        }
    }

    /**
     * Returns the live map, not a copy, so later put or remove calls change what callers hold.
     */
    public ConcurrentSkipListMap<String, String> getUrlParams() {
        return urlParams;
    }

    public String getUrlParamsFormatted() {
        StringBuilder toRet = new StringBuilder();

        for (String key : this.urlParams.keySet()) {
            toRet.append(key);
            toRet.append("=");
            toRet.append(urlParams.get(key));
            toRet.append("&");
        }

        // With no parameters there is no trailing "&" to drop, so an empty string is returned.
        if (toRet.length() == 0)
            return "";
        // Drop the trailing "&"
        return toRet.substring(0, toRet.length() - 1);
    }

    public void remove(String key) {
        this.urlParams.remove(key);
    }
}
