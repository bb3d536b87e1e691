/*
 * Gson model of an order's current status, built by Gson or by the constructor. It holds a title,
 * status text, a cancellation reason with its id, an image reference, a DeliveryBoy and a list of
 * StatusList entries. All keys are camelCase except "CancellationReason". Gson matches names
 * case-sensitively, so that key must arrive capitalised.
 */
package com.app.foodmandu.model.orderHistoryDetail;

import com.app.foodmandu.model.response.orderHistoryDetail.StatusList;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OrderStatusMain {

    @SerializedName("title")
    private String title;
    @SerializedName("status")
    private String status;
    /**
     * When Gson fills the object and the key is missing, the id stays at 0.
     */
    @SerializedName("cancellationReasonId")
    private long cancellationReasonId;
    @SerializedName("CancellationReason")
    private String cancellationReason;
    /**
     * Public, not set by the constructor, and without a getter or setter. It is filled only by
     * Gson or by direct field access, and it stays null after the constructor runs.
     */
    @SerializedName("statusList")
    public List<StatusList> statusList;
    @SerializedName("statusImage")
    private String statusImage;
    @SerializedName("deliveryBoy")
    private DeliveryBoy deliveryBoy;

    public OrderStatusMain(String title, String status, long cancellationReasonId, String cancellationReason, String statusImage, DeliveryBoy deliveryBoy) {
        this.title = title;
        this.status = status;
        this.cancellationReasonId = cancellationReasonId;
        this.cancellationReason = cancellationReason;
        this.statusImage = statusImage;
        this.deliveryBoy = deliveryBoy;
    }

    public String getCancellationReason() {
        return cancellationReason;
    }

    public long getCancellationReasonId() {
        return cancellationReasonId;
    }

    public DeliveryBoy getDeliveryBoy() {
        return deliveryBoy;
    }

    public String getStatus() {
        return status;
    }

    public String getStatusImage() {
        return statusImage;
    }

    public String getTitle() {
        return title;
    }

    public void setCancellationReason(String cancellationReason) {
        this.cancellationReason = cancellationReason;
    }

    public void setCancellationReasonId(long cancellationReasonId) {
        this.cancellationReasonId = cancellationReasonId;
    }

    public void setDeliveryBoy(DeliveryBoy deliveryBoy) {
        this.deliveryBoy = deliveryBoy;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStatusImage(String statusImage) {
        this.statusImage = statusImage;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
