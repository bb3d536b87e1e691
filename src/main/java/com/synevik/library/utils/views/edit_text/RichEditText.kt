/*
 * An edit text that accepts image, video, application and URI-list content from the keyboard or
 * clipboard, and reports each URI to its listener. It submits its text on the IME send action or
 * on Enter.
 */
package com.synevik.library.utils.views.edit_text

import android.content.ClipDescription
import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.view.OnReceiveContentListener
import androidx.core.view.ViewCompat
import com.synevik.library.utils.uri.SUri

/**
 * The message field. Besides text it takes images and files the keyboard or a paste offers, and
 * reports them as attachments; the IME's send action submits the text.
 */
class RichEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatEditText(context, attrs) {

    interface Listener {
        fun onTextSubmitted(text: String)
        fun onUriAttached(uri: SUri)
    }

    internal var listener: Listener? = null

    init {
        ViewCompat.setOnReceiveContentListener(this, MIME_TYPES, OnReceiveContentListener { _, payload ->
            val split = payload.partition { it.uri != null }
            // partition splits the payload into the part whose items carry a URI and the rest.
            // Either half is null when it would be empty.
            val withUris = split.first
            if (withUris != null) {
                val clip = withUris.clip
                for (i in 0 until clip.itemCount) {
                    clip.getItemAt(i).uri?.let { listener?.onUriAttached(SUri(context, it)) }
                }
            }
            // The part without URIs is returned so the platform inserts it as usual. A null here
            // means every item was taken as an attachment.
            split.second
        })
        // A hardware Enter counts only on key down, without Shift, and when the field's IME action
        // is send. Returning the flag consumes the event only in that case.
        setOnEditorActionListener { _, actionId, event ->
            val send = actionId == EditorInfo.IME_ACTION_SEND ||
                (event?.keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_DOWN && event.isShiftPressed.not() &&
                    imeOptions and EditorInfo.IME_MASK_ACTION == EditorInfo.IME_ACTION_SEND)
            if (send) {
                val value = text?.toString().orEmpty()
                // Blank text is not submitted, and the field is not cleared here either way.
                if (value.isNotBlank()) listener?.onTextSubmitted(value)
            }
            send
        }
    }

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    private companion object {
        val MIME_TYPES = arrayOf("image/*", "video/*", "application/*", ClipDescription.MIMETYPE_TEXT_URILIST)
    }
}
