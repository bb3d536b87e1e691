/*
 * Answers the login prompt dialog: the positive button opens the activity's menu tab, and the
 * negative button does nothing.
 */
package com.app.foodmandu.mvpArch.feature.universalSearch.universalSearch

import com.app.foodmandu.model.listener.OnDialogClickListener

class LoginPromptDialogListener(private val activity: UniversalSearchActivity) : OnDialogClickListener<Void?> {
    override fun onPosClicked() {
        activity.openMenuTab()
    }

    override fun onNegClicked() {}
}
