package com.app.foodmandu.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.activeandroid.query.From;
import com.activeandroid.query.Select;

import java.io.Serializable;
import java.util.List;

/**
 * A layout (section) of the home page: its layout letter (type), title, tagline and image ratio, its
 * see-more setting, and through its row id its items (ReferenceItem) and slides (ResItemSlider).
 */
@Table(name = "HomeCategoryItems")
public class HomeCategoryItems extends Model implements Serializable {

    @Column(name = "layoutId")
    private int layoutId;
    @Column(name = "displayOrder")
    private int displayOrder;
    @Column(name = "layout")
    private String type;
    @Column(name = "title")
    private String title;
    @Column(name = "tagLine")
    private String tagLine;
    @Column(name = "ratio")
    private String ratio;
    @Column(name = "seeMoreSettingId")
    private Long seeMoreSettingId;

    public HomeCategoryItems() {
        super();
    }

    public static void deleteAll() {
        new Delete().from(HomeCategoryItems.class).execute();
    }

    /** The first layout of this type, or null. */
    public static HomeCategoryItems getCategoryByType(String type) {
        return new Select().from(HomeCategoryItems.class).where("layout = ?", type).executeSingle();
    }

    /** The layout of this type and layout id, or null. */
    public static HomeCategoryItems getCategoryByType(String type, int layoutId) {
        return new Select().from(HomeCategoryItems.class).where("layout = ?", type)
                .and("layoutId = ?", layoutId).executeSingle();
    }

    /** The layout with this layout id, or null. */
    public static HomeCategoryItems getCategoryById(long layoutId) {
        return new Select().from(HomeCategoryItems.class).where("layoutId = ?", layoutId).executeSingle();
    }

    /** The see-more setting with this row id, or null. */
    public static SeeMoreSetting getsettings(Long seeMoreSettingId) {
        return new Select().from(SeeMoreSetting.class).where("Id = ?", seeMoreSettingId).executeSingle();
    }

    /** This layout's items; in display order when ordered is true, else as stored. */
    public List<ReferenceItem> getHomeSubCategoryDTOs(boolean ordered) {
        From from = new Select().from(ReferenceItem.class).where("HomeCategoryId = ?", getId());
        if (ordered) {
            from = from.orderBy("displayOrder ASC");
        }
        return from.execute();
    }

    /** This layout's items in display order, the first one of each vendor only. */
    public List<ReferenceItem> getGroupedHomeSubCategoryDTOs() {
        List<ReferenceItem> grouped = new java.util.ArrayList<>();
        java.util.Set<Integer> vendorIds = new java.util.HashSet<>();
        for (ReferenceItem item : getHomeSubCategoryDTOs(true)) {
            if (vendorIds.add(item.getVendorId())) {
                grouped.add(item);
            }
        }
        return grouped;
    }

    /** This layout's banner slides. */
    public List<ResItemSlider> getSliders() {
        return new Select().from(ResItemSlider.class).where("HomeCategoryId = ?", getId()).execute();
    }

    public int getLayoutId() { return layoutId; }
    public void setLayoutId(int layoutId) { this.layoutId = layoutId; }
    public int getDisplayOrder() { return displayOrder; }
    public void setDisplayOrder(int displayOrder) { this.displayOrder = displayOrder; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getTagLine() { return tagLine; }
    public void setTagLine(String tagLine) { this.tagLine = tagLine; }
    public String getRatio() { return ratio; }
    public void setRatio(String ratio) { this.ratio = ratio; }
    public Long getSeeMoreSettingId() { return seeMoreSettingId; }
    public void setSeeMoreSettingId(Long seeMoreSettingId) { this.seeMoreSettingId = seeMoreSettingId; }
}
