/*
 * Holds one vendor row of the vendor lists as an ActiveAndroid object. Only the home-layout link,
 * vendor id, name, location and the two coordinates are columns; every other field lives in memory
 * and comes back with its default value when a row is read from the table. getNearByRestaurants
 * fetches the stored rows tied to one home layout through the HomeCategoryId column, so a vendor
 * is saved with that id set before it can be found.
 */
package com.app.foodmandu.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;

import java.io.Serializable;
import java.util.List;

/**
 * A vendor row of a vendor list (category, favourites, search, nearby map): name, place, images, state
 * and delivery figures, as the list shows them.
 */
@Table(name = "HomeSubCategoryDTO")
public class HomeSubCategoryDTO extends Model implements Serializable {

    /**
     * Row id of the owning home layout; it is public, has no accessor, and is the column
     * getNearByRestaurants filters on.
     */
    @Column(name = "HomeCategoryId")
    public Long homeCategorydtoId;
    @Column(name = "vendorId")
    private int vendorId;
    @Column(name = "name")
    private String name;
    @Column(name = "vendorLocation")
    private String vendorLocation;
    /**
     * The two coordinates are stored as doubles and have getters but no setters in this class.
     */
    @Column(name = "locationLat")
    private double locationLat;
    @Column(name = "locationLang")
    private double locationLang;
    /**
     * The fields from here down are not columns; a row loaded from the table gives 0, false or
     * null for them.
     */
    private double distance;
    private String cuisine;
    private String openingHours;
    private String vendorNotice;
    /**
     * Has a getter but no setter here, so it stays null unless filled some other way.
     */
    private String vendorNoticeColor;
    /**
     * Holds a boolean despite the Int in its name; getIsFavouriteInt and setIsFavouriteInt read
     * and write it.
     */
    private boolean isFavouriteInt;
    private String logo;
    private String image;
    /**
     * Kept as an int; isVendorClosed returns the number as it is, so callers compare it to a value
     * instead of testing a boolean.
     */
    private int vendorClosed;
    private String promoText;
    private String vendorCloseLabel;
    private String estimatedTime;
    private DeliveryCharge deliveryCharge;
    private String vendorRatingString;
    private String deliveryDistanceString;
    /** The featured food's id, on rows of the featured category. */
    private String _id;

    /**
     * ActiveAndroid needs this no-arg constructor to build rows from query results.
     */
    public HomeSubCategoryDTO() {
        super();
    }

    /** The stored nearby vendors of the home layout with this row id. */
    public static List<HomeSubCategoryDTO> getNearByRestaurants(long homeCategoryId) {
        // A layout id with no stored vendors gives no rows; only the stored columns are filled on
        // the rows returned.
        return new Select().from(HomeSubCategoryDTO.class).where("HomeCategoryId = ?", homeCategoryId).execute();
    }

    public int getVendorId() { return vendorId; }
    public void setVendorId(int vendorId) { this.vendorId = vendorId; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getVendorLocation() { return vendorLocation; }
    public void setVendorLocation(String vendorLocation) { this.vendorLocation = vendorLocation; }
    public double getLocationLat() { return locationLat; }
    public double getLocationLang() { return locationLang; }
    public double getDistance() { return distance; }
    public void setDistance(double distance) { this.distance = distance; }
    public String getCuisine() { return cuisine; }
    public void setCuisine(String cuisine) { this.cuisine = cuisine; }
    public String getOpeningHours() { return openingHours; }
    public void setOpeningHours(String openingHours) { this.openingHours = openingHours; }
    public String getVendorNotice() { return vendorNotice; }
    public void setVendorNotice(String vendorNotice) { this.vendorNotice = vendorNotice; }
    public String getVendorNoticeColor() { return vendorNoticeColor; }
    public boolean getIsFavouriteInt() { return isFavouriteInt; }
    public void setIsFavouriteInt(boolean favourite) { this.isFavouriteInt = favourite; }
    public String getLogo() { return logo; }
    public void setLogo(String logo) { this.logo = logo; }
    public String getImage() { return image; }
    public void setImage(String image) { this.image = image; }
    public int isVendorClosed() { return vendorClosed; }
    public void setVendorClosed(int vendorClosed) { this.vendorClosed = vendorClosed; }
    public String getPromoText() { return promoText; }
    public void setPromoText(String promoText) { this.promoText = promoText; }
    public String getVendorCloseLabel() { return vendorCloseLabel; }
    public void setVendorCloseLabel(String vendorCloseLabel) { this.vendorCloseLabel = vendorCloseLabel; }
    public String getEstimatedTime() { return estimatedTime; }
    public void setEstimatedTime(String estimatedTime) { this.estimatedTime = estimatedTime; }
    public DeliveryCharge getDeliveryCharge() { return deliveryCharge; }
    public void setDeliveryCharge(DeliveryCharge deliveryCharge) { this.deliveryCharge = deliveryCharge; }
    public String getVendorRatingString() { return vendorRatingString; }
    public void setVendorRatingString(String vendorRatingString) { this.vendorRatingString = vendorRatingString; }
    public String getDeliveryDistanceString() { return deliveryDistanceString; }
    public void setDeliveryDistanceString(String s) { this.deliveryDistanceString = s; }
    /**
     * No setter exists for _id, so this returns null unless the field was filled some other way.
     */
    public String get_Id() { return _id; }
}
