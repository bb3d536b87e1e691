/*
 * Carries one inbox notification as parsed by Gson. Each field maps to the JSON key named in its
 * @SerializedName and is exposed through plain getters and setters.
 */
package com.app.foodmandu.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserNotificationDTO {
    @SerializedName("link")
    private InboxLink link;
    @SerializedName("category")
    @Expose
    private String category;
    @SerializedName("categoryBadgeColor")
    @Expose
    private String categoryBadgeColor;
    /**
     * A boxed Integer, so it is null rather than 0 when the key is absent.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("image")
    @Expose
    private String image;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("messageTitle")
    @Expose
    private String messageTitle;
    /**
     * Kept as the raw string from the JSON; nothing here parses it into a date.
     */
    @SerializedName("sentOn")
    @Expose
    private String sentOn;

    public String getCategory() {
        return category;
    }

    public String getCategoryBadgeColor() {
        return categoryBadgeColor;
    }

    public Integer getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public InboxLink getLink() {
        return link;
    }

    public String getMessage() {
        return message;
    }

    public String getMessageTitle() {
        return messageTitle;
    }

    public String getSentOn() {
        return sentOn;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setCategoryBadgeColor(String categoryBadgeColor) {
        this.categoryBadgeColor = categoryBadgeColor;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setLink(InboxLink link) {
        this.link = link;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMessageTitle(String messageTitle) {
        this.messageTitle = messageTitle;
    }

    public void setSentOn(String sentOn) {
        this.sentOn = sentOn;
    }
}
