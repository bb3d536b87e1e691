package com.app.foodmandu.model.liveStreaming

/**
 * The server's live streaming reply, read by LiveStreamingResponseHandler. No field of it is read.
 */
class LiveStreaming
