/*
 * Leads the user from a stored point to the main screen. onCreate reads the coordinates from
 * LocationPreference and asks the presenter which restaurants serve them. showRestaurant or
 * showRestaurantError then enables or disables Continue. onContinue reads the same coordinates
 * again, saves them as the preferred location and asks for the home layout. On success the
 * listener calls navigateToHome, which replaces this screen with the main one.
 */
package com.app.foodmandu.mvpArch.feature.preferredLocation

import android.content.Intent
import android.os.Bundle
import android.view.View
import app.dispatch.ClickDispatcher
import com.app.foodmandu.R
import com.app.foodmandu.databinding.ActivityPreferredLocationBinding
import com.app.foodmandu.feature.base.BaseMvpActivity
import com.app.foodmandu.feature.bottomNav.MainActivity
import com.app.foodmandu.feature.http.HomeCategoriesHttpService
import com.app.foodmandu.model.InboxLink
import com.app.foodmandu.model.ServingRestaurant
import com.app.foodmandu.model.UserAddressDetail
import com.app.foodmandu.model.event.UserLocationData
import com.app.foodmandu.util.LocationPreference
import com.app.foodmandu.util.Util

/**
 * First-run location choice: the point's serving restaurants, then the home layout for it and the
 * main screen. intent_source tells where it was opened from ("Splash", "Notification").
 */
class PreferredLocationActivity : BaseMvpActivity<PreferredLocationView, PreferredLocationPresenter>(), PreferredLocationView {

    private var binding: ActivityPreferredLocationBinding? = null
    /**
     * Set in onCreate from the intent_source extra; null when the intent has none.
     */
    var source: String? = null

    override fun createPresenter(): PreferredLocationPresenter {
        return PreferredLocationPresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding is set here; the methods after this only reach views through it.
        binding = ActivityPreferredLocationBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        source = intent?.getStringExtra("intent_source")
        // Continue stays disabled until a non-null serving answer arrives.
        binding?.btnContinue?.isEnabled = false
        binding?.btnContinue?.setOnClickListener { onContinue() }
        binding?.btnChooseLocation?.setOnClickListener(ClickDispatcher(this, 22))
        val lat = LocationPreference.latitude
        val lng = LocationPreference.longitude
        // The serving check starts only when both stored coordinates are non-empty. Otherwise no
        // progress shows and Continue stays disabled.
        if (!lat.isNullOrEmpty() && !lng.isNullOrEmpty()) {
            showProgress()
            presenter.getServingRestaurant(lat, lng)
        }
    }

    fun showProgress() {
        binding?.progressBar?.visibility = View.VISIBLE
    }

    override fun hideProgress() {
        binding?.progressBar?.visibility = View.GONE
    }

    override fun showRestaurant(servingRestaurant: ServingRestaurant?) {
        hideProgress()
        // Any non-null answer enables Continue; null disables it.
        binding?.btnContinue?.isEnabled = servingRestaurant != null
    }

    override fun showRestaurantError() {
        hideProgress()
        // A failed check shows the no-restaurant text and disables Continue.
        binding?.txtRestaurantCount?.setText(R.string.preferred_location_none)
        binding?.btnContinue?.isEnabled = false
    }

    /** The current point becomes the preferred location, then the home layout is loaded. */
    private fun onContinue() {
        // Coordinates that are missing or not numbers make Continue do nothing. For example,
        // "27.7" parses, while "" gives null and returns.
        val lat = LocationPreference.latitude?.toDoubleOrNull() ?: return
        val lng = LocationPreference.longitude?.toDoubleOrNull() ?: return
        // The location is saved before the request, so it stays saved even if the layout load
        // fails.
        LocationPreference.preferredLocation = UserAddressDetail().apply {
            setUserLocationData(UserLocationData("", lat, lng))
        }
        showProgress()
        // On error the dialog shows and the user stays on this screen, so Continue can be tapped
        // again.
        presenter.getHomePageLayout(this, object : HomeCategoriesHttpService.HomeCategoriesListener {
            override fun onSuccess() {
                hideProgress()
                navigateToHome(this@PreferredLocationActivity)
            }

            override fun onError(error: String?) {
                hideProgress()
                Util.showErrorDialog(this@PreferredLocationActivity, error)
            }
        })
    }

    companion object {
        /** Opens the main screen in a new task in place of this one, with the link the start came with (INTENT_DEEPLINK). */
        @JvmStatic
        fun navigateToHome(activity: PreferredLocationActivity) {
            val intent = Intent(activity, MainActivity::class.java)
            // The deep link is copied only when the starting intent carries one.
            activity.intent.getParcelableExtra<InboxLink>("INTENT_DEEPLINK")?.let { intent.putExtra("INTENT_DEEPLINK", it) }
            // NEW_TASK with CLEAR_TASK empties the back stack, so Back from the main screen does
            // not return here.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            activity.startActivity(intent)
            activity.finish()
        }
    }
}
