/*
 * Gson fills the seven fields by their annotated JSON keys, and the constructor sets the same
 * fields for code that builds a rider directly. The getters only read; no setter is defined, and a
 * key missing from the reply leaves its field null or false.
 */
package com.app.foodmandu.model.orderHistoryDetail;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The rider of an order: who, the phone numbers, and whether tracking and calling are offered.
 */
public class DeliveryBoy {
    @SerializedName("id")
    private String id;
    @SerializedName("name")
    private String name;
    @SerializedName("details")
    private String details;
    /**
     * A list, so a rider can carry several numbers; a missing key leaves it null, so readers check
     * it before indexing.
     */
    @SerializedName("phone")
    private List<String> phone;
    @SerializedName("image")
    private String image;
    /**
     * Both flags are primitives, so a reply without them reads as false, meaning not available.
     */
    @SerializedName("trackRiderAvailable")
    private boolean trackRiderAvailable;
    @SerializedName("callRiderAvailable")
    private boolean callRiderAvailable;

    /**
     * Arguments follow field order; the phone list is stored as passed, not copied, so later
     * changes to it show through getPhone.
     */
    public DeliveryBoy(String id, String name, String details, List<String> phone, String image,
                       boolean trackRiderAvailable, boolean callRiderAvailable) {
        this.id = id;
        this.name = name;
        this.details = details;
        this.phone = phone;
        this.image = image;
        this.trackRiderAvailable = trackRiderAvailable;
        this.callRiderAvailable = callRiderAvailable;
    }

    public String getId() { return id; }
    public String getName() { return name; }
    public String getDetails() { return details; }
    public List<String> getPhone() { return phone; }
    public String getImage() { return image; }
    public boolean isTrackRiderAvailable() { return trackRiderAvailable; }
    public boolean isCallRiderAvailable() { return callRiderAvailable; }
}
