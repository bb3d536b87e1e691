/*
 * Runnable that moves the restaurant menu pager to a category's page and, when a food menu is
 * given, scrolls that page to the menu's item. It reads the page titles and fragments from the
 * owner's adapter, so it must run after setupViewPager has filled them; setupViewPager posts it
 * with a delay. A null category, or one missing from categoryList, leaves the pager unchanged.
 */
package com.app.foodmandu.mvpArch.feature.shared.viewPager

import androidx.viewpager.widget.ViewPager
import com.app.foodmandu.model.Category
import com.app.foodmandu.model.FoodMenu
import com.app.foodmandu.mvpArch.feature.restaurantDetail.fragment.RestaurantMenuFragment

class FoodMenuScrollTask(private val owner :RestaurantDetailViewPager, private val category:Category?,
                         private  val categoryList :ArrayList<com.app.foodmandu.model.Category>
, private val pager:ViewPager, private val foodMenu:FoodMenu?) : Runnable{
    override fun run() {
        val items = RestaurantDetailViewPager.Companion.favouriteFoodMenus
        if (category != null) {
            if (categoryList.contains(category)) {
                // Hidden categories get no page, so the index counts the shown ones only.
                var categoryIndex: Int = categoryList.filter { !it.isHidden }.indexOf(category)
                if (owner.adapter?.getPageTitle(0).toString().equals("My Favourites", ignoreCase = true)) {
                    // Favourites takes page 0, so categories shift by one: shown index 2 opens page
                    // 3.
                    categoryIndex++
                    pager.currentItem = categoryIndex
                } else {
                    pager.currentItem = categoryIndex
                }
                // The fragment is taken from the page just chosen, so the index adjustment above
                // decides which category page is scrolled.
                val categoryFragment: RestaurantMenuFragment =
                    owner.adapter?.fragments?.get(pager.currentItem) as RestaurantMenuFragment
                foodMenu?.let {
                    // indexOf gives -1 when the menu is not in the category's list, and that value
                    // goes to scrollToItem as is.
                    val position: Int = category.foodMenus.indexOf(foodMenu)
                    categoryFragment.scrollToItem(position)
                }

            }
        }

    }
}
