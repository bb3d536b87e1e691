/*
 * Gson model for a support panel: a title, a flag for showing a chat option, and a list of phone
 * numbers from the "phone" key. Values are stored as given, and getPhone returns that same list,
 * so changes made to it show through the object.
 */
package com.app.foodmandu.model.orderHistoryDetail;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CustomerSupport {
    @SerializedName("title")
    private String title;
    @SerializedName("showChatOption")
    private boolean showChatOption;
    @SerializedName("phone")
    private List<String> phone;

    public CustomerSupport(String title, boolean showChatOption, List<String> phone) {
        this.title = title;
        this.showChatOption = showChatOption;
        this.phone = phone;
    }

    public List<String> getPhone() {
        return phone;
    }

    public String getTitle() {
        return title;
    }

    public boolean isShowChatOption() {
        return showChatOption;
    }

    public void setPhone(List<String> phone) {
        this.phone = phone;
    }

    public void setShowChatOption(boolean showChatOption) {
        this.showChatOption = showChatOption;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
