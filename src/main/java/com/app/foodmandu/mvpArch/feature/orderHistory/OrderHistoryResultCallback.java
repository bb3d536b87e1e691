/*
 * Handles the result of an order-history request on the view: kind 0 takes a
 * GeneralSuccessResponse and shows it, while the other kinds take a Throwable and show its
 * message.
 */
package com.app.foodmandu.mvpArch.feature.orderHistory;

import com.app.foodmandu.model.response.GeneralSuccessResponse;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class OrderHistoryResultCallback implements Function1 {
    public final int kind;
    public final OrderHistoryView view;

    public OrderHistoryResultCallback(OrderHistoryView orderHistoryView, int i) {
        this.kind = i;
        this.view = orderHistoryView;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Every branch hides the progress indicator before it shows anything, and an argument of
        // the wrong type throws ClassCastException.
        switch (this.kind) {
            case 0:
                GeneralSuccessResponse response = (GeneralSuccessResponse) obj;
                this.view.hideProgress();
                this.view.showSuccess(response);
                return Unit.INSTANCE;
            // Kind 1 hands the message to showSuccessMessage; kind 2 and any other value hand it
            // to showError, and getMessage may return null.
            case 1:
                Throwable throwable = (Throwable) obj;
                this.view.hideProgress();
                this.view.showSuccessMessage(throwable.getMessage());
                return Unit.INSTANCE;
            default:
                Throwable throwable2 = (Throwable) obj;
                this.view.hideProgress();
                this.view.showError(throwable2.getMessage());
                return Unit.INSTANCE;
        }
    }
}
