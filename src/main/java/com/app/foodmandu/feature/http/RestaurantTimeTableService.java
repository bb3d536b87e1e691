/*
 * Public class that declares no members and holds no behavior.
 */
package com.app.foodmandu.feature.http;

public class RestaurantTimeTableService {

}
