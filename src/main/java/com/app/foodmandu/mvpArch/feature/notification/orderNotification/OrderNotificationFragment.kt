/*
 * Shows order notifications page by page, 20 per request, in a RecyclerView with pull-to-refresh.
 * Creating the view requests page 1 with reset. The presenter then calls showNotifications, which
 * merges rows and triggers a count request, or showError. items is shared by reference with the
 * adapter. page is moved by the scroll callback, by refresh and view creation, and by showError.
 * navigateToHome updates MainActivity's badge only when MainActivity is the host.
 */
package com.app.foodmandu.mvpArch.feature.notification.orderNotification

import android.os.Bundle
import com.app.foodmandu.model.UserNotificationDTO
import app.callbacks5.SwitchCallback
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.app.foodmandu.R
import com.app.foodmandu.databinding.FragmentOrderNotificationBinding
import com.app.foodmandu.feature.bottomNav.MainActivity
import com.app.foodmandu.model.NotificationResponse
import com.app.foodmandu.mvpArch.feature.base.MasterFragmentNew
import com.app.foodmandu.mvpArch.feature.shared.adapter.NotificationAdapter
import com.app.foodmandu.util.Util
import com.app.foodmandu.util.customView.EndlessRecyclerViewScrollListener
import com.app.foodmandu.util.progresswheel.LoadProgressWheel

class OrderNotificationFragment :
    MasterFragmentNew<OrderNotificationView, OrderNotificationPresenter>(), OrderNotificationView,
    SwipeRefreshLayout.OnRefreshListener {


    private var binding: FragmentOrderNotificationBinding? = null
    private var layoutManager: LinearLayoutManager? = null
    private var adapter: NotificationAdapter? = null
    private var scrollListener: EndlessRecyclerViewCallback? = null
    private var progressWheel: LoadProgressWheel? = null
    /**
     * The adapter holds this very list, so edits here become visible after notifyDataSetChanged.
     */
    val items: ArrayList<Any> = ArrayList()
    private var page = 1
    private val pageSize = 20


    override fun createPresenter(): OrderNotificationPresenter {
        return OrderNotificationPresenter()
    }

    /**
     * Stores the page number the presenter passes, which the next scroll load increments. When
     * offline, the no-internet text replaces the message.
     */
    override fun showError(page: Int, message: String?) {
        this.page = page
        if (Util.isNetworkAvailable(context)) {
            Util.showErrorDialog(context, message)
        } else {
            Util.showErrorDialog(context, getString(R.string.no_internet))
        }
        Util.dismissProgress()
    }

    override fun showNotifications(
        notificationResponse: NotificationResponse?,
        reset: Boolean
    ) {
        updateList(notificationResponse?.notifications, reset)
        presenter.getNotificationCount(requireContext())
        Util.dismissProgress()
    }

    /**
     * Clearing before the request leaves the list empty while page 1 reloads, and reset true makes
     * the reply replace any rows.
     */
    override fun onRefresh() {
        items.clear()
        adapter?.notifyDataSetChanged()
        page = 1
        showLoader()
        page = 1
        presenter?.getNotifications(1, pageSize, true)
        progressWheel?.hide()
    }

    /**
     * The first reply creates the adapter over items and ignores reset, since items was just
     * cleared. Later replies clear on reset and append otherwise, so 20 and then 15 rows from two
     * pages give 35. An empty result shows llEmpty instead of the list.
     */
    private fun updateList(list: List<Any>?, reset: Boolean) {
        scrollListener?.loading = false
        val adapter = adapter
        if (adapter == null) {
            items.clear()
            if (list != null) {
                items.addAll(list)
            }
            // A tapped notification opens through the host fragment.
            @Suppress("UNCHECKED_CAST")
            this.adapter = NotificationAdapter(requireContext(), items as ArrayList<UserNotificationDTO>, "Order") {
                SwitchCallback(this, 1).invoke(it)
            }
            this.binding?.rvNotification?.adapter = this.adapter
        } else {
            if (reset) items.clear()
            if (list != null) {
                items.addAll(list)
            }
            adapter.notifyDataSetChanged()
        }
        if (items.size == 0) {
            binding?.llEmpty?.visibility = View.VISIBLE
            binding?.rvNotification?.visibility = View.GONE
        } else {
            binding?.llEmpty?.visibility = View.GONE
            binding?.rvNotification?.visibility = View.VISIBLE
        }
        // Detaching before attaching means repeated calls never stack duplicate listeners.
        scrollListener?.let {
            binding?.rvNotification?.removeOnScrollListener(it)
            binding?.rvNotification?.addOnScrollListener(it)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = FragmentOrderNotificationBinding.inflate(inflater, container, false)
        return binding!!.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        progressWheel = LoadProgressWheel(binding?.swipeRefresh, context)

        binding?.swipeRefresh?.setOnRefreshListener(this)

        layoutManager = LinearLayoutManager(context)
        binding?.rvNotification?.layoutManager = layoutManager
        // On first creation this is null. If only the view is rebuilt, the adapter kept in the
        // field is reattached.
        binding?.rvNotification?.adapter = adapter
        // updateList attaches the listener later, so scrolling cannot request more pages before
        // the first reply.
        scrollListener = EndlessRecyclerViewCallback(layoutManager!!)
        // The tab shows its first page as soon as it is created.
        page = 1
        presenter.getNotifications(page, pageSize, true)
    }


    override fun navigateToHome() {
        (activity as? MainActivity)?.updateNotificationBadge()
        Util.dismissProgress()
    }


    inner class EndlessRecyclerViewCallback(linearLayoutManager: LinearLayoutManager) :
        EndlessRecyclerViewScrollListener(linearLayoutManager) {
        /**
         * Shows the loader and fetches page + 1 with reset false, which appends to the current
         * rows.
         */
        override fun onLoadMore() {
            showLoader()
            page++
            presenter.getNotifications(page, pageSize, false)
        }
    }
}
