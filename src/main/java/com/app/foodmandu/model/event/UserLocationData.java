/*
 * Serializable holder of an address text and its coordinates. The address is final, but latitude
 * and longitude are public and can be reassigned.
 */
package com.app.foodmandu.model.event;

import java.io.Serializable;

public class UserLocationData implements Serializable {
    public final String userAddress;

    public double latitude, longitude;

    public UserLocationData(String userAddress, double latitude, double longitude) {
        this.userAddress = userAddress;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /**
     * Case-insensitive substring test: "Old Town, Springfield" matches "springfield". A null
     * address returns false, but a null city throws.
     */
    public boolean matchesCity(String city) {
        return userAddress != null && userAddress.toLowerCase().contains(city.toLowerCase());
    }
}
