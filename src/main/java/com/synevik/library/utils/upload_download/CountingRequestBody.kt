/*
 * Wraps another request body to report upload progress: type and length come from the delegate,
 * and writeTo sends the delegate's bytes through a counting sink that calls the listener after
 * each write.
 */
package com.synevik.library.utils.upload_download

import okhttp3.MediaType
import okhttp3.RequestBody
import okio.Buffer
import okio.BufferedSink
import okio.ForwardingSink
import okio.buffer

/**
 * A request body that reports, while it is written, the part of the file sent so far (0 to 1).
 */
internal class CountingRequestBody(
    private val file: ByteArray,
    private val delegate: RequestBody,
    private val listener: (Float) -> Unit,
) : RequestBody() {

    override fun contentType(): MediaType? = delegate.contentType()

    override fun contentLength(): Long = delegate.contentLength()

    override fun writeTo(sink: BufferedSink) {
        // Coercing to at least 1 keeps an empty array from dividing by zero; e.g. 512 of 2048
        // bytes reports 0.25.
        val total = file.size.coerceAtLeast(1).toFloat()
        var written = 0L
        val countingSink = object : ForwardingSink(sink) {
            override fun write(source: Buffer, byteCount: Long) {
                super.write(source, byteCount)
                written += byteCount
                listener(written / total)
            }
        }.buffer()
        delegate.writeTo(countingSink)
        // Pushes any still-buffered bytes through the counter before writeTo returns.
        countingSink.flush()
    }
}
