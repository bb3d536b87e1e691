/*
 * One class serves two paths. Gson fills it from a server cart by the SerializedName keys, and
 * ActiveAndroid stores it by the Column names, which differ: VendorId goes to column mRestaurantId
 * and VendorLocation to column vendorAddress. itemCount and totalPrice are stored but have no key,
 * so Gson would match them by field name. cartItemList has a key but no column, so it is never
 * stored.
 */
package com.app.foodmandu.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A cart (basket) at one vendor: kept locally in the ShoppingCart table and sent by the server
 * (ShoppingCart/GetCarts) with its items.
 */
@Table(name = "ShoppingCart")
public class ShoppingCart extends Model implements Serializable {

    @SerializedName("VendorId")
    @Column(name = "mRestaurantId")
    private String mRestaurantId;
    @SerializedName("ShoppingCartId")
    @Column(name = "shoppingCartId")
    private int shoppingCartId;
    @SerializedName("VendorName")
    @Column(name = "vendorName")
    private String vendorName;
    @SerializedName("VendorLocation")
    @Column(name = "vendorAddress")
    private String vendorAddress;
    @SerializedName("VendorLogo")
    @Column(name = "vendorLogo")
    private String vendorLogo;
    @SerializedName("VendorType")
    @Column(name = "vendorType")
    private String vendorType;
    @SerializedName("DeliveryHour")
    @Column(name = "deliveryHour")
    private String deliveryHour;
    /**
     * Counts line items as incrementItemCount adds them; a fresh cart starts at 0.
     */
    @Column(name = "itemCount")
    private int itemCount;
    @Column(name = "totalPrice")
    private double totalPrice;
    @SerializedName("ShoppingCartItems")
    private List<CartItem> cartItemList;

    public ShoppingCart() {
        super();
    }

    public ShoppingCart(String restaurantId) {
        super();
        this.mRestaurantId = restaurantId;
    }

    /**
     * The query uses the column name mRestaurantId, not the key VendorId. If duplicates exist,
     * only the first matching row is returned; with no match the result is null.
     */
    public static ShoppingCart findByRestaurantId(String restaurantId) {
        return new Select().from(ShoppingCart.class).where("mRestaurantId = ?", restaurantId).executeSingle();
    }

    /**
     * Deletes every row with this vendor id, so duplicates go too.
     */
    public static void deleteByRestaurantId(String restaurantId) {
        new Delete().from(ShoppingCart.class).where("mRestaurantId = ?", restaurantId).execute();
    }

    public static void deleteAll() {
        new Delete().from(ShoppingCart.class).execute();
    }

    public static List<ShoppingCart> getAll() {
        return new Select().from(ShoppingCart.class).execute();
    }

    /** The number of stored carts. */
    public static int getTotalCarts() {
        // Loads every cart row only to count them, so the cost grows with the number of stored
        // carts; an empty table gives 0.
        return getAll().size();
    }

    /** One more line item in this cart. */
    public void incrementItemCount() {
        // Changes only this object; the new count reaches the table only when save() is called.
        itemCount++;
    }

    public String getmRestaurantId() { return mRestaurantId; }
    public void setmRestaurantId(String mRestaurantId) { this.mRestaurantId = mRestaurantId; }
    public int getShoppingCartId() { return shoppingCartId; }
    public void setShoppingCartId(int shoppingCartId) { this.shoppingCartId = shoppingCartId; }
    public String getVendorName() { return vendorName; }
    public void setVendorName(String vendorName) { this.vendorName = vendorName; }
    public String getVendorAddress() { return vendorAddress; }
    public void setVendorAddress(String vendorAddress) { this.vendorAddress = vendorAddress; }
    public String getVendorLogo() { return vendorLogo; }
    public void setVendorLogo(String vendorLogo) { this.vendorLogo = vendorLogo; }
    public String getVendorType() { return vendorType; }
    public void setVendorType(String vendorType) { this.vendorType = vendorType; }
    public String getDeliveryHour() { return deliveryHour; }
    public void setDeliveryHour(String deliveryHour) { this.deliveryHour = deliveryHour; }
    public int getItemCount() { return itemCount; }
    public void setItemCount(int itemCount) { this.itemCount = itemCount; }
    public double getTotalPrice() { return totalPrice; }
    public void setTotalPrice(double totalPrice) { this.totalPrice = totalPrice; }
    /**
     * Null on a cart loaded from the table, since the list has no column.
     */
    public List<CartItem> getCartItemList() { return cartItemList; }
    public void setCartItemList(List<CartItem> cartItemList) { this.cartItemList = cartItemList; }
}
