/*
 * Turns accelerometer events into a one-time start of the shake game. An event counts as high
 * acceleration when its squared magnitude exceeds 13 squared. SampleQueue keeps recent samples in
 * a linked list over a sliding window of about half a second, reusing nodes from SamplePool. A
 * shake is reported when the samples span at least a quarter second and about three quarters of
 * them are high acceleration.
 */
package com.app.foodmandu.feature.offersOnShake

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.os.Handler
import com.app.foodmandu.apiInterface.RequestParams
import com.app.foodmandu.feature.http.ShakeClaimHandler
import com.app.foodmandu.network.FoodManduRestClient
import com.app.foodmandu.util.Util
import java.util.Locale

/**
 * Listens for the shake gesture and starts the prize claim on
 * [OffersOnDeviceShakeActivity] when a shake is detected.
 */
class ShakeDetector(private val activity: OffersOnDeviceShakeActivity) : SensorEventListener {
    /**
     * A marker type with no methods, implemented by OffersOnDeviceShakeActivity.
     */
    interface Listener

    private val sampleQueue = SampleQueue()
    var accelerometer: Sensor? = null

    override fun onSensorChanged(event: SensorEvent) {
        run {
            val x = event.values[0]
            val y = event.values[1]
            val z = event.values[2]
            // Squaring avoids a square root: a phone at rest reads about 9.8 on one axis, giving
            // roughly 96, which is below the threshold of 169.
            val accel =
                (x * x + y * y + z * z).toDouble()
            val isAccelerating = accel > 13 * 13
            val timestamp = event.timestamp
            // The event time also serves as the current time, so the window is measured back from
            // the newest sample.
            val now = timestamp
            sampleQueue.add(timestamp, now, isAccelerating)
            if (sampleQueue.isShaking) {
                // Clearing after a detection means any later shake must fill a fresh window.
                sampleQueue.clear()
                if (!activity.claimStarted) {
                    activity.claimStarted = true
                    // Claim the prize unless the result is a retry
                    if (activity.prizeText.trim().uppercase(Locale.getDefault()) != "TRYAGAIN" &&
                        activity.prizeText.trim().uppercase(Locale.getDefault()) != "TRY AGAIN"
                    ) {
                        if (!Util.isNetworkAvailable(
                                activity
                            )
                        )
                            // When offline, no request is sent, and the animation end then shows
                            // try again without a dialog.
                            activity.claimUnavailable = true
                        else {
                            FoodManduRestClient.getWithParams(
                                activity,
                                ShakeClaimHandler(ShakeClaimCallback(
                                    ClaimResultListener(
                                        activity
                                    ),
                                    activity
                                ), activity),
                                RequestParams().apply {
                                    put("code", activity.couponCode)
                                },
                                "FoodFest/2020/games/shakegame/claimprize"
                            )
                        }
                    }
                    // The animation plays whatever the prize or network state, and the sound
                    // starts 2860 ms later.
                    activity.binding?.animation?.playAnimation()
                    Handler().postDelayed(
                        { activity.mediaPlayer?.start() }, 2860L)
                }
            }
        }
    }

    override fun onAccuracyChanged(
        sensor: Sensor,
        accuracy: Int
    ) { // ignore
    }

    /**
     * MAX_TOTAL_DURATION_OF_SHAKE is 500,000,000 ns, that is 0.5 s.
     */
    companion object {
        // Tuning constants
        /** Window size in ns. Older samples are purged. */
        private const val MAX_TOTAL_DURATION_OF_SHAKE = 500000000L
    }

    class Sample {
        /** Time sample was taken. */
        var timestampNs: Long = 0

        /** Acceleration above threshold. */
        var isHighAcceleration = false

        /** Next element in linked list. */
        var next: Sample? = null
    }

    /**
     * Samples run from oldest to newest through next links. sampleCount and accelCount are updated
     * on every add, purge and clear, so isShaking never has to walk the list.
     */
    class SampleQueue {
        private val pool: SamplePool = SamplePool()
        var oldest: Sample? = null
        var newest: Sample? = null

        var sampleCount = 0
        var accelCount = 0
        fun add(
            timestampNs: Long,
            now: Long,
            isAccelerating: Boolean
        ) { // Purge samples that proceed window.
            var s = oldest
            // Purging never takes the count below three, so the queue keeps a few samples even
            // when all of them are older than the window.
            while (sampleCount >= MIN_SAMPLE_COUNT && s != null && now - s.timestampNs > MAX_TOTAL_DURATION_OF_SHAKE) {
                if (s.isHighAcceleration) {
                    accelCount--
                }
                sampleCount--
                oldest = s.next
                if (oldest == null) {
                    newest = null
                }
                pool.release(s)
                s = oldest
            }

            // Add each sample and determine if High Acceleration
            val sample = pool.acquire()
            sample.timestampNs = timestampNs
            sample.isHighAcceleration = isAccelerating
            // A pooled sample may still point to another node, so its link is reset before it
            // becomes the tail.
            sample.next = null
            if (newest != null) {
                newest!!.next = sample
            }
            newest = sample
            if (oldest == null) {
                oldest = newest
            }
            sampleCount++
            if (sample.isHighAcceleration) {
                accelCount++
            }
        }

        val isShaking: Boolean
            get() {
                // The high-acceleration count is compared with sampleCount/2 + sampleCount/4 using
                // shifts. With 10 samples that is 5 + 2 = 7, so at least 7 must be high, over a
                // span of at least 0.25 s.
                return (oldest != null
                        && newest != null
                        && newest!!.timestampNs - oldest!!.timestampNs >= MIN_TOTAL_DURATION_OF_SHAKE && accelCount >= (sampleCount shr 1) + (sampleCount shr 2)
                        )
            }

        fun clear() {
            while (oldest != null) {
                val next = oldest!!.next
                pool.release(oldest)
                oldest = next
            }
            newest = null
            sampleCount = 0
            accelCount = 0
        }

        companion object {
            /** Minimum time span in ns that the samples must cover for a shake.  */
            private val MIN_TOTAL_DURATION_OF_SHAKE = MAX_TOTAL_DURATION_OF_SHAKE shr 1

            /** Minimum samples kept before old ones are purged  */
            private const val MIN_SAMPLE_COUNT = 4
        }
    }

    class SamplePool {
        private var head: Sample? = null
        /**
         * Takes the head of the free list, or allocates a new sample when the pool is empty.
         */
        fun acquire(): Sample {
            var acquired = head
            if (acquired == null) { // Pool is empty, create a new sample.
                acquired = Sample()
            } else { // Remove instance from pool.
                head = acquired.next
            }
            return acquired
        }

        fun release(sample: Sample?) {
            // The sample must not be null; each caller passes a node just unlinked from the queue.
            sample!!.next = head // Add instance to pool.
            head = sample
        }
    }

}
