package com.app.foodmandu.model.listener;

/**
 * Receives the result of a guest (token) login.
 */
public interface GuestLoginHttpListener {
    void setGuestLoginStatus(int statusCode, String result);

    void onServiceUnavailable(String message);
}
