/*
 * Gson type token that lets fromJson deserialize a response into EsewaConfigResponse.
 */
package com.app.foodmandu.feature.http

import com.app.foodmandu.model.esewa.EsewaConfigResponse
import com.google.gson.reflect.TypeToken

class EsewaConfigTypeToken : TypeToken<EsewaConfigResponse>()
