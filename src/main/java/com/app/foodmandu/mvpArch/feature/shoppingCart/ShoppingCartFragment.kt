/*
 * Shows the user's baskets in a pull-to-refresh list, with an empty message in its place when
 * there are none. Both onResume and onRefresh go through syncCart. For a signed-in user it opens a
 * progress dialog and asks the presenter. For a signed-out user the locally stored baskets go
 * straight to showShoppingCarts. showShoppingCarts is also where showCartError ends. It closes the
 * progress and the refresh spinner, then either fills the single adapter kept across calls or
 * shows the empty view and asks the host activity to load its food list.
 */
package com.app.foodmandu.mvpArch.feature.shoppingCart

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.app.foodmandu.R
import com.app.foodmandu.feature.base.BaseMvpActivity
import com.app.foodmandu.model.ShoppingCart
import com.app.foodmandu.mvpArch.feature.base.MasterFragmentNew
import com.app.foodmandu.mvpArch.feature.shared.adapter.shoppingCart.ShoppingCartAdapterNew
import com.app.foodmandu.util.Util

/**
 * Lists the baskets. Each resume and each pull-to-refresh fetches them through the presenter;
 * logged-out users see the locally stored ones.
 */
class ShoppingCartFragment : MasterFragmentNew<ShoppingCartView, ShoppingCartPresenter>(), ShoppingCartView,
    SwipeRefreshLayout.OnRefreshListener {

    /**
     * Built on the first non-empty result and reused after that, with its carts list refilled in
     * place.
     */
    var adapter: ShoppingCartAdapterNew? = null
    var recyclerView: RecyclerView? = null
    var emptyView: TextView? = null
    var swipeRefresh: SwipeRefreshLayout? = null

    override fun createPresenter(): ShoppingCartPresenter = ShoppingCartPresenter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated without attaching, because the fragment manager adds the returned root itself.
        val view = inflater.inflate(R.layout.fragment_cart_list, container, false)
        swipeRefresh = view.findViewById(R.id.swipe_refresh)
        // Pulling the list down calls onRefresh on this fragment.
        swipeRefresh?.setOnRefreshListener(this)
        emptyView = view.findViewById(R.id.emptyView)
        recyclerView = view.findViewById(R.id.cart_list)
        recyclerView?.layoutManager = LinearLayoutManager(context)
        (activity as? BaseMvpActivity<*, *>)?.hideSecondaryIcon()
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // These views are looked up null-safely, so a layout without the title bar skips both
        // lines.
        view.findViewById<TextView>(R.id.txv_TitleBar)?.text = getString(R.string.cart_Title)
        view.findViewById<ImageView>(R.id.imgHome)?.visibility = View.GONE
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back from another screen reloads the baskets.
        syncCart()
        (activity as? BaseMvpActivity<*, *>)?.hideHeaderView()
    }

    override fun onRefresh() {
        syncCart()
    }

    fun syncCart() {
        // The progress dialog opened here is closed in showShoppingCarts.
        if (Util.isLoggedIn()) {
            Util.showProgress(context, "")
            presenter.getShoppingCarts()
        } else {
            // A null from getAll is treated as an empty list, which leads to the empty view.
            showShoppingCarts(ArrayList(ShoppingCart.getAll() ?: emptyList()))
        }
    }

    override fun showShoppingCarts(shoppingCarts: ArrayList<ShoppingCart>) {
        // Both loading signals end here, whether the call came from a resume, a refresh or an
        // error.
        Util.dismissProgress()
        swipeRefresh?.isRefreshing = false
        if (shoppingCarts.isNotEmpty()) {
            recyclerView?.visibility = View.VISIBLE
            emptyView?.visibility = View.GONE
            // Copied to a local val so the null check holds for this mutable property.
            val current = adapter
            if (current == null) {
                adapter = ShoppingCartAdapterNew(context, shoppingCarts)
            } else {
                // The adapter keeps this carts list, so it is replaced in full. For example, 3 old
                // baskets and 2 new ones leave exactly 2.
                current.carts.clear()
                current.carts.addAll(shoppingCarts)
                current.notifyDataSetChanged()
            }
            // Set on every pass, so a new adapter and a reused one both point back to this
            // fragment.
            adapter?.fragment = this
            recyclerView?.adapter = adapter
        } else {
            recyclerView?.visibility = View.GONE
            // With no baskets the list hides, and the host, if it is a BaseMvpActivity, loads its
            // food list.
            emptyView?.visibility = View.VISIBLE
            (activity as? BaseMvpActivity<*, *>)?.loadFoodList()
        }
    }

    /**
     * A failed fetch falls back to the locally stored baskets.
     */
    override fun showCartError() {
        showShoppingCarts(ArrayList(ShoppingCart.getAll() ?: emptyList()))
    }
}
