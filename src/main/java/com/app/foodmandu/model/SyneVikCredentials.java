package com.app.foodmandu.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * The support-chat account of the app (organisation, app id, secret) from the app info, and the user id
 * it was opened for.
 */
@Table(name = "SyneVikCredentials")
public class SyneVikCredentials extends Model {

    @Column(name = "organisation")
    private String organisation;
    @Column(name = "appId")
    private int appId;
    @Column(name = "secret")
    private String secret;
    @Column(name = "userId")
    private String userId;

    public String getOrganisation() { return organisation; }
    public void setOrganisation(String organisation) { this.organisation = organisation; }
    public int getAppId() { return appId; }
    public void setAppId(int appId) { this.appId = appId; }
    public String getSecret() { return secret; }
    public void setSecret(String secret) { this.secret = secret; }
    public String getUserId() { return userId; }
    public void setUserId(String userId) { this.userId = userId; }
}
