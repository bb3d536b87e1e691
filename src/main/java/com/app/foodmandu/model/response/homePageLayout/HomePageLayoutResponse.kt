/*
 * Describes the home page reply as nested data classes that Gson fills by key. Layouts carry
 * items, sliders and a see-more block, and categories list vendor ids, placements and their own
 * sliders. Every property is nullable with a null default, so a missing key gives null instead of
 * a parse failure. outOfService is Boolean?, so an absent value stays distinct from false.
 */
package com.app.foodmandu.model.response.homePageLayout

import com.app.foodmandu.model.SliderObj
import com.google.gson.annotations.SerializedName

/**
 * The home page reply (General/HomePageLayoutV2): whether the area is served, its layouts (sections
 * with items, see-more and slides) and the food categories.
 */
data class HomePageLayoutResponse(
    @SerializedName("out_of_service")
    val outOfService: Boolean? = null,
    @SerializedName("layouts")
    val layouts: List<Layout?>? = null,
    @SerializedName("categories")
    val categories: List<Category?>? = null
) {
    /**
     * One section of the page. displayOrder is the server's ordering number, and ratio stays a
     * string that is not parsed here. The items and sliders lists may hold null entries.
     */
    data class Layout(
        @SerializedName("layoutId")
        val layoutId: Int? = null,
        @SerializedName("displayOrder")
        val displayOrder: Int? = null,
        @SerializedName("layout")
        val layout: String? = null,
        @SerializedName("title")
        val title: String? = null,
        @SerializedName("tagline")
        val tagline: String? = null,
        @SerializedName("ratio")
        val ratio: String? = null,
        @SerializedName("seeMore")
        val seeMore: SeeMore? = null,
        @SerializedName("items")
        val items: List<Items?>? = null,
        @SerializedName("sliders")
        val sliders: List<SliderObj?>? = null
    )

    /**
     * The see-more action of a section. vendorId here is Int while SeeMoreLink carries Long ids,
     * so moving a value between them needs a widening conversion.
     */
    data class SeeMore(
        @SerializedName("action")
        val action: String? = null,
        @SerializedName("type")
        val type: String? = null,
        @SerializedName("keyword")
        val keyword: String? = null,
        @SerializedName("vendorId")
        val vendorId: Int? = null,
        @SerializedName("image")
        val image: String? = null,
        @SerializedName("icon")
        val icon: String? = null,
        @SerializedName("title")
        val title: String? = null,
        @SerializedName("link")
        val link: SeeMoreLink? = null
    )

    /**
     * Target of a see-more link. It has the same id fields as Items.ItemLink but no layoutName
     * alternate and no menuCategoryId, orderId or productId. layoutId here is a string.
     */
    data class SeeMoreLink(
        @SerializedName("vendorId")
        val vendorId: Long? = null,
        @SerializedName("menuId")
        val menuId: Long? = null,
        @SerializedName("layoutId")
        val layoutId: String? = null,
        @SerializedName("type")
        val type: String? = null,
        @SerializedName("keyword")
        val keyword: String? = null,
        @SerializedName("action")
        val action: String? = null,
        @SerializedName("categoryId")
        val categoryId: Long? = null,
        @SerializedName("url")
        val url: String? = null
    )

    /**
     * A food category. Its own id is Long while vendors holds Int ids, and placements are plain
     * strings taken as sent.
     */
    data class Category(
        @SerializedName("id")
        val id: Long? = null,
        @SerializedName("displayOrder")
        val displayOrder: Int? = null,
        @SerializedName("title")
        val title: String? = null,
        @SerializedName("icon")
        val icon: String? = null,
        @SerializedName("menuIcon")
        val menuIcon: String? = null,
        @SerializedName("featured")
        val featured: Boolean? = null,
        @SerializedName("vendors")
        val vendors: List<Int>? = null,
        @SerializedName("placements")
        val placements: List<String>? = null,
        @SerializedName("sliders")
        val sliders: List<SliderObj?>? = null
    )
}
