/*
 * Declares a public class with no fields or methods.
 */
package com.app.foodmandu.feature.http;

public class ProfileHttpService {

}
