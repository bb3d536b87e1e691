/*
 * Shows the All tab's notifications as a paged list that can be refreshed by swiping, with an
 * empty-state layout when there are none. onViewCreated and onRefresh ask the presenter for page 1
 * with reset set, and the inner scroll callback asks for later pages without it. The presenter
 * answers through onNotificationsLoaded or showError. Each loaded page passes through updateList,
 * which edits the shared notifications list and redraws it, and then the presenter is asked to
 * mark notifications read. The adapter is built on the first answer, and the scroll callback is
 * attached to the list only from then on.
 */
package com.app.foodmandu.mvpArch.feature.notification.allNotification

import android.os.Bundle
import com.app.foodmandu.R
import com.app.foodmandu.model.UserNotificationDTO
import app.callbacks.CallbackDispatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.app.foodmandu.databinding.FragmentAllNotificationBinding
import com.app.foodmandu.feature.bottomNav.MainActivity
import com.app.foodmandu.model.NotificationResponse
import com.app.foodmandu.mvpArch.feature.base.MasterFragmentNew
import com.app.foodmandu.mvpArch.feature.shared.adapter.NotificationAdapter
import com.app.foodmandu.util.Util
import com.app.foodmandu.util.customView.EndlessRecyclerViewScrollListener
import com.app.foodmandu.util.progresswheel.LoadProgressWheel

class AllNotificationFragment : MasterFragmentNew<AllNotificationView, AllNotificationPresenter>(), AllNotificationView,
    SwipeRefreshLayout.OnRefreshListener {
    /**
     * Set in onCreateView and always read with ?., so view updates are skipped while it is null.
     */
    var binding: FragmentAllNotificationBinding? = null
    var layoutManager: LinearLayoutManager? = null
    var adapter: NotificationAdapter? = null
    var scrollListener: EndlessRecyclerViewCallback? = null
    var progressWheel: LoadProgressWheel? = null
    /**
     * Rows gathered across pages; updateList hands this list to the adapter when it builds one,
     * and calls notifyDataSetChanged after every change.
     */
    val notifications = ArrayList<Any>()
    /**
     * Last page requested. A scroll load raises it before asking, and showError overwrites it; for
     * example, after page 1 loads, the next scroll asks for page 2.
     */
    var page: Int = 1
    val pageSize:Int = 20

    /**
     * Asks without reset, so the new rows are appended: with pageSize 20, after pages 1 and 2 the
     * list holds up to 40 rows.
     */
    inner class EndlessRecyclerViewCallback(manager: LinearLayoutManager?) : EndlessRecyclerViewScrollListener(manager) {
        override fun onLoadMore() {
            showLoader()
            page = page + 1
            val nextPage = page
            val currentPresenter = presenter
            // The request goes out only while the presenter still has a view attached; otherwise
            // the raised page number stays unused.
            currentPresenter.view?.let { view ->
                currentPresenter.loadNotifications(view, nextPage, pageSize, false)
            }
        }
    }

    override fun createPresenter(): AllNotificationPresenter {
        return AllNotificationPresenter()
    }

    /**
     * Runs for every page, not only the first, so the mark-read call and the progress dismissal
     * follow each load; requireContext throws if the fragment is detached.
     */
    override fun onNotificationsLoaded(response: NotificationResponse?, reset: Boolean) {
        updateList(response?.notifications, reset)
        val currentPresenter = presenter
        val context = requireContext()
        currentPresenter.view?.let { view ->
            currentPresenter.markNotificationsRead(view, context)
        }
        Util.dismissProgress()
    }

    /**
     * Takes the page number the presenter hands back, so the next scroll asks for the page after
     * it. When the device is offline, the no_internet text replaces the given message.
     */
    override fun showError(page:Int, message: String?) {
        this.page = page
        if (Util.isNetworkAvailable(context)) Util.showErrorDialog(context, message)
        else Util.showErrorDialog(context, getString(R.string.no_internet))
        Util.dismissProgress()
    }

    override fun openMainActivity() {
        (activity as? MainActivity)?.updateNotificationBadge()
        Util.dismissProgress()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return FragmentAllNotificationBinding.inflate(inflater, container, false).also {
            binding = it
        }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        progressWheel = LoadProgressWheel(binding?.swipeRefreshLayout, context)
        binding?.swipeRefreshLayout?.setOnRefreshListener(this)
        layoutManager = LinearLayoutManager(context)
        binding?.recyclerView?.let {
            it.layoutManager = layoutManager
            // The adapter field outlives the view, so a recreated view gets the existing adapter
            // back; on first creation it is still null here.
            it.adapter = adapter
        }

        // Created here but attached only in updateList, so scrolling before the first answer
        // requests nothing more.
        scrollListener = EndlessRecyclerViewCallback(layoutManager)
        // The tab shows its first page as soon as it is created.
        page = 1
        presenter.view?.let { view -> presenter.loadNotifications(view, page, pageSize, true) }
    }

    override fun onRefresh() {
        // The rows are cleared and redrawn before the request, so old items disappear while page 1
        // reloads with reset.
        notifications?.let { it.clear() }
        (adapter as RecyclerView.Adapter<*>?)?.notifyDataSetChanged()
        page = 1
        showLoader()
        page = 1
        presenter?.let { currentPresenter ->
            currentPresenter.view?.let { view ->
                currentPresenter.loadNotifications(view, 1, pageSize, true)
            }
        }
        progressWheel?.hide()
    }

    /**
     * With reset true the rows are replaced, and with false they are appended; a null list adds
     * nothing but still updates the empty-state views.
     */
    fun updateList(list: List<Any>?, reset: Boolean) {
        scrollListener?.let {
            it.loading = false
        }
        // On the first answer there is no adapter yet, so the run branch fills the rows and builds
        // one labelled "All"; after that, rows are edited in place and redrawn.
        adapter?.let {
            if(reset) {
                notifications?.let {
                    it.clear()
                }
            }
            list?.let { items -> notifications?.addAll(items) }
            (adapter as RecyclerView.Adapter<*>?)?.notifyDataSetChanged()
        }?:run {
            notifications?.let {
                it.clear()
            }
            list?.let { items -> notifications?.addAll(items) }
            // A tapped notification opens through the host fragment.
            @Suppress("UNCHECKED_CAST")
            adapter = NotificationAdapter(requireContext(), notifications as ArrayList<UserNotificationDTO>, "All") { CallbackDispatcher(this, 22).invoke(it) }
            binding?.recyclerView?.adapter = adapter
        }
        notifications?.let {
            // A page 1 that returns no items shows emptyLayout and hides the recycler view.
            if(it.size == 0) {
                binding?.emptyLayout?.visibility = View.VISIBLE
                binding?.recyclerView?.visibility = View.GONE
            } else {
                binding?.emptyLayout?.visibility = View.GONE
                binding?.recyclerView?.visibility = View.VISIBLE
            }
        }

        scrollListener?.let {
            // Removing before adding keeps a single registration, because RecyclerView would
            // otherwise call a listener once for each time it was added.
            binding?.recyclerView?.removeOnScrollListener(it)
            binding?.recyclerView?.addOnScrollListener(it)
        }
    }

}
