/*
 * Turns screen requests for one restaurant into background work and hands the results back through
 * RestaurantDetailView. Simple requests are wrapped as view actions and run only while a view is
 * attached. The menu and timing requests chain newResultSingle's value into a request Single,
 * apply schedulers and add the subscription to compositeDisposable. Before showFoodMenu receives
 * the menu reply, toFoodMenu regroups it into all foods, categories and favourites.
 */
package com.app.foodmandu.mvpArch.feature.restaurantDetail

import app.cart.callback.ApiRequest
import app.detail.actions.RestaurantLoadAction
import app.dispatch4.TaskDispatcher
import app.dispatch2.RequestDispatcher
import app.dispatch2.RequestResultDispatcher
import app.profile.ActionTask
import com.app.foodmandu.model.Category
import com.app.foodmandu.model.Food
import com.app.foodmandu.model.FoodMenu
import com.app.foodmandu.model.UserInfo
import com.app.foodmandu.model.restaurant.FoodMenuDto
import com.app.foodmandu.model.restaurant.VendorTimingDto
import com.app.foodmandu.model.viewModel.foodMenu.FoodMenuVM
import com.app.foodmandu.util.extensions.applySchedulers
import com.app.foodmandu.feature.shared.base.BasePresenter
import com.app.foodmandu.mvpArch.feature.shoppingCart.ShoppingCartInteractor
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import com.hannesdorfmann.mosby3.mvp.MvpView
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.internal.operators.single.SingleCreate
import kotlin.jvm.internal.Ref

class RestaurantDetailPresenter : BasePresenter<RestaurantDetailView>() {
    /**
     * Its repository also serves the vendor timing request.
     */
    val interactor: RestaurantDetailInteractor = RestaurantDetailInteractor()
    val shoppingCartInteractor: ShoppingCartInteractor = ShoppingCartInteractor()

    /**
     * Runs the action against the attached view; nothing happens when no view is attached.
     */
    fun load(action: MvpBasePresenter.ViewAction<MvpView>) {
        view?.let { action.run(it) }
    }

    fun fetchRestaurant(vendorId: String?, latitude: Double, longitude: Double) {
        // Runs through load, so nothing is requested when no view is attached.
        load(RestaurantLoadAction(this, vendorId, latitude, longitude, 2))
    }

    /**
     * Adds (true) or removes (false) the vendor from the user's favourites.
     */
    fun makeVendorFavourite(favourite: Boolean, vendorId: String?, position: Int?) {
        load(ApiRequest(favourite, this, vendorId, position))
    }

    fun fetchLayouts(vendorId: String?, categoryId: String?) {
        load(ActionTask(this, 6, vendorId, categoryId))
    }

    fun fetchOrders(vendorId: String?) {
        load(TaskDispatcher(this, vendorId, 21))
    }

    /**
     * Loads the vendor's menu; the view gets the categories, each with its foods, and the foods
     * the user marked favourite.
     */
    @Suppress("UNCHECKED_CAST")
    fun fetchFoodMenu(vendorId: String?) {
        // Without a view, the method returns before showing the loader or sending anything.
        val view = view ?: return
        view.showLoader()
        val token = Ref.ObjectRef<String?>()
        // The first stored user's id as text, or null when no user or id is stored.
        val userId = UserInfo.getAll()?.firstOrNull()?.userId?.toString()
        val request = RequestResultDispatcher(token, this, vendorId, userId, 10)
        // If applySchedulers yields null, nothing is subscribed.
        val single = (newResultSingle() as Single<Any?>)
            .flatMap { request.invoke(it) as SingleSource<List<FoodMenuDto>> }
            .map { toFoodMenu(it, vendorId) }
            .applySchedulers() ?: return
        // The callbacks read this.view again, since the view may detach during the request; both
        // paths hide the progress that showLoader started.
        compositeDisposable?.add(single.subscribe({ menu ->
            this.view?.showFoodMenu(menu)
            this.view?.hideProgress()
        }, { error ->
            this.view?.showErrorMessage(error.message)
            this.view?.hideProgress()
        }))
    }

    /** Loads the vendor's opening hours per weekday; the view shows them in the delivery hours sheet. */
    @Suppress("UNCHECKED_CAST")
    fun fetchVendorTiming(vendorId: String?) {
        // Unlike fetchFoodMenu, this needs no attached view to start and shows no loader; an error
        // only reaches showErrorMessage.
        val single = (newResultSingle() as Single<Any?>)
            .flatMap { token -> SingleCreate(RequestDispatcher(interactor.repository, token, vendorId, compositeDisposable, 7)) as SingleSource<List<VendorTimingDto>> }
            .applySchedulers() ?: return
        compositeDisposable?.add(single.subscribe({ this.view?.showVendorTiming(it) }, { this.view?.showErrorMessage(it.message) }))
    }

    /**
     * Flattens the reply in order: categories A{x, y} and B{z}, with x favourite, give all [x, y,
     * z], categories [A, B] and favourites [x]; each FoodMenu object is shared by its category and
     * both lists.
     */
    private fun toFoodMenu(menus: List<FoodMenuDto>, vendorId: String?): FoodMenuVM {
        val all = ArrayList<FoodMenu>()
        val categories = ArrayList<Category>()
        val favourites = ArrayList<FoodMenu>()
        for (menu in menus) {
            val category = Category(menu.categoryId?.toString(), menu.categoryName)
            for (item in menu.items.orEmpty()) {
                // Missing fields take defaults: id and delivery target 0, prices 0.0, available
                // true, image flag false, and favourite false unless the value is exactly true.
                val food = Food(
                    "", item.productId ?: 0, item.name, item.price ?: 0.0, item.productDesc,
                    item.isFavouriteProduct == true, item.oldPrice ?: 0.0, item.productDeliveryTargetId ?: 0,
                    item.available ?: true, item.showItemImage ?: false
                )
                food.restaurantId = vendorId
                // The menu reply has no search words, so the menu search matches the food's name.
                food.keyword = item.name ?: ""
                val foodMenu = FoodMenu(category, food)
                category.foodMenus.add(foodMenu)
                all.add(foodMenu)
                if (food.isFavourite) {
                    favourites.add(foodMenu)
                }
            }
            // A category with no items is still added, with an empty food list.
            categories.add(category)
        }
        return FoodMenuVM(all, categories, favourites)
    }
}
