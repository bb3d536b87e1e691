/*
 * Declares two empty listener interfaces for universal-search food and restaurant results.
 */
package com.app.foodmandu.feature.http;

public class UniversalSearchHttpService {

    public interface UniversalSearchFoodListener {

    }

    public interface UniversalSearchRestaurantListener {

    }
}
