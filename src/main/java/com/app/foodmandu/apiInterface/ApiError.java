/*
 * Gson fills message from the body's "Message" key, and getMessage returns null when that key is
 * absent.
 */
package com.app.foodmandu.apiInterface;

import com.google.gson.annotations.SerializedName;

/**
 * The server's error body, {"Message": ...}.
 */
public class ApiError {

    @SerializedName("Message")
    private String message;

    public String getMessage() {
        return message;
    }
}
