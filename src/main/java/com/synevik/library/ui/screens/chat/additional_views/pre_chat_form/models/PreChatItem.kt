package com.synevik.library.ui.screens.chat.additional_views.pre_chat_form.models

import androidx.annotation.StringRes

/**
 * One row of the pre-chat form: a title, an input for a customer field (key names the field),
 * the department picker, the GDPR checkbox or the submit button.
 */
data class PreChatItem(
    val type: Type,
    val isRequired: Boolean = false,
    val key: String? = null,
    val alias: String? = key,
    @StringRes val textRes: Int? = null,
    val inputType: Int? = null,
    val validation: Validation = Validation(isRequired),
    val options: List<Option> = emptyList(),
) {
    /** The label or message shown. */
    var text: String? = null

    /** What the customer entered or picked. */
    var value: String? = null

    var placeholder: String? = null

    /** Whether the field's label (it says the field is required) shows. */
    var visible: Boolean = isRequired

    val required: Boolean get() = isRequired

    /** Whether the field must be filled, and the pattern its value must match. */
    data class Validation(val required: Boolean = false, val regex: String? = null) {
        fun isRequired(): Boolean = required
    }

    /** A department to pick. */
    data class Option(val id: String, val title: String)

    enum class Type(val viewType: Int) {
        TITLE(0),
        INPUT(1),
        DEPARTMENT_PICKER(2),
        GDPR_CHECKBOX(3),
        BUTTON(4);

        /** Inputs hold the customer's own data (name, email, ...). */
        fun isUserAttribute(): Boolean = this == INPUT
    }
}
