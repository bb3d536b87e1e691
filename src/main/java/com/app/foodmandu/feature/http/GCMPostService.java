/*
 * Declares an empty public class with no fields or methods.
 */
package com.app.foodmandu.feature.http;

public class GCMPostService {
}
