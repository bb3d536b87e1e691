/*
 * Shows a paged list of vendors for one category, or the user's favourites when no category title
 * is passed, with an image slider above it and a sort panel that slides in and out. The chosen
 * sort, page, open-now and favourite-only flags are kept in fields that loadVendors sends to the
 * presenter, and showCategories merges each returned page into lists that the adapter reads by
 * reference. The sort choice is written to LocationPreference first and then read back by
 * applySortFromPreference, which sets sortOrder and calls applySortType to redraw the panel.
 * onCreateView must build the binding before onViewCreated wires listeners and issues the first
 * request, and EndlessRecyclerViewCallback asks for each further page.
 */
package com.app.foodmandu.mvpArch.feature.categoryDetail

import app.callbacks.ActionDispatcher
import android.content.Intent
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.RotateAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.Toolbar
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.app.foodmandu.R
import com.app.foodmandu.databinding.ActivityCategoryDetailBinding
import com.app.foodmandu.databinding.LytMenuCategoryToolsBinding
import com.app.foodmandu.databinding.SlideShowRestaurantFragmentListBinding
import com.app.foodmandu.databinding.ToolbarCategorydetailBinding
import com.app.foodmandu.enums.SortByType
import com.app.foodmandu.feature.base.BaseMvpActivity
import com.app.foodmandu.feature.homeCategories.CategoryListPresenter
import com.app.foodmandu.feature.homeCategories.CategoryListView
import com.app.foodmandu.feature.homeCategories.VendorListViewAction
import com.app.foodmandu.feature.http.HomeCategoriesHttpService
import com.app.foodmandu.model.HomeCategoryItems
import com.app.foodmandu.model.HomeSubCategoryDTO
import com.app.foodmandu.model.Link
import com.app.foodmandu.model.ResItemSlider
import com.app.foodmandu.model.event.FavouriteVendorEvent
import com.app.foodmandu.model.listener.CategoryDetailClickListener
import com.app.foodmandu.model.listener.CategoryItem
import com.app.foodmandu.model.listener.EmptyListener
import com.app.foodmandu.model.listener.OnClickListener
import com.app.foodmandu.mvpArch.feature.base.MasterFragmentNew
import com.app.foodmandu.mvpArch.feature.preferredLocation.PreferredLocationActivity
import com.app.foodmandu.mvpArch.feature.shared.adapter.categoryDetailAdapter.CategoryDetailAdapterNew
import com.app.foodmandu.mvpArch.feature.universalSearch.host.HostActivity
import com.app.foodmandu.mvpArch.feature.vendorTypeChecker.VendorTypeCheckerActivity
import com.app.foodmandu.util.CustomFont.CustomFontTextView
import com.app.foodmandu.util.DensityUtils
import com.app.foodmandu.util.LocationPreference
import com.app.foodmandu.util.SliderLayout
import com.app.foodmandu.util.Util
import com.app.foodmandu.util.customView.EndlessRecyclerViewScrollListener
import com.app.foodmandu.util.customView.SlideItem
import com.app.foodmandu.util.extensions.setThrottledClickListener
import com.app.foodmandu.util.libs.baseSliderView.Indicators.PagerIndicator
import com.app.foodmandu.util.libs.baseSliderView.Transformers.BaseTransformer
import com.app.foodmandu.util.libs.baseSliderView.Transformers.DefaultTransformer
import com.google.android.material.appbar.AppBarLayout
import io.reactivex.disposables.CompositeDisposable
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import java.util.Locale

/**
 * Presenter-backed vendor list screen. It receives pages through showCategories, handles clicks on
 * the toolbar and the sort panel in onClick, and receives favourite changes from EventBus in
 * onEvent. Its EmptyListener callbacks feed setEmptyState.
 */
class CategoryDetailFragmentNew : MasterFragmentNew<CategoryListView, CategoryListPresenter>(), EmptyListener, SlideItem.VendorSliderClickListener, AppBarLayout.OnOffsetChangedListener, View.OnClickListener,
    CategoryListView {

    /**
     * Scroll listener that asks for the next page. loadVendors sets its enabled flag to true and
     * showCategories sets it to false.
     */
    private var endlessScrollListener: EndlessRecyclerViewCallback? = null
    /**
     * Toggled by the heart icon in the sort panel and sent with every vendor request; each toggle
     * resets pageNumber to 1.
     */
    private var favouriteOnly = false
    /**
     * Created in onViewCreated, handed to the adapter, and disposed in onDestroyView.
     */
    private var disposables: CompositeDisposable? = null
    /**
     * Assigned only at the end of onCreateView, after every required view is found. It is null
     * before that, so each access goes through ?.
     */
    private var binding: ActivityCategoryDetailBinding? = null

    /**
     * Set by loadSliders only when at least one slide has an image. It is paused and restarted by
     * the sort panel animations and by onPause and onResume.
     */
    private var vendorSlider: SlideItem? = null
    /**
     * The same list instance is given to the adapter, so it is cleared and refilled in place and
     * never reassigned. Each change is followed by notifyDataSetChanged.
     */
    private val allVendors = ArrayList<HomeSubCategoryDTO?>()
    /**
     * Read from the "homeCategoryTitle" argument, or "" when the key is absent. A null value
     * switches on favourite mode. The vendor click paths compare it with "featured", ignoring
     * case, to decide whether foodId is added.
     */
    private var categoryTitle: String? = null
    private var adapter: CategoryDetailAdapterNew? = null
    /**
     * Name passed to logAnalyticsEvent on every onResume.
     */
    private var pageName: String? = null
    /**
     * True only when the "callHomeApi" argument is present and true. onViewCreated then dispatches
     * a request first and loads category vendors and sliders from its callbacks.
     */
    private var callHomeApi = false
    /**
     * Taken from the "categoryId" argument, and -1 when that key is missing. It is the lookup key
     * for category data and is narrowed with toInt() for requests.
     */
    private var categoryId: Long = 0
    /**
     * True when categoryTitle is null. It changes the page name, hides the sort label and arrow,
     * and makes several sort paths fall back to the favourites ordering.
     */
    private var favouriteMode = false
    /**
     * Replaced on each loadSliders call, after which entries with an empty image are removed. Its
     * size decides whether onResume restarts or pauses auto-cycling.
     */
    private var sliderItems = ArrayList<ResItemSlider>()
    /**
     * Page counter starting at 1. Page 1 shows the loader and clears the accumulated lists in
     * showCategories, and onLoadMore increments it before each further request.
     */
    private var pageNumber = 1
    /**
     * Page size sent with each request.
     */
    private val pageSize = 20
    /**
     * Values assigned to sortOrder. The favourites and relevance paths use the first and last, and
     * selectDefaultSort chooses between vendorsSortId and distanceSortId.
     */
    private val favouritesSortId = 1
    private val vendorsSortId = 2
    private val distanceSortId = 3
    private val relevanceSortId = 4

    // Filter value sent with the vendor request; -1 until a sort is chosen
    private var sortOrder = -1
    /**
     * Sent unchanged as the category type in every vendor request.
     */
    private val categoryType = "restaurant"
    /**
     * Every vendor received since the last page-1 response, across all pages.
     */
    private val fetchedItems = ArrayList<HomeSubCategoryDTO>()
    /**
     * Subset of fetchedItems whose isVendorClosed() is not 1, built page by page.
     */
    private val openVendors = ArrayList<HomeSubCategoryDTO>()
    /**
     * Set from the open-now checkbox and sent with requests. showCategories also uses it to choose
     * whether openVendors or fetchedItems fills allVendors.
     */
    private var openNowOnly = false

    /**
     * Opens the search host with the keyword and flag as extras, using request code 1002. This
     * class's onActivityResult reacts only to code 77, so the result of this screen is not handled
     * here.
     */
    fun openSearch(keyword: String?, flag: Boolean) {
        // Static flag set before leaving the screen, read elsewhere by the base activity.
        BaseMvpActivity.skipSplashScreen = true
        startActivityForResult(
            Intent(context, HostActivity::class.java).apply {
                putExtra("intent_search_keyword", keyword)
                putExtra("intent_is_vendor", flag)
            },
            1002
        )
        // Called after starting the activity so the search screen uses its own enter and exit
        // animations instead of the default ones.
        activity?.overridePendingTransition(
            R.anim.universal_search_enter_anim,
            R.anim.universal_search_exit_anim
        )
    }

    override fun createPresenter(): CategoryListPresenter {
        return CategoryListPresenter()
    }

    override fun onLinkItemClicked(link: Link?, position: Int) {
    }

    /**
     * While the sort panel is visible, a tap only clears sortToolsOpen and is consumed, and the
     * panel stays open. Otherwise, if the network is available, an action of "search" in any
     * letter case opens search with name as the keyword. Any other action, including null, opens
     * the vendor checker with id as text.
     */
    override fun onSearchOrVendorSelected(id: Int, action: String?, name: String?) {
        if (binding?.includeSortTools?.lltSortTools?.visibility == View.VISIBLE) {
            sortToolsOpen = false; return
        }
        if (Util.isNetworkAvailable(context)) {
            when (action?.lowercase(Locale.ROOT)) {
                "search" -> openSearch(
                    keyword = name,
                    flag = true
                )
                else -> openVendorTypeChecker(id.toString())
            }
        } else {
            Util.showNoNetwork(context)
        }
    }

    override fun onOffsetChanged(appBarLayout: AppBarLayout, i: Int) {
        appBarLayout.totalScrollRange
        Math.abs(i)
    }

    /**
     * Sends one page request built from the current fields. Latitude and longitude are parsed from
     * stored text, and empty or unparsable values become 0.0. For example, after two onLoadMore
     * calls the request carries pageNumber 3 and pageSize 20. The loader is shown only for page 1.
     */
    fun loadVendors() {
        val myLatitude = LocationPreference.pref_lat.toDoubleOrNull() ?: 0.0
        val myLongitude = LocationPreference.pref_lang.toDoubleOrNull() ?: 0.0
        if (pageNumber == 1) {
            showLoader()
        }
        endlessScrollListener?.enabled = true
        // The request is built and run only when a presenter exists and has an attached view;
        // otherwise nothing is sent and the scroll listener stays enabled.
        presenter?.let {
            it.view?.let { attachedView -> VendorListViewAction(
                    it,
                    myLatitude,
                    myLongitude,
                    pageNumber,
                    pageSize,
                    sortOrder,
                    categoryType,
                    categoryId.toInt(),
                    openNowOnly,
                    favouriteOnly
                ).run(attachedView) }
        }
    }

    /**
     * Both branches empty the shown list and reapply the stored sort to the panel; no request is
     * sent here. The list is refilled only when a later loadVendors response reaches
     * showCategories. The "see_more" branch needs the key to be present and set to true.
     */
    fun loadCategoryVendors() {
        if (arguments != null && arguments?.containsKey("see_more") == true &&
            arguments?.getBoolean("see_more", false) == true
        ) {
            // getCategoryById is used without a null check on its result.
            val groupedHomeSubCategoryDTOs =
                HomeCategoryItems.getCategoryById(categoryId).groupedHomeSubCategoryDTOs
            val vendorId = IntArray(groupedHomeSubCategoryDTOs.size)
            for (index in vendorId.indices) {
                vendorId[index] = groupedHomeSubCategoryDTOs[index].vendorId
            }
            allVendors.clear()
            adapter?.notifyDataSetChanged()
            applySortFromPreference()
            return
        }
        CategoryItem.getById(categoryId)?.vendors
        allVendors.clear()
        adapter?.notifyDataSetChanged()
        applySortFromPreference()
    }

    /**
     * Merges one page of results. For example, page 1 with 20 vendors of which 5 are closed gives
     * fetchedItems 20 and openVendors 15. Page 2 with 20 more, 2 of them closed, gives 40 and 33,
     * and with openNowOnly on the list shows 33.
     */
    override fun showCategories(categories: ArrayList<HomeSubCategoryDTO>) {
        Util.dismissProgress()
        binding?.recyclerview?.visibility = View.VISIBLE
        endlessScrollListener?.let { it.enabled = false }
        // A first-page response replaces everything gathered earlier, so a new sort or filter
        // starts from an empty list.
        if (pageNumber == 1) {
            allVendors.clear()
            fetchedItems.clear()
            openVendors.clear()
        }
        fetchedItems.addAll(categories)
        for (vendor in categories) {
            // Any value other than 1 counts as open.
            if (vendor.isVendorClosed() != 1) {
                openVendors.add(vendor)
            }
        }
        // allVendors is rebuilt from the full accumulated list each time rather than appended to.
        // A changed openNowOnly therefore applies to earlier pages too, once the next response
        // arrives.
        allVendors.clear()
        if (openNowOnly) allVendors.addAll(openVendors) else allVendors.addAll(fetchedItems)
        adapter?.notifyDataSetChanged()
    }

    /**
     * Same rule as onSearchOrVendorSelected: a tap while the panel is visible only clears the
     * flag. Without network it shows the no-network message and stops.
     */
    override fun onVendorClicked(vendorId: Int, foodId: Int) {

        if (binding?.includeSortTools?.lltSortTools?.visibility == View.VISIBLE) {
            sortToolsOpen = false; return
        }

        if (!Util.isNetworkAvailable(context)) {
            Util.showNoNetwork(context); return
        }
        // Inside apply, this is the Intent. The vendor id is passed as text, and foodId is added
        // only when the title is "featured" in any case.
        Intent(context, VendorTypeCheckerActivity::class.java).apply {
            putExtra("vendorId", vendorId.toString())
            if (categoryTitle.orEmpty().equals("featured", ignoreCase = true)) {
                putExtra("foodId", foodId)
            }
            startActivity(this)
            // requireActivity() throws if the fragment is no longer attached when the click
            // arrives.
            requireActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
        }
    }

    /**
     * Slides the panel down and turns the arrow back from 180 to 360 degrees. The panel becomes
     * INVISIBLE only when the animation ends, so checks of its visibility still treat it as open
     * until then.
     */
    fun closeSortTools() {
        val slideDown = AnimationUtils.loadAnimation(context, R.anim.slide_down)
        binding?.includeSortTools?.lltSortTools?.startAnimation(slideDown)
        slideDown.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                // Pivot types of 1 (Animation.RELATIVE_TO_SELF) with 0.5f rotate the arrow about
                // its own centre; fillAfter keeps the final angle.
                val animation = RotateAnimation(
                    180.0f, 360.0f, 1, 0.5f, 1, 0.5f
                )
                animation.duration = 300
                animation.fillAfter = true
                binding?.includeToolbar?.imgSortArrow?.startAnimation(animation)
            }

            override fun onAnimationEnd(animation: Animation) {
                // Restarts the slider cycling that the slide-up animation paused.
                vendorSlider?.sliceView?.startAutoCycle(3000, 6000, false)
                binding?.includeSortTools?.lltSortTools?.visibility = View.INVISIBLE
            }

            override fun onAnimationRepeat(animation: Animation) {
            }
        })
    }

    /**
     * Handles request code 77 from the change-location screen. RESULT_OK (-1) may first switch to
     * Distance when the returned data reports a first-time distance choice. Both RESULT_OK and
     * RESULT_CANCELED (0) then reset favourites paging in favourite mode, or reload category data
     * and reapply the sort otherwise. No vendor request is sent from here, and other result codes
     * are ignored.
     */
    @Suppress("DEPRECATION", "OVERRIDE_DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 77) {
            when (resultCode) {
                -1 -> {
                    if (data != null && data.getBooleanExtra("intent_distanceChosenFirstTime", false)
                    ) {
                        applySortType(SortByType.Distance)
                    }
                    // In favourite mode only paging, sort id, filter selection and title change.
                    if (favouriteMode) {
                        pageNumber = 1
                        sortOrder = favouritesSortId
                        resetSortSelection()
                        categoryTitle = getString(R.string.favorites)
                    } else {
                        loadCategoryVendors()
                        applySortFromPreference()
                    }
                }
                // Same handling as RESULT_OK, minus the distance check.
                0 -> {
                    if (favouriteMode) {
                        pageNumber = 1
                        sortOrder = favouritesSortId
                        resetSortSelection()
                        categoryTitle = getString(R.string.favorites)
                    } else {
                        loadCategoryVendors()
                        applySortFromPreference()
                    }
                }
            }
        }
    }

    /**
     * Clears both filter buttons. selectDefaultSort and the Vendors message in applySortType read
     * btnPrimaryFilter.isSelected, so calling this before them makes them behave as if the
     * secondary filter were chosen.
     */
    fun resetSortSelection() {
        binding?.includeSortTools?.btnPrimaryFilter?.isSelected = false
        binding?.includeSortTools?.btnSecondaryFilter?.isSelected = false
    }

    /**
     * Acts only in favourite mode: it swaps the list and the txtItem message. On other screens the
     * call has no visible effect.
     */
    fun setEmptyState(isEmpty: Boolean) {
        if (favouriteMode) {
            binding?.txtItem?.visibility = if (isEmpty) View.VISIBLE else View.GONE
            binding?.recyclerview?.visibility = if (isEmpty) View.GONE else View.VISIBLE
        }
    }

    /**
     * Title, arrow and sort label clicks open or close the panel. Every other click first resets
     * the favourites tint and the distance icon, then handles one panel control. Sort options
     * write LocationPreference.sortByType and let applySortFromPreference read it back. Only the
     * Apply button, wired in onViewCreated, sends a request.
     */
    override fun onClick(view: View) {
        // The title, the arrow and the sort label toggle the sort tools panel
        if (view.id == binding?.includeToolbar?.txtTitle?.id ||
            view.id == binding?.includeToolbar?.imgSortArrow?.id ||
            view.id == binding?.includeToolbar?.btnSortBy?.id
        ) {
            // The flag flips at once, but the panel's visibility changes only when its animation
            // ends.
            if (sortToolsOpen) {
                sortToolsOpen = false
                closeSortTools()
            } else {
                sortToolsOpen = true
                // Slides the panel up and turns the arrow from 0 to 180 degrees. When the
                // animation ends, the slider is paused and the panel made VISIBLE.
                val slideUp = AnimationUtils.loadAnimation(context, R.anim.slide_up)
                binding?.includeSortTools?.lltSortTools?.startAnimation(slideUp)
                slideUp.setAnimationListener(object :
                    Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation) {
                        val animation = RotateAnimation(
                            0.0f,
                            180.0f,
                            1,
                            0.5f,
                            1,
                            0.5f
                        )
                        animation.duration = 300
                        animation.fillAfter = true
                        binding?.includeToolbar?.imgSortArrow?.startAnimation(
                            animation
                        )
                    }

                    override fun onAnimationEnd(animation: Animation) {
                        vendorSlider?.sliceView?.pause()
                        binding?.includeSortTools?.lltSortTools?.visibility =
                            View.VISIBLE
                    }

                    override fun onAnimationRepeat(animation: Animation) {}
                })
            }

        } else {
            // Runs for every non-toggle click, including back. applySortType tints the selected
            // option again afterwards.
            binding?.includeSortTools?.imgFavourites?.drawable?.setTintList(null)
            binding?.includeSortTools?.imgDistance?.setImageResource(R.drawable.ic_sensor_default)
            if (view.id == binding?.includeSortTools?.txtVendors?.id) {
                LocationPreference.sortByType = SortByType.Vendors
                applySortFromPreference()
                adapter?.notifyDataSetChanged()
                sortToolsOpen = true
            } else if (view.id == binding?.includeSortTools?.imgDistance?.id) {
                LocationPreference.sortByType = SortByType.Distance
                adapter?.notifyDataSetChanged()
                applySortFromPreference()
                sortToolsOpen = true
            } else if (view.id == binding?.includeSortTools?.txtFavourites?.id) {
                LocationPreference.sortByType = SortByType.Favourites
                pageNumber = 1
                sortOrder = favouritesSortId
                resetSortSelection()
                adapter?.notifyDataSetChanged()
                applySortFromPreference()
                sortToolsOpen = true
            } else if (view.id == binding?.includeSortTools?.txtDistance?.id) {
                LocationPreference.sortByType = SortByType.Distance
                sortOrder = 0
                resetSortSelection()
                pageNumber = 1
                adapter?.notifyDataSetChanged()
                applySortFromPreference()
                sortToolsOpen = true
            } else if (view.id == binding?.includeSortTools?.txtChangeLocation?.id) {
                sortToolsOpen = true
                BaseMvpActivity.skipSplashScreen = true
                Intent(context, PreferredLocationActivity::class.java).apply {
                    putExtra("FLAG_UNIVERSAL", 13)
                    putExtra("intent_source", "Restaurant List")
                    startActivityForResult(this, 77)
                }
            } else if (view.id == binding?.includeSortTools?.btnPrimaryFilter?.id) {
                LocationPreference.secondaryFilterSelected = false
                LocationPreference.sortByType = SortByType.Vendors
                applySortFromPreference()
                adapter?.notifyDataSetChanged()
                sortToolsOpen = true
            } else if (view.id == binding?.includeSortTools?.btnSecondaryFilter?.id) {
                LocationPreference.secondaryFilterSelected = true
                LocationPreference.sortByType = SortByType.Vendors
                applySortFromPreference()
                adapter?.notifyDataSetChanged()
                sortToolsOpen = true
            } else if (view.id == R.id.btn_back) {
                activity?.onBackPressed()
            } else if (view.id == R.id.cb_open_now) {
                // Only records the checkbox state and resets the page; the list changes after the
                // next request and response.
                openNowOnly = binding?.includeSortTools?.cbOpenNow?.isChecked == true
                pageNumber = 1
            } else if (view.id == binding?.includeSortTools?.imgFavouriteOnly?.id) {
                // Each toggle also swaps the heart icon and its label colour between selected and
                // default.
                if (!favouriteOnly) {
                    favouriteOnly = true
                    pageNumber = 1
                    binding?.includeSortTools?.imgFavouriteOnly?.setImageResource(R.drawable.ic_baseline_favorite_selected)
                    binding?.includeSortTools?.txtFavouriteOnly?.setTextColor(requireContext().getColor(R.color.radio_orange))
                } else {
                    favouriteOnly = false
                    pageNumber = 1
                    binding?.includeSortTools?.imgFavouriteOnly?.setImageResource(R.drawable.ic_favorite_border_24px)
                    binding?.includeSortTools?.txtFavouriteOnly?.setTextColor(requireContext().getColor(R.color.black_1))
                }
            }
            // Branches above set the flag to true as if the panel were showing. This resets it
            // when the panel is not VISIBLE.
            if (sortToolsOpen && binding?.includeSortTools?.lltSortTools?.visibility != View.VISIBLE) {
                sortToolsOpen = false
            }
            return
        }
    }

    /**
     * Stores the sort type and refreshes the address row and the location label. It then
     * highlights only the chosen option, because each branch starts with resetSortColors, and
     * writes a matching message into the sort label.
     */
    fun applySortType(sortType: SortByType) {
        LocationPreference.sortByType = sortType

        val address = LocationPreference.userAddress
        if (address != null) {
            binding?.includeSortTools?.txtAddress?.text = address.address1
        } else {
            // With no stored address the address text is hidden, and nothing in this class shows
            // it again.
            binding?.includeSortTools?.txtAddress?.visibility = View.GONE
        }

        binding?.includeSortTools?.txtChangeLocation?.text = if (LocationPreference.userAddress != null) "Change" else "Set Location"

        // Reads back the value just stored above.
        when (LocationPreference.sortByType) {
            SortByType.Vendors -> {
                resetSortColors()
                binding?.includeSortTools?.txtVendors?.setTextColor(requireContext().getColor(R.color.txt_bottom_action))
                val isPrimaryFilter: Boolean = binding?.includeSortTools?.btnPrimaryFilter?.isSelected == true
                // The message depends on which filter button is selected; applySortFromPreference
                // sets that selection before calling here.
                showEmptyMessage(getString(if (isPrimaryFilter) R.string.walk_push_bike_empty else R.string.this_area_does_not_have_any_shops))
            }

            SortByType.Favourites -> {
                resetSortColors()
                binding?.includeSortTools?.txtFavourites?.setTextColor(requireContext().getColor(R.color.txt_bottom_action))
                // A fresh drawable is set on the view and then tinted; since the view holds the
                // same instance, it shows the tint.
                val icon = requireContext().getDrawable(R.drawable.ic_favourite_sort)
                binding?.includeSortTools?.imgFavourites?.setImageDrawable(icon)
                icon?.setTint(requireContext().getColor(R.color.txt_bottom_action))
                showEmptyMessage(getString(R.string.no_favourites_yet))
            }

            SortByType.Distance -> {
                resetSortColors()
                binding?.includeSortTools?.txtDistance?.setTextColor(requireContext().getColor(R.color.txt_bottom_action))
                binding?.includeSortTools?.imgDistance?.setImageResource(R.drawable.ic_sensor_hover)

                // In favourite mode the distance message is not written and the label keeps its
                // previous text.
                if (!favouriteMode) {
                    showEmptyMessage(getString(R.string.this_area_does_not_have_any_shops_near_you))
                }
            }

            SortByType.Relevance -> {
                resetSortColors()
                binding?.includeSortTools?.txtRelevance?.setTextColor(requireContext().getColor(R.color.txt_bottom_action))
                showEmptyMessage(getString(R.string.this_area_does_not_have_any_shops_available_for_selection))
                val icon = requireContext().getDrawable(R.drawable.ic_thorn1)
                binding?.includeSortTools?.imgRelevance?.setImageDrawable(icon)
                icon?.setTint(requireContext().getColor(R.color.txt_bottom_action))
            }

            // A null sort type leaves colours and message as they were.
            null -> {}
        }
    }

    /**
     * Sets the sort label VISIBLE each time it is called, whatever visibility it had before.
     */
    private fun showEmptyMessage(message: String) {
        binding?.includeToolbar?.btnSortBy?.visibility = View.VISIBLE
        binding?.includeToolbar?.btnSortBy?.text = message
    }

    /**
     * Returns all four options to black text and the distance icon to its default. The favourites
     * and relevance drawables are wrapped, their tint list cleared, and the wrapped drawables set
     * back on their views.
     */
    private fun resetSortColors() {
        val defaultColorValue = requireContext().getColor(R.color.black_1)

        binding?.includeSortTools?.txtDistance?.setTextColor(defaultColorValue)
        binding?.includeSortTools?.txtFavourites?.setTextColor(defaultColorValue)
        binding?.includeSortTools?.txtVendors?.setTextColor(defaultColorValue)
        binding?.includeSortTools?.txtRelevance?.setTextColor(defaultColorValue)

        binding?.includeSortTools?.imgDistance?.setImageResource(R.drawable.ic_sensor_default)

        val favIcon: Drawable? =
            binding?.includeSortTools?.imgFavourites?.drawable?.let { DrawableCompat.wrap(it) }
        favIcon?.setTintList(null)
        binding?.includeSortTools?.imgFavourites?.setImageDrawable(favIcon)

        val thornIcon: Drawable? =
            binding?.includeSortTools?.imgRelevance?.drawable?.let { DrawableCompat.wrap(it) }
        thornIcon?.setTintList(null)
        binding?.includeSortTools?.imgRelevance?.setImageDrawable(thornIcon)
    }

    /**
     * Shows or hides the distance text and icon together.
     */
    private fun setFavouriteToolsVisible(visible: Boolean) {
        binding?.includeSortTools?.txtDistance?.visibility =
            if (visible) View.VISIBLE else View.GONE
        binding?.includeSortTools?.imgDistance?.visibility =
            if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Sliders come from HomeCategoryItems on "see more" screens and otherwise from CategoryItem,
     * which gives no slides when it holds no entry for categoryId.
     */
    fun loadSliders() {
        sliderItems = if (arguments != null && arguments?.containsKey("see_more") == true &&
            arguments?.getBoolean("see_more", false) == true
        ) {
            // Cast to ArrayList without a check; a list of another type would throw here.
            HomeCategoryItems.getCategoryById(categoryId).sliders as ArrayList<ResItemSlider>
        } else {
            (CategoryItem.getById(categoryId)?.sliders as ArrayList<ResItemSlider>?) ?: ArrayList()
        }

        // Removes through the iterator so entries can be dropped during the walk. For example, 3
        // slides with one empty image leave 2, which takes the multi-slide branch below.
        val iterator = sliderItems.iterator()
        while (iterator.hasNext()) {
            if (iterator.next().sliderImage.isEmpty()) {
                iterator.remove()
            }
        }

        if (sliderItems.isNotEmpty()) {
            val sliderLayout = binding?.includeSlider?.slider
            binding?.includeSlider?.root?.visibility = View.VISIBLE
            // The slider item is kept in vendorSlider so pause and restart calls elsewhere reach
            // it.
            val slideItem = SlideItem(sliderLayout, this.sliderItems, context, this)
            vendorSlider = slideItem
            slideItem.run()
            // With one slide the indicator is hidden, cycling paused and a transformer that does
            // nothing is set, so the single image does not animate.
            if (this.sliderItems.size == 1) {
                sliderLayout?.setIndicatorVisibility(PagerIndicator.IndicatorVisibility.Invisible)
                sliderLayout?.pause()
                sliderLayout?.setPagerTransformer(false, object :
                    BaseTransformer() {
                    override fun onTransform(view: View?, position: Float) {
                    }
                })
            } else {
                // Two or more slides get a 5000 duration, a visible indicator, resumed cycling and
                // the default page transformer.
                sliderLayout?.setDuration(5000)
                sliderLayout?.setIndicatorVisibility(PagerIndicator.IndicatorVisibility.Visible)
                sliderLayout?.resumeAutoCycle()
                sliderLayout?.setPagerTransformer(false, DefaultTransformer())
            }
        } else {
            // The whole slider section is hidden when no slide has an image.
            binding?.includeSlider?.root?.visibility = View.GONE
        }
    }

    /**
     * Builds the binding by hand. It looks up the includes in the order slider, sort tools,
     * toolbar, then the recycler and txtItem, and checks each required toolbar child. i and
     * childId always hold the id being looked up, so the thrown message names the first missing
     * view. For example, a missing txt_item leaves i at R.id.txt_item when the throw after the
     * recycler check runs.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        viewGroup: ViewGroup?,
        bundle: Bundle?,
    ): View? {
        // Inflated without a parent; the returned root is later cast to FrameLayout.
        val inflate = layoutInflater.inflate(R.layout.activity_category_detail, null, false)
        var i = R.id.include_slider
        val sliderRoot = ViewBindings.findChildViewById<View>(inflate, R.id.include_slider)
        if (sliderRoot != null) {
            val slider = ViewBindings.findChildViewById<SliderLayout>(sliderRoot, R.id.slider)
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        sliderRoot.resources.getResourceName(R.id.slider)
                    )
                )
            // Casts the slider include root to LinearLayout, so the layout must use that type
            // there.
            val bind = SlideShowRestaurantFragmentListBinding(slider, sliderRoot as LinearLayout)
            i = R.id.include_sort_tools
            val sortToolsRoot = ViewBindings.findChildViewById<View>(inflate, R.id.include_sort_tools)
            if (sortToolsRoot != null) {
                val sortToolsBinding = LytMenuCategoryToolsBinding.bind(sortToolsRoot)
                i = R.id.include_toolbar
                val toolbarRoot = ViewBindings.findChildViewById<View>(inflate, R.id.include_toolbar)
                if (toolbarRoot != null) {
                    var childId = R.id.btn_sort_by
                    val btnSortBy = ViewBindings.findChildViewById<CustomFontTextView>(toolbarRoot, R.id.btn_sort_by)
                    if (btnSortBy != null) {
                        childId = R.id.frame_toolbar_actions
                        // frame_toolbar_actions and rlt_toolbar_title must exist but are not kept
                        // in the binding.
                        if (ViewBindings.findChildViewById<FrameLayout>(toolbarRoot, R.id.frame_toolbar_actions) != null) {
                            childId = R.id.img_sort_arrow
                            val imgSortArrow = ViewBindings.findChildViewById<ImageView>(toolbarRoot, R.id.img_sort_arrow)
                            if (imgSortArrow != null) {
                                childId = R.id.rlt_toolbar_title
                                if (ViewBindings.findChildViewById<RelativeLayout>(toolbarRoot, R.id.rlt_toolbar_title) != null) {
                                    childId = R.id.btn_back
                                    val btnBack = ViewBindings.findChildViewById<ImageView>(toolbarRoot, R.id.btn_back)
                                    if (btnBack != null) {
                                        childId = R.id.img_help
                                        val imgHelp = ViewBindings.findChildViewById<ImageView>(toolbarRoot, R.id.img_help)
                                        if (imgHelp != null) {
                                            childId = R.id.txt_title
                                            val txtTitle =
                                                ViewBindings.findChildViewById<CustomFontTextView>(toolbarRoot, R.id.txt_title)
                                            if (txtTitle != null) {
                                                // Cast check only: the toolbar include root must be
                                                // a Toolbar or this throws ClassCastException.
                                                toolbarRoot as Toolbar
                                                val activityCategoryDetailToolBarBinding =
                                                    ToolbarCategorydetailBinding(
                                                        btnSortBy,
                                                        imgSortArrow,
                                                        btnBack,
                                                        imgHelp,
                                                        txtTitle
                                                    )
                                                val root = inflate as FrameLayout
                                                i = R.id.recyclerview
                                                val recyclerView =
                                                    ViewBindings.findChildViewById<RecyclerView>(inflate, R.id.recyclerview)
                                                if (recyclerView != null) {
                                                    i = R.id.txt_item
                                                    val txtItem =
                                                        ViewBindings.findChildViewById<CustomFontTextView>(inflate, R.id.txt_item)
                                                    if (txtItem != null) {
                                                        // Assigned only once every view has been found; any
                                                        // earlier exit throws before binding is set.
                                                        binding = ActivityCategoryDetailBinding(
                                                            root,
                                                            bind,
                                                            sortToolsBinding,
                                                            activityCategoryDetailToolBarBinding,
                                                            recyclerView,
                                                            txtItem
                                                        )
                                                        return root
                                                    }
                                                }
                                                // Reached when the recycler or txtItem is missing,
                                                // with i naming which one.
                                                throw NullPointerException(
                                                    "Missing required view with ID: ".plus(
                                                        inflate.resources.getResourceName(i)
                                                    )
                                                )
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Reached when any toolbar child is missing; childId names the first one not
                    // found.
                    throw NullPointerException(
                        "Missing required view with ID: ".plus(
                            toolbarRoot.resources.getResourceName(childId)
                        )
                    )
                }
            }
        }
        // Reached when one of the three includes is missing; i names it.
        throw NullPointerException("Missing required view with ID: ".plus(
            inflate.resources.getResourceName(
                i
            )
        ))
    }

    inner class CategoryDetailClicked : CategoryDetailClickListener {

        override fun onItemClicked(view: View, pos: Int, action: Int) {
            if (action == 0) {
                throw NullPointerException()
            }
        }

    }

    /**
     * Pairs with onViewCreated: EventBus is unregistered and the adapter's disposables end.
     * onViewCreated creates a new CompositeDisposable the next time the view is built.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
        disposables?.dispose()
    }

    /**
     * Both callbacks only change the UI in favourite mode, through setEmptyState.
     */
    override fun onEmpty() = setEmptyState(true)

    override fun onNotEmpty() = setEmptyState(false)

    /**
     * The toolbar home item goes back; every other item goes to the default handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            requireActivity().onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Pauses the slider before the fragment pauses, if a slider exists.
     */
    override fun onPause() {
        vendorSlider?.let {
            if (it.sliceView != null) {
                it.sliceView?.pause()
            }
        }
        super.onPause()
    }

    /**
     * Logs the page name, then restarts cycling only when there are at least 2 slides; with 0 or 1
     * it keeps the slider paused.
     */
    override fun onResume() {
        super.onResume()
        logAnalyticsEvent(pageName)
        if (vendorSlider?.sliceView != null && sliderItems.size > 1) vendorSlider?.sliceView?.startAutoCycle(3000, 6000, false) else if (vendorSlider?.sliceView != null &&
            sliderItems.size <= 1
        ) vendorSlider?.sliceView?.pause()
    }

    /**
     * Reads the arguments, stores Relevance as the sort, wires every click listener, builds the
     * adapter and scroll listeners, and adjusts the toolbar for the mode. It then loads category
     * or favourites data. It always ends by resetting to the relevance sort on page 1, sending the
     * first request and redrawing the panel for Relevance.
     */
    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        disposables = CompositeDisposable()
        // Registered here and unregistered in onDestroyView, so onEvent receives events only while
        // the view exists.
        EventBus.getDefault().register(this)
        if (arguments != null) {
            categoryTitle = if (arguments?.containsKey("homeCategoryTitle") == true) arguments?.getString(
                "homeCategoryTitle"
            ) else ""
            callHomeApi = arguments?.containsKey("callHomeApi") == true && arguments
                ?.getBoolean("callHomeApi", false) == true
            // If the key is present but getLong fails, the default -1 is used; a missing key also
            // gives -1.
            categoryId = if (arguments?.containsKey("categoryId") == true) (arguments?.getLong("categoryId", -1L) ?: 0L) else -1L
            if (arguments?.containsKey("categoryIcon") == true) {
                arguments?.getString("categoryIcon")
            }
            favouriteMode = categoryTitle == null
        }

        pageName = if (favouriteMode) "My Favourite" else "Restaurant Listing"
        // Overwrites any sort stored earlier, so each new view starts with Relevance whatever the
        // user chose before.
        LocationPreference.sortByType = SortByType.Relevance
        val initialSortType = SortByType.Relevance

        binding?.includeSortTools?.txtVendors?.setOnClickListener(this)
        binding?.includeSortTools?.txtDistance?.setOnClickListener(this)
        binding?.includeSortTools?.txtFavourites?.setOnClickListener(this)
        binding?.includeSortTools?.txtChangeLocation?.setOnClickListener(this)
        binding?.includeSortTools?.btnPrimaryFilter?.setOnClickListener(this)
        binding?.includeSortTools?.btnSecondaryFilter?.setOnClickListener(this)
        binding?.includeToolbar?.txtTitle?.setOnClickListener(this)
        binding?.includeToolbar?.btnSortBy?.setOnClickListener(this)
        binding?.includeToolbar?.imgSortArrow?.setOnClickListener(this)
        binding?.includeToolbar?.btnBack?.setOnClickListener(this)
        binding?.includeSortTools?.imgDistance?.setOnClickListener(this)
        binding?.includeSortTools?.cbOpenNow?.setOnClickListener(this)
        binding?.includeSortTools?.imgFavouriteOnly?.setOnClickListener(this)
        // The only panel control that sends a request. It loads with the current fields, then
        // closes the panel.
        binding?.includeSortTools?.btnApply.setThrottledClickListener(object : OnClickListener {
            override fun onClicked() {
                loadVendors()
                sortToolsOpen = false
                closeSortTools()
            }
        })

        val linearLayoutManager = LinearLayoutManager(context)
        binding?.recyclerview?.layoutManager = linearLayoutManager

        // The adapter gets the allVendors list itself, the mode, this fragment and the shared
        // disposables. Its click callback handles only action 0, which opens the vendor at that
        // position.
        adapter = CategoryDetailAdapterNew(
            context,
            allVendors,
            object : CategoryDetailClickListener {
                override fun onItemClicked(view: View, pos: Int, action: Int) {
                    if (action == 0) {
                        if (Util.isNetworkAvailable(context)) {
                            val intent = Intent(context, VendorTypeCheckerActivity::class.java)
                            intent.putExtra(
                                "vendorId",
                                allVendors[pos]?.vendorId.toString()
                            )
                            // The list position is passed along with the vendor id.
                            intent.putExtra("position", pos)
                            if (categoryTitle.orEmpty()
                                    .equals("featured", ignoreCase = true)
                            ) {
                                intent.putExtra("foodId", allVendors[pos]?.get_Id())
                            }
                            startActivity(intent)
                            activity?.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
                        } else {
                            Util.showNoNetwork(context)
                        }
                    }
                }
            },
            favouriteMode,
            this,
            disposables
        )
        binding?.recyclerview?.adapter = adapter
        // A touch-down while the panel is visible closes the panel and consumes the gesture, so
        // that tap never reaches a list row.
        binding?.recyclerview?.addOnItemTouchListener(object :
            RecyclerView.OnItemTouchListener {
            override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
            }

            override fun onTouchEvent(
                rv: RecyclerView,
                e: MotionEvent,
            ) {
            }

            override fun onInterceptTouchEvent(
                rv: RecyclerView,
                e: MotionEvent,
            ): Boolean {
                if (e.action == MotionEvent.ACTION_DOWN &&
                    binding?.includeSortTools?.lltSortTools?.visibility == View.VISIBLE
                ) {
                    sortToolsOpen = false
                    closeSortTools()
                    return true
                }
                return false
            }
        })

        // Attached after the adapter; it drives onLoadMore while scrolling.
        endlessScrollListener = EndlessRecyclerViewCallback(linearLayoutManager)
        endlessScrollListener?.let {
            binding?.recyclerview?.addOnScrollListener(it)
        }

        adapter?.notifyDataSetChanged()

        // The help icon calls LocationPreference.getHelp with the hosting activity, but a few
        // lines below it is hidden.
        binding?.includeToolbar?.imgHelp?.setOnClickListener {
            activity?.run {
                LocationPreference.getHelp(this, "help_first_time_launch")
            }
        }

        resources.getDimensionPixelSize(R.dimen.appbarPadding)
        DensityUtils.getScreenWidth(context)
        binding?.includeSortTools?.viewSortHeader?.visibility = View.VISIBLE
        binding?.includeToolbar?.imgHelp?.visibility = View.GONE
        // Favourite mode hides the sort label and arrow and removes click handling from the title
        // and the label, so the panel cannot be opened from them.
        if (favouriteMode) {
            binding?.includeToolbar?.btnSortBy?.visibility = View.GONE
            binding?.includeToolbar?.imgSortArrow?.visibility = View.GONE
            binding?.includeToolbar?.txtTitle?.setOnClickListener(null)
            binding?.includeToolbar?.btnSortBy?.setOnClickListener(null)
        } else {
            binding?.includeToolbar?.imgSortArrow?.visibility = View.VISIBLE
        }

        // The favourites sort option is shown for logged-in users and for non-guest users whose
        // token has expired. applySortFromPreference uses the same test.
        if (Util.isLoggedIn() || (Util.isTokenExpired() && !Util.isGuestLogin())) {
            setSortButtonsVisible(true)
        } else {
            setSortButtonsVisible(false)
        }

        // Runs only when a presenter with an attached view exists. Success and error both dismiss
        // progress and then load category vendors and sliders; an error first shows a dialog with
        // its message.
        if (callHomeApi) {
            Util.showProgress(context, "")
            presenter?.let {
                it.view?.let { attachedView -> ActionDispatcher(
                        it,
                        21,
                        requireActivity(),
                        object : HomeCategoriesHttpService.HomeCategoriesListener {
                            override fun onError(errorMessage: String?) {
                                Util.dismissProgress()
                                Util.showErrorDialog(context, errorMessage)
                                loadCategoryVendors()
                                loadSliders()
                            }

                            override fun onSuccess() {
                                Util.dismissProgress()
                                loadCategoryVendors()
                                loadSliders()
                            }
                        }
                    ).run(attachedView) }
            }
        } else if (favouriteMode) {
            pageNumber = 1
            sortOrder = favouritesSortId
            resetSortSelection()
            categoryTitle = getString(R.string.favorites)
            if (allVendors.size == 0) {
                setEmptyState(true)
            } else {
                setEmptyState(false)
            }
        } else {
            loadCategoryVendors()
            loadSliders()
        }
        // A null title leaves the title empty. Otherwise it is shown in upper case with
        // Locale.ROOT and in bold.
        val title = this.categoryTitle
        binding?.includeToolbar?.txtTitle?.visibility = View.VISIBLE
        binding?.includeToolbar?.txtTitle?.text = ""
        if (title != null) {
            binding?.includeToolbar?.txtTitle?.text = title.uppercase(Locale.ROOT)
            binding?.includeToolbar?.txtTitle?.setTypeface(null, Typeface.BOLD)
        }

        binding?.includeSortTools?.imgDistance?.visibility = View.VISIBLE
        binding?.includeSortTools?.imgRelevance?.visibility = View.VISIBLE
        binding?.includeSortTools?.dividerRelevance?.visibility = View.VISIBLE
        // This final reset runs on every path above, so the first request always uses page 1 and
        // relevanceSortId (4), even in favourite mode.
        pageNumber = 1
        sortOrder = relevanceSortId
        resetSortSelection()
        loadVendors()
        // Redraws the panel for Relevance after the request is sent.
        applySortType(initialSortType)
    }

    /**
     * Tracks whether the panel is meant to be open. Several handlers check the panel's actual
     * visibility instead, and onClick pulls this flag back to false when the two disagree.
     */
    private var sortToolsOpen = false

    /**
     * Shows or hides the favourites sort option depending on whether the user is logged in.
     *
     * @param loggedIn Indicates whether the user is currently logged in.
     */
    private fun setSortButtonsVisible(loggedIn: Boolean) {
        binding?.includeSortTools?.txtFavourites?.visibility =
            if (loggedIn) View.VISIBLE else View.GONE
        binding?.includeSortTools?.imgFavourites?.visibility =
            if (loggedIn) View.VISIBLE else View.GONE
        binding?.includeSortTools?.dividerFavourites?.visibility =
            if (loggedIn) View.VISIBLE else View.GONE
    }

    /**
     * In favourite mode only the paging and sort are reset, with no new request. Otherwise every
     * entry with the event's vendor id has its heart marked in place at the event's position.
     */
    @Subscribe
    fun onEvent(favouriteVendorEvent: FavouriteVendorEvent?) {
        if (favouriteMode) {
            pageNumber = 1
            sortOrder = favouritesSortId
            resetSortSelection()
            categoryTitle = getString(R.string.favorites)
            return
        }
        // Every matching entry triggers a call with the event's position rather than the loop
        // index, so duplicates of a vendor repeat the same call.
        for (vendor in allVendors) {
            if (vendor?.vendorId == favouriteVendorEvent?.vendorId) {
                adapter?.setFavouriteIcon(
                    favouriteVendorEvent?.fav,
                    favouriteVendorEvent?.position
                )
            }
        }
    }

    /**
     * Selects the default sorting option based on the presence of a selected element in the sort options.
     */
    private fun selectDefaultSort() {
        // Both branches restart at page 1. A selected primary filter gives sortOrder 2, and
        // anything else gives 3.
        if (binding?.includeSortTools?.btnPrimaryFilter?.isSelected == true) {
            pageNumber = 1
            sortOrder = vendorsSortId
        } else {
            pageNumber = 1
            sortOrder = distanceSortId
        }
    }

    /**
     * Applies the sorting preference based on the current location, login status, and user-defined sort type.
     * Handles UI state updates accordingly.
     */
    private fun applySortFromPreference() {
        // Restores the filter buttons from the stored flag before any branch runs, so
        // selectDefaultSort and the Vendors message read the stored choice.
        binding?.includeSortTools?.btnPrimaryFilter?.isSelected = !LocationPreference.secondaryFilterSelected
        binding?.includeSortTools?.btnSecondaryFilter?.isSelected = LocationPreference.secondaryFilterSelected
        val storedSortType = LocationPreference.sortByType
        // With no stored sort, a saved address leads to Distance. Without an address, logged-in or
        // expired non-guest users get Favourites, and everyone else gets selectDefaultSort with
        // Vendors.
        if (storedSortType == null) {
            if (LocationPreference.userAddress != null) {
                setFavouriteToolsVisible(true)
                sortOrder = 0
                resetSortSelection()
                pageNumber = 1
                applySortType(SortByType.Distance)
            } else {
                setFavouriteToolsVisible(false)
                if (Util.isLoggedIn() || (Util.isTokenExpired() && !Util.isGuestLogin())) {
                    if (LocationPreference.sortByType != SortByType.Distance) {
                        pageNumber = 1
                        sortOrder = this.favouritesSortId
                        resetSortSelection()
                        applySortType(SortByType.Favourites)
                        return
                    }
                    return
                }
                selectDefaultSort()
                applySortType(SortByType.Vendors)
                return
            }
        } else {
            // With a stored sort, a saved address also shows the distance controls before the sort
            // is applied.
            if (LocationPreference.userAddress != null) {
                setFavouriteToolsVisible(true)
            }
            when (LocationPreference.sortByType) {
                SortByType.Vendors -> {
                    selectDefaultSort()
                    applySortType(SortByType.Vendors)
                    return
                }

                SortByType.Favourites -> {
                    // Users who fail the login test get no change at all here: sortOrder, page and
                    // panel colours stay as they were.
                    if (!Util.isLoggedIn() && (!Util.isTokenExpired() || Util.isGuestLogin())) {
                        return
                    }
                    pageNumber = 1
                    sortOrder = this.favouritesSortId
                    resetSortSelection()
                    applySortType(SortByType.Favourites)
                    return
                }

                // Distance sets sortOrder to 0, not distanceSortId.
                SortByType.Distance -> {
                    sortOrder = 0
                    resetSortSelection()
                    pageNumber = 1
                    applySortType(SortByType.Distance)
                    return
                }

                SortByType.Relevance -> {
                    pageNumber = 1
                    sortOrder = this.relevanceSortId
                    resetSortSelection()
                    applySortType(SortByType.Relevance)
                    return
                }

                null -> return
            }
        }
    }

    /**
     * Pagination hook: each onLoadMore moves to the next page and requests it. For example, from
     * page 1 it requests page 2, and showCategories appends the results because the page is not 1.
     */
    inner class EndlessRecyclerViewCallback(layoutManager: LinearLayoutManager?) :
        EndlessRecyclerViewScrollListener(
            layoutManager
        ) {
        override fun onLoadMore() {
            pageNumber++
            loadVendors()
        }
    }

    companion object
}
