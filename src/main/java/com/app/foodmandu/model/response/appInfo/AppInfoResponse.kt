/*
 * Maps the App/Info JSON onto Kotlin properties that are all nullable and default to null, so a
 * key the server leaves out becomes null instead of failing the parse. Flags such as forceUpdate
 * and showchatwindow are Boolean?, so a missing flag (null) stays distinct from false. Nested data
 * classes mirror the nested JSON objects. Notice serves both the notice and orderRating, since its
 * id also accepts the ratingId key.
 */
package com.app.foodmandu.model.response.appInfo

import com.app.foodmandu.model.appInfo.DeliverySchedule
import com.app.foodmandu.model.response.homePageLayout.Items
import com.google.gson.annotations.SerializedName

/**
 * The App/Info reply: version and copyright, notice and order-rating prompts, social pages, support
 * phones, chat account, delivery schedules, shake game, tip-cancel reasons, feedback questions.
 */
data class AppInfoResponse(
    @SerializedName("copyright")
    val copyright: String? = null,
    @SerializedName("version")
    val version: String? = null,
    @SerializedName("notificationCount")
    val notificationCount: Int? = null,
    @SerializedName("notice")
    val notice: Notice? = null,
    @SerializedName("syneVik")
    val syneVik: SyneVik? = null,
    @SerializedName("deliverySchedule")
    val deliverySchedule: List<DeliverySchedule>? = null,
    @SerializedName("orderRating")
    val orderRating: Notice? = null,
    @SerializedName("showchatwindow")
    val showchatwindow: Boolean? = null,
    @SerializedName("social")
    val social: Social? = null,
    @SerializedName("sessionOutInseconds")
    val sessionTime: Int? = null,
    @SerializedName("phone")
    val phone: List<String>? = null,
    @SerializedName("shakeGame")
    val shakeGame: ShakeGame? = null,
    @SerializedName("cancelTip")
    val cancelTip: CancelTip? = null,
    @SerializedName("covidFeedback")
    val covidFeedback: CovidFeedback? = null,
    @SerializedName("forceUpdate")
    val forceUpdate: Boolean? = null,
    @SerializedName("store")
    val store: Store? = null
) {
    /** A notice (or order-rating prompt) to show on the home screen. */
    data class Notice(
        @SerializedName(value = "noticeId", alternate = ["ratingId"])
        val noticeId: String? = null,
        @SerializedName("notice")
        val notice: String? = null,
        @SerializedName("actionTitle")
        val actionTitle: String? = null,
        @SerializedName("okTitle")
        val okTitle: String? = null,
        @SerializedName("imagePath")
        val imagePath: String? = null,
        @SerializedName("type")
        val type: String? = null,
        @SerializedName("title")
        val title: String? = null,
        @SerializedName("linkText")
        val linkText: String? = null,
        @SerializedName("link")
        val link: Items.ItemLink? = null
    )

    /**
     * The block under the syneVik key: organisation, app id and secret, each a nullable string
     * that is null when absent.
     */
    data class SyneVik(
        @SerializedName("organisation")
        val organisation: String? = null,
        @SerializedName("appId")
        val appId: String? = null,
        @SerializedName("secret")
        val secret: String? = null
    )

    /**
     * One nullable string per social network; a network the server omits stays null.
     */
    data class Social(
        @SerializedName("facebook")
        val facebook: String? = null,
        @SerializedName("website")
        val website: String? = null,
        @SerializedName("youtube")
        val youtube: String? = null,
        @SerializedName("twitter")
        val twitter: String? = null,
        @SerializedName("instagram")
        val instagram: String? = null,
        @SerializedName("tiktok")
        val tiktok: String? = null,
        @SerializedName("linkedin")
        val linkedin: String? = null
    )

    /**
     * The store entry: showStoreMenu and outOfService are Boolean?, so an absent flag is null
     * rather than false. vendorId is numeric while storeId is a string.
     */
    data class Store(
        @SerializedName("showStoreMenu")
        val showStoreMenu: Boolean? = null,
        @SerializedName("image")
        val image: String? = null,
        @SerializedName("subTitle")
        val subTitle: String? = null,
        @SerializedName("outOfService")
        val outOfService: Boolean? = null,
        @SerializedName("storeId")
        val storeId: String? = null,
        @SerializedName("title")
        val title: String? = null,
        @SerializedName("buttonText")
        val buttonText: String? = null,
        @SerializedName("vendorId")
        val vendorId: Int? = null
    )

    /**
     * start and end arrive as strings and are not parsed here, so their format is whatever the
     * server sends; show is nullable like the other flags.
     */
    data class ShakeGame(
        @SerializedName("gameId")
        val gameId: Int? = null,
        @SerializedName("show")
        val show: Boolean? = null,
        @SerializedName("start")
        val start: String? = null,
        @SerializedName("end")
        val end: String? = null
    )

    /**
     * A different type from the CancelTip in orderHistoryDetail despite the shared simple name.
     * Both the reasons list and its entries are nullable, so readers skip null ReasonsItem
     * entries.
     */
    data class CancelTip(
        @SerializedName("title")
        val title: String? = null,
        @SerializedName("reasons")
        val reasons: List<ReasonsItem?>? = null
    )

    /**
     * The property name keeps the JSON key's spelling questionaries; changing the SerializedName
     * value would leave the list null on every parse.
     */
    data class CovidFeedback(
        @SerializedName("questionaries")
        val questionaries: List<Questionnaire?>? = null
    )

    /**
     * A titled group of questions. Its inner list reuses the key questionaries one level deeper
     * than in CovidFeedback.
     */
    data class Questionnaire(
        @SerializedName("title")
        val title: String? = null,
        @SerializedName("questionaries")
        val questionaries: List<Question?>? = null
    )

    /**
     * The JSON key value maps to defaultValue, so the starting answer is read from defaultValue.
     * type is a free string taken as sent.
     */
    data class Question(
        @SerializedName("id")
        val id: String? = null,
        @SerializedName("title")
        val title: String? = null,
        @SerializedName("type")
        val type: String? = null,
        @SerializedName("value")
        val defaultValue: String? = null
    )
}
