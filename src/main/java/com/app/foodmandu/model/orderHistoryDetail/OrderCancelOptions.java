/*
 * Pairs a numeric reason id with its title; Gson fills both by key, and a missing id reads as 0.
 */
package com.app.foodmandu.model.orderHistoryDetail;

import com.google.gson.annotations.SerializedName;

/**
 * A reason offered for cancelling an order.
 */
public class OrderCancelOptions {
    @SerializedName("id")
    private int id;
    @SerializedName("title")
    private String title;

    public OrderCancelOptions(int id, String title) {
        this.id = id;
        this.title = title;
    }

    public int getId() { return id; }
    public String getTitle() { return title; }
}
