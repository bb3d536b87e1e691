/*
 * Callbacks on the store detail activity, chosen by kind. Kinds 0 and 1 take an Integer and run an
 * OrderHistoryViewAction on the presenter's view. Kind 2 reports a failed action when given true.
 * Any other kind stores a menu category id, hides the content, progress and scroll views, and
 * loads that category's products.
 */
package com.app.foodmandu.mvpArch.feature.storeDetail;

import android.view.View;

import com.app.foodmandu.R;
import com.app.foodmandu.mvpArch.feature.orderHistory.OrderHistoryViewAction;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class StoreDetailValueHandler implements Function1 {
    // Selects which callback this instance runs
    public final int kind;
    public final StoreDetailRevampActivity activity;

    public StoreDetailValueHandler(StoreDetailRevampActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj) {

        switch (kind) {
            case 0: {
                Integer num = (Integer) obj;
                StoreDetailRevampPresenter presenter = activity.getPresenter();
                presenter.getClass();
                // Runs only while the presenter has a view, otherwise the value is dropped. Kinds
                // 0 and 1 differ only in the true or false passed here.
                if (presenter.getView() != null) new OrderHistoryViewAction(presenter, num, true, 2).run(presenter.getView());
                return Unit.INSTANCE;
            }
            case 1: {
                Integer num = (Integer) obj;
                StoreDetailRevampPresenter presenter = activity.getPresenter();
                presenter.getClass();
                if (presenter.getView() != null) new OrderHistoryViewAction(presenter, num, false, 2).run(presenter.getView());
                return Unit.INSTANCE;
            }
            case 2: {
                // A false value does nothing. True hides the progress layout and shows the
                // unable-to-perform message.
                if (((Boolean) obj).booleanValue()) {
                    if (activity.binding != null) {
                        if (activity.binding.progressLayout != null) {
                            activity.binding.progressLayout.setVisibility(View.GONE);
                        }
                    }
                    activity.displayMessage(activity.getString(R.string.unabe_to_perform_action));
                }

                return Unit.INSTANCE;
            }
            default: {
                // Stored on the activity first; the load below reads it back from the field after
                // content, progress and scroll views are set to GONE.
                activity.menuCategoryId = (Integer) obj;
                // Each view is checked for null on its own, so a missing binding or view skips its
                // hiding, but the product load below still runs.
                if (activity.binding != null) {
                    if (activity.binding.contentLayout != null) {
                        activity.binding.contentLayout.setVisibility(View.GONE);
                    }
                }
                if (activity.binding != null) {
                    if (activity.binding.progressLayout != null) {
                        activity.binding.progressLayout.setVisibility(View.GONE);
                    }
                }
                if (activity.binding != null) {
                    if (activity.binding.nestedScrollView != null) {
                        activity.binding.nestedScrollView.setVisibility(View.GONE);
                    }
                }

                activity.loadCategoryProducts(activity.menuCategoryId);
                return Unit.INSTANCE;
            }
        }
    }
}
