package com.app.foodmandu.model.event;

/**
 * Posted when a cart item was deleted.
 */
public class CartDeleteEvent {

}
