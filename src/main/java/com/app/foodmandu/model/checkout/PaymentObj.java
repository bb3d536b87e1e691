/*
 * Holds one payment method either read from JSON by Gson or built in code from an id and a name.
 * Gson maps the capitalised JSON keys onto the fields. Implementing Serializable lets an instance
 * travel through Java serialization, such as between screens. The getters and setters only read
 * and write single fields; no method checks or combines them.
 */
package com.app.foodmandu.model.checkout;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PaymentObj implements Serializable {

    @SerializedName("Id")
    private int paymentid;
    @SerializedName("Name")
    private String paymentName;
    @SerializedName("SerialNumber")
    private int serial;
    @SerializedName("TestOnly")
    private boolean testOnly = false;
    @SerializedName("Active")
    private boolean isActive = false;
    @SerializedName("Default")
    private boolean isDefault = false;
    @SerializedName("Description")
    private String description;
    @SerializedName("Code")
    private String code;
    @SerializedName("PaymentMode")
    private String paymentMode;
    @SerializedName("PromoText")
    private String promoText;
    @SerializedName("Icon")
    private String icon;

    /**
     * Sets only the id and name. Description, code, mode, promo text and icon stay null, and
     * serial stays 0, until a setter fills them.
     */
    public PaymentObj(int paymentid, String paymentName) {
        this.paymentid = paymentid;
        this.paymentName = paymentName;
    }

    public String getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    public String getIcon() {
        return icon;
    }

    public String getPaymentMode() {
        return paymentMode;
    }

    public String getPaymentName() {
        return paymentName;
    }

    public int getPaymentid() {
        return paymentid;
    }

    public String getPromoText() {
        return promoText;
    }

    public int getSerial() {
        return serial;
    }

    public boolean isActive() {
        return isActive;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public boolean isTestOnly() {
        return testOnly;
    }

    public void setActive(boolean active) {
        isActive = active;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDefault(boolean aDefault) {
        isDefault = aDefault;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setPaymentMode(String paymentMode) {
        this.paymentMode = paymentMode;
    }

    public void setPaymentName(String paymentName) {
        this.paymentName = paymentName;
    }

    public void setPaymentid(int paymentid) {
        this.paymentid = paymentid;
    }

    public void setPromoText(String promoText) {
        this.promoText = promoText;
    }

    public void setSerial(int serial) {
        this.serial = serial;
    }

    public void setTestOnly(boolean testOnly) {
        this.testOnly = testOnly;
    }
}
