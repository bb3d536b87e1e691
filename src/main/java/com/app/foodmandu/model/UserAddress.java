/*
 * Persists a user's delivery addresses as rows of the UserAddress table through ActiveAndroid, and
 * carries the same fields as JSON keys through Gson's @SerializedName. The key strings live in the
 * public constants, so the mappings share them. Instances come from JSON parsing or from one of
 * the two constructors. The static methods read the rows for one user, optionally keeping only
 * rows with non-zero coordinates, or clear the whole table. The addressType field is set only in
 * memory, from the values in Type, through a chaining setter.
 */
package com.app.foodmandu.model;

import com.activeandroid.Model;
import com.activeandroid.AppHelpers;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

@Table(name = "UserAddress")
public class UserAddress extends Model implements Serializable, Cloneable {
    public static final String ID = "Id";
    public static final String IS_DEFAULT = "IsDefault";
    public static final String USER_ID = "UserId";
    public static final String ADDRESS_TITLE = "AddressLabel";
    public static final String ADDRESS1 = "Address1";
    public static final String ADDRESS2 = "Address2";
    public static final String FIRST_NAME = "FirstName";
    public static final String LAST_NAME = "LastName";
    public static final String FULL_NAME = "FullName";
    public static final String EMAIL = "Email";
    public static final String ORGANIZATION = "Organization";
    public static final String PHONE1 = "Phone1";
    public static final String PHONE2 = "Phone2";
    public static final String LOCATION_LAT = "LocationLat";
    public static final String LOCATION_LNG = "LocationLng";

    @Column
    @SerializedName(FIRST_NAME)
    String firstName;
    @Column
    @SerializedName(LAST_NAME)
    String lastName;
    @Column
    @SerializedName(FULL_NAME)
    String fullName;
    @Column
    @SerializedName(EMAIL)
    String email;
    @Column
    @SerializedName(ORGANIZATION)
    String organization;
    @Column
    @SerializedName(ADDRESS1)
    String address1;
    @Column
    @SerializedName(ADDRESS2)
    String address2;
    @Column
    @SerializedName(PHONE1)
    String phone1;
    @Column
    @SerializedName(PHONE2)
    String phone2;
    @Column
    @SerializedName(ADDRESS_TITLE)
    String addressTitle;
    int addressType = 0;
    @Column
    @SerializedName(ID)
    int addressId;
    @Column
    @SerializedName(USER_ID)
    int userId;
    @Column
    @SerializedName(LOCATION_LAT)
    String locationLat;
    @Column
    @SerializedName(LOCATION_LNG)
    String locationLng;
    @Column
    @SerializedName(IS_DEFAULT)
    boolean isDefault;
    @Column
    @SerializedName("ServingRestaurantText")
    String servingRestaurantText;
    @Column
    @SerializedName("ServingRestaurantTextColor")
    String servingRestaurantTextColor;
    @Column
    @SerializedName("ServingRestaurantCount")
    int servingRestaurantCount;

    /**
     * Fills every persisted field from its arguments; addressType is not a parameter and stays 0.
     */
    public UserAddress(int addressId, int userId, String firstName, String lastName, String fullName,
                       String email, String organization, String address1, String address2, String phone1,
                       String phone2, String locationLat, String locationLng, String titleAddress,
                       boolean isDefault, String servingRestaurantText, String servingRestaurantTextColor, int servingRestaurantCount) {
        super();
        this.addressId = addressId;
        this.userId = userId;
        this.firstName = firstName;
        this.lastName = lastName;
        this.fullName = fullName;
        this.email = email;
        this.organization = organization;
        this.address1 = address1;
        this.address2 = address2;
        this.phone1 = phone1;
        this.phone2 = phone2;
        this.locationLat = locationLat;
        this.locationLng = locationLng;
        this.addressTitle = titleAddress;
        this.isDefault = isDefault;
        this.servingRestaurantText = servingRestaurantText;
        this.servingRestaurantTextColor = servingRestaurantTextColor;
        this.servingRestaurantCount = servingRestaurantCount;
    }

    /**
     * Only the name, contact, address and title strings become empty. locationLat, locationLng and
     * the two serving-restaurant strings remain null, the ints stay 0 and isDefault stays false.
     * Code reading coordinates from such an instance must therefore handle null.
     */
    public UserAddress() {
        super();

        this.firstName = "";
        this.lastName = "";
        this.fullName = "";
        this.email = "";
        this.organization = "";
        this.address1 = "";
        this.address2 = "";
        this.phone1 = "";
        this.phone2 = "";
        this.addressTitle = "";
        this.addressType = 0;
    }

    /**
     * Removes every row of the table, for all users, not just one.
     */
    public static void deleteAll() {
        new Delete().from(UserAddress.class).execute();
    }

    /**
     * Works like getUserAdressById but adds two conditions on the coordinate columns; SQLite
     * matches column names without regard to case. A row stored with 0.0 in either coordinate is
     * dropped. In SQL a NULL compared with != is not true, so a row with a null coordinate is
     * dropped too. Returns a possibly empty list.
     */
    public static List<UserAddress> getFilteredUserAdressById(int userId) {
        return AppHelpers.selectFrom(UserAddress.class)
                .where("userId = ?", userId)
                .and("LocationLat != 0.0")
                .and("LocationLng != 0.0")
                .execute();
    }

    /**
     * Returns every row whose userId column equals the argument, bound through the ? placeholder,
     * with no check on coordinates.
     */
    public static List<UserAddress> getUserAdressById(int userId) {
        return AppHelpers.selectFrom(UserAddress.class)
                .where("userId = ?", userId)
                .execute();
    }

    public String getAddress1() {
        return address1;
    }

    /**
     * Returns this so the call can be chained, for example new
     * UserAddress().setAddressType(Type.CHOOSE_FROM_MAP). The value is not checked against Type.
     */
    public UserAddress setAddressType(int addressType) {
        this.addressType = addressType;
        return this;
    }

    public String getAddress2() {
        return address2;
    }

    public int getAddressId() {
        return addressId;
    }

    public String getAddressTitle() {
        return addressTitle;
    }

    public int getAddressType() {
        return addressType;
    }

    public String getEmail() {
        return email;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getFullName() {
        return fullName;
    }

    public String getLastName() {
        return lastName;
    }

    /**
     * Coordinates are kept as strings, as they arrive, and are not parsed here. They are null on
     * an instance built with the no-arg constructor until set.
     */
    public String getLocationLat() {
        return locationLat;
    }

    public String getLocationLng() {
        return locationLng;
    }

    public String getOrganization() {
        return organization;
    }

    public String getPhone1() {
        return phone1;
    }

    public String getPhone2() {
        return phone2;
    }

    public int getServingRestaurantCount() {
        return servingRestaurantCount;
    }

    public String getServingRestaurantText() {
        return servingRestaurantText;
    }

    public String getServingRestaurantTextColor() {
        return servingRestaurantTextColor;
    }

    public int getUserId() {
        return userId;
    }

    /**
     * Read from the IsDefault key or column. Nothing in this class keeps only one address per user
     * marked as default.
     */
    public boolean isDefault() {
        return isDefault;
    }

    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    public void setAddressId(int addressId) {
        this.addressId = addressId;
    }

    public void setAddressTitle(String addressTitle) {
        this.addressTitle = addressTitle;
    }

    public void setDefault(boolean aDefault) {
        isDefault = aDefault;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setLocationLat(String locationLat) {
        this.locationLat = locationLat;
    }

    public void setLocationLng(String locationLng) {
        this.locationLng = locationLng;
    }

    public void setOrganization(String organization) {
        this.organization = organization;
    }

    public void setPhone1(String phone1) {
        this.phone1 = phone1;
    }

    public void setPhone2(String phone2) {
        this.phone2 = phone2;
    }

    public void setServingRestaurantCount(int servingRestaurantCount) {
        this.servingRestaurantCount = servingRestaurantCount;
    }

    public void setServingRestaurantText(String servingRestaurantText) {
        this.servingRestaurantText = servingRestaurantText;
    }

    public void setServingRestaurantTextColor(String servingRestaurantTextColor) {
        this.servingRestaurantTextColor = servingRestaurantTextColor;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    /**
     * Values for addressType. Being a non-static inner class does not matter here, since callers
     * only read its compile-time constants, as in UserAddress.Type.NORMAL.
     */
    public class Type {
        public static final int NORMAL = 0;
        public static final int CHOOSE_FROM_MAP = 1;
        public static final int MORE = 2;
    }
}
