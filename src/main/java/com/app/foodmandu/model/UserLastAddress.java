/*
 * Plain in-memory holder for a single address with its coordinates and serving-restaurant text. It
 * is not a table model and has no JSON annotations.
 */
package com.app.foodmandu.model;

public class UserLastAddress {

    /**
     * Strings start empty rather than null, so getters return "" until set. Coordinates are kept
     * as strings.
     */
    private String addressTitle = "";
    private String address1 = "";
    private String locationLat = "";
    private String locationLng = "";
    private String servingRestaurantText = "";
    private String servingRestaurantTextColor = "";
    /**
     * Starts at -1, so an instance whose count was never set can be told apart from one set to 0.
     */
    private int servingRestaurantCount = -1;

    public UserLastAddress() {
    }

    public String getAddress1() {
        return address1;
    }

    public String getAddressTitle() {
        return addressTitle;
    }

    public String getLocationLat() {
        return locationLat;
    }

    public String getLocationLng() {
        return locationLng;
    }

    /**
     * Returns -1 unless setServingRestaurantCount was called.
     */
    public int getServingRestaurantCount() {
        return servingRestaurantCount;
    }

    public String getServingRestaurantText() {
        return servingRestaurantText;
    }

    public String getServingRestaurantTextColor() {
        return servingRestaurantTextColor;
    }

    /**
     * Setters accept null, which then replaces the empty default.
     */
    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    public void setAddressTitle(String addressTitle) {
        this.addressTitle = addressTitle;
    }

    public void setLocationLat(String locationLat) {
        this.locationLat = locationLat;
    }

    public void setLocationLng(String locationLng) {
        this.locationLng = locationLng;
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
}
