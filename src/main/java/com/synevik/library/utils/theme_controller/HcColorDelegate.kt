/*
 * Keeps theme colours in one string-keyed map; every typed property is a delegate bound to a fixed
 * key, so writing mainColor and writing colorMap["mainColor"] change the same entry, which
 * getColor then reads by key. A key never written reads as 0 through either route. The companion
 * holds fixed default colours parsed once, plus currentColor, one mutable value shared by every
 * instance.
 */
package com.synevik.library.utils.theme_controller

import android.content.Context
import android.graphics.Color
import androidx.annotation.ColorInt
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * The colours of the applied theme, each under its theme key ("chatArea.backgroundColor",
 * "mainColor", ...), so views can ask for a colour by key.
 */
class HcColorDelegate(private val context: Context) {

    /** Every colour by its theme key. */
    val colorMap = HashMap<String, Int>()

    /**
     * Each call builds a fresh delegate that captures only its key; thisRef and property are
     * ignored, so the key string alone decides where the value lives.
     */
    private fun color(key: String) = object : ReadWriteProperty<HcColorDelegate, Int> {
        // An unset key reads 0, the same int as Color.TRANSPARENT, so this and getColor agree.
        override fun getValue(thisRef: HcColorDelegate, property: KProperty<*>): Int = colorMap[key] ?: 0

        // Writes go straight into colorMap, so a colour set here is seen by getColor and by
        // anything iterating the map.
        override fun setValue(thisRef: HcColorDelegate, property: KProperty<*>, value: Int) {
            colorMap[key] = value
        }
    }

    /**
     * Each key string must stay unique: two properties naming the same key would share one value,
     * and changing a key's text moves the colour away from callers that look it up by the old
     * string.
     */
    var mainColor: Int by color("mainColor")
    var chatAreaMainColorPrimaryTextColor: Int by color("chatArea.mainColorPrimaryTextColor")
    var chatAreaMainColorPrimaryIconColor: Int by color("chatArea.mainColorPrimaryIconColor")
    var chatAreaAdditionalMessagesBackgroundColor: Int by color("chatArea.additionalMessagesBackgroundColor")
    var chatAreaBackgroundColor: Int by color("chatArea.backgroundColor")
    var chatAreaSystemMessageColor: Int by color("chatArea.systemMessageColor")
    var chatAreaTimeTextColor: Int by color("chatArea.timeTextColor")
    /**
     * Lookups by key compare exact strings, so callers must use "outcoming" as written here.
     */
    var chatAreaOutcomingBubbleColor: Int by color("chatArea.outcomingBubbleColor")
    var chatAreaIncomingBubbleColor: Int by color("chatArea.incomingBubbleColor")
    var chatAreaFabDownBackgroundColor: Int by color("chatArea.fabDownBackgroundColor")
    /**
     * This key sits under messageArea though its neighbours use chatArea; the prefix is part of
     * the key.
     */
    var messageAreaFabDownBatchBackgroundColor: Int by color("messageArea.fabDownBatchBackgroundColor")
    var messageAreaFabDownTextColor: Int by color("messageArea.fabDownTextColor")
    var chatAreaAuthorNameColor: Int by color("chatArea.authorNameColor")
    var chatAreaProgressViewsColor: Int by color("chatArea.progressViewsColor")
    var chatAreaIncomingBubbleLinkColor: Int by color("chatArea.incomingBubbleLinkColor")
    var chatAreaIncomingBubbleTextColor: Int by color("chatArea.incomingBubbleTextColor")
    var chatAreaIncomingMarkdownCodeTextColor: Int by color("chatArea.incomingMarkdownCodeTextColor")
    var chatAreaIncomingMarkdownCodeBackgroundColor: Int by color("chatArea.incomingMarkdownCodeBackgroundColor")
    var chatAreaIncomingBlockQuoteColor: Int by color("chatArea.incomingBlockQuoteColor")
    var chatAreaOutcomingBubbleTextColor: Int by color("chatArea.outcomingBubbleTextColor")
    var chatAreaOutcomingBubbleLinkColor: Int by color("chatArea.outcomingBubbleLinkColor")
    var chatAreaOutcomingMarkdownCodeTextColor: Int by color("chatArea.outcomingMarkdownCodeTextColor")
    var chatAreaOutcomingMarkdownCodeBackgroundColor: Int by color("chatArea.outcomingMarkdownCodeBackgroundColor")
    var chatAreaOutcomingBlockQuoteColor: Int by color("chatArea.outcomingBlockQuoteColor")
    var chatAreaOutcomingFileTextColor: Int by color("chatArea.outcomingFileTextColor")
    var chatAreaIncomingFileTextColor: Int by color("chatArea.incomingFileTextColor")
    var chatAreaIncomingFileBackgroundColor: Int by color("chatArea.incomingFileBackgroundColor")
    var chatAreaOutcomingFileBackgroundColor: Int by color("chatArea.outcomingFileBackgroundColor")
    var chatAreaOutcomingFileIconColor: Int by color("chatArea.outcomingFileIconColor")
    var chatAreaIncomingFileIconColor: Int by color("chatArea.incomingFileIconColor")
    var chatAreaAttachmentIconsColor: Int by color("chatArea.attachmentIconsColor")
    var toolbarAreaBackgroundColor: Int by color("toolbarArea.backgroundColor")
    var toolbarAreaToolbarOutline: Int by color("toolbarArea.toolbarOutline")
    var preChatThemeBackgroundColor: Int by color("preChatTheme.backgroundColor")
    var messageAreaInputFieldTextColor: Int by color("messageArea.inputFieldTextColor")
    var messageAreaInputFieldTextHintColor: Int by color("messageArea.inputFieldTextHintColor")
    var messageAreaMessageMenuSummaryTextColor: Int by color("messageArea.messageMenuSummaryTextColor")
    var messageAreaMessageMenuTextColor: Int by color("messageArea.messageMenuTextColor")
    var messageAreaMessageMenuIconColor: Int by color("messageArea.messageMenuIconColor")
    var messageAreaOutlineColor: Int by color("messageArea.outlineColor")
    var messageAreaMessageMenuBackgroundColor: Int by color("messageArea.messageMenuBackgroundColor")
    var messageAreaBackgroundColor: Int by color("messageArea.backgroundColor")
    var messageAreaButtonTextColor: Int by color("messageArea.buttonTextColor")
    var systemAlertsToastsBackgroundColor: Int by color("systemAlerts.toastsBackgroundColor")
    var systemAlertsToastsTextColor: Int by color("systemAlerts.toastsTextColor")
    var systemAlertsBackgroundColor: Int by color("systemAlerts.backgroundColor")
    var systemAlertsMessageTextColor: Int by color("systemAlerts.messageTextColor")
    var systemAlertsCancelTextColor: Int by color("systemAlerts.cancelTextColor")
    var systemAlertsOkTextColor: Int by color("systemAlerts.okTextColor")
    var systemAlertsRadioButtonTint: Int by color("systemAlerts.radioButtonTint")

    /** The colour under the key, or transparent where the theme has none. */
    @ColorInt
    fun getColor(key: String): Int = colorMap[key] ?: Color.TRANSPARENT

    /**
     * Companion values are shared by all instances and parsed once when the class is first
     * initialised; parseColor on a malformed literal would throw at that point.
     */
    companion object {
        /**
         * Also the starting value of currentColor below.
         */
        @ColorInt
        val DEFAULT_MAIN_COLOR = Color.parseColor("#FF2F80ED")

        @ColorInt
        val PRIVATE_COLOR = Color.parseColor("#FFFFF3CD")

        @ColorInt
        val SPECIAL_MESSAGE_BACKGROUND_COLOR = Color.parseColor("#FFF1F3F5")

        @ColorInt
        val SPECIAL_MESSAGE_BLOCK_QUOTE_COLOR = Color.parseColor("#FFADB5BD")

        @ColorInt
        val SPECIAL_MESSAGE_CODE_BACKGROUND_COLOR = Color.parseColor("#FFE9ECEF")

        @ColorInt
        val SPECIAL_MESSAGE_CODE_TEXT_COLOR = Color.parseColor("#FF495057")

        /**
         * Same literal as SPECIAL_MESSAGE_CODE_BACKGROUND_COLOR but a separate value; changing one
         * leaves the other as it is.
         */
        @ColorInt
        val FILE_SPECIAL_BACKGROUND_COLOR = Color.parseColor("#FFE9ECEF")

        @ColorInt
        val FILE_SPECIAL_TEXT_COLOR = Color.parseColor("#FF212529")

        /**
         * Same literal that textPrimary in ColorsKt uses for text on light backgrounds; the two
         * values are not linked.
         */
        @ColorInt
        val defaultTextColor = Color.parseColor("#DE000000")

        @ColorInt
        val defaultBackgroundColor = Color.WHITE

        /**
         * Equal to defaultBackgroundColor's value; each can change alone.
         */
        @ColorInt
        val defaultSystemAlertTextColor = Color.WHITE

        @ColorInt
        val warningColor = Color.parseColor("#FFE53935")

        /** The colour the pre-chat form tints its GDPR checkbox with. */
        @ColorInt
        var currentColor = DEFAULT_MAIN_COLOR
    }
}
