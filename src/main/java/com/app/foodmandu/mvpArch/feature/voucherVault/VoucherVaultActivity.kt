/*
 * Shows the user's vouchers as a paged, endlessly scrolling list and lets them add a new one from
 * a bottom sheet. onCreate binds an adapter to the activity's own voucher list, attaches a scroll
 * listener whose onLoadMore bumps page and calls loadVouchers, and then requests the first page.
 * The presenter answers through showVouchers, which refills or extends that same list in place and
 * tells the adapter to redraw. The list and the page counter are therefore the state shared
 * between the request side and the response side.
 */
package com.app.foodmandu.mvpArch.feature.voucherVault

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.activity.enableEdgeToEdge
import androidx.recyclerview.widget.LinearLayoutManager
import app.callbacks.ActionDispatcher
import app.callbacks.MiscCallback
import app.callbacks.ViewMessageHandler
import com.app.foodmandu.databinding.ActivityVoucherVaultBinding
import com.app.foodmandu.feature.base.BaseMvpActivity
import com.app.foodmandu.model.listener.OnClickListener
import com.app.foodmandu.model.response.GeneralSuccessResponse
import com.app.foodmandu.model.voucher.AddVoucherRequest
import com.app.foodmandu.model.voucher.VoucherDataModel
import com.app.foodmandu.mvpArch.feature.addVoucherBottomSheet.AddVoucherBottomSheetFragment
import com.app.foodmandu.mvpArch.feature.shared.adapter.voucher.VoucherListAdapter
import com.app.foodmandu.util.Util
import com.app.foodmandu.util.customView.EndlessRecyclerViewScrollListener
import com.app.foodmandu.util.extensions.clearWindowInsets
import com.app.foodmandu.util.extensions.hide
import com.app.foodmandu.util.extensions.setThrottledClickListener
import com.app.foodmandu.util.extensions.show
import app.dispatch.ClickDispatcher
import app.rx.voucher.VoucherVaultAction

class VoucherVaultActivity : BaseMvpActivity<VoucherVaultView, VoucherVaultPresenter>(),
    VoucherVaultView {

    private var binding: ActivityVoucherVaultBinding? = null
    var addVoucherRequest: AddVoucherRequest? = null
    private var scrollListener: EndlessRecyclerViewCallback? = null

    /**
     * The adapter is built on this very list, so it must be changed in place rather than replaced
     * for the rows to follow it.
     */
    private val vouchers: ArrayList<VoucherDataModel>? = ArrayList()
    /**
     * Page last requested, starting at 1; showVouchers reads it to decide between replacing and
     * appending.
     */
    var page: Int = 1
    val pageSize: Int = 25


    override fun createPresenter(): VoucherVaultPresenter {
        return VoucherVaultPresenter()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        page = 1
        skipSplashScreen = true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityVoucherVaultBinding.inflate(layoutInflater)
        enableEdgeToEdge()
        setContentView(binding?.root)
        binding?.root?.clearWindowInsets()
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)

        binding?.toolbar?.backImageIv?.apply {
            visibility = View.VISIBLE
            setOnClickListener(ClickDispatcher(this@VoucherVaultActivity, 9))
        }

        // Reuses a LinearLayoutManager already set on the RecyclerView, or else creates one and
        // sets it, so the scroll listener watches the same manager that lays out the rows.
        val layoutManager = binding?.rvVouchers?.layoutManager as? LinearLayoutManager
            ?: LinearLayoutManager(this).also { binding?.rvVouchers?.layoutManager = it }
        scrollListener = EndlessRecyclerViewCallback(layoutManager)

        val voucherAdapter = VoucherListAdapter(
            vouchers = vouchers,
            onItemClick = { VoucherVaultAction(this, 0).invoke(it?.voucherCode) },
            onActionClick = { MiscCallback(9).invoke(it?.voucherCode) },
            screen = "VoucherVault", filter = "All"
        )
        binding?.rvVouchers?.adapter = voucherAdapter
        scrollListener?.let {
            binding?.rvVouchers?.addOnScrollListener(it)
        }

        binding?.toolbar?.toolbarTitleTv?.text = "Voucher Vault"

        binding?.addVoucherLayout?.addVoucherBtn?.setThrottledClickListener(object : OnClickListener {
            override fun onClicked() {
                val addVoucherBottomSheetFragment = AddVoucherBottomSheetFragment(
                    VoucherVaultAction(this@VoucherVaultActivity, 1)
                )
                addVoucherBottomSheetFragment.show(
                    supportFragmentManager,
                    "addVoucherBottomSheetDialog"
                )
            }

        })

        loadVouchers(page = page, pageSize = pageSize)


    }

    inner class EndlessRecyclerViewCallback(layoutManager: LinearLayoutManager) :
        EndlessRecyclerViewScrollListener(layoutManager) {
        override fun onLoadMore() {
            // The pre-increment bumps the field before the call, so the first load-more asks for
            // page 2, and showVouchers then sees page 2 and appends.
            loadVouchers(page = ++page, pageSize = pageSize)
        }

    }

    // Requests the given page of vouchers once the view is attached to the presenter
    fun loadVouchers(page: Int, pageSize: Int) {
        presenter.view?.let { ActionDispatcher(presenter, 14, page, pageSize).run(it) }
    }

    override fun showVouchers(list: List<VoucherDataModel>?) {
        // Page 1 replaces the list while later pages append: 25 items from page 1 plus 10 from
        // page 2 give 35 rows, but a later page-1 response starts over from its own items.
        if (page == 1 && vouchers != null) {
            vouchers!!.clear()
        }

        if (list.isNullOrEmpty().not()) {
            vouchers?.addAll(list!!)
            if (page == 1) {
                binding?.noDataIncludeLayout.hide()
                binding?.rvVouchers.show()
            }
        } else {
            // An empty result shows the no-data layout only on page 1; an empty later page leaves
            // the rows already shown untouched.
            if (page == 1) {
                binding?.noDataIncludeLayout.show()
                binding?.rvVouchers.hide()
            }
        }

        // The whole list is redrawn on every response, including an empty one.
        binding?.rvVouchers?.adapter?.notifyDataSetChanged()
    }




    override fun showSuccessMessage(response: GeneralSuccessResponse?) {
        // A null response passes a null message on to the dialog helper.
        Util.showSuccessWithCallback(this, response?.msgText, ViewMessageHandler(this, 6))
    }


}
