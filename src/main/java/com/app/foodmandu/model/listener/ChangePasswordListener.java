package com.app.foodmandu.model.listener;

/**
 * Receives the result of a change-password request.
 */
public interface ChangePasswordListener {
    void setChangePasswordStatus(String message, int statusCode);
}
