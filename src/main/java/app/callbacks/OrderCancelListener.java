/*
 * Starts an order cancellation from the order-detail fragment and refreshes that fragment's views
 * when told to finish. onClick shows a "cancelling" progress dialog and builds a
 * CancelOrderRequest from the fragment's orderId and the chosen reason. It then runs a
 * RequestDispatcher of kind 1 against the presenter's attached view. onFinish calls setupViews on
 * the same fragment, which both callbacks share.
 */
package app.callbacks;

import android.content.Context;

import com.app.foodmandu.R;
import com.app.foodmandu.feature.orderHistory.orderHistoryDetail.orderHistoryDetailFragment.OrderHistoryDetailNewFragment;
import com.app.foodmandu.feature.orderHistory.orderHistoryDetail.orderHistoryDetailFragment.OrderHistoryDetailPresenter;
import com.app.foodmandu.model.CancelOrderRequest;
import com.app.foodmandu.model.listener.FinishListener;
import com.app.foodmandu.model.listener.OnCancelOrderClickListener;
import com.app.foodmandu.util.Util;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;

import app.dispatch2.RequestDispatcher;

public final class OrderCancelListener implements OnCancelOrderClickListener, FinishListener {
    public final OrderHistoryDetailNewFragment fragment;

    public OrderCancelListener(OrderHistoryDetailNewFragment orderHistoryDetailNewFragment) {
        this.fragment = orderHistoryDetailNewFragment;
    }

    @Override // com.app.foodmandu.model.listener.OnCancelOrderClickListener
    public void onClick(int i, String str) {
        String string;
        OrderHistoryDetailNewFragment orderHistoryDetailNewFragment = this.fragment;
        string = orderHistoryDetailNewFragment.getString(R.string.order_detail_cancelling);
        // The progress is shown before the view check below, so when no view is attached no
        // request runs and this method leaves the dialog up.
        Util.showProgress(orderHistoryDetailNewFragment.getActivity(), string);
        MvpBasePresenter presenter = (OrderHistoryDetailPresenter) orderHistoryDetailNewFragment.getPresenter();
        String orderId = orderHistoryDetailNewFragment.orderId;
        Context context = orderHistoryDetailNewFragment.getContext();
        // The reason index is boxed into an Integer; for example onClick(2, "Changed my mind")
        // builds a request holding the orderId, 2 and that text.
        CancelOrderRequest cancelOrderRequest = new CancelOrderRequest(orderHistoryDetailNewFragment.orderId, Integer.valueOf(i), str);
        // Mosby's getView returns null once the view is detached, so dispatch is skipped then
        // rather than handing null to run.
        if (presenter.getView() != null) new RequestDispatcher(presenter, cancelOrderRequest, context, orderId, 1).run(presenter.getView());
    }

    @Override // com.app.foodmandu.model.listener.FinishListener
    public void onFinish() {
        this.fragment.setupViews();
    }
}
