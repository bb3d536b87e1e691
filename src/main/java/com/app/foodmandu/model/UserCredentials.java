/*
 * Keeps the tokens and identity of a signed-in user as rows of the UserCredentials ActiveAndroid
 * table. Every field is a @Column, so saving an instance stores all of them and getAll loads them
 * back.
 */
package com.app.foodmandu.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;

import java.util.List;

@Table(name = "UserCredentials")
public class UserCredentials extends Model {
    @Column
    String accessToken;
    @Column
    String tokenType;
    @Column
    int expiresIn;
    @Column
    String refreshToken;
    @Column
    String userName;
    @Column
    String fullName;
    @Column
    String issuedDate;
    @Column
    String expireDate;

    /**
     * Stores every argument as given. issuedDate and expireDate stay strings, and nothing here
     * parses them or checks them against expiresIn.
     */
    public UserCredentials(String accessToken, String tokenType, int expiresIn, String refreshToken,
                           String userName, String fullName, String issuedDate, String expireDate) {
        super();
        this.accessToken = accessToken;
        this.tokenType = tokenType;
        this.expiresIn = expiresIn;
        this.refreshToken = refreshToken;
        this.userName = userName;
        this.fullName = fullName;
        this.issuedDate = issuedDate;
        this.expireDate = expireDate;
    }

    /**
     * Leaves all strings null and expiresIn at 0. ActiveAndroid needs a no-argument constructor to
     * build instances when loading rows.
     */
    public UserCredentials() {
        super();
    }

    /**
     * Clears the table, so a later getAll returns an empty list.
     */
    public static void deleteAll() {
        new Delete().from(UserCredentials.class).execute();
    }

    /**
     * Returns every stored row, in no stated order. Nothing here limits the table to one row, so
     * the list can hold several sets of credentials.
     */
    public static List<UserCredentials> getAll() {
        return new Select()
                .from(UserCredentials.class)
                .execute();
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getExpireDate() {
        return expireDate;
    }

    public int getExpiresIn() {
        return expiresIn;
    }

    public String getFullName() {
        return fullName;
    }

    public String getIssuedDate() {
        return issuedDate;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public String getTokenType() {
        return tokenType;
    }

    public String getUserName() {
        return userName;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setExpireDate(String expireDate) {
        this.expireDate = expireDate;
    }

    public void setExpiresIn(int expiresIn) {
        this.expiresIn = expiresIn;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setIssuedDate(String issuedDate) {
        this.issuedDate = issuedDate;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public void setTokenType(String tokenType) {
        this.tokenType = tokenType;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
