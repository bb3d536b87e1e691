/*
 * Stores a navigation target as an ActiveAndroid row, with every field a column so the whole
 * target survives a reload. type decides which of the other fields are read, and deleteAll empties
 * the table in a single statement.
 */
package com.app.foodmandu.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;

import java.io.Serializable;

/**
 * Where a home item, banner, see-more or notice leads: a type (Vendor, Food, MenuCategory, Url, ...)
 * with the ids, keyword or url it needs. Ids the server leaves out are -1 (menuCategoryId and orderId 0).
 */
@Table(name = "Link")
public class Link extends Model implements Serializable {

    /**
     * An id that was never set reads 0, not the -1 the server sends for a missing id, so the two
     * cases look different.
     */
    @Column(name = "vendor_id")
    private long vendor_id;
    @Column(name = "menu_id")
    private long menu_id;
    @Column(name = "layoutName")
    private String layoutName;
    @Column(name = "type")
    private String type;
    @Column(name = "keyword")
    private String keyword;
    @Column(name = "action")
    private String action;
    @Column(name = "category_id")
    private long category_id;
    @Column(name = "productId")
    private long productId;
    @Column(name = "url")
    private String url;
    /**
     * menuCategoryId and orderId use 0 for a missing value, the same as an unset long, so the two
     * cannot be told apart.
     */
    @Column(name = "menuCategoryId")
    private long menuCategoryId;
    @Column(name = "orderId")
    private long orderId;

    /**
     * ActiveAndroid needs this no-arg constructor to rebuild rows.
     */
    public Link() {
        super();
    }

    /**
     * Removes every row of the Link table at once, not just the links of one type.
     */
    public static void deleteAll() {
        new Delete().from(Link.class).execute();
    }

    public long getVendor_id() { return vendor_id; }
    public void setVendor_id(long vendor_id) { this.vendor_id = vendor_id; }
    public long getMenu_id() { return menu_id; }
    public void setMenu_id(long menu_id) { this.menu_id = menu_id; }
    public String getLayoutName() { return layoutName; }
    public void setLayoutName(String layoutName) { this.layoutName = layoutName; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getKeyword() { return keyword; }
    public void setKeyword(String keyword) { this.keyword = keyword; }
    public String getAction() { return action; }
    public void setAction(String action) { this.action = action; }
    public long getCategory_id() { return category_id; }
    public void setCategory_id(long category_id) { this.category_id = category_id; }
    public long getProductId() { return productId; }
    public void setProductId(long productId) { this.productId = productId; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public long getMenuCategoryId() { return menuCategoryId; }
    public void setMenuCategoryId(long menuCategoryId) { this.menuCategoryId = menuCategoryId; }
    public long getOrderId() { return orderId; }
    public void setOrderId(long orderId) { this.orderId = orderId; }
}
