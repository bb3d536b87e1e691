/*
 * ActiveAndroid table of the user's profile. Its columns are stored with the Model's own save, and
 * the class adds static helpers to read or clear the table. saveAll clears both this table and the
 * UserAddress table, then inserts this user and each address in its list. That keeps the database
 * at this one user and only its addresses. The address list is not a column, so it reaches the
 * database only through saveAll's loop.
 */
package com.app.foodmandu.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;

import java.util.ArrayList;
import java.util.List;

/**
 * The logged-in user's profile (one row), with the saved delivery addresses kept in UserAddress.
 */
@Table(name = "UserInfo")
public class UserInfo extends Model {

    @Column(name = "userId")
    private int userId;
    @Column(name = "userName")
    private String userName;
    @Column(name = "firstName")
    private String firstName;
    @Column(name = "lastName")
    private String lastName;
    @Column(name = "fullName")
    private String fullName;
    @Column(name = "email")
    private String email;
    @Column(name = "phoneNumber")
    private String phoneNumber;
    @Column(name = "orderHistoryCount")
    private int orderHistoryCount;
    @Column(name = "totalLoyaltyPoints")
    private int totalLoyaltyPoints;
    @Column(name = "redeemableLoyaltyPoints")
    private int redeemableLoyaltyPoints;
    private ArrayList<UserAddress> userAddresses = new ArrayList<>();

    public UserInfo() {
        super();
    }

    /**
     * Returns every stored row, as a list that is empty when nothing is stored. Nothing here
     * limits the table to one row; only saveAll clears it before each insert.
     */
    public static List<UserInfo> getAll() {
        return new Select().from(UserInfo.class).execute();
    }

    /**
     * Clears only the UserInfo table; saved addresses stay in place.
     */
    public static void deleteAll() {
        new Delete().from(UserInfo.class).execute();
    }

    /** Replaces the stored user and addresses with this user and its addresses. */
    public void saveAll() {
        // Both tables are cleared before anything is inserted, so no earlier user or address
        // survives. With an empty address list, the address table ends up empty.
        deleteAll();
        new Delete().from(UserAddress.class).execute();
        save();
        // Saves each address as its own row, in list order. If setUserAddresses(null) was called,
        // this loop throws NullPointerException.
        for (UserAddress address : userAddresses) {
            address.save();
        }
    }

    public int getUserId() { return userId; }
    public void setUserId(int userId) { this.userId = userId; }
    public String getUserName() { return userName; }
    public void setUserName(String userName) { this.userName = userName; }
    public String getFirstName() { return firstName; }
    public void setFirstName(String firstName) { this.firstName = firstName; }
    public String getLastName() { return lastName; }
    public void setLastName(String lastName) { this.lastName = lastName; }
    public String getFullName() { return fullName; }
    public void setFullName(String fullName) { this.fullName = fullName; }
    public String getEmail() { return email; }
    public void setEmail(String email) { this.email = email; }
    public String getPhoneNumber() { return phoneNumber; }
    public void setPhoneNumber(String phoneNumber) { this.phoneNumber = phoneNumber; }
    public int getOrderHistoryCount() { return orderHistoryCount; }
    public void setOrderHistoryCount(int orderHistoryCount) { this.orderHistoryCount = orderHistoryCount; }
    public int getTotalLoyaltyPoints() { return totalLoyaltyPoints; }
    public void setTotalLoyaltyPoints(int totalLoyaltyPoints) { this.totalLoyaltyPoints = totalLoyaltyPoints; }
    public int getRedeemableLoyaltyPoints() { return redeemableLoyaltyPoints; }
    public void setRedeemableLoyaltyPoints(int points) { this.redeemableLoyaltyPoints = points; }
    /**
     * Returns the list this object holds, not a copy, so changes made to it are what saveAll
     * writes.
     */
    public ArrayList<UserAddress> getUserAddresses() { return userAddresses; }
    public void setUserAddresses(ArrayList<UserAddress> userAddresses) { this.userAddresses = userAddresses; }
}
