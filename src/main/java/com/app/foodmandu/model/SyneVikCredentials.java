package com.app.foodmandu.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * The support chat's credentials as the app-info response gives them (organisation, application id
 * and secret), stored in one row, with the id of the signed-in user the chat is opened for.
 */
@Table(name = "SyneVikCredentials")
public class SyneVikCredentials extends Model {
    @Column
    String organisation;
    @Column
    int appId;
    @Column
    String secret;
    @Column
    String userId;

    public SyneVikCredentials() {
        super();
    }

    public String getOrganisation() {
        return organisation;
    }

    public void setOrganisation(String organisation) {
        this.organisation = organisation;
    }

    public int getAppId() {
        return appId;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public String getSecret() {
        return secret;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
