package com.app.foodmandu.model;

import com.google.gson.annotations.SerializedName;

/**
 * Body of a ShoppingCart/Item request: one product and its quantity in the vendor's cart.
 */
public class ShoppingCartItem {
    @SerializedName("VendorId")
    private String vendorId;
    @SerializedName("ProductId")
    private int productId;
    @SerializedName("Quantity")
    private int quantity;
    @SerializedName("Note")
    private String note;

    public void setVendorId(String vendorId) { this.vendorId = vendorId; }

    public void setProductId(int productId) { this.productId = productId; }

    public void setQuantity(int quantity) { this.quantity = quantity; }

    public void setNote(String note) { this.note = note; }
}
