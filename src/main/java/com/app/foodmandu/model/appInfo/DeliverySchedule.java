/*
 * ActiveAndroid table of delivery schedules. Each field carries both a Gson key (SerializedName)
 * and a table column (Column), so an object parsed from JSON can be saved as a row as it stands.
 * Values arrive only through parsing, loading or the four-argument constructor; the class offers
 * getters but no setters.
 */
package com.app.foodmandu.model.appInfo;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.annotations.SerializedName;

/**
 * A delivery schedule (delivery target) products can belong to: its label, description and icon, from
 * the app info.
 */
@Table(name = "DeliverySchedule")
public class DeliverySchedule extends Model {

    /**
     * The schedule id from the JSON. It is separate from the row id that Model assigns on save.
     */
    @SerializedName("ProductDeliveryTargetId")
    @Column(name = "productDeliveryTargetId")
    private int productDeliveryTargetId;
    @SerializedName("TargetLabel")
    @Column(name = "targetLabel")
    private String targetLabel;
    @SerializedName("TargetDesc")
    @Column(name = "targetDesc")
    private String targetDesc;
    @SerializedName("TargetIcon")
    @Column(name = "targetIcon")
    private String targetIcon;

    /**
     * Leaves the id at 0 and the three texts null until they are filled in.
     */
    public DeliverySchedule() {
        super();
    }

    /**
     * Sets all four values at once, the only way to build a filled-in instance in code.
     */
    public DeliverySchedule(int productDeliveryTargetId, String targetLabel, String targetDesc, String targetIcon) {
        super();
        this.productDeliveryTargetId = productDeliveryTargetId;
        this.targetLabel = targetLabel;
        this.targetDesc = targetDesc;
        this.targetIcon = targetIcon;
    }

    public int getProductDeliveryTargetId() { return productDeliveryTargetId; }
    public String getTargetLabel() { return targetLabel; }
    public String getTargetDesc() { return targetDesc; }
    public String getTargetIcon() { return targetIcon; }
}
