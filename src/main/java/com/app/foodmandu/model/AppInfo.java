/*
 * Keeps app info as rows of the ActiveAndroid table AppInfo: each @Column field maps to the column
 * it names, while contacts has no annotation and lives only in memory. getAll reads every row and
 * deleteAll clears the table. Saving a fresh instance without calling deleteAll first adds another
 * row instead of replacing the stored one, since ActiveAndroid inserts a model that has no id yet.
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
 * The app info of the last App/Info reply (one row): version, notices count, social pages, session
 * length, chat window and forced update; the support phone numbers are kept in AppContacts.
 */
@Table(name = "AppInfo")
public class AppInfo extends Model {

    @Column(name = "copyright")
    private String copyright;
    @Column(name = "version")
    private String version;
    @Column(name = "notificationCount")
    private int notificationCount;
    @Column(name = "facebook_url")
    private String facebook_url;
    @Column(name = "website_url")
    private String website_url;
    @Column(name = "youtube_url")
    private String youtube_url;
    @Column(name = "twitter_url")
    private String twitter_url;
    /**
     * The column name is read back as spelled here, so changing it would stop existing rows from
     * loading into this field.
     */
    @Column(name = "instragram_url")
    private String instragram_url;
    @Column(name = "tiktok_url")
    private String tiktok_url;
    @Column(name = "linkedin_url")
    private String linkedin_url;
    @Column(name = "sessionOutInSeconds")
    private int sessionOutInSeconds;
    @Column(name = "showChatWindow")
    private boolean showChatWindow;
    /**
     * Boxed, unlike showChatWindow, so getForceUpdate returns null if null is set; new instances
     * start at false.
     */
    @Column(name = "forceUpdate")
    private Boolean forceUpdate = false;
    /**
     * Not a column, so it is never saved; an instance loaded from the table starts with this empty
     * list.
     */
    private List contacts = new ArrayList<>();

    /**
     * ActiveAndroid builds instances through this no-argument constructor when it loads rows.
     */
    public AppInfo() {
        super();
    }

    /**
     * An empty table gives no rows, so callers must handle an empty list before reading the first
     * entry.
     */
    public static List<AppInfo> getAll() {
        return new Select().from(AppInfo.class).execute();
    }

    public static void deleteAll() {
        // Has no where clause, so every stored row is removed.
        new Delete().from(AppInfo.class).execute();
    }

    public String getCopyright() { return copyright; }
    public void setCopyright(String copyright) { this.copyright = copyright; }
    public String getVersion() { return version; }
    public void setVersion(String version) { this.version = version; }
    public int getNotificationCount() { return notificationCount; }
    public void setNotificationCount(int notificationCount) { this.notificationCount = notificationCount; }
    public String getFacebook_url() { return facebook_url; }
    public void setFacebook_url(String url) { this.facebook_url = url; }
    public String getWebsite_url() { return website_url; }
    public void setWebsite_url(String url) { this.website_url = url; }
    public String getYoutube_url() { return youtube_url; }
    public void setYoutube_url(String url) { this.youtube_url = url; }
    public String getTwitter_url() { return twitter_url; }
    public void setTwitter_url(String url) { this.twitter_url = url; }
    public String getInstragram_url() { return instragram_url; }
    public void setInstragram_url(String url) { this.instragram_url = url; }
    public String getTiktok_url() { return tiktok_url; }
    public void setTiktok_url(String url) { this.tiktok_url = url; }
    public String getLinkedin_url() { return linkedin_url; }
    public void setLinkedin_url(String url) { this.linkedin_url = url; }
    public int getSessionOutInSeconds() { return sessionOutInSeconds; }
    public void setSessionOutInSeconds(int seconds) { this.sessionOutInSeconds = seconds; }
    public boolean getShowChatWindow() { return showChatWindow; }
    public void setShowChatWindow(boolean showChatWindow) { this.showChatWindow = showChatWindow; }
    public Boolean getForceUpdate() { return forceUpdate; }
    public void setForceUpdate(Boolean forceUpdate) { this.forceUpdate = forceUpdate; }
    /**
     * Returns the held list itself, so changes made through it alter this instance.
     */
    public List getContacts() { return contacts; }
    public void setContacts(List contacts) { this.contacts = contacts; }
}
