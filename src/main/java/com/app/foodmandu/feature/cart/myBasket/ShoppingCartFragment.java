/*
 * Hosts the basket list. Each resume and each pull-to-refresh syncs carts, from the server when
 * logged in and otherwise straight from local storage. The fragment is its own sync listener, so
 * both completion and error end in refreshCartList. That method rebuilds the adapter from
 * ShoppingCart.getAll, toggles between the list and the empty view, and posts a cart-changed
 * event. The adapter reaches back through the public fields adapter, recyclerView and emptyView,
 * and calls syncCart after deleting a basket.
 */
package com.app.foodmandu.feature.cart.myBasket;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.activeandroid.AppHelpers;
import com.app.foodmandu.R;
import com.app.foodmandu.feature.base.BaseMvpActivity;
import com.app.foodmandu.feature.base.BaseMvpFragment;
import com.app.foodmandu.feature.http.ShoppingCartSyncService;
import com.app.foodmandu.feature.shared.base.BasePresenter;
import com.app.foodmandu.model.ShoppingCart;
import com.app.foodmandu.mvpArch.feature.cart.cartActivity.CartActivity;
import com.app.foodmandu.util.Util;
import com.app.foodmandu.util.routes.Routes;
import com.hannesdorfmann.mosby3.mvp.MvpPresenter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ShoppingCartFragment extends BaseMvpFragment implements ShoppingCartAdapter.OnShoppingCartSelectedListener, SwipeRefreshLayout.OnRefreshListener, ShoppingCartSyncService.ShoppingCartSyncListener {

    /**
     * Null until the first non-empty refresh. After that, the same adapter is reused and its list
     * is swapped in place.
     */
    public ShoppingCartAdapter adapter = null;
    public RecyclerView recyclerView;
    public TextView emptyView;
    /**
     * Bound by ButterKnife at the end of onCreateView, after the manually looked-up views.
     */
    @BindView(R.id.txv_TitleBar)
    TextView txvTitleBar;
    @BindView(R.id.imgHome)
    ImageView imgHome;
    public SwipeRefreshLayout swipeRefresh;

    @Override
    public MvpPresenter createPresenter() {
        return new BasePresenter();

    }

    @Override
    public void onRefresh() {
        syncCart();
    }

    /**
     * Ignores type and clears both indicators. Then it reloads from local storage whatever the
     * server returned.
     */
    @Override
    public void onSyncComplete(int type) {
        Util.dismissProgress();
        swipeRefresh.setRefreshing(false);
        refreshCartList();
    }

    /**
     * Ends the same way as success, so the list always reflects what is stored locally.
     */
    @Override
    public void onSyncError(int type, String response) {
        Util.dismissProgress();
        swipeRefresh.setRefreshing(false);
        refreshCartList();
    }

    @Override
    public void onServiceUnavailable(String response) {
        Routes.showServiceUnavailable(getContext(), response);

    }

    /**
     * Shows progress first. When not logged in it completes at once with 200, so a guest sees only
     * locally stored carts.
     */
    public void syncCart() {

        Util.showProgress(getContext(), "");
        if(Util.isLoggedIn()){
            ShoppingCartSyncService.fetchCart(getContext(), this);
        }else{
            onSyncComplete(200);
        }

    }
    public void refreshCartList() {

        // A null or empty result takes the empty branch.
        List<ShoppingCart> theCartItems = ShoppingCart.getAll();
        // Posted on every refresh, including when no carts remain.
        AppHelpers.postCartChanged(EventBus.getDefault());
        if (theCartItems != null && !theCartItems.isEmpty()) {

            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            // A copy, so the adapter never holds the list returned by getAll.
            ArrayList list = new ArrayList<>(theCartItems);

            if (adapter == null) {
                adapter = new ShoppingCartAdapter(getContext(), list);
            } else {
                // adapter.items is final, so its contents are replaced and then rebound rather
                // than the list being swapped.
                adapter.items.clear();
                adapter.items.addAll(list);
                adapter.notifyDataSetChanged();
            }
            // Reassigned on every refresh so the adapter's dismissal and click code can reach this
            // fragment.
            adapter.fragment = this;
            recyclerView.setAdapter(adapter);

        } else {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);

            // With no carts left, the host activity reloads its food list.
            if(getActivity() != null && getActivity() instanceof BaseMvpActivity){
                ((BaseMvpActivity) getActivity()).loadFoodList();
            }

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cart_list, container, false);

        // Found by id rather than bound, because these are public fields the adapter uses
        // directly.
        swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh);
        swipeRefresh.setOnRefreshListener(this);
        emptyView = (TextView) view.findViewById(R.id.emptyView);
        recyclerView = (RecyclerView) view.findViewById(R.id.cart_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        if(getActivity() instanceof BaseMvpActivity){
            ((BaseMvpActivity) getActivity()).hideSecondaryIcon();
        }

        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        if(getActivity() instanceof CartActivity)
            ((CartActivity)getActivity()).setCartRestaurantId("");
    }


    @Override
    public void onResume() {
        super.onResume();
        syncCart();

        if(getActivity() != null && getActivity() instanceof BaseMvpActivity){
            ((BaseMvpActivity) getActivity()).hideHeaderView();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        txvTitleBar.setText(getString(R.string.cart_Title));
        imgHome.setVisibility(View.GONE);
    }
}
