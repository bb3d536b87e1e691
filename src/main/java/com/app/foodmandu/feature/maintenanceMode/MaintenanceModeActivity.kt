/*
 * Shows a maintenance screen: on creation it fills the message view from the
 * INTENT_MAINTENANCE_MSG extra and loops a Lottie animation. When the screen comes back to the
 * foreground after its first resume, it hands control to SplashScreenActivity in a new task and
 * finishes itself.
 */
package com.app.foodmandu.feature.maintenanceMode

import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import com.airbnb.lottie.LottieDrawable
import com.app.foodmandu.R
import com.app.foodmandu.databinding.ActivityMaintenanceModeBinding
import com.app.foodmandu.feature.base.BaseMvpActivity
import com.app.foodmandu.mvpArch.feature.splashScreen.SplashScreenActivity
import com.app.foodmandu.util.Util
import com.app.foodmandu.util.extensions.clearWindowInsets

/**
 * Activity to display maintenance mode
 *
 * This class shows the maintenance mode screen with the message passed in the intent.
 */
class MaintenanceModeActivity : BaseMvpActivity<MaintenanceModeView, MaintenanceModePresenter>(), MaintenanceModeView {

    private var binding: ActivityMaintenanceModeBinding? = null

    override fun createPresenter(): MaintenanceModePresenter {
        return MaintenanceModePresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMaintenanceModeBinding.inflate(layoutInflater)
        // Enable edge-to-edge display
        enableEdgeToEdge()
        setContentView(binding?.root)
        binding?.root?.clearWindowInsets()
        Util.dismissProgress()
        if (intent != null) {
            // A missing extra, a null string and an empty string all leave the layout's own
            // message text in place.
            val dummyText = if (intent.hasExtra("INTENT_MAINTENANCE_MSG")) {
                intent.getStringExtra("INTENT_MAINTENANCE_MSG")
            } else {
                ""
            }
            if (!dummyText.isNullOrEmpty()) {
                binding?.message?.text = dummyText
            }
        }
        // The animation loads its images from the images/maintenance asset folder and repeats
        // without end while the screen is open.
        binding?.animation?.apply {
            setImageAssetsFolder("images/maintenance")
            setAnimation(R.raw.maintenance)
            repeatCount = LottieDrawable.INFINITE
            adjustViewBounds = true
            playAnimation()
        }
    }

    /**
     * The first onResume follows onCreate directly, so only later resumes, after the user has left
     * and come back, set skipSplashScreen and restart from the splash screen.
     */
    private var isFirstResume = true

    override fun onResume() {
        super.onResume()
        if (isFirstResume){
            isFirstResume = false
        }else{
            skipSplashScreen = true
            val intent = android.content.Intent(this, SplashScreenActivity::class.java)
            intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
            finish()
        }
    }
}
