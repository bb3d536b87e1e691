package com.app.foodmandu.util.constants;

/**
 * The status code of the last store request, kept for its error message.
 */
public class HttpConstants {

    public static int lastResponseCode;
}
