/*
 * Handles taps on a food item of the order detail. A fragment nested in a parent passes the tap to
 * a PresenterAction run on the presenter's view, and a top-level fragment opens that item's food
 * detail for update through Routes.
 */
package com.app.foodmandu.feature.orderHistory.orderHistoryDetail.orderHistoryDetailFragment

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import app.callbacks.PresenterAction

import com.app.foodmandu.model.Category
import com.app.foodmandu.model.Food
import com.app.foodmandu.model.FoodMenu
import com.app.foodmandu.model.listener.OnItemClickListener
import com.app.foodmandu.mvpArch.feature.restaurantDetail.menuSearch.RestaurantMenuSearchActivity
import com.app.foodmandu.util.routes.Routes

class FoodItemClickListener(private val fragment: OrderHistoryDetailNewFragment) : OnItemClickListener {

    override fun onClick(position: Int) {
        // A fragment with no parent opens the item's menu itself. Otherwise position is passed
        // unchanged to the presenter action.
        val parentFrag = fragment.parentFragment ?: return openFoodMenu(position)
        // Requires the presenter to be an OrderHistoryDetailPresenter; while its view is null
        // nothing happens.
        val presenter = fragment.presenter as OrderHistoryDetailPresenter
        presenter.view?.let { PresenterAction(
                presenter,
                position,
                parentFrag,
                0
            ).run(it) }
    }

    private fun openFoodMenu(position: Int) {
            (fragment.context as FragmentActivity?)?.supportFragmentManager
            // The restaurant id comes from the first list entry and is sent for the food at any
            // position. Nothing opens when the list is null or that first entry has no restaurant
            // id.
            fragment.foodList?.let { list ->
                (list[0] as Food?)?.restaurantId?.let { rId: String ->
                    val food = fragment.foodList?.get(position) as Food
                    // The food is wrapped in a FoodMenu with an empty Category. The last argument
                    // is true only when the hosting activity is a RestaurantMenuSearchActivity.
                    Routes.openFoodDetailForUpdate(fragment.context as AppCompatActivity?, FoodMenu(Category(), food), rId, "cart_dialog", fragment.activity is RestaurantMenuSearchActivity)
                }
            }
    }
}
