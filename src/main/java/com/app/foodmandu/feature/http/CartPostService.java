/*
 * Holds only an empty nested listener interface with no methods.
 */
package com.app.foodmandu.feature.http;

public class CartPostService {


    public interface OnBulkUpdateSuccessListener {

    }

}
