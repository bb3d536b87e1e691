/*
 * Gson type token capturing the Vendor type for deserialization.
 */
package com.app.foodmandu.feature.http;

import com.app.foodmandu.model.Vendor;
import com.google.gson.reflect.TypeToken;

class VendorTypeToken extends TypeToken<Vendor> {}
