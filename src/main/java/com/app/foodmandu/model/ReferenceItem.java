/*
 * Each item is an ActiveAndroid row. A top-level item carries its layout row in homeCategorydtoId,
 * and a nested one carries its parent's row id in referenceItemId. getReferenceItemsFromDb
 * collects a parent's children by that id. referenceItemList has no column, so it is never stored
 * and stays empty on a loaded item until a caller fills it from that query. The link is a separate
 * Link row that getLinkInfo finds through linkId.
 */
package com.app.foodmandu.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * An item of a home layout (vendor, food, banner tile ...): texts, images, the ids it shows and its
 * link. Top-level items hang on their layout row (HomeCategoryId); nested items on their parent item
 * (referenceItemId).
 */
@Table(name = "ReferenceItem")
public class ReferenceItem extends Model implements Serializable {

    /**
     * Public, unlike the other columns, and set directly. A query on top-level items must use the
     * column name HomeCategoryId, not the field name.
     */
    @Column(name = "HomeCategoryId")
    public Long homeCategorydtoId;
    /**
     * Holds the parent's ActiveAndroid row id (its getId()); it is a boxed Long and stays null
     * unless set.
     */
    @Column(name = "referenceItemId")
    private Long referenceItemId;
    @Column(name = "title")
    private String title;
    @Column(name = "subtitle1")
    private String subtitle1;
    @Column(name = "subtitle2")
    private String subtitle2;
    @Column(name = "subtitle3")
    private String subtitle3;
    @Column(name = "type")
    private String type;
    @Column(name = "imageUrl")
    private String imageUrl;
    @Column(name = "displayOrder")
    private int displayOrder;
    @Column(name = "featured")
    private int featured;
    @Column(name = "menuId")
    private int menuId;
    @Column(name = "vendorId")
    private int vendorId;
    @Column(name = "logo")
    private String logo;
    @Column(name = "extraInfo1")
    private String extraInfo1;
    @Column(name = "extraInfo2")
    private String extraInfo2;
    @Column(name = "layoutItemId")
    private int layoutItemId;
    /**
     * -1 stands for no link. ActiveAndroid row ids are positive, so getLinkInfo(-1) finds no row
     * and returns null.
     */
    @Column(name = "linkId")
    private long linkId = -1;
    /** The nested items, loaded by getReferenceItemsFromDb when a layout needs them. */
    public List<ReferenceItem> referenceItemList = new ArrayList<>();

    /**
     * ActiveAndroid builds each loaded row through this no-argument constructor, which also runs
     * the referenceItemList initializer.
     */
    public ReferenceItem() {
        super();
    }

    /**
     * Removes every row, nested and top-level alike. referenceItemList on objects already in
     * memory is left untouched.
     */
    public static void deleteAll() {
        new Delete().from(ReferenceItem.class).execute();
    }

    /** The items nested under the item with this row id, in display order. */
    public static List<ReferenceItem> getReferenceItemsFromDb(long referenceItemId) {
        // Children with equal displayOrder come back in no set order. An id with no children gives
        // an empty list, not null.
        return new Select().from(ReferenceItem.class).where("referenceItemId = ?", referenceItemId)
                .orderBy("displayOrder ASC").execute();
    }

    /** The stored link with this row id, or null. */
    public static Link getLinkInfo(long linkId) {
        // Id is the row-id column ActiveAndroid gives every table, so linkId must hold a Link
        // row's getId(), not a server id.
        return new Select().from(Link.class).where("Id = ?", linkId).executeSingle();
    }

    public Long getReferenceItemId() { return referenceItemId; }
    public void setReferenceItemId(Long referenceItemId) { this.referenceItemId = referenceItemId; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getSubtitle1() { return subtitle1; }
    public void setSubtitle1(String subtitle1) { this.subtitle1 = subtitle1; }
    public String getSubtitle2() { return subtitle2; }
    public void setSubtitle2(String subtitle2) { this.subtitle2 = subtitle2; }
    public String getSubtitle3() { return subtitle3; }
    public void setSubtitle3(String subtitle3) { this.subtitle3 = subtitle3; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getImageUrl() { return imageUrl; }
    public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
    public int getDisplayOrder() { return displayOrder; }
    public void setDisplayOrder(int displayOrder) { this.displayOrder = displayOrder; }
    public int getFeatured() { return featured; }
    public void setFeatured(int featured) { this.featured = featured; }
    public int getMenuId() { return menuId; }
    public void setMenuId(int menuId) { this.menuId = menuId; }
    public int getVendorId() { return vendorId; }
    public void setVendorId(int vendorId) { this.vendorId = vendorId; }
    public String getLogo() { return logo; }
    public void setLogo(String logo) { this.logo = logo; }
    public String getExtraInfo1() { return extraInfo1; }
    public void setExtraInfo1(String extraInfo1) { this.extraInfo1 = extraInfo1; }
    public String getExtraInfo2() { return extraInfo2; }
    public void setExtraInfo2(String extraInfo2) { this.extraInfo2 = extraInfo2; }
    public int getLayoutItemId() { return layoutItemId; }
    public void setLayoutItemId(int layoutItemId) { this.layoutItemId = layoutItemId; }
    public long getLinkId() { return linkId; }
    public void setLinkId(long linkId) { this.linkId = linkId; }
}
