/*
 * Shows a restaurant's location. It inflates its binding and draws edge to edge, then hosts a
 * RestaurantLocationFragment in the restaurantLocationDetailFragment container, passing on the
 * restaurant it was started with under the same key.
 */
package com.app.foodmandu.mvpArch.feature.restaurantDetail.map

import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import com.app.foodmandu.R
import com.app.foodmandu.databinding.ActivityRestaurantLocationBinding
import com.app.foodmandu.model.Restaurant
import com.app.foodmandu.util.extensions.clearWindowInsets
import com.app.foodmandu.util.routes.Routes

class RestaurantLocationActivity : AppCompatActivity() {

    private lateinit var binding: ActivityRestaurantLocationBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRestaurantLocationBinding.inflate(layoutInflater)
        enableEdgeToEdge()
        setContentView(binding.root)
        binding.root.clearWindowInsets()

        // A missing intent or extra gives null, which is passed on unchanged; the fragment then
        // shows the map without moving the camera or adding a marker.
        val restaurant = intent?.extras?.getSerializable("intent_restaurant_data") as Restaurant?

        val bundle = Bundle().apply {
            putSerializable("intent_restaurant_data", restaurant)
        }
        Routes.replaceFragment(R.id.restaurantLocationDetailFragment, this, RestaurantLocationFragment().apply {
            arguments = bundle
        }, false)
    }
}
