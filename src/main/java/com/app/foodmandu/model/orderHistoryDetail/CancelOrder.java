/*
 * Gson model for an order-cancellation prompt, read from JSON or built in code. It holds a title,
 * a flag for whether an "other" choice is allowed, and the OrderCancelOptions list read from the
 * "cancelOptions" key. The constructor and setters store exactly what they receive, including a
 * null list. The getter hands back that same list reference, so changes made through it show in
 * this object.
 */
package com.app.foodmandu.model.orderHistoryDetail;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CancelOrder {

    @SerializedName("title")
    private String title;
    @SerializedName("allowOtherOption")
    private boolean allowOtherOption;
    @SerializedName("cancelOptions")
    private List<OrderCancelOptions> cancelOptionsList;

    public CancelOrder(String title, boolean allowOtherOption, List<OrderCancelOptions> cancelOptionsList) {
        this.title = title;
        this.allowOtherOption = allowOtherOption;
        this.cancelOptionsList = cancelOptionsList;
    }

    public List<OrderCancelOptions> getCancelOptionsList() {
        return cancelOptionsList;
    }

    public String getTitle() {
        return title;
    }

    public boolean isAllowOtherOption() {
        return allowOtherOption;
    }

    public void setAllowOtherOption(boolean allowOtherOption) {
        this.allowOtherOption = allowOtherOption;
    }

    public void setCancelOptionsList(List<OrderCancelOptions> cancelOptionsList) {
        this.cancelOptionsList = cancelOptionsList;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
