/*
 * One ActiveAndroid row holds the chosen address id and its coordinates. getAll reads it with
 * executeSingle, so despite its name it returns a single SavedAddressId, not a list. That is the
 * first row if several exist, or null when none was saved.
 */
package com.app.foodmandu.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;

/**
 * The delivery address last chosen (one row): its id and coordinates.
 */
@Table(name = "SavedAddressId")
public class SavedAddressId extends Model {

    @Column(name = "addressId")
    private int addressId;
    @Column(name = "locationLat")
    private double locationLat;
    /**
     * The column and its accessors are spelled locationLang; queries must use that name.
     */
    @Column(name = "locationLang")
    private double locationLang;

    /** The stored row, or null. */
    public static SavedAddressId getAll() {
        return new Select().from(SavedAddressId.class).executeSingle();
    }

    public int getAddressId() { return addressId; }
    public void setAddressId(int addressId) { this.addressId = addressId; }
    public double getLocationLat() { return locationLat; }
    public void setLocationLat(double locationLat) { this.locationLat = locationLat; }
    public double getLocationLang() { return locationLang; }
    public void setLocationLang(double locationLang) { this.locationLang = locationLang; }
}
