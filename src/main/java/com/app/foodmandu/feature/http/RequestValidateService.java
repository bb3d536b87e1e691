/*
 * Declares a public class holding one nested listener interface that has no methods.
 */
package com.app.foodmandu.feature.http;

public class RequestValidateService {

    public interface RequestValidateListener {
    }

}
