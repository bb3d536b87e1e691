/*
 * Builds the store detail pager: a favourites page at index 0 for logged-in users, then one
 * StoreMenuFragment per category, each given its category id, vendor, sort and filter options
 * through its arguments. categories keeps the list so scrollToCategory can later map a category id
 * to a page. setupViewPager must run before scrollToCategory, which reads both categories and
 * adapter. Both methods shift indexes by Util.isLoggedIn() at the time of the call, so they agree
 * only while the login state stays as it was at setup.
 */
package com.app.foodmandu.mvpArch.feature.shared.viewPager

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.app.foodmandu.model.Restaurant
import com.app.foodmandu.model.restaurant.storeCategory.StoreCategoryResponseItem
import com.app.foodmandu.mvpArch.feature.storeDetail.storeFavouriteFragment.StoreMenuFavouriteFragment
import com.app.foodmandu.mvpArch.feature.storeDetail.storeMenuFragment.StoreMenuFragment
import com.app.foodmandu.util.Util

class StoreDetailViewPager {
    var parent: StoreDetailViewPager? = null
    /**
     * Filled with addAll in setupViewPager, so a second setup on one instance appends a second
     * copy.
     */
    val categories = arrayListOf<StoreCategoryResponseItem?>()

    fun scrollToCategory(
        pager: ViewPager?,
        categoryId: Int?,
        menuTab: Int?,
    ){
        // indexOf(null) finds the first null entry, or gives -1 when there is none. An unknown
        // id falls back to the first category page.
        var index = categories.indexOf(categories.firstOrNull{it?.categoryId == categoryId})
        if (index == -1) index = 0
        if (Util.isLoggedIn()) {
            // Example: logged in, category at list index 2 gives page 3; an unknown id gives page
            // 1.
            index += 1
        }
        pager?.currentItem = index

        // Logged in, the favourites page sits at 0, so the index above always lands on a category
        // page here.
        val fragment =
            adapter?.fragments?.get(pager?.currentItem ?: 0) as StoreMenuFragment

        // A menuTab of -1 skips the sub-category step; null passes and is stored.
        if (menuTab == null || menuTab != -1) {
            fragment.pendingSubCategoryId = menuTab

            // Without loaded sub-categories the id stays in pendingSubCategoryId; otherwise the
            // fragment scrolls now and the pending id is cleared to -1.
            if (fragment.subCategories.isNotEmpty()) {
                fragment.scrollToSubCategory()
                fragment.pendingSubCategoryId = -1
            }
        }
    }
    var adapter: ViewPagerAdapter? = null
    fun setupViewPager(
        pager: ViewPager,
        fragmentManager: FragmentManager,
        categoryList: ArrayList<StoreCategoryResponseItem?>,
        restaurant: Restaurant,
        sortBy: String,
        brandList: ArrayList<Int>,
        showSoldOutAtBottom: Boolean,
        selectTabId: Int?,
    ) {
        categories.addAll(categoryList)
        adapter = ViewPagerAdapter(fragmentManager)

        // The favourites page exists only for logged-in users, which is why every index below adds
        // one when logged in.
        if (Util.isLoggedIn()) {
            adapter?.let {
                //  add default category in 0th position always favoutite menu
                val favouriteMenuFragment: StoreMenuFavouriteFragment = StoreMenuFavouriteFragment()
                val bundle = Bundle()
                bundle.putSerializable("vendorData", restaurant)
                favouriteMenuFragment.arguments = bundle

                it.fragments.add(0, favouriteMenuFragment)
                it.titles.add(0, "My Favourites")
            }
        }

        //  add other category
        for (categoryMenu in categoryList) {
            adapter?.let {
                // A null category item still gets a page; its id becomes the string "null" and its
                // title is empty.
                val categoryId = categoryMenu?.categoryId.toString()
                val menuFragment: StoreMenuFragment = StoreMenuFragment()
                val bundle = Bundle()
                bundle.putString("menuCategoryId", categoryId)
                bundle.putSerializable("vendorData", restaurant)
                bundle.putString("sortBy", sortBy)
                bundle.putIntegerArrayList("brand", brandList)
                bundle.putBoolean("showSoldOutAtBottom", showSoldOutAtBottom)
                menuFragment.arguments = bundle

                val title = categoryMenu?.category ?: ""
                it.fragments.add(menuFragment)
                it.titles.add(title)
            }
        }

        pager.adapter = adapter
        // -1 opens the first category page: 1 with favourites, 0 without.
        if (selectTabId != null && selectTabId == -1) {
            if (Util.isLoggedIn()) {
                pager.currentItem = 1
            } else {
                pager.currentItem = 0
            }
        } else {
            // Example: selectTabId matching list index 3 gives page 3 logged out and page 4 logged
            // in; no match falls back as for -1.
            val categorySelected = categoryList.firstOrNull{it?.categoryId == selectTabId}
            val categoryIndex = categoryList.indexOf(categorySelected)
            if (categoryIndex != -1) {
                if (Util.isLoggedIn()) {
                    pager.currentItem = categoryIndex + 1
                } else {
                    pager.currentItem = categoryIndex
                }
            } else {
                if (Util.isLoggedIn()) {
                    pager.currentItem = 1
                } else {
                    pager.currentItem = 0
                }
            }

        }
        // Keeps one page on each side alive.
        pager.offscreenPageLimit = 1
        pager.addOnPageChangeListener(StoreDetailPageChangeListener())
    }


    /**
     * fragments and titles are parallel lists; index i of each belongs to page i.
     */
    class ViewPagerAdapter(fragmentManager: FragmentManager) :
        FragmentStatePagerAdapter(fragmentManager) {
        val fragments: ArrayList<Fragment> = ArrayList<Fragment>()
        val titles: ArrayList<String> = ArrayList<String>()
        override fun getCount(): Int {
            return fragments.size
        }

        override fun getItemPosition(`object`: Any): Int {
            // Makes notifyDataSetChanged recreate every page instead of keeping the current ones.
            return PagerAdapter.POSITION_NONE
        }

        override fun getPageTitle(position: Int): CharSequence {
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
