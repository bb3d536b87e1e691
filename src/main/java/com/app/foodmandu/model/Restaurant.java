/*
 * A Restaurant is an ActiveAndroid row in which only the ten fields marked @Column are stored.
 * Those are restaurantId, name, address1, logoImage, minimumOrderAmount, latitude, longitude,
 * itemAddWarning, vatApplicable and serviceCharge. The other public fields live only in memory and
 * in Java serialization. A vendor read back by searchByResturantId therefore has them at null,
 * zero or false, with an empty timings list. Lookups go by restaurantId, the server's id string,
 * not by the ActiveAndroid row Id.
 */
package com.app.foodmandu.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A vendor (restaurant or store) as the app shows and keeps it: built from the vendor detail reply, and
 * stored once a food of it goes into the local cart.
 */
@Table(name = "Restaurant")
public class Restaurant extends Model implements Serializable {

    /**
     * Matched as an exact string by searchByResturantId, so "12" and "012" count as different
     * vendors.
     */
    @Column(name = "restaurantId")
    public String restaurantId;
    @Column(name = "name")
    public String name;
    public String shortName;
    @Column(name = "address1")
    public String address1;
    public String cuisine;
    public String coverImage;
    @Column(name = "logoImage")
    public String logoImage;
    @Column(name = "minimumOrderAmount")
    public String minimumOrderAmount;
    /**
     * isVendorClosed and hasDeal are strings, not booleans; nothing in this class turns them into
     * flags.
     */
    public String isVendorClosed;
    public String closeNotice;
    public String hasDeal;
    public String dealDescription;
    @Column(name = "latitude")
    public double latitude;
    @Column(name = "longitude")
    public double longitude;
    public String description;
    public int isFavourite;
    public String openingTime;
    public String closingTime;
    public int recurringOrder;
    public String maxRecurringOrderDate;
    public String recurringOrderAvailableDays;
    public boolean allowAR;
    public int radiusAR;
    public boolean multiVendor;
    public String phoneNumber1;
    public String phoneNumber2;
    /**
     * Starts as an empty list, but the long constructor replaces it with the caller's list object
     * itself. Later changes to that list therefore show here, and a null argument leaves the field
     * null.
     */
    public ArrayList<Object> timings = new ArrayList<>();
    public String vendorWebSite;
    public String vendorShareLink;
    @Column(name = "itemAddWarning")
    public String itemAddWarning;
    public String promoTitle;
    public String promoText;
    public boolean delivering;
    public String notDeliveryMessage;
    public String notDeliveryMessageColor;
    public boolean allowSortByCategory;
    public String beyoundHoursWarning;
    public String distance;
    public String deliveryDistanceString;
    public String subMenuVisibility;
    public String deliveryTimeInfo;
    /**
     * vatApplicable and serviceCharge are stored columns that no constructor takes. They stay
     * false and null until assigned directly.
     */
    @Column(name = "vatApplicable")
    public boolean vatApplicable;
    @Column(name = "serviceCharge")
    public String serviceCharge;

    /**
     * ActiveAndroid needs this no-argument constructor to build the rows it loads.
     */
    public Restaurant() {
        super();
    }

    /** A vendor in a list of past-order vendors: id, name and address. */
    public Restaurant(String restaurantId, String name, String address1) {
        super();
        this.restaurantId = restaurantId;
        this.name = name;
        this.address1 = address1;
    }

    /**
     * The 41 parameters follow the field order, and many are adjacent Strings. A swapped pair
     * still compiles and lands in the wrong field.
     */
    public Restaurant(String restaurantId, String name, String shortName, String address1, String cuisine,
                      String coverImage, String logoImage, String minimumOrderAmount, String isVendorClosed,
                      String closeNotice, String hasDeal, String dealDescription, double latitude, double longitude,
                      String description, int isFavourite, String openingTime, String closingTime, int recurringOrder,
                      String maxRecurringOrderDate, String recurringOrderAvailableDays, boolean allowAR, int radiusAR,
                      boolean multiVendor, String phoneNumber1, String phoneNumber2, ArrayList<Object> timings,
                      String vendorWebSite, String vendorShareLink, String itemAddWarning, String promoTitle,
                      String promoText, boolean delivering, String notDeliveryMessage, String notDeliveryMessageColor,
                      boolean allowSortByCategory, String beyoundHoursWarning, String distance,
                      String deliveryDistanceString, String subMenuVisibility, String deliveryTimeInfo) {
        super();
        this.restaurantId = restaurantId;
        this.name = name;
        this.shortName = shortName;
        this.address1 = address1;
        this.cuisine = cuisine;
        this.coverImage = coverImage;
        this.logoImage = logoImage;
        this.minimumOrderAmount = minimumOrderAmount;
        this.isVendorClosed = isVendorClosed;
        this.closeNotice = closeNotice;
        this.hasDeal = hasDeal;
        this.dealDescription = dealDescription;
        this.latitude = latitude;
        this.longitude = longitude;
        this.description = description;
        this.isFavourite = isFavourite;
        this.openingTime = openingTime;
        this.closingTime = closingTime;
        this.recurringOrder = recurringOrder;
        this.maxRecurringOrderDate = maxRecurringOrderDate;
        this.recurringOrderAvailableDays = recurringOrderAvailableDays;
        this.allowAR = allowAR;
        this.radiusAR = radiusAR;
        this.multiVendor = multiVendor;
        this.phoneNumber1 = phoneNumber1;
        this.phoneNumber2 = phoneNumber2;
        this.timings = timings;
        this.vendorWebSite = vendorWebSite;
        this.vendorShareLink = vendorShareLink;
        this.itemAddWarning = itemAddWarning;
        this.promoTitle = promoTitle;
        this.promoText = promoText;
        this.delivering = delivering;
        this.notDeliveryMessage = notDeliveryMessage;
        this.notDeliveryMessageColor = notDeliveryMessageColor;
        this.allowSortByCategory = allowSortByCategory;
        this.beyoundHoursWarning = beyoundHoursWarning;
        this.distance = distance;
        this.deliveryDistanceString = deliveryDistanceString;
        this.subMenuVisibility = subMenuVisibility;
        this.deliveryTimeInfo = deliveryTimeInfo;
    }

    /** The stored vendor with this id, or null. */
    public static Restaurant searchByResturantId(String restaurantId) {
        // If the same restaurantId was stored twice, executeSingle returns only the first row.
        // Fields without @Column come back at their defaults.
        return new Select().from(Restaurant.class).where("restaurantId = ?", restaurantId).executeSingle();
    }

    public String getRestaurantId() { return restaurantId; }
    public String getName() { return name; }
    public String getAddress1() { return address1; }
    public String getMinimumOrderAmount() { return minimumOrderAmount; }
    public String getItemAddWarning() { return itemAddWarning; }
    public String getServiceCharge() { return serviceCharge; }
    public boolean isVatApplicable() { return vatApplicable; }
    public double getLatitude() { return latitude; }
    public double getLongitude() { return longitude; }

    /** Whether the menu's sub-categories are shown. */
    public boolean ifSubMenuVisible() {
        // Calling equalsIgnoreCase on the literal means a null subMenuVisibility gives false
        // instead of throwing. "TRUE" and "True" give true, while "1" or "yes" give false.
        return "true".equalsIgnoreCase(subMenuVisibility);
    }
}
