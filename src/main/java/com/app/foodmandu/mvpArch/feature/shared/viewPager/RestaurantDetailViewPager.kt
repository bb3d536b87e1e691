/*
 * Builds the restaurant menu pager: page 0 is always a My Favourites page, followed by one
 * RestaurantMenuFragment per non-hidden category. The favourites list lives in the companion, so
 * every instance and FoodMenuScrollTask read the same list. setupViewPager must run first, since
 * the other methods read adapter. A scroll listener keeps selectedIndex and the floating button in
 * step with the visible page, and onEvent updates the favourites page when a FavouriteEvent
 * arrives.
 */
package com.app.foodmandu.mvpArch.feature.shared.viewPager

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.app.foodmandu.model.Category
import com.app.foodmandu.model.Food
import com.app.foodmandu.model.FoodMenu
import com.app.foodmandu.model.GridListMode
import com.app.foodmandu.model.Restaurant
import com.app.foodmandu.model.event.FavouriteEvent
import com.app.foodmandu.mvpArch.feature.restaurantDetail.RestaurantDetailActivityK
import com.app.foodmandu.mvpArch.feature.restaurantDetail.fragment.RestaurantMenuFragment
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class RestaurantDetailViewPager {
    var activity:RestaurantDetailActivityK?=null
    var parent:RestaurantDetailViewPager?=null
    /**
     * The page last reported by onPageScrolled; toggleGridListMode reads it.
     */
    var selectedIndex:Int = 0
    var restaurant:Restaurant?=null
    /**
     * Null until setupViewPager runs; onEvent does nothing while it is null.
     */
    var adapter: ViewPagerAdapter?=null

    companion object{
        /**
         * setupViewPager replaces this with the caller's list, so removals in onEvent change that
         * caller's list too.
         */
        var favouriteFoodMenus: ArrayList<FoodMenu> = ArrayList<FoodMenu>()
    }

     fun toggleGridListMode(){
         // With no favourites and selectedIndex still 0, page 1 is used, matching the page
         // setupViewPager opens in that case.
         val fragment= adapter?.getItem(if(selectedIndex==0 && favouriteFoodMenus.size ==0)selectedIndex+1 else selectedIndex)
         val restaurantMenuFragment = fragment as RestaurantMenuFragment
         val category = restaurantMenuFragment.getCategory()
         if(category !=null){
             // The new mode is stored on the category, so it is kept for that category, and is
             // then applied to the page and the button icon.
             val gridListMode = GridListMode.toggleType(category.defaultView)
             category.defaultView = gridListMode
             restaurantMenuFragment.applyLayout(category.defaultView)
             activity?.setFabGridListIcon(category.defaultView)
         }
     }
    /**
     * Hides the button on the favourites page and on categories without grid view; otherwise shows
     * it with the category's current mode icon. The title check here is case-sensitive, unlike the
     * ignoreCase checks in setupViewPager and FoodMenuScrollTask.
     */
    fun updateFabForPosition( position:Int) {
        val fragment = adapter?.getItem(position)
        val restaurantMenuFragment = fragment as RestaurantMenuFragment
        if (restaurantMenuFragment.title.equals("My Favourites")) {
            activity?.onHideFab()
        } else {
            val category = restaurantMenuFragment.getCategory()
            if (category != null && category.isGridViewAvailable) {
                activity?.onShowFab()
                activity?.setFabGridListIcon(category.defaultView)
            } else {
                activity?.onHideFab()
            }
        }
    }
     fun setupViewPager(viewPage:ViewPager, fragmentManager:FragmentManager, foodCategoryList:ArrayList<com.app.foodmandu.model.Category>, restaurant:Restaurant, favouriteFoodMenus:ArrayList<FoodMenu>, category:Category?, foodMenu:FoodMenu?, showGridView:Boolean, tabCategory:Boolean) {
        this.restaurant = restaurant
        Companion.favouriteFoodMenus=favouriteFoodMenus
        adapter = ViewPagerAdapter(fragmentManager)
        //  add default category in 0th position always favoutite menu
        val favouriteMenuFragment:RestaurantMenuFragment =RestaurantMenuFragment()
        favouriteMenuFragment.restaurant = this.restaurant
        favouriteMenuFragment.menuItems=Companion.favouriteFoodMenus
        favouriteMenuFragment.pageType ="RES_DETAIL_TYPE_PRODUCT"
        favouriteMenuFragment.title = "My Favourites"
        // Because of this page, category pages start at index 1.
        adapter?.fragments?.add(0, favouriteMenuFragment)
        adapter?.titles?.add(0, "My Favourites")

        //  add other category
        for (categoryMenu in foodCategoryList) {
            // Skipping hidden categories shifts later pages, so page n is not
            // foodCategoryList[n-1] once any category is hidden.
            if(!categoryMenu.isHidden) {

                val Mfragment: RestaurantMenuFragment = RestaurantMenuFragment()
                Mfragment.restaurant = restaurant
                Mfragment.menuItems=categoryMenu.foodMenus
                Mfragment.title = categoryMenu.name
                Mfragment.pageType ="RES_DETAIL_TYPE_PRODUCT"

                val isGridViewAvailable = categoryMenu.isGridViewAvailable
                val gridListMode = categoryMenu.defaultView
                Mfragment.isGridViewAvailable = isGridViewAvailable
                // Without grid view, layoutMode keeps the fragment's own default.
                if (isGridViewAvailable) {
                    Mfragment.layoutMode = gridListMode
                }
                val title = categoryMenu.name
                adapter?.fragments?.add(Mfragment)
                adapter?.titles?.add(title)
            }
        }

        viewPage.adapter = adapter

        //   Default selected tab depending upon favourite menu list
        var index = 0
        // Opens on favourites when there are any, else on the first category page.
        if (favouriteFoodMenus.size > 0) {
            index = 0
        } else {
            index = 1
        }
        viewPage.currentItem = index
        // ViewPager raises any limit below 1 to 1, so neighbouring pages are still kept alive.
        viewPage.offscreenPageLimit = 0
        // The listener is added after the first page is set, so it gets no callback for that page;
        // the button is set for it here.
        updateFabForPosition(index)
        viewPage.addOnPageChangeListener(
            object :
                ViewPager.OnPageChangeListener {
                override fun onPageScrolled(
                    i: Int,
                    v: Float,
                    i1: Int
                ) {
                    // onPageScrolled fires repeatedly during a drag with i as the leftmost visible
                    // page, so the button and selectedIndex follow that page before onPageSelected
                    // would.
                    this@RestaurantDetailViewPager.updateFabForPosition(i)
                    this@RestaurantDetailViewPager.selectedIndex = i
                }

                override fun onPageSelected(position: Int) {

                }

                override fun onPageScrollStateChanged(i: Int) {
                }
            }
        )
        if (showGridView) {
            // The task runs 500 ms later, after the tabCategory choice below, so its page choice
            // wins when both flags are set.
            viewPage.postDelayed(
                FoodMenuScrollTask(
                    this,
                    category, foodCategoryList, viewPage, foodMenu
                ), 500
            )
        }
        if (tabCategory) {
            // After the code above, page 0's title is always My Favourites, so only an empty
            // favourites list leads to page 1.
            if (!adapter?.getPageTitle(0).toString().equals("My Favourites", ignoreCase = true) || favouriteFoodMenus.isEmpty()) {
                viewPage.currentItem = 1
            } else {
                viewPage.currentItem = 0
            }
        }

    }
    /**
     * As a sticky subscriber it also receives the last FavouriteEvent posted before it registered,
     * on the main thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEvent(event: FavouriteEvent) {

        if (adapter != null) {
            val menu = event.foodMenu
            val titles = adapter?.titles

            // Only the favourites page at index 0 is edited, and only when it exists.
            if (titles?.get(0) == "My Favourites") {
                val fragment = adapter?.fragments?.get(0) as RestaurantMenuFragment
                try {
                    // A favourited menu is appended to both lists and the page refreshed; a
                    // repeated event appends it again.
                    if (menu.food.isFavourite) {
                        fragment.menuItems.add(menu)
                        fragment.visibleMenuItems.add(menu)
                        val adapterFav = fragment.menuAdapter
                        if (adapterFav != null) adapterFav.notifyDataSetChanged()
                        fragment.updateEmptyState()
                    } else {
                        // Loops over a copy from toList, so removing from menuItems inside the
                        // loop does not disturb it. The match is by foodId, while the removal
                        // itself uses the event's menu object.
                        fragment.menuItems.toList().forEach { foodItem ->
                            if ((foodItem as FoodMenu).food.foodId == menu.food.foodId) {
                                fragment.menuItems.remove(menu)
                                fragment.visibleMenuItems.remove(menu)
                                val adapterFav = fragment.menuAdapter
                                if (adapterFav != null) adapterFav.notifyDataSetChanged()
                            }
                            fragment.updateEmptyState()
                        }

                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // The break after the first match keeps the loop from going on over a list it has just
            // changed.
            if (!menu.food.isFavourite) {
                for (item in favouriteFoodMenus) {
                    val food: Food? = item?.food
                    if (food != null && food.foodId == menu.food.foodId) {
                        favouriteFoodMenus.remove(menu)
                        break
                    }
                }
            }

            // Because getItemPosition returns POSITION_NONE, this rebuilds every page.
            adapter?.notifyDataSetChanged()
        }
    }
    /**
     * fragments and titles are parallel lists filled by setupViewPager; index i of each belongs to
     * page i.
     */
    class ViewPagerAdapter(fragmentManager: FragmentManager) :
        FragmentStatePagerAdapter(fragmentManager) {
        val fragments: ArrayList<Fragment> = ArrayList<Fragment>()
        val titles: ArrayList<String?> = ArrayList<String?>()
        override fun getCount(): Int {
            return fragments.size
        }

        override fun getItemPosition(`object`: Any): Int {
            // Makes notifyDataSetChanged recreate every page instead of keeping the current ones.
            return PagerAdapter.POSITION_NONE
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return titles[position]
        }

        override fun getItem(position: Int): Fragment {
            // An out-of-range position falls back to page 0; with an empty list the fallback
            // throws as well.
            return try {
                fragments[position]
            } catch (e: Exception) {
                fragments[0]
            }
        }

    }
}
