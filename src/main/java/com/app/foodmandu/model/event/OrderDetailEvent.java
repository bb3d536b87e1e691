package com.app.foodmandu.model.event;

/**
 * Posted when an order's detail was reloaded.
 */
public class OrderDetailEvent {

}
