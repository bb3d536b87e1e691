/*
 * Holds one shipping contact and address read from a JSON string kept in Prefs, with two separate
 * slots chosen by AddressWhich. saveUserDetailJson stores the raw JSON for a slot, getUserDetail
 * parses that slot into a new instance, and deleteUserDetailJson clears both slots. Instances are
 * not persisted back: the setters change only the object in memory.
 */
package com.app.foodmandu.model;

import android.text.TextUtils;

import com.app.foodmandu.enums.AddressWhich;
import com.app.foodmandu.util.prefs.Prefs;

import org.json.JSONException;
import org.json.JSONObject;

public class UserDetail {

    /**
     * Prefs keys of the two slots. ADDRESS2 uses the second; every other AddressWhich value, null
     * included, uses the first.
     */
    private static final String KEY_PREFS_ADDRESS_1 = "key_prefs_address_1";
    private static final String KEY_PREFS_ADDRESS_2 = "key_prefs_address_2";

    private String shippingAddressId;
    private String firstName;
    private String lastName;
    private String userEmail;
    private String email;
    private String organization;
    private String homeAddress;
    private String officeAddress;
    private String phone1;
    private String phone2;
    private double locationLat;
    private double locationLng;

    /**
     * Private, so getUserDetail is the only way to create an instance.
     */
    private UserDetail(String shippingAddressId, String firstName, String lastName, String userEmail, String email, String organization,
                       String homeAddress, String officeAddress, String phone1, String phone2, double locationLat, double locationLng) {
        this.shippingAddressId = shippingAddressId;
        this.firstName = firstName;
        this.lastName = lastName;
        this.userEmail = userEmail;
        this.email = email;
        this.organization = organization;
        this.homeAddress = homeAddress;
        this.officeAddress = officeAddress;
        this.phone1 = phone1;
        this.phone2 = phone2;
        this.locationLat = locationLat;
        this.locationLng = locationLng;
    }

    /**
     * Removes both slots, after which getUserDetail returns null for either one.
     */
    public static void deleteUserDetailJson() {
        Prefs.remove(KEY_PREFS_ADDRESS_1);
        Prefs.remove(KEY_PREFS_ADDRESS_2);
    }

    public static UserDetail getUserDetail(AddressWhich addressWhich) {
        String strJson = "";
        if (addressWhich == AddressWhich.ADDRESS2)
            strJson = Prefs.getString(KEY_PREFS_ADDRESS_2, "");
        else
            strJson = Prefs.getString(KEY_PREFS_ADDRESS_1, "");
        // An absent or empty slot skips parsing and falls through to return null.
        if (!TextUtils.isEmpty(strJson)) {
            try {
                JSONObject jsonObj = new JSONObject(strJson);
                // Every key must be present: getString throws JSONException for a missing key,
                // which ends parsing and returns null. Numbers are coerced to their string form,
                // so a numeric Id or coordinate is accepted.
                String id = jsonObj.getString("Id");
                String firstName = jsonObj.getString("FirstName");
                String lastName = jsonObj.getString("LastName");
                String userEmail = jsonObj.getString("UserEmail");
                String email = jsonObj.getString("Email");
                String organization = jsonObj.getString("Organization");
                // Address1 and Address2 from the JSON become homeAddress and officeAddress.
                String homeAddress = jsonObj.getString("Address1");
                String officeAddress = jsonObj.getString("Address2");
                String phone1 = jsonObj.getString("Phone1");
                String phone2 = jsonObj.getString("Phone2");
                String locationLat = jsonObj.getString("LocationLat");
                String locationLng = jsonObj.getString("LocationLng");

                // Coordinates that are zero or negative become 0. For example, "-27.7" gives 0,
                // while "85.3" stays 85.3. A value that is not a number throws
                // NumberFormatException and yields null.
                double lat = Double.parseDouble(locationLat);
                lat = lat <= 0 ? 0 : lat;
                double lng = Double.parseDouble(locationLng);
                lng = lng <= 0 ? 0 : lng;

                return new UserDetail(id, firstName, lastName, userEmail, email, organization, homeAddress,
                        officeAddress, phone1, phone2, lat, lng);
            } catch (JSONException | NumberFormatException e) {
                // Failures are only printed. The caller sees null and cannot tell a bad JSON
                // string from an empty slot.
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Stores the string as given without parsing it, so invalid JSON is only noticed when
     * getUserDetail returns null. A later save to the same slot replaces the earlier one.
     */
    public static void saveUserDetailJson(String userDetailJson, AddressWhich addressWhich) {
        if (addressWhich == AddressWhich.ADDRESS2)
            Prefs.putString(KEY_PREFS_ADDRESS_2, userDetailJson);
        else
            Prefs.putString(KEY_PREFS_ADDRESS_1, userDetailJson);
    }

    public String getEmail() {
        return email;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getHomeAddress() {
        return homeAddress;
    }

    public String getLastName() {
        return lastName;
    }

    /**
     * Never negative when built by getUserDetail, but the setter accepts any value.
     */
    public double getLocationLat() {
        return locationLat;
    }

    public double getLocationLng() {
        return locationLng;
    }

    public String getOfficeAddress() {
        return officeAddress;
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

    /**
     * Taken from the Id key and kept as a string.
     */
    public String getShippingAddressId() {
        return shippingAddressId;
    }

    /**
     * Comes from the UserEmail key, separate from email, which comes from the Email key.
     */
    public String getUserEmail() {
        return userEmail;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setHomeAddress(String homeAddress) {
        this.homeAddress = homeAddress;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setLocationLat(double locationLat) {
        this.locationLat = locationLat;
    }

    public void setLocationLng(double locationLng) {
        this.locationLng = locationLng;
    }

    public void setOfficeAddress(String officeAddress) {
        this.officeAddress = officeAddress;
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

    public void setShippingAddressId(String shippingAddressId) {
        this.shippingAddressId = shippingAddressId;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }
}
