/*
 * Holds one cart line both as an ActiveAndroid table row and as a Gson-mapped JSON object. The
 * static helpers delete every row, delete by shopping cart id or product id, list all rows, or
 * fetch the row for one product id. Fields marked @Expose map to the server's capitalised keys;
 * available, quantityInfo, showItemImage and tags lack @Expose, so a Gson built to require it
 * skips them. tags has no @Column, so it is never written to the table and is absent when a row is
 * reloaded.
 */
package com.app.foodmandu.model;

import com.activeandroid.Model;
import com.activeandroid.AppHelpers;
import com.activeandroid.annotation.Column;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CartItem extends Model {
   @SerializedName("available")
   @Column
   private boolean available;
   @Expose
   @SerializedName("DateTime")
   @Column
   private String dateTime;
   @Expose
   @SerializedName("Description")
   @Column
   private String description;
   @Expose
   @SerializedName("Image")
   @Column
   private String image;
   @Expose
   @SerializedName("IsBeverage")
   @Column
   private Boolean isBeverage;
   @Expose
   @SerializedName("IsFavourite")
   @Column
   private Integer isFavourite;
   @Expose
   @SerializedName("Name")
   @Column
   private String name;
   @Expose
   @SerializedName("Note")
   @Column
   private String note;
   @Expose
   @SerializedName("Price")
   @Column
   private Double pricee;
   /**
    * Primitive int, so a missing JSON value leaves it at 0, while the Integer ids stay null.
    */
   @Expose
   @SerializedName("ProductDeliveryTargetId")
   @Column
   private int productDeliveryTargetId;
   @Expose
   @SerializedName("ProductId")
   @Column
   private Integer productId;
   @Expose
   @SerializedName("Quantity")
   @Column
   private Integer quantity;
   @SerializedName("quantityInfo")
   @Column
   private String quantityInfo;
   @Expose
   @SerializedName("RowNumber")
   @Column
   private Integer rowNumber;
   @Expose
   @SerializedName("ShoppingCartId")
   @Column
   private Integer shoppingCartId;
   @Expose
   @SerializedName("ShoppingCartItemId")
   @Column
   private Integer shoppingCartItemId;
   @SerializedName("showItemImage")
   @Column
   private boolean showItemImage;
   @SerializedName("tags")
   private String tags;

   public static void deleteAll() {
      (new Delete()).from(CartItem.class).execute();
   }

   public static void deleteByShoppingCart(int shoppingCartId) {
      (new Delete()).from(CartItem.class).where("shoppingCartId = ?", new Object[]{shoppingCartId}).execute();
   }

   public static void deleteCartByProductId(int productId) {
      (new Delete()).from(CartItem.class).where("productId = ?", new Object[]{productId}).execute();
   }

   public static List<CartItem> getAll() {
      return (new Select()).from(CartItem.class).execute();
   }

   public static CartItem getCartByProductId(int productId) {
      // Uses AppHelpers.selectFrom rather than new Select() as getAll does, and casts the single
      // result to CartItem.
      return (CartItem)AppHelpers.selectFrom(CartItem.class).where("productId = ?", new Object[]{productId}).executeSingle();
   }

   /**
    * Boxes the primitive field, so this returns TRUE or FALSE and never null.
    */
   public Boolean getAvailable() {
      return this.available;
   }

   public String getDateTime() {
      return this.dateTime;
   }

   public String getDescription() {
      return this.description;
   }

   public String getImage() {
      return this.image;
   }

   public Boolean getIsBeverage() {
      return this.isBeverage;
   }

   public Integer getIsFavourite() {
      return this.isFavourite;
   }

   public String getName() {
      return this.name;
   }

   public String getNote() {
      return this.note;
   }

   /**
    * May return null, since the field is a Double that is only filled by Gson, a table load or
    * setPrice.
    */
   public Double getPrice() {
      return this.pricee;
   }

   public int getProductDeliveryTargetId() {
      return this.productDeliveryTargetId;
   }

   public Integer getProductId() {
      return this.productId;
   }

   /**
    * May return null until set, so callers doing arithmetic must check it first.
    */
   public Integer getQuantity() {
      return this.quantity;
   }

   public String getQuantityInfo() {
      return this.quantityInfo;
   }

   public Integer getRowNumber() {
      return this.rowNumber;
   }

   public Integer getShoppingCartId() {
      return this.shoppingCartId;
   }

   public Integer getShoppingCartItemId() {
      return this.shoppingCartItemId;
   }

   public Boolean getShowItemImage() {
      return this.showItemImage;
   }

   public String getTags() {
      return this.tags;
   }

   /**
    * Unboxes the argument into the primitive field, so passing null throws NullPointerException.
    */
   public void setAvailable(Boolean available) {
      this.available = available;
   }

   public void setDateTime(String dateTime) {
      this.dateTime = dateTime;
   }

   public void setDescription(String description) {
      this.description = description;
   }

   public void setImage(String image) {
      this.image = image;
   }

   public void setIsBeverage(Boolean isBeverage) {
      this.isBeverage = isBeverage;
   }

   public void setIsFavourite(Integer isFavourite) {
      this.isFavourite = isFavourite;
   }

   public void setName(String name) {
      this.name = name;
   }

   public void setNote(String note) {
      this.note = note;
   }

   public void setPrice(Double pricee) {
      this.pricee = pricee;
   }

   public void setProductDeliveryTargetId(int productDeliveryTargetId) {
      this.productDeliveryTargetId = productDeliveryTargetId;
   }

   public void setProductId(Integer productId) {
      this.productId = productId;
   }

   public void setQuantity(Integer quantity) {
      this.quantity = quantity;
   }

   public void setQuantityInfo(String quantityInfo) {
      this.quantityInfo = quantityInfo;
   }

   public void setRowNumber(Integer rowNumber) {
      this.rowNumber = rowNumber;
   }

   public void setShoppingCartId(Integer shoppingCartId) {
      this.shoppingCartId = shoppingCartId;
   }

   public void setShoppingCartItemId(Integer shoppingCartItemId) {
      this.shoppingCartItemId = shoppingCartItemId;
   }

   /**
    * Unboxes into a primitive boolean, so a null argument throws NullPointerException.
    */
   public void setShowItemImage(Boolean showItemImage) {
      this.showItemImage = showItemImage;
   }

   public void setTags(String tags) {
      this.tags = tags;
   }
}
