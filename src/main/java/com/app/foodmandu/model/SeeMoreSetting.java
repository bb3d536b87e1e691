/*
 * Each setting is an ActiveAndroid row of private columns with plain accessors. Its link lives in
 * a separate Link row, which getLinkInfo reaches by using linkId as that row's Id. deleteAll
 * empties the whole table in one statement.
 */
package com.app.foodmandu.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;

import java.io.Serializable;

/**
 * The "see more" entry of a home layout: its title, image and icon, and the link it opens (linkId -1:
 * none).
 */
@Table(name = "SeeMoreSetting")
public class SeeMoreSetting extends Model implements Serializable {

    @Column(name = "action")
    private String action;
    @Column(name = "type")
    private String type;
    @Column(name = "keyword")
    private String keyword;
    /**
     * A primitive int, so an unset vendor reads 0.
     */
    @Column(name = "vendorId")
    private int vendorId;
    @Column(name = "image")
    private String image;
    @Column(name = "icon")
    private String icon;
    @Column(name = "title")
    private String title;
    /**
     * Starts at -1, the no-link value, so getLinkInfo(getLinkId()) on an unset setting finds no
     * row and returns null.
     */
    @Column(name = "linkId")
    private long linkId = -1;

    public SeeMoreSetting() {
        super();
    }

    public static void deleteAll() {
        new Delete().from(SeeMoreSetting.class).execute();
    }

    /** The stored link with this row id, or null. */
    public static Link getLinkInfo(long linkId) {
        // Same lookup as ReferenceItem.getLinkInfo. Id is the row-id column ActiveAndroid adds to
        // each table, not a server id.
        return new Select().from(Link.class).where("Id = ?", linkId).executeSingle();
    }

    public String getAction() { return action; }
    public void setAction(String action) { this.action = action; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getKeyword() { return keyword; }
    public void setKeyword(String keyword) { this.keyword = keyword; }
    public int getVendorId() { return vendorId; }
    public void setVendorId(int vendorId) { this.vendorId = vendorId; }
    public String getImage() { return image; }
    public void setImage(String image) { this.image = image; }
    public String getIcon() { return icon; }
    public void setIcon(String icon) { this.icon = icon; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public long getLinkId() { return linkId; }
    public void setLinkId(long linkId) { this.linkId = linkId; }
}
