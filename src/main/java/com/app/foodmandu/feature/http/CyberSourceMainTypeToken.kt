/*
 * Gson type token that lets fromJson deserialize a response into CyberSourceMain.
 */
package com.app.foodmandu.feature.http

import com.app.foodmandu.model.cyberSource.CyberSourceMain
import com.google.gson.reflect.TypeToken

class CyberSourceMainTypeToken : TypeToken<CyberSourceMain>()
