/*
 * Hosts a RestaurantMenuFragment filled from the launching intent and passes each edit of the
 * search box to DispatchRunnable. The fragment's restaurant, menu items, page type and page size
 * are all set before the transaction is committed, so they are in place when the fragment
 * attaches. Each text change builds a new DispatchRunnable from the current text, this activity
 * and 25, and runs it at once on the main thread.
 */
package com.app.foodmandu.mvpArch.feature.restaurantDetail.menuSearch

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import app.dispatch3.DispatchRunnable
import com.app.foodmandu.R
import com.app.foodmandu.model.FoodMenu
import com.app.foodmandu.model.Restaurant
import com.app.foodmandu.mvpArch.feature.restaurantDetail.fragment.RestaurantMenuFragment

/**
 * Searches one restaurant's menu as the user types. Started with the extras
 * "intent_restaurant_data" (the restaurant) and "intent_food_menu_list" (its foods).
 */
class RestaurantMenuSearchActivity : AppCompatActivity() {

    companion object {
        const val INITIAL_INDEX = 0
    }

    /**
     * Holds the fragment created in onCreate; it is null until onCreate runs.
     */
    var menuFragment: RestaurantMenuFragment? = null

    /**
     * The unchecked cast is the one that turns the serialized extra into ArrayList<FoodMenu>;
     * DEPRECATION covers getSerializableExtra(String).
     */
    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_restaurant_menu_search)
        supportActionBar?.hide()
        findViewById<View>(R.id.backButton).setOnClickListener { finish() }
        val fragment = RestaurantMenuFragment()
        // A missing restaurant extra leaves restaurant null, while a missing food list becomes an
        // empty ArrayList through the elvis below.
        fragment.restaurant = intent.getSerializableExtra("intent_restaurant_data") as Restaurant?
        fragment.menuItems = (intent.getSerializableExtra("intent_food_menu_list") as ArrayList<FoodMenu>?) ?: ArrayList()
        // pageSize below never drops under 1: 40 foods give 40, and an empty list gives 1.
        fragment.pageType = "RES_DETAIL_TYPE_SEARCH"
        // Every food is listed at once, so a search covers the whole menu.
        fragment.pageSize = maxOf(fragment.menuItems.size, 1)
        menuFragment = fragment
        // commit() is asynchronous, so the fragment's view does not exist yet when onCreate
        // returns.
        supportFragmentManager.beginTransaction().replace(R.id.menuSearchContainer, fragment).commit()
        findViewById<EditText>(R.id.searchInput).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // A null Editable becomes the empty string, and a new runnable is made for every
                // change.
                DispatchRunnable(s?.toString() ?: "", this@RestaurantMenuSearchActivity, 25).run()
            }
        })
    }
}
