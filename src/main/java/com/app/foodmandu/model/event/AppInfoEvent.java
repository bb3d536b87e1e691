package com.app.foodmandu.model.event;

/**
 * Posted when the app info has been stored again.
 */
public class AppInfoEvent {

}
