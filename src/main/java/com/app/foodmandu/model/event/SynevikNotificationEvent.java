/*
 * Has no fields or methods; its type alone carries the signal.
 */
package com.app.foodmandu.model.event;

public class SynevikNotificationEvent {
}
