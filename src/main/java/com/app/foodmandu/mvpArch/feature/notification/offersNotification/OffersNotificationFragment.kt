/*
 * Lists offer notifications in a RecyclerView, fetched from the presenter 20 at a time.
 * onViewCreated wires swipe refresh and the layout manager, then requests page 1 with reset, and
 * the presenter answers through showNotifications or showError. Results flow into items, one list
 * shared with the adapter. The scroll listener advances page, refresh and view creation set it
 * back to 1, and showError overwrites it. After each successful page the presenter is asked for
 * the notification count, and navigateToHome refreshes the host's badge.
 */
package com.app.foodmandu.mvpArch.feature.notification.offersNotification

import android.os.Bundle
import com.app.foodmandu.model.UserNotificationDTO
import app.callbacks.CallbackDispatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.app.foodmandu.R
import com.app.foodmandu.databinding.FragmentOfferNotificationBinding
import com.app.foodmandu.feature.bottomNav.MainActivity
import com.app.foodmandu.model.NotificationResponse
import com.app.foodmandu.mvpArch.feature.base.MasterFragmentNew
import com.app.foodmandu.mvpArch.feature.shared.adapter.NotificationAdapter
import com.app.foodmandu.util.Util
import com.app.foodmandu.util.customView.EndlessRecyclerViewScrollListener
import com.app.foodmandu.util.progresswheel.LoadProgressWheel

class OffersNotificationFragment :
    MasterFragmentNew<OffersNotificationView, OffersNotificationPresenter>(), OffersNotificationView,
    SwipeRefreshLayout.OnRefreshListener {
    private var binding: FragmentOfferNotificationBinding? = null
    private var layoutManager: LinearLayoutManager? = null
    private var adapter: NotificationAdapter? = null
    private var scrollListener: EndlessRecyclerViewCallback? = null
    private var progressWheel: LoadProgressWheel? = null
    /**
     * This is the same list object the adapter is built on, so rows change by clearing or
     * appending here and then calling notifyDataSetChanged.
     */
    val items: ArrayList<Any> = ArrayList()
    private var page = 1
    private val pageSize = 20


    override fun createPresenter(): OffersNotificationPresenter {
        return OffersNotificationPresenter()
    }

    /**
     * Takes the page number back from the presenter, so the next onLoadMore counts on from it. The
     * dialog shows the server message only when a network is available, and the no-internet string
     * otherwise.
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
     * Empties the list and notifies first so old rows vanish at once, then reloads page 1 with
     * reset so the reply replaces rows rather than appending.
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
     * Re-enables the scroll listener, then merges list into items. Page 1 with 20 entries followed
     * by page 2 with 20 gives 40 rows, while a reset reply replaces them. The adapter is built
     * only on the first reply, because onViewCreated attaches a null one.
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
            this.adapter = NotificationAdapter(requireContext(), items as ArrayList<UserNotificationDTO>, "Offers") {
                CallbackDispatcher(this, 28).invoke(it)
            }
            this.binding?.rvNotification?.adapter = this.adapter
        } else {
            if (reset) items.clear()
            if (list != null) {
                items.addAll(list)
            }
            adapter.notifyDataSetChanged()
        }
        // Zero items, for example after a reset with an empty or null list, swaps the list for the
        // llEmpty placeholder.
        if (items.size == 0) {
            binding?.llEmpty?.visibility = View.VISIBLE
            binding?.rvNotification?.visibility = View.GONE
        } else {
            binding?.llEmpty?.visibility = View.GONE
            binding?.rvNotification?.visibility = View.VISIBLE
        }
        // Removing before adding keeps exactly one copy of the listener attached, however often
        // this runs.
        scrollListener?.let {
            binding?.rvNotification?.removeOnScrollListener(it)
            binding?.rvNotification?.addOnScrollListener(it)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = FragmentOfferNotificationBinding.inflate(inflater, container, false)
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
        // The listener is not attached yet: updateList adds it after the first reply, so no
        // load-more fires before page 1 arrives.
        scrollListener = EndlessRecyclerViewCallback(layoutManager!!)
        // The tab shows its first page as soon as it is created.
        page = 1
        presenter.getNotifications(page, pageSize, true)
    }


    /**
     * The safe cast means the badge is updated only when the host is MainActivity.
     */
    override fun navigateToHome() {
        (activity as? MainActivity)?.updateNotificationBadge()
        Util.dismissProgress()
    }


    /**
     * Each load-more asks for the next page without reset, so its rows are appended. Page 1
     * becomes 2, then 3, and so on.
     */
    inner class EndlessRecyclerViewCallback(linearLayoutManager: LinearLayoutManager) :
        EndlessRecyclerViewScrollListener(linearLayoutManager) {
        override fun onLoadMore() {
            showLoader()
            page++
            presenter.getNotifications(page, pageSize, false)
        }
    }
}
