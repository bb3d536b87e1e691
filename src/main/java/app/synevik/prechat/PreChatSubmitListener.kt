/*
 * Handles clicks in the pre-chat form, with the behaviour fixed by which constructor built the
 * listener. In mode 0 it checks the form state held by the fragment's validator in a set order:
 * each INPUT item in list order, then the GDPR checkbox, then the department picker. The first
 * failure shows an error and ends the click, and the form is submitted only when every check
 * passes or there are no items at all. Mode 1 opens the department picker instead.
 */
package app.synevik.prechat

import android.view.View
import com.synevik.library.R
import com.synevik.library.ui.screens.chat.additional_views.pre_chat_form.HcPreChatFragmentAdapter
import com.synevik.library.ui.screens.chat.additional_views.pre_chat_form.adapters.helpers.PreChatValidatorHelper
import com.synevik.library.ui.screens.chat.additional_views.pre_chat_form.models.PreChatItem
import com.synevik.library.utils.extensions.showToast

internal class PreChatSubmitListener : View.OnClickListener {

    @JvmField
    val mode: Int
    @JvmField
    val adapter: HcPreChatFragmentAdapter

    /**
     * The one-argument constructor selects mode 0, the validate-and-submit path.
     */
    constructor(adapter: HcPreChatFragmentAdapter) {
        mode = 0
        this.adapter = adapter
    }

    /**
     * The two-argument constructor selects mode 1, which opens the department picker on click.
     */
    constructor(adapter: HcPreChatFragmentAdapter, item: PreChatItem) {
        mode = 1
        this.adapter = adapter
    }

    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                val validator = adapter.fragment.validator
                val preChatItems = validator.items
                // With a null or empty item list, every check is skipped and the click goes
                // straight to submitForm.
                if (!preChatItems.isNullOrEmpty()) {
                    val typeDepartment = PreChatItem.Type.DEPARTMENT_PICKER
                    // Only the first DEPARTMENT_PICKER item is kept, and its required flag decides
                    // the department check after the loop.
                    val departmentPicker = preChatItems.firstOrNull { it.type == typeDepartment }

                    // Only INPUT items are validated here; items of any other type pass through
                    // the loop without a check.
                    for (item in preChatItems) {
                        if (item.type != PreChatItem.Type.DEPARTMENT_PICKER &&
                            item.type != PreChatItem.Type.GDPR_CHECKBOX) {
                            if (item.type == PreChatItem.Type.INPUT) {
                                // empty input fails only when required, filled input must match the pattern
                                val value = validator.fieldValues[item.key]
                                val pattern = item.validation.regex
                                // matches needs the whole value to fit the pattern, so "12a"
                                // against "[0-9]+" gives VALIDATION, while "   " on a required
                                // item gives REQUIRED before any pattern is tried.
                                val errorReason = if (value.isNullOrBlank()) {
                                    if (item.required) {
                                        PreChatValidatorHelper.FailedReason.REQUIRED
                                    } else {
                                        PreChatValidatorHelper.FailedReason.NONE
                                    }
                                } else if (pattern != null) {
                                    if (Regex(pattern).matches(value)) {
                                        PreChatValidatorHelper.FailedReason.NONE
                                    } else {
                                        PreChatValidatorHelper.FailedReason.VALIDATION
                                    }
                                } else {
                                    PreChatValidatorHelper.FailedReason.NONE
                                }
                                if (errorReason == PreChatValidatorHelper.FailedReason.NONE) continue

                                // Without a fragment the click ends silently, with no toast and no
                                // submit.
                                val fragment = validator.fragment ?: return
                                val context = fragment.requireContext()
                                val fieldName = item.text

                                when (errorReason) {
                                    // Valid items were already skipped by the continue above, so
                                    // this branch does nothing.
                                    PreChatValidatorHelper.FailedReason.NONE -> Unit

                                    PreChatValidatorHelper.FailedReason.REQUIRED -> {
                                        // The field label comes from the string resource when one
                                        // is set and falls back to the item's plain text
                                        // otherwise.
                                        val textResId = item.textRes
                                        val str = if (textResId != null) {
                                            context.getString(textResId)
                                        } else {
                                            fieldName
                                        }
                                        val msg = context.getString(R.string.hc_pre_chat_error_field_required, str)
                                        context.showToast(msg)
                                    }

                                    PreChatValidatorHelper.FailedReason.VALIDATION -> {
                                        val textResId = item.textRes
                                        val str = if (textResId != null) {
                                            context.getString(textResId)
                                        } else {
                                            fieldName
                                        }
                                        val msg = context.getString(R.string.hc_pre_chat_error_field_invalid, str)
                                        context.showToast(msg)
                                    }
                                }

                                // Only the first failing input is reported, and GDPR, department
                                // and submit are not reached.
                                return
                            }
                        }
                    }

                    // GDPR blocks only when it is both required and unchecked, and it is checked
                    // only after all inputs pass.
                    if (!validator.gdprChecked && validator.gdprRequired) {
                        validator.fragment?.showFieldError(
                            PreChatItem.Type.GDPR_CHECKBOX,
                            PreChatValidatorHelper.FailedReason.REQUIRED
                        )
                        return
                    }

                    if (departmentPicker != null) {
                        val department = validator.department
                        // A picker that is present but not required lets a null department through
                        // to submit.
                        if (department == null && departmentPicker.required) {
                            validator.fragment?.showFieldError(
                                PreChatItem.Type.DEPARTMENT_PICKER,
                                PreChatValidatorHelper.FailedReason.REQUIRED
                            )
                            return
                        }
                    }
                }

                // The safe call means nothing happens when the validator has no fragment.
                validator.fragment?.submitForm()
            }

            else -> {
                adapter.fragment.openDepartmentPicker()
            }
        }
    }
}
