package com.app.foodmandu.model.response.homePageLayout

import com.google.gson.annotations.SerializedName

/**
 * An item of a home layout as the server sends it (vendor, food, tile ...), with its link and its own
 * nested items.
 */
data class Items(
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("subtitle1")
    val subtitle1: String? = null,
    @SerializedName("subtitle2")
    val subtitle2: String? = null,
    @SerializedName("subtitle3")
    val subtitle3: String? = null,
    @SerializedName("type")
    val type: String? = null,
    @SerializedName("image")
    val image: String? = null,
    @SerializedName("displayOrder")
    val displayOrder: Int? = null,
    @SerializedName("featured")
    val featured: Boolean? = null,
    @SerializedName("menuId")
    val menuId: Int? = null,
    @SerializedName("vendorId")
    val vendorId: Int? = null,
    @SerializedName("logo")
    val logo: String? = null,
    @SerializedName("extraInfo1")
    val extraInfo1: String? = null,
    @SerializedName("extraInfo2")
    val extraInfo2: String? = null,
    @SerializedName("LayoutItemId")
    val layoutItemId: Int? = null,
    @SerializedName("link")
    val link: ItemLink? = null,
    @SerializedName("items")
    val items: List<Items?>? = null
) {
    /** Where the item leads. */
    data class ItemLink(
        @SerializedName("vendorId")
        val vendorId: Long? = null,
        @SerializedName("menuId")
        val menuId: Long? = null,
        @SerializedName(value = "layoutName", alternate = ["layoutId"])
        val layoutName: String? = null,
        @SerializedName("type")
        val type: String? = null,
        @SerializedName("keyword")
        val keyword: String? = null,
        @SerializedName("action")
        val action: String? = null,
        @SerializedName("categoryId")
        val categoryId: Long? = null,
        @SerializedName("url")
        val url: String? = null,
        @SerializedName("menuCategoryId")
        val menuCategoryId: Long? = null,
        @SerializedName("orderId")
        val orderId: Long? = null,
        @SerializedName("productId")
        val productId: Long? = null
    )
}
