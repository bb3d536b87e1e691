/*
 * Shows the user's favourite vendors as a paged list and opens a vendor when a row is tapped.
 * onViewCreated sets up the toolbar, registers with EventBus and binds CategoryDetailAdapterNew to
 * the favourites list. It then asks the presenter to run a FavouriteLoadAction for the current
 * page at the saved location. Scrolling near the end makes EndlessRecyclerViewCallback advance
 * page and load the next one, and showFavourites merges each result into the list the adapter
 * reads. FavouriteVendorEvent posts update row favourite flags after changes made on other
 * screens.
 */
package com.app.foodmandu.mvpArch.feature.favourites

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.app.foodmandu.R
import com.app.foodmandu.databinding.FragmentFavoritesBinding
import com.app.foodmandu.feature.base.BaseMvpActivity
import com.app.foodmandu.model.HomeSubCategoryDTO
import com.app.foodmandu.model.event.FavouriteVendorEvent
import com.app.foodmandu.model.listener.CategoryDetailClickListener
import com.app.foodmandu.model.listener.EmptyListener
import com.app.foodmandu.mvpArch.feature.base.MasterFragmentNew
import com.app.foodmandu.mvpArch.feature.shared.adapter.categoryDetailAdapter.CategoryDetailAdapterNew
import com.app.foodmandu.mvpArch.feature.vendorTypeChecker.VendorTypeCheckerActivity
import com.app.foodmandu.util.GlobalUtils
import com.app.foodmandu.util.LocationPreference
import com.app.foodmandu.util.customView.EndlessRecyclerViewScrollListener
import io.reactivex.disposables.CompositeDisposable
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class FavoritesFragment : MasterFragmentNew<FavouriteView, FavouritePresenter>(), FavouriteView,
    EmptyListener {
    private var binding: FragmentFavoritesBinding? = null
    private var adapter: CategoryDetailAdapterNew? = null

    public override fun createPresenter(): FavouritePresenter {
        return FavouritePresenter()
    }

    /**
     * Rows shown by the adapter; showFavourites clears it on page 1 and appends later pages.
     */
    private val favourites: ArrayList<HomeSubCategoryDTO?> = ArrayList()

    /**
     * Page number sent with each load, starting at 1; showFavourites reads it to tell a fresh load
     * from an appended page.
     */
    private var page: Int = 1

    private val pageSize: Int = 20
    val paginated: Boolean = true
    private var scrollCallback: EndlessRecyclerViewCallback? = null
    private var disposables: CompositeDisposable? = null
    private var title: String? = null


    /**
     * pos is the row index into favourites. A value of -1 means there is no row, so the click is
     * ignored.
     */
    private val itemListener = object : CategoryDetailClickListener {
        override fun onItemClicked(view: View, pos: Int, action: Int) {
            if (pos == -1) {
                return
            }
            // Only action 0 opens the vendor; any other action code does nothing here.
            if (action == 0) {
                // The vendor router opens the tapped favourite's restaurant or store by its id.
                val `in` = Intent(requireContext(), VendorTypeCheckerActivity::class.java)
                `in`.putExtra("vendorId", favourites[pos]?.vendorId.toString())
                BaseMvpActivity.skipSplashScreen = true
                startActivity(`in`)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val v = layoutInflater.inflate(R.layout.fragment_favorites, null, false)
        binding = FragmentFavoritesBinding.bind(v)
        return binding!!.root
    }

    /**
     * Pairs with the registration in onViewCreated and stops requests still tracked in
     * disposables.
     */
    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        disposables?.dispose()
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view can be created again while the fragment lives on, so the old subscriptions are
        // disposed before a fresh set goes to the new adapter.
        disposables?.dispose()
        disposables = CompositeDisposable()
        binding?.layoutToolbarDef?.liLeftToolbarBack?.visibility = View.VISIBLE
        binding?.layoutToolbarDef?.liLeftToolbarBack?.setOnClickListener(View.OnClickListener {
            requireActivity().onBackPressed()
        })
        binding?.layoutToolbarDef?.tvHeaderTitle?.text = getString(R.string.title_favourites)
        try {
            // The check stops a recreated view from registering the same subscriber twice, which
            // EventBus rejects with an exception.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this)
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        title = "My Favourite"
        val recyclerViewLLM: LinearLayoutManager = LinearLayoutManager(context)
        var llmFavourites: LinearLayoutManager? = LinearLayoutManager(context)
        // The scroll callback must share recyclerViewLLM with the RecyclerView so it reads
        // positions from the list it watches.
        scrollCallback = EndlessRecyclerViewCallback(recyclerViewLLM)

        binding?.rvFavorites?.layoutManager = recyclerViewLLM
        adapter = CategoryDetailAdapterNew(context, favourites, itemListener, true, this, disposables)
        binding?.rvFavorites?.adapter = adapter
        if (scrollCallback != null) {
            binding?.rvFavorites?.addOnScrollListener((scrollCallback as EndlessRecyclerViewCallback?)!!)
        }
        (presenter).executeWithToken(FavouriteLoadAction(
                presenter,
                pageSize,
                page,
                paginated,
                LocationPreference.pref_lat.toDouble(),
                LocationPreference.pref_lang.toDouble()
            )
        )

    }

    private inner class EndlessRecyclerViewCallback(LLM: LinearLayoutManager) :
        EndlessRecyclerViewScrollListener(LLM) {
        /**
         * page is advanced before the request so showFavourites appends the result; the first call
         * after page 1 requests page 2.
         */
        public override fun onLoadMore() {
            page += 1
            (presenter).executeWithToken(FavouriteLoadAction(
                    presenter,
                    pageSize,
                    page,
                    paginated,
                    LocationPreference.pref_lat.toDouble(),
                    LocationPreference.pref_lang.toDouble()
                )
            )
        }
    }

    /**
     * response must not be null. On page 1 the list is replaced and the empty state follows
     * whether rows came back; a later page only appends, so an empty page 3 leaves the rows and
     * visible state unchanged.
     */
    override fun showFavourites(response: ArrayList<HomeSubCategoryDTO>?) {
        if (page == 1) {
            favourites.clear()
        }
        if (response!!.isNotEmpty()) {
            favourites.addAll(response)
            if(page == 1 ){
                setEmptyState(false)
            }

        } else {
            if (page == 1) setEmptyState(true)
        }
        adapter?.notifyDataSetChanged()

    }

    /**
     * Exactly one of the empty-state view and the list is visible.
     */
    private fun setEmptyState(isEmpty: Boolean) {
        binding?.cookbookMasterView?.visibility = if (isEmpty) View.VISIBLE else View.GONE
        binding?.rvFavorites?.visibility = if (isEmpty) View.GONE else View.VISIBLE
    }


    override fun onResume() {
        super.onResume()
        logAnalyticsEvent(title)
    }

    /**
     * updateFavourite runs once for each row whose vendorId matches the event, and once for each
     * other row when the event's vendor is GlobalUtils.selectedVendor. Each call passes the
     * event's position, not the row index.
     */
    @Subscribe
    fun onEvent(event: FavouriteVendorEvent?) {
        for (item in favourites) {
            if (item?.vendorId == event?.vendorId) {
                adapter?.updateFavourite(event?.fav, event?.position, GlobalUtils.selectedVendor)
            } else if (event?.vendorId == GlobalUtils.selectedVendor?.vendorId) {
                adapter?.updateFavourite(event?.fav, event?.position, GlobalUtils.selectedVendor)
            }
        }
    }

    /**
     * The fragment is the adapter's EmptyListener, so the adapter can switch the empty state from
     * its own data changes.
     */
    override fun onEmpty() {
        setEmptyState(true)
    }

    override fun onNotEmpty() {
        setEmptyState(false)
    }

}
