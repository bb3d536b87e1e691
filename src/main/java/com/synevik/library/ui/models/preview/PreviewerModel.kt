package com.synevik.library.ui.models.preview

import android.net.Uri
import android.os.Parcelable
import com.synevik.library.utils.uri.SUri
import kotlinx.parcelize.Parcelize

/** What the image previewer shows: the images or a local file, and who sent them when. */
@Parcelize
data class PreviewerModel(
    val title: String?,
    /** Milliseconds since the epoch. */
    val date: Long,
    val showAuthor: Boolean,
    val senderName: String?,
    val images: List<String>,
    val avatarUri: Uri?,
    val dataUri: SUri?,
    val isDemo: Boolean = false,
) : Parcelable {

    /** The image to show: the last one added (the chat adds the sender's avatar before the picture). */
    val imageUrl: String? get() = images.lastOrNull()

    class Builder {
        var title: String? = null
        var date: Long = 0L
        var showAuthor: Boolean = false
        var senderName: String? = null
        val images = ArrayList<String>()
        var avatarUri: Uri? = null
        var dataUri: SUri? = null
        var isDemo: Boolean = false

        /** Blank addresses are left out. */
        fun addImage(url: String?) = apply { if (!url.isNullOrBlank()) images += url }

        fun setSenderName(name: String?) = apply {
            senderName = name
            showAuthor = name != null
        }

        fun setSentAt(time: Long?) = apply { date = time ?: 0L }

        fun setIsDemo(demo: Boolean) = apply { isDemo = demo }

        fun setImageUrl(url: String?) = addImage(url)

        fun build() = PreviewerModel(title, date, showAuthor, senderName, images.toList(), avatarUri, dataUri, isDemo)
    }
}
