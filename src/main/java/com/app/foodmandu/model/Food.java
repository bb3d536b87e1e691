/*
 * Holds one food item as an ActiveAndroid row that is also Serializable, with three constructors
 * for menu products, cart lines and past-order lines. Only fields with a @Column annotation are
 * stored; keyword, itemDisplayTag, amount, oldQuantity, oldAmount, mDescription, state, vendorId
 * and categoryId live in memory only, so a row read back from the table has default values for
 * them. The static helpers query and delete rows of the Food table by foodId or restaurantId,
 * which is how one vendor's cart lines are found and cleared. restaurantId is stored as text, so
 * the int overload of deletAll converts its argument before comparing.
 */
package com.app.foodmandu.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;

import java.io.Serializable;
import java.util.List;

/**
 * A food item: a menu product, a line of the local (guest) cart, or a line of a past order.
 * Cart lines are kept in the Food table, one row per product, tied to their vendor by restaurantId.
 */
@Table(name = "Food")
public class Food extends Model implements Serializable {

    /**
     * Product id; getFoodById and deleteByItemId match on this column, and setProductId writes
     * this same field.
     */
    @Column(name = "foodId")
    private int foodId;
    @Column(name = "name")
    private String name;
    @Column(name = "price")
    private double price;
    @Column(name = "description")
    private String description;
    @Column(name = "isFavourite")
    private boolean isFavourite;
    @Column(name = "oldprice")
    private double oldprice;
    /**
     * A float, not an int, so the column can hold fractional quantities such as 1.5.
     */
    @Column(name = "quantity")
    private float quantity;
    @Column(name = "comment")
    private String comment;
    @Column(name = "foodImage")
    private String foodImage;
    @Column(name = "foodGridImage")
    private String foodGridImage;
    /**
     * Line total; the past-order constructor also sets it from amount, so getTotalPrice gives a
     * total for every kind of line.
     */
    @Column(name = "totalPrice")
    private double totalPrice;
    /**
     * Vendor id kept as a String; getFoodByRestaurantid and both filtered deletes compare against
     * this text column.
     */
    @Column(name = "restaurantId")
    private String restaurantId;
    @Column(name = "categoryTree")
    private String categoryTree;
    @Column(name = "quantityInfo")
    private String quantityInfo;
    @Column(name = "productDeliveryTargetId")
    private int productDeliveryTargetId;
    @Column(name = "deliveryScheduleIcon")
    private String deliveryScheduleIcon;
    /** Comma-separated words a menu search matches. */
    private String keyword;
    /** A tag shown beside the food on the menu search page. */
    private String itemDisplayTag;
    /**
     * Starts as true, so lines built by the no-arg or cart constructors count as available until
     * setAvailable changes it.
     */
    @Column(name = "available")
    private boolean available = true;
    @Column(name = "showItemImage")
    private boolean showItemImage;
    /** The chosen options (attributes) of the line, e.g. a colour. */
    /** The menu row kind, e.g. "subCategory" for a sub-category header. */
    @Column(name = "type")
    private String type;
    @Column(name = "attributesXml")
    private String attributesXml;
    @Column(name = "vatApplicable")
    private boolean vatApplicable;
    /**
     * Held as text rather than a number, exactly as the cart constructor receives it.
     */
    @Column(name = "serviceCharge")
    private String serviceCharge;
    /**
     * The vendor's minimum order amount, copied onto each cart line by the cart constructor.
     */
    @Column(name = "minimumOrderAmount")
    private float minimumOrderAmount;

    /** Past-order fields: line amount, the quantity and amount before a change, and the line's state. */
    private double amount;
    private int oldQuantity;
    private float oldAmount;
    private String mDescription;
    private String state;
    /**
     * Not a column and separate from restaurantId; only setVendorId gives it a value, otherwise it
     * stays 0.
     */
    private int vendorId;
    /**
     * In memory only; stays 0 unless setCategoryId is called.
     */
    private int categoryId;

    /**
     * ActiveAndroid needs this no-arg constructor to build objects from query results.
     */
    public Food() {
        super();
    }

    /** A product from a cart or menu reply; the first argument is unused. */
    public Food(String unused, int foodId, String name, double price, String description, boolean isFavourite,
                double oldprice, int productDeliveryTargetId, boolean available, boolean showItemImage) {
        super();
        this.foodId = foodId;
        this.name = name;
        this.price = price;
        this.description = description;
        this.isFavourite = isFavourite;
        this.oldprice = oldprice;
        // The menu constructor sets productDeliveryTargetId; the cart constructor leaves it at 0.
        this.productDeliveryTargetId = productDeliveryTargetId;
        this.available = available;
        this.showItemImage = showItemImage;
    }

    /** A cart line: the product, its quantity, options, line total and the vendor's charges. */
    public Food(int foodId, String name, double price, String description, boolean isFavourite, float quantity,
                String attributesXml, double totalPrice, boolean vatApplicable, String serviceCharge,
                String restaurantId, float minimumOrderAmount) {
        super();
        this.foodId = foodId;
        this.name = name;
        this.price = price;
        this.description = description;
        this.isFavourite = isFavourite;
        this.quantity = quantity;
        // The chosen options are stored as one text value in attributesXml; there is no setter, so
        // the cart and past-order constructors are the only places that fill it.
        this.attributesXml = attributesXml;
        this.totalPrice = totalPrice;
        this.vatApplicable = vatApplicable;
        this.serviceCharge = serviceCharge;
        this.restaurantId = restaurantId;
        this.minimumOrderAmount = minimumOrderAmount;
    }

    /** A line of a past order. */
    public Food(int foodId, String name, double price, String description, float quantity, String attributesXml,
                double amount, String restaurantId, int productDeliveryTargetId, int oldQuantity, float oldAmount,
                String mDescription, String state) {
        super();
        this.foodId = foodId;
        this.name = name;
        this.price = price;
        this.description = description;
        this.quantity = quantity;
        this.attributesXml = attributesXml;
        this.amount = amount;
        // totalPrice mirrors amount here, so a past-order line with amount 250.0 also reports
        // getTotalPrice() as 250.0.
        this.totalPrice = amount;
        this.restaurantId = restaurantId;
        this.productDeliveryTargetId = productDeliveryTargetId;
        this.oldQuantity = oldQuantity;
        this.oldAmount = oldAmount;
        this.mDescription = mDescription;
        this.state = state;
    }

    /**
     * Every stored row of every vendor, in table order.
     */
    public static List<Food> getAll() {
        return new Select().from(Food.class).execute();
    }

    /**
     * The first row with this foodId, or null when there is none; if one product is stored twice,
     * only one row comes back.
     */
    public static Food getFoodById(int foodId) {
        return new Select().from(Food.class).where("foodId = ?", foodId).executeSingle();
    }

    /**
     * Exact text match on restaurantId, so "12" and "012" count as different vendors.
     */
    public static List<Food> getFoodByRestaurantid(String restaurantId) {
        return new Select().from(Food.class).where("restaurantId = ?", restaurantId).execute();
    }

    /**
     * Removes every row with this foodId, whatever vendor it belongs to.
     */
    public static void deleteByItemId(int foodId) {
        new Delete().from(Food.class).where("foodId = ?", foodId).execute();
    }

    /**
     * Empties the whole Food table, clearing all vendors' lines at once.
     */
    public static void deletAll() {
        new Delete().from(Food.class).execute();
    }

    /**
     * Deletes only one vendor's lines; the int is turned into text to match the String column, so
     * 42 matches rows whose restaurantId is "42".
     */
    public static void deletAll(int restaurantId) {
        new Delete().from(Food.class).where("restaurantId = ?", String.valueOf(restaurantId)).execute();
    }

    public int getFoodId() { return foodId; }
    public void setFoodId(int foodId) { this.foodId = foodId; }
    /**
     * Alias of setFoodId; both write foodId.
     */
    public void setProductId(int productId) { this.foodId = productId; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public double getPrice() { return price; }
    public void setPrice(double price) { this.price = price; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public boolean isFavourite() { return isFavourite; }
    public void setFavourite(boolean favourite) { isFavourite = favourite; }
    public double getOldprice() { return oldprice; }
    public void setOldprice(double oldprice) { this.oldprice = oldprice; }
    public float getQuantity() { return quantity; }
    public void setQuantity(float quantity) { this.quantity = quantity; }
    public String getComment() { return comment; }
    public void setComment(String comment) { this.comment = comment; }
    /**
     * Alias of setComment; note and comment share one field and one column.
     */
    public void setNote(String note) { this.comment = note; }
    public String getFoodImage() { return foodImage; }
    public void setFoodImage(String foodImage) { this.foodImage = foodImage; }
    public String getFoodGridImage() { return foodGridImage; }
    public void setFoodGridImage(String foodGridImage) { this.foodGridImage = foodGridImage; }
    public double getTotalPrice() { return totalPrice; }
    public void setTotalPrice(double totalPrice) { this.totalPrice = totalPrice; }
    public String getRestaurantId() { return restaurantId; }
    public void setRestaurantId(String restaurantId) { this.restaurantId = restaurantId; }
    public int getVendorId() { return vendorId; }
    public void setVendorId(int vendorId) { this.vendorId = vendorId; }
    public String getCategoryTree() { return categoryTree; }
    public void setCategoryTree(String categoryTree) { this.categoryTree = categoryTree; }
    public String getQuantityInfo() { return quantityInfo; }
    public void setQuantityInfo(String quantityInfo) { this.quantityInfo = quantityInfo; }
    public int getProductDeliveryTargetId() { return productDeliveryTargetId; }
    public void setProductDeliveryTargetId(int id) { this.productDeliveryTargetId = id; }
    public String getDeliveryScheduleIcon() { return deliveryScheduleIcon; }
    public void setDeliveryScheduleIcon(String icon) { this.deliveryScheduleIcon = icon; }
    public String getKeyword() { return keyword; }
    public void setKeyword(String keyword) { this.keyword = keyword; }
    public String getItemDisplayTag() { return itemDisplayTag; }
    public void setItemDisplayTag(String itemDisplayTag) { this.itemDisplayTag = itemDisplayTag; }
    /**
     * Named get, not is, unlike isFavourite and isVatApplicable.
     */
    public boolean getAvailable() { return available; }
    public void setAvailable(boolean available) { this.available = available; }
    public boolean getShowItemImage() { return showItemImage; }
    public void setShowItemImage(boolean showItemImage) { this.showItemImage = showItemImage; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getAttributesXml() { return attributesXml; }
    public boolean isVatApplicable() { return vatApplicable; }
    public void setVatApplicable(boolean vatApplicable) { this.vatApplicable = vatApplicable; }
    public String getServiceCharge() { return serviceCharge; }
    public void setServiceCharge(String serviceCharge) { this.serviceCharge = serviceCharge; }
    public float getMinimumOrderAmount() { return minimumOrderAmount; }
    public void setMinimumOrderAmount(float minimumOrderAmount) { this.minimumOrderAmount = minimumOrderAmount; }
    public int getCategoryId() { return categoryId; }
    public void setCategoryId(int categoryId) { this.categoryId = categoryId; }
    /**
     * The getters from here down read past-order fields that only the past-order constructor sets;
     * on other lines they return 0 or null.
     */
    public double getAmount() { return amount; }
    public int getOldQuantity() { return oldQuantity; }
    public float getOldAmount() { return oldAmount; }
    public String getMDescription() { return mDescription; }
    public String getState() { return state; }
}
