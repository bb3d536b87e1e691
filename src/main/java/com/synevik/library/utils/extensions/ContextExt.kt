/*
 * Context helpers: dp conversion that tolerates a null context, resource loading with a default
 * fallback, keyboard hiding, toasts, intents started through one guarded starter, media permission
 * checks, notification cancelling and an activity liveness check. Each @JvmName pair gives Java
 * callers a static function that takes the context as its first argument.
 */
@file:JvmName("ContextExt")

package com.synevik.library.utils.extensions

import android.Manifest
import android.app.NotificationManager
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.util.TypedValue
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.annotation.DimenRes
import androidx.annotation.FontRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

/**
 * With a null context the system resources supply the display metrics.
 */
private fun Context?.metrics() = (this?.resources ?: Resources.getSystem()).displayMetrics

fun Context?.dpToPxFloat(dp: Float): Float =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics())

/**
 * toInt truncates: 1.5dp at density 2.625 is 3.9375px and gives 3.
 */
fun Context?.dpToPx(dp: Float): Int = dpToPxFloat(dp).toInt()

fun Context?.dpToPx(dp: Int): Int = dpToPx(dp.toFloat())

/**
 * Without the JvmName this and the extension above would share one JVM signature, (Context,
 * float), and clash.
 */
@JvmName("dpToPxOf")
fun dpToPx(context: Context?, dp: Float): Int = context.dpToPx(dp)

fun Context?.dpToPxInt(dp: Int): Int = dpToPx(dp.toFloat())

@JvmName("dpToPxIntOf")
fun dpToPxInt(context: Context?, dp: Int): Int = context.dpToPxInt(dp)

fun Context.dimenPx(@DimenRes id: Int): Int = resources.getDimensionPixelSize(id)

/** The font resource, or the default typeface where it can't be loaded. */
fun Context.loadTypeface(@FontRes id: Int): Typeface =
    try {
        // getFont can return null; that case also gets the default face.
        ResourcesCompat.getFont(this, id) ?: Typeface.DEFAULT
    } catch (e: Exception) {
        Typeface.DEFAULT
    }

@JvmName("loadTypefaceOf")
fun loadTypeface(context: Context, @FontRes id: Int): Typeface = context.loadTypeface(id)

/** Hides the soft keyboard; with no view given, from the focused window of an activity context. */
fun Context.hideKeyboard(view: View?) {
    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager ?: return
    // The given view's token wins; then the activity's focused view, then its decor view. A
    // non-activity context with no view does nothing.
    val token = view?.windowToken ?: (this as? android.app.Activity)?.currentFocus?.windowToken
        ?: (this as? android.app.Activity)?.window?.decorView?.windowToken
    if (token != null) imm.hideSoftInputFromWindow(token, 0)
}

@JvmName("hideKeyboardOf")
fun hideKeyboard(context: Context, view: View?) = context.hideKeyboard(view)

fun Context.showToast(message: String? = null, @StringRes string: Int? = null) {
    // message wins over the string resource; with neither, no toast is shown.
    val text = message ?: string?.let { getString(it) } ?: return
    Toast.makeText(this, text, Toast.LENGTH_SHORT).show()
}

fun Context.showToast(@StringRes string: Int) = showToast(null, string)

private fun Context.startSafely(intent: Intent): Boolean = try {
    // Starting an activity from a non-activity context needs a new task, so the flag is added only
    // there.
    if (this !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    startActivity(intent)
    true
} catch (e: ActivityNotFoundException) {
    // With no app to handle the intent, the call ends with false.
    false
}

fun Context.openUrl(url: String) {
    val uri = Uri.parse(if (url.contains("://")) url else "https://$url")
    startSafely(Intent(Intent.ACTION_VIEW, uri))
}

fun Context.sendEmail(email: String) {
    // removePrefix keeps the scheme from doubling: "mailto:a@b" and "a@b" both become
    // "mailto:a@b".
    startSafely(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email.removePrefix("mailto:"))))
}

fun Context.dialPhone(phone: String) {
    startSafely(Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone.removePrefix("tel:"))))
}

/** Read permission for the picked images and videos, by the API level's rules. */
fun hasMediaPermissions(context: Context): Boolean {
    // From API 33 both the image and the video permissions must be granted; below it, storage read
    // alone.
    val permissions = if (Build.VERSION.SDK_INT >= 33) {
        listOf(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
    } else {
        listOf(Manifest.permission.READ_EXTERNAL_STORAGE)
    }
    return permissions.all { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }
}

/**
 * A fragment with no context counts as lacking the permissions.
 */
@JvmName("hasMediaPermissionsOf")
fun hasMediaPermissions(fragment: androidx.fragment.app.Fragment): Boolean =
    fragment.context?.let { hasMediaPermissions(it) } ?: false

/** Cancels the library's notification with this tag, or all of them when none is given. */
fun Context.cancelNotification(tag: String?) {
    val manager = getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager ?: return
    // A tag is cancelled together with id 0; a null tag cancels every notification this app
    // posted.
    if (tag == null) manager.cancelAll() else manager.cancel(tag, 0)
}

/** Notifications of one chat carry the chat id as their id. */
fun Context.cancelChatNotifications(chatId: Int) {
    val manager = getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager ?: return
    manager.cancel(chatId)
}

fun Context.openWebLink(url: String) = openUrl(url)

/** False once the activity behind the context is finishing or destroyed; other contexts are alive. */
fun Context.isActivityAlive(): Boolean {
    var context: Context? = this
    // Walks down the wrapper chain looking for an activity; reaching a context that isn't a
    // wrapper without meeting one returns true.
    while (context is android.content.ContextWrapper) {
        if (context is android.app.Activity) return !context.isFinishing && !context.isDestroyed
        context = context.baseContext
    }
    return true
}

/** Colours the status bar of an activity; other contexts have none. */
fun Context.setStatusBarColor(color: Int) {
    (this as? Activity)?.window?.statusBarColor = color
}
