package com.app.foodmandu.feature.shared.repository

import com.app.foodmandu.model.liveStreaming.LiveStreaming
import com.google.gson.reflect.TypeToken

/**
 * Lets Gson read the live streaming reply as LiveStreaming.
 */
class LiveStreamingResponseType : TypeToken<LiveStreaming>()
