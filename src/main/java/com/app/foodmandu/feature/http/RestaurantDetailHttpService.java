/*
 * Public class that declares no fields or methods.
 */
package com.app.foodmandu.feature.http;

public class RestaurantDetailHttpService {
}
