/*
 * Each slide is an ActiveAndroid row tied to its parent by the public homeCategorydtoId, stored as
 * column HomeCategoryId. The other values are private columns with plain accessors. The class has
 * no query of its own, only deleteAll, which empties the whole table at once whatever parent a
 * slide belongs to.
 */
package com.app.foodmandu.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;

import java.io.Serializable;

/**
 * A banner slide of a home layout or category (HomeCategoryId is the parent row): its image and the
 * vendor, menu or keyword it leads to.
 */
@Table(name = "ResItemSlider")
public class ResItemSlider extends Model implements Serializable {

    @Column(name = "HomeCategoryId")
    public Long homeCategorydtoId;
    /**
     * targetVendorId and targetMenuId are primitive ints, so an unset target reads 0, not null.
     */
    @Column(name = "targetVendorId")
    private int targetVendorId;
    @Column(name = "targetMenuId")
    private int targetMenuId;
    @Column(name = "sliderImage")
    private String sliderImage = "";
    @Column(name = "action")
    private String action;
    @Column(name = "keyword")
    private String keyword;

    public ResItemSlider() {
        super();
    }

    public static void deleteAll() {
        new Delete().from(ResItemSlider.class).execute();
    }

    public int getTargetVendorId() { return targetVendorId; }
    public void setTargetVendorId(int targetVendorId) { this.targetVendorId = targetVendorId; }
    public int getTargetMenuId() { return targetMenuId; }
    public void setTargetMenuId(int targetMenuId) { this.targetMenuId = targetMenuId; }
    public String getSliderImage() { return sliderImage; }
    public void setSliderImage(String sliderImage) { this.sliderImage = sliderImage; }
    public String getAction() { return action; }
    public void setAction(String action) { this.action = action; }
    public String getKeyword() { return keyword; }
    public void setKeyword(String keyword) { this.keyword = keyword; }
}
