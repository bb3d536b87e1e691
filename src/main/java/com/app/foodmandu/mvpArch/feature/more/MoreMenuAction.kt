/*
 * Builds the click handlers for the More menu: each function captures a context and returns a
 * lambda, so nothing runs until the screen invokes it. The handlers open feedback, static menu
 * pages, a phone-number picker or the support chat, or create a fresh frame layout for embedding
 * views.
 */
package com.app.foodmandu.mvpArch.feature.more

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.widget.FrameLayout
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.app.foodmandu.R
import com.app.foodmandu.enums.MenuType
import com.app.foodmandu.feature.bottomNav.home.HelpcrunchInitializerUtil
import com.app.foodmandu.model.AppContacts
import com.app.foodmandu.mvpArch.feature.feedback.SendFeedbackFragment
import com.app.foodmandu.util.DialogUtil
import com.app.foodmandu.util.Util
import com.app.foodmandu.util.prefs.Prefs
import com.app.foodmandu.util.routes.Routes
import com.synevik.library.core.SyneVik

/**
 * Does nothing when offline. Online and logged in, it swaps in the feedback fragment and plays the
 * slide animation; logged out, it shows a login prompt instead. Both branches cast the context to
 * Activity, so it must be one or the call throws.
 */
fun MoreMenuAction(context: Context): () -> Unit = {
    if (Util.checkNetwork(context)) {
        if (Util.isLoggedIn()) {
            Routes.replaceFragment(
                R.id.fragment_container,
                context,
                SendFeedbackFragment(),
                true
            )
            (context as Activity).overridePendingTransition(R.anim.slide_in, R.anim.slide_out)
        } else if (!Util.isLoggedIn()) {
            Toast.makeText(
                context,
                context.getString(R.string.label_pleaseLoginToContinue),
                Toast.LENGTH_SHORT
            ).show()
            (context as Activity).overridePendingTransition(R.anim.slide_in, R.anim.slide_out)
        }
    }
}

fun FaqAction(context: Context): () -> Unit = {
    Routes.openMenuPage(context, MenuType.FAQS, "FAQs")
}

fun AboutUsAction(context: Context): () -> Unit = {
    Routes.openMenuPage(context, MenuType.ABOUTUS, "ABOUT US")
}

fun DeliveryAction(context: Context): () -> Unit = {
    Routes.openMenuPage(context, MenuType.DELIVERYCHARGE, "DELIVERY CHARGE")
}

fun TermsAction(context: Context): () -> Unit = {
    Routes.openMenuPage(context, MenuType.TERMSANDCONDITION, "TERMS & CONDITIONS")
}

fun PrivacyAction(context: Context): () -> Unit = {
    Routes.openMenuPage(context, MenuType.PRIVACYPOLICY, "PRIVACY POLICY")
}

fun CallAction(context: Context): () -> Unit = {
    val builder = AlertDialog.Builder(context)
    builder.setMessage(context.getString(R.string.label_selectPhoneNumber))
    val all = AppContacts.getAll()
    if (all.isNotEmpty()) {
        // Copies each contact's number text in list order, so the index the dialog reports maps
        // straight back to the same entry.
        val lst: ArrayList<String> = ArrayList()
        for (i in 0 until AppContacts.getAll().size) {
            lst.add(all[i].getappContacts())
        }
        // Tapping a row dials that number and closes the dialog; with three contacts, tapping the
        // second passes which = 1 and calls lst[1].
        DialogUtil.showList(
            context,
            lst
        ) { dialog: DialogInterface, which: Int ->
            Util.callNumber(
                context,
                lst[which]
            )
            dialog.dismiss()
        }
    } else {
        Toast.makeText(
            context,
            context.getString(R.string.label_unableToMakeCall),
            Toast.LENGTH_SHORT
        ).show()
    }
}

/**
 * Sets the stored chat-notification flag to false before opening the chat screen with options
 * built from this context.
 */
fun SyneVikChatAction(context: Context): () -> Unit = {
    Prefs.putBoolean("PREF_HELP_CRUNCH_NOTIFICATION", false)
    SyneVik.showChatScreen(HelpcrunchInitializerUtil.getOptions(context))
}

fun FrameLayoutFactory(context: Context): () -> FrameLayout = {
    FrameLayout(context)
}
