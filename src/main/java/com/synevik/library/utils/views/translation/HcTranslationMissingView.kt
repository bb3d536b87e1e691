/*
 * Stacks a fixed label, a message naming the reading language and a ChipGroup. setCurrentLanguage
 * fills in the message, while the chips are added to languagesContainer from outside.
 */
package com.synevik.library.utils.views.translation

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.chip.ChipGroup
import com.synevik.library.R
import com.synevik.library.ui.models.knowledge_base.KbConfigData
import com.synevik.library.utils.extensions.dpToPxInt

/**
 * Tells that the article has no translation into the reading language and offers the languages it
 * has, as chips in languagesContainer.
 */
class HcTranslationMissingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    val labelView = TextView(context)
    val messageText = TextView(context)
    val languagesContainer = ChipGroup(context)

    var chipTextColor: Int = 0xDE000000.toInt()

    init {
        orientation = VERTICAL
        val padding = context.dpToPxInt(12)
        // Puts 12 dp of padding on every side around the three rows.
        setPadding(padding, padding, padding, padding)
        labelView.setText(R.string.hckb_translation_missing_label)
        addView(labelView)
        addView(messageText)
        addView(languagesContainer)
    }

    fun setCurrentLanguage(language: KbConfigData.Language) {
        // Formats the language's name into the hckb_translation_missing string.
        messageText.text = context.getString(R.string.hckb_translation_missing, language.name)
    }
}
