package com.app.foodmandu.model.event;

/**
 * Posted when the login state changed.
 */
public class LoginEvent {

}
