/*
 * Gson type token that lets fromJson deserialize a response into ConnectIpsMain.
 */
package com.app.foodmandu.feature.http

import com.app.foodmandu.model.connectips.ConnectIpsMain
import com.google.gson.reflect.TypeToken

class ConnectIpsMainTypeToken : TypeToken<ConnectIpsMain>()
