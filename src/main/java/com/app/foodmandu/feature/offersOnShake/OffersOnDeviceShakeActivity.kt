/*
 * Runs the shake-to-win game screen and holds the state its helpers share. onCreate reads the
 * prize, coupon code and rules from the intent, registers a ShakeDetector on the accelerometer,
 * and prepares a one-shot Lottie animation and a sound. A shake makes the detector set
 * claimStarted, possibly request the claim, and then play the animation. ClaimResultListener sets
 * isWinner and resultMessage, and LottieAnimatorListener reads them when the animation ends.
 * onDestroy unregisters the detector and releases the player.
 */
package com.app.foodmandu.feature.offersOnShake

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import android.media.MediaPlayer
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.enableEdgeToEdge
import com.app.foodmandu.GodFatherActivity
import com.app.foodmandu.R
import com.app.foodmandu.databinding.ActivityOffersOnShakeBinding
import com.app.foodmandu.feature.base.BaseMvpActivity
import com.app.foodmandu.feature.http.ShakeHttpService
import com.app.foodmandu.util.extensions.clearWindowInsets

class OffersOnDeviceShakeActivity : GodFatherActivity(), ShakeDetector.Listener {

    var binding: ActivityOffersOnShakeBinding? = null

    val shakeService = ShakeHttpService()
    var mediaPlayer: MediaPlayer? = null
    /**
     * ShakeDetector sets this on the first detected shake, so later shakes start nothing.
     */
    var claimStarted = false
    var isGameLocked = false
    private var shakeDetector: ShakeDetector? = null
    var claimUnavailable = false
    var isWinner = false
    var prizeText = ""
    var couponCode = ""
    var rulesText = ""
    var resultMessage = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityOffersOnShakeBinding.inflate(layoutInflater)
        // Enable edge-to-edge display
        enableEdgeToEdge()
        setContentView(binding?.root)
        binding?.root?.clearWindowInsets()

        if (intent.hasExtra(INTENT_PRIZE)) {
            prizeText = intent.getStringExtra(INTENT_PRIZE)?:""
        }
        if (intent.hasExtra(INTENT_CODE)) {
            couponCode = intent.getStringExtra(INTENT_CODE)?:""
        }
        if (intent.hasExtra(INTENT_RULES)) {
            rulesText = intent.getStringExtra(INTENT_RULES)?:""
        }
        binding?.button?.setOnClickListener { onBackPressed() }
        val sensorManager = getSystemService(Context.SENSOR_SERVICE) as SensorManager
        val sd = ShakeDetector(this)
        shakeDetector = sd
        // A new detector has no sensor yet, so this branch always runs. On a device without an
        // accelerometer, getDefaultSensor returns null, nothing is registered and no shake is ever
        // detected.
        if (sd.accelerometer == null) {
            sd.accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
            sd.accelerometer?.let {
                sensorManager.registerListener(sd, it, SensorManager.SENSOR_DELAY_FASTEST)
            }
        }
        binding?.animation?.apply {
            setImageAssetsFolder("images/beer")
            setAnimation(R.raw.birds)
            // A repeat count of zero plays the animation once, so its end fires
            // LottieAnimatorListener and shows the result.
            repeatCount = 0
            adjustViewBounds = true
            addAnimatorListener(LottieAnimatorListener(this@OffersOnDeviceShakeActivity))
        }
        mediaPlayer = MediaPlayer.create(this@OffersOnDeviceShakeActivity, R.raw.whoosh)
    }

    /**
     * Back only leaves the screen while the game is not locked, but skipSplashScreen is set in
     * both cases.
     */
    override fun onBackPressed() {
        if (!isGameLocked)
            super.onBackPressed()
        BaseMvpActivity.skipSplashScreen = true
    }

    override fun onPause() {
        super.onPause()
        // Pausing mutes the player rather than stopping it; onResume unmutes and restarts it only
        // when the game is locked.
        mediaPlayer?.setVolume(0.0f, 0.0f)
    }

    override fun onResume() {
        super.onResume()
        if (isGameLocked) {
            isGameLocked = true
            mediaPlayer?.start()
            mediaPlayer?.setVolume(1.0f, 1.0f)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        shakeDetector?.let {
            (getSystemService(Context.SENSOR_SERVICE) as SensorManager).unregisterListener(it)
        }
        mediaPlayer?.stop()
        mediaPlayer?.release()
        mediaPlayer = null
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        const val INTENT_PRIZE = "INTENT_PRIZE"
        const val INTENT_CODE = "INTENT_CODE"
        const val INTENT_RULES = "INTENT_RULES"
    }
}
