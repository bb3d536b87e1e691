package com.app.foodmandu.model.event;

/**
 * Posted when the cart contents changed.
 */
public class CartChangeEvent {

}
