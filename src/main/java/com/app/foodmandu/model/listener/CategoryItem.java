/*
 * Stores category rows in an ActiveAndroid table, with static helpers to clear, list, look up and
 * filter them. Vendor ids and placement labels are kept as comma-joined strings. The setters build
 * those strings from a List or a JSONArray, getVendors splits the vendor string back into ints,
 * and the two featured queries search the placements text for "HOME" or "MENU". Sliders are linked
 * through the row id that ActiveAndroid assigns, not through categoryid.
 */
package com.app.foodmandu.model.listener;

import android.database.sqlite.SQLiteException;

import com.activeandroid.Cache;
import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.app.foodmandu.model.ResItemSlider;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;

@Table(name = "CategoryItem")
public class CategoryItem extends Model implements Serializable {

    @Column
    private long categoryid;

    @Column
    private String title;

    @Column
    private int displayOrder;

    @Column
    private String icon;

    @Column
    private String menuIcon;

    @Column
    private boolean featured;

    /**
     * Both text columns start empty so the setters can append to them and getVendors can detect
     * the empty case.
     */
    @Column
    private String vendors = "";

    @Column
    private String placements = "";

    /**
     * Appends to the current value, with a comma after each element except the last;
     * ["HOME","MENU"] on an empty field gives "HOME,MENU". On a field that already holds text, the
     * old and new text join with no comma between them. optString gives "" for a null element.
     */
    public void setPlacements(JSONArray jsonArray) {
        for (int i = 0; i < jsonArray.length(); i++) {
            if (i == jsonArray.length() - 1) {
                this.placements += jsonArray.optString(i);
            } else {
                this.placements += jsonArray.optString(i) + ",";
            }
        }
    }

    /**
     * Joins the same way as placements, using each Integer's string form; [12, 7] gives "12,7". An
     * empty list leaves the field unchanged.
     */
    public void setVendors(List<Integer> vendors) {
        for (int i = 0; i < vendors.size(); i++) {
            if (i == vendors.size() - 1) {
                this.vendors += String.valueOf(vendors.get(i));
            } else {
                this.vendors += String.valueOf(vendors.get(i)) + ",";
            }
        }
    }

    public void setPlacements(List<String> placements) {
        for (int i = 0; i < placements.size(); i++) {
            if (i == placements.size() - 1) {
                this.placements += placements.get(i);
            } else {
                this.placements += placements.get(i) + ",";
            }
        }
    }

    /**
     * optInt stores 0 for any element that is not a number.
     */
    public void setVendors(JSONArray jsonArray) {
        for (int i = 0; i < jsonArray.length(); i++) {
            if (i == jsonArray.length() - 1) {
                this.vendors += jsonArray.optInt(i);
            } else {
                this.vendors += jsonArray.optInt(i) + ",";
            }
        }
    }

    public CategoryItem() {
        super();
    }

    /**
     * Removes every row. Any exception is printed and swallowed, so callers get no sign that the
     * delete failed.
     */
    public static void deleteAll() {
        try {
            new Delete().from(CategoryItem.class).execute();
        } catch (SQLiteException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rows come back distinct and ordered by displayOrder, lowest first. A SQLiteException yields
     * an empty list instead.
     */
    public static List<CategoryItem> getAll() {
        try {
            return new Select().distinct().from(CategoryItem.class).orderBy("displayOrder ASC").execute();
        } catch (SQLiteException e) {
            return new ArrayList<>();
        }
    }

    /**
     * Matches on the categoryid column, not on the ActiveAndroid row id.
     */
    public static CategoryItem getById(long desiredId) {
        return new Select().from(CategoryItem.class).where("categoryid = ?", desiredId).executeSingle();
    }

    public static List<CategoryItem> getFeaturedinHome() {
        List<CategoryItem> categoryItems = getAll();
        // Removing through the iterator avoids ConcurrentModificationException while filtering. A
        // row is kept only when its placements text contains "HOME" anywhere, so any substring
        // match counts.
        for (Iterator<CategoryItem> iterator = categoryItems.iterator(); iterator.hasNext(); ) {
            CategoryItem categoryItem = iterator.next();
            if (!categoryItem.getPlacements().isEmpty() && categoryItem.getPlacements().contains("HOME")) {

            } else iterator.remove();
        }
        return categoryItems;
    }

    public static List<CategoryItem> getFeaturedinSide() {
        List<CategoryItem> categoryItems = getAll();
        for (Iterator<CategoryItem> iterator = categoryItems.iterator(); iterator.hasNext(); ) {
            CategoryItem categoryItem = iterator.next();
            if (!categoryItem.getPlacements().isEmpty() && categoryItem.getPlacements().contains("MENU")) {

            } else iterator.remove();
        }
        return categoryItems;
    }

    /**
     * Unlike getAll, applies no distinct and no ordering.
     */
    public static List<CategoryItem> getTitles() {
        return new Select().from(CategoryItem.class).execute();
    }

    public long getCategoryId() {
        return categoryid;
    }

    public int getDisplayOrder() {
        return displayOrder;
    }

    public String getIcon() {
        return icon;
    }

    public String getMenuIcon() {
        return menuIcon;
    }

    public String getPlacements() {
        return placements;
    }

    /**
     * Matches the slider table's HomeCategoryId column against this row's getId(). The table name
     * from Cache qualifies the column.
     */
    public List<ResItemSlider> getSliders() {
        return new Select().from(ResItemSlider.class)
                .where(Cache.getTableName(ResItemSlider.class) + ".HomeCategoryId=?", getId())
                .execute();
    }

    public String getTitle() {
        return title;
    }

    /**
     * Reverses the setters: "12,7" gives {12, 7}, and an empty field gives an empty array. Any
     * piece that is not an integer makes Integer.valueOf throw NumberFormatException.
     */
    public int[] getVendors() {
        if (this.vendors.isEmpty())
            return new int[]{};

        String[] vendorsName = vendors.split(",");

        int[] ve = new int[vendorsName.length];
        for (int i = 0; i < vendorsName.length; i++) {
            ve[i] = Integer.valueOf(vendorsName[i]);
        }

        return ve;
    }

    public boolean isFeatured() {
        return featured;
    }

    public void setCategoryId(long categoryid) {
        this.categoryid = categoryid;
    }

    public void setDisplayOrder(int displayOrder) {
        this.displayOrder = displayOrder;
    }

    public void setFeatured(boolean featured) {
        this.featured = featured;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setMenuIcon(String menuIcon) {
        this.menuIcon = menuIcon;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
