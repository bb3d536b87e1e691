package com.app.foodmandu

import android.app.Activity
import android.app.Dialog
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.startup.InitializationProvider
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowApplication
import org.robolectric.shadows.ShadowDialog
import standin.server.ChatBackend

/** The platform runs the app in its own process and starts the manifest's start-up provider (WorkManager) with it;
 *  Robolectric leaves both to the test. */
private fun startWorkManager() {
    val app = RuntimeEnvironment.getApplication()
    app.applicationInfo.processName = app.packageName
    ShadowApplication.setProcessName(app.packageName)
    Robolectric.setupContentProvider(InitializationProvider::class.java, "com.app.foodmandu.androidx-startup")
}

/** In the open [screen], attaches a photo from the gallery through the chat's picker; its bytes. */
private fun attachPhoto(screen: Activity, views: (View) -> List<View>): ByteArray {
    // The photo in the gallery, handed on as the gallery does: a content address the app may read.
    val photo = java.io.File(screen.cacheDir, "receipt.png").apply {
        outputStream().use { android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888)
            .apply { eraseColor(android.graphics.Color.RED) }.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it) }
    }
    val picked = FileProvider.getUriForFile(screen, "com.app.foodmandu.synevik.fileprovider", photo)
    Jobs.waitFor { screen.findViewById<View>(R.id.input_attachments_btn)?.takeIf { it.isShown } }.performClick()
    val picker = Jobs.waitFor { (screen as FragmentActivity).supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
        .filterIsInstance<DialogFragment>().firstOrNull { it.dialog?.isShowing == true } }
    views(picker.dialog!!.window!!.decorView).filterIsInstance<TextView>().first { it.text == "Gallery" }.let { it.parent as View }.performClick()
    val gallery = shadowOf(screen).nextStartedActivityForResult
    assertEquals(Intent.ACTION_PICK, gallery.intent.action)
    shadowOf(screen).receiveResult(gallery.intent, Activity.RESULT_OK, Intent().setData(picked))
    return photo.readBytes()
}

// In the chat opened from home (after a first text), the customer attaches a photo from the gallery: the library's
// picker hands the picked content on, its upload worker posts it to the chat service's files path, and the message goes
// out with the uploaded file and shows it as an image.
class ChatUploadJobsTest : ChatJobs() {
    @Before
    fun startProviders() = startWorkManager()

    @Test
    fun job() {
        val screen = chatFromHome()
        send(screen, "My receipt")
        Jobs.waitFor { chat.chats.values.firstOrNull() }
        val photo = attachPhoto(screen, ::views)

        val file = Jobs.waitFor { chat.chats.values.first().messages.firstOrNull { it.files.isNotEmpty() } }.files.single()
        assertEquals("receipt.png", file["original_filename"])
        assertArrayEquals(photo, chat.files[file["cdn_name"]])
        Jobs.waitFor { views(screen.view<RecyclerView>(R.id.hcMessagesList)!!).firstOrNull { it.javaClass.simpleName == "HcImagePartView" }
            ?.let { views(it).filterIsInstance<ImageView>().firstOrNull { i -> i.isShown && i.drawable != null } } }
        Jobs.waitFor { views(screen.view<RecyclerView>(R.id.hcMessagesList)!!).any { it is TextView && it.isShown && it.text == "receipt.png" } }
        draw(screen, "chat-image-sent")
    }
}

/** Taps [textView] on the link that shows [link], as a finger does. */
private fun tapLink(textView: TextView, link: String) {
    val at = textView.text.indexOf(link) + link.length / 2
    val line = textView.layout.getLineForOffset(at)
    val x = textView.totalPaddingLeft + textView.layout.getPrimaryHorizontal(at)
    val y = textView.totalPaddingTop + (textView.layout.getLineTop(line) + textView.layout.getLineBottom(line)) / 2f
    val time = SystemClock.uptimeMillis()
    textView.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
    textView.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0))
}

/** Draws [dialog] (a sheet over the chat) into target/screens/[name].png. */
private fun drawDialog(dialog: Dialog, name: String) {
    val root = dialog.window!!.decorView
    val bitmap = android.graphics.Bitmap.createBitmap(root.width, root.height, android.graphics.Bitmap.Config.ARGB_8888)
    root.draw(android.graphics.Canvas(bitmap))
    java.io.File("target/screens/$name.png").outputStream().use { bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it) }
}

// In the chat opened from home, a photo sent by the customer shows in its message; tapped, it opens the library's
// image preview with the photo. The agent's video link shows as a video part; tapped, it shows the link's preview sheet
// (the stand-in preview holds the link alone), whose link is copied when tapped. A tap on the agent's other link opens it.
class ChatPreviewJobsTest : ChatJobs() {
    @Before
    fun startProviders() = startWorkManager()

    @Test
    fun job() {
        val screen = chatFromHome()
        send(screen, "Our table")
        val started = Jobs.waitFor { chat.chats.values.firstOrNull() }
        attachPhoto(screen, ::views)
        Jobs.waitFor { chat.chats.values.first().messages.firstOrNull { it.files.isNotEmpty() } }
        val list = screen.view<RecyclerView>(R.id.hcMessagesList)!!
        val image = Jobs.waitFor { views(list).firstOrNull { it.javaClass.simpleName == "HcImagePartView" &&
            views(it).filterIsInstance<ImageView>().any { i -> i.isShown && i.drawable != null && i.height > 0 } } }
        image.performClick()
        @Suppress("UNCHECKED_CAST")
        val preview = Jobs.next(screen, Class.forName("com.synevik.library.ui.screens.previewer_image.HCImagePreviewerActivity") as Class<Activity>)
        Jobs.waitFor { preview.findViewById<ImageView>(R.id.hcPreviewImage).drawable }
        draw(preview, "chat-image-preview")

        Jobs.waitFor { chat.socket.connections.any { "message[${ChatBackend.ORG}][${started.customer}].added" in it.channels } }
        chat.agentReply(started.id, "Watch https://youtu.be/abc123")
        chat.agentReply(started.id, "Pay at https://pay.example/42 please")
        val video = Jobs.waitFor { views(list).firstOrNull { it.javaClass.simpleName == "HcVideoPartView" && it.isShown } }
        val pay = Jobs.waitFor { views(list).filterIsInstance<TextView>().firstOrNull { it.isShown && it.text.contains("pay.example") } }
        draw(screen, "chat-links")
        video.performClick()
        val sheet = Jobs.waitFor { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }
        drawDialog(sheet, "chat-video-preview")
        views(sheet.window!!.decorView).filterIsInstance<TextView>().first { it.text == "https://youtu.be/abc123" }.performClick()
        val clipboard = screen.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("https://youtu.be/abc123", clipboard.primaryClip?.getItemAt(0)?.text)

        tapLink(pay, "pay.example")
        val opened = Jobs.waitFor { shadowOf(screen).nextStartedActivity }
        assertEquals(Intent.ACTION_VIEW to "https://pay.example/42", opened.action to opened.dataString)
    }
}
