/*
 * Maps one untyped callback argument to fragment actions, and the action given at construction
 * decides how the argument is read. In callback mode an integer id opens the article menu, calls
 * the listener, or opens a locale picker; in code mode a string goes to onCodeEntered.
 */
package com.synevik.library.ui.screens.knowledge_base.base

import com.synevik.library.utils.locale_picker.KbLocalePickerDialog
import com.synevik.library.utils.views.toolbar.simple.HcToolbarMenuItem

internal class KbFragmentActionCallback(
    private val fragment: HcKbBaseFragment,
    private val action: Int
) : (Any?) -> Unit {

    override fun invoke(arg: Any?) {
        when (action) {
            ACTION_CALLBACK -> {
                // The argument must be an Int here or the cast throws, and ids not matched below
                // do nothing.
                when (arg as Int) {
                    1 ->
                        fragment.showArticleMenu()
                    140 ->
                        fragment.listener?.onAction()
                    HcToolbarMenuItem.MORE_ID ->
                        fragment.showArticleMenu()
                    500 ->
                        with(fragment) {
                            val locales = viewModel.mutableCategoriesLiveData?.locales ?: emptyList()
                            val currentLocale = viewModel.locale
                            // The picker is given a code-mode instance, so its result comes back
                            // as a String and reaches the else branch.
                            KbLocalePickerDialog(
                                themeController,
                                locales,
                                currentLocale.code,
                                KbFragmentActionCallback(this, ACTION_CODE)
                            ).show(childFragmentManager, "KbLocalePickerDialog")
                        }
                }
            }
            else -> {
                val code = arg as String
                fragment.onCodeEntered(code)
            }
        }
    }

    companion object {
        private const val ACTION_CALLBACK = 0
        private const val ACTION_CODE = 1
    }

}
