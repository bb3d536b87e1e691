/*
 * A mutable, Serializable holder for one delivery address. The address text and coordinates are
 * not fields of their own: they live in one UserLocationData object, which getAddress1,
 * setAddress1, getLocationLat and getLocationLng read or rebuild. A new instance starts out
 * available, with distance -1 and no location. The only ways to change the coordinates are
 * setUserLocationData or a new object built by setAddress1.
 */
package com.app.foodmandu.model;

import com.app.foodmandu.model.event.UserLocationData;

import java.io.Serializable;

/**
 * A delivery address as the address screens and the checkout show it: who, where (userLocationData:
 * address text and coordinates), labels, and whether the vendor delivers there.
 */
public class UserAddressDetail implements Serializable {

    private int addressId;
    private String shippingAddressId;
    private int userId;
    private String fullName;
    private String firstName;
    private String lastName;
    private String organisation;
    private String addressDirection;
    private String phone1;
    private String phone2;
    private String addressTitle;
    private int addressType;
    /**
     * The accessors are isDefault and setDefault, so under JavaBeans naming the property is called
     * "default", not "isDefault".
     */
    private boolean isDefault;
    /**
     * Starts as true, so an address counts as available until setAvailable(false) is called.
     */
    private boolean available = true;
    private String unavailableMsg;
    private String msgTextColor;
    /** Distance to the vendor in metres, -1 when unknown. */
    private int distance = -1;
    /**
     * Null until setUserLocationData or setAddress1 runs; while it is null, getAddress1,
     * getLocationLat and getLocationLng return null.
     */
    private UserLocationData userLocationData;

    /**
     * Leaves every field at its initial value: ids 0, texts null, available true, distance -1 and
     * no location.
     */
    public UserAddressDetail() {
    }

    public int getAddressId() { return addressId; }
    public void setAddressId(int addressId) { this.addressId = addressId; }
    public String getShippingAddressId() { return shippingAddressId; }
    public void setShippingAddressId(String shippingAddressId) { this.shippingAddressId = shippingAddressId; }
    public int getUserId() { return userId; }
    public void setUserId(int userId) { this.userId = userId; }
    public String getFullName() { return fullName; }
    public void setFullName(String fullName) { this.fullName = fullName; }
    public String getFirstName() { return firstName; }
    public void setFirstName(String firstName) { this.firstName = firstName; }
    public String getLastName() { return lastName; }
    public void setLastName(String lastName) { this.lastName = lastName; }
    public String getOrganisation() { return organisation; }
    public void setOrganisation(String organisation) { this.organisation = organisation; }
    public String getAddressDirection() { return addressDirection; }
    public void setAddressDirection(String addressDirection) { this.addressDirection = addressDirection; }
    public String getPhone1() { return phone1; }
    public void setPhone1(String phone1) { this.phone1 = phone1; }
    public String getPhone2() { return phone2; }
    public void setPhone2(String phone2) { this.phone2 = phone2; }
    public String getAddressTitle() { return addressTitle; }
    public void setAddressTitle(String addressTitle) { this.addressTitle = addressTitle; }
    public int getAddressType() { return addressType; }
    public void setAddressType(int addressType) { this.addressType = addressType; }
    public boolean isDefault() { return isDefault; }
    public void setDefault(boolean aDefault) { isDefault = aDefault; }
    public boolean isAvailable() { return available; }
    public void setAvailable(boolean available) { this.available = available; }
    public String getUnavailableMsg() { return unavailableMsg; }
    public void setUnavailableMsg(String unavailableMsg) { this.unavailableMsg = unavailableMsg; }
    public String getMsgTextColor() { return msgTextColor; }
    public void setMsgTextColor(String msgTextColor) { this.msgTextColor = msgTextColor; }
    public int getDistance() { return distance; }
    public void setDistance(int distance) { this.distance = distance; }
    public UserLocationData getUserLocationData() { return userLocationData; }
    public void setUserLocationData(UserLocationData userLocationData) { this.userLocationData = userLocationData; }

    /** The address text of userLocationData. */
    public String getAddress1() {
        // Reads through the location object, so an address is present only when a UserLocationData
        // has been set.
        return userLocationData == null ? null : userLocationData.userAddress;
    }

    public void setAddress1(String address1) {
        // Replaces the location object rather than changing it, keeping its coordinates. For
        // example, with latitude 27.7 and longitude 85.3, setAddress1("X") gives ("X", 27.7,
        // 85.3). With no location yet, both coordinates become 0. Any other holder of the old
        // UserLocationData is not touched by this call.
        userLocationData = new UserLocationData(address1, userLocationData == null ? 0 : userLocationData.latitude,
                userLocationData == null ? 0 : userLocationData.longitude);
    }

    /** The coordinates of userLocationData, as text. */
    public String getLocationLat() {
        // Returns null only when no location is set; a coordinate of 0, as setAddress1 gives,
        // still returns text.
        return userLocationData == null ? null : String.valueOf(userLocationData.latitude);
    }

    /**
     * Same as getLocationLat, for longitude.
     */
    public String getLocationLng() {
        return userLocationData == null ? null : String.valueOf(userLocationData.longitude);
    }
}
