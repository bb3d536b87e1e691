/*
 * Holds a type, an action and a set of optional ids and strings, filled from JSON by Gson and
 * passed between Android components as a Parcelable. writeToParcel writes the fourteen fields in a
 * fixed order, and the Parcel constructor reads them back in that same order. CREATOR wraps that
 * constructor for the framework. Every field carries @Expose, so it stays in the JSON even when
 * Gson is set to skip unexposed fields.
 */
package com.app.foodmandu.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

open class InboxLink() : Parcelable {
    /**
     * Reads fields in exactly the order writeToParcel writes them; adding or moving a field on one
     * side only would shift every later read onto the wrong value.
     */
    constructor(parcel: Parcel) : this() {
        type = parcel.readString()
        action = parcel.readString()
        // Ids are read with readValue, so a null written by writeValue comes back as null; the as?
        // cast turns any non-Long value into null instead of throwing.
        vendorId = parcel.readValue(Long::class.java.classLoader) as? Long
        categoryId = parcel.readValue(Long::class.java.classLoader) as? Long
        menuCategoryId = parcel.readValue(Long::class.java.classLoader) as? Long
        menuId = parcel.readValue(Long::class.java.classLoader) as? Long
        orderId = parcel.readValue(Long::class.java.classLoader) as? Long
        layoutName = parcel.readString()
        keyword = parcel.readString()
        url = parcel.readString()
        content = parcel.readString()
        notificationId = parcel.readValue(Long::class.java.classLoader) as? Long
        layoutCategoryId = parcel.readValue(Long::class.java.classLoader) as? Long
        productId = parcel.readValue(Long::class.java.classLoader) as? Long
    }

    @SerializedName("type")
    @Expose
    var type: String? = null
    @SerializedName("action")
    @Expose
    var action: String? = null
    @SerializedName("vendorId")
    @Expose
    var vendorId: Long? = null
    @SerializedName("categoryId")
    @Expose
    var  categoryId: Long? = null
    @SerializedName("menuCategoryId")
    @Expose
    var menuCategoryId: Long? = null
    @SerializedName("menuId")
    @Expose
    var menuId: Long? = null
    @SerializedName("orderId")
    @Expose
    var orderId: Long? = null
    @SerializedName("layoutName")
    @Expose
    var layoutName: String? = null
    @SerializedName("keyword")
    @Expose
    var keyword: String? = null
    @SerializedName("url")
    @Expose
    var url: String? = null
    @SerializedName("content")
    @Expose
    var content: String? = null
    @SerializedName("notificationId")
    @Expose
    var notificationId: Long? = null
    @SerializedName("layoutCategoryId")
    @Expose
    var layoutCategoryId: Long? = null
    @SerializedName("productId")
    @Expose
    var productId: Long? = null

    /**
     * Strings go through writeString, which accepts null, and ids through writeValue, which
     * records a type tag so a null id survives the round trip.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        parcel.writeString(action)
        parcel.writeValue(vendorId)
        parcel.writeValue(categoryId)
        parcel.writeValue(menuCategoryId)
        parcel.writeValue(menuId)
        parcel.writeValue(orderId)
        parcel.writeString(layoutName)
        parcel.writeString(keyword)
        parcel.writeString(url)
        parcel.writeString(content)
        parcel.writeValue(notificationId)
        parcel.writeValue(layoutCategoryId)
        parcel.writeValue(productId)
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion is named CREATOR so it shows up as the static field Android looks up when
     * rebuilding an InboxLink from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<InboxLink> {
        override fun createFromParcel(parcel: Parcel): InboxLink {
            return InboxLink(parcel)
        }

        /**
         * Slots start as null and are filled by createFromParcel.
         */
        override fun newArray(size: Int): Array<InboxLink?> {
            return arrayOfNulls(size)
        }
    }
}
