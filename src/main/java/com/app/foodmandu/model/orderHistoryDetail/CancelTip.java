package com.app.foodmandu.model.orderHistoryDetail;

import com.google.gson.annotations.SerializedName;

/**
 * Whether an order's rider tip can still be cancelled, and the alert shown otherwise.
 */
public class CancelTip {
    @SerializedName("canCancelTip")
    private boolean canCancelTip;
    @SerializedName("cancelTipAlertMsg")
    private String cancelTipAlertMsg;

    public CancelTip(boolean canCancelTip, String cancelTipAlertMsg) {
        this.canCancelTip = canCancelTip;
        this.cancelTipAlertMsg = cancelTipAlertMsg;
    }

    public boolean getCanCancelTip() { return canCancelTip; }
    public String getCancelTipAlertMsg() { return cancelTipAlertMsg; }
}
