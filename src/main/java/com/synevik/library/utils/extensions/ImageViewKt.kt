/*
 * Extension functions that put avatars and images into Android views through Coil's shared image
 * loader. createAvatarPlaceholderBitmap renders an AvatarDrawable of text on a background into a
 * bitmap. loadAvatar sets an initials drawable at once and then calls loadAvatarImage, which
 * enqueues a cropped load into the same AvatarView. loadImageUrl sends web-looking strings to Coil
 * as strings and everything else as a parsed Uri. Both loaders return without enqueuing anything
 * when the context's activity is not alive.
 */
package com.synevik.library.utils.extensions

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.widget.ImageView
import androidx.core.graphics.drawable.toBitmap
import coil.Coil
import coil.dispose
import coil.request.ImageRequest
import coil.size.Size
import com.goodayapps.widget.AvatarDrawable
import com.goodayapps.widget.AvatarView
import com.synevik.library.R
import com.synevik.library.core.options.theme.HCAvatarTheme
import com.synevik.library.utils.image.coil.target.ResizeTarget
import com.synevik.library.utils.image.coil.transformations.CropTransformation

// Draws the avatar placeholder (text over the theme's background) into a square bitmap.
fun createAvatarPlaceholderBitmap(
        defaultBackgroundColor: Int,
        placeholderText: String?,
        theme: HCAvatarTheme,
        avatarDrawable: Drawable?,
        typeface: Typeface?
): Bitmap {
    // The bitmap is a 200 by 200 pixel square, and the text is drawn at a third of that size,
    // about 66.7 px.
    val size = 200
    // A non-null theme colour wins, and defaultBackgroundColor is used only when the theme leaves
    // it null.
    val backgroundColor = theme.avatarPlaceholderBackgroundColor ?: defaultBackgroundColor
    val textColor = theme.avatarPlaceholderTextColor
    val builder = AvatarDrawable.Builder()
    builder.drawable(avatarDrawable)
    builder.size(size)
    builder.backgroundColor(backgroundColor)
    builder.volumetric(AvatarDrawable.Volumetric.PLACEHOLDER)
    val placeholderBuilder = AvatarDrawable.Placeholder.Builder()
    placeholderBuilder.textSize(size / 3f)
    placeholderBuilder.text(placeholderText)
    placeholderBuilder.textColor(textColor)
    builder.placeholder(placeholderBuilder.typeface(typeface).build())
    val drawable = AvatarDrawable(builder)
    // ARGB_8888 keeps an alpha channel, so any transparent parts of the drawable stay transparent
    // in the bitmap.
    val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
    drawable.draw(Canvas(bitmap))
    return bitmap
}

fun AvatarView.loadAvatarImage(imageUrl: String) {
    if (!context.isActivityAlive()) return
    Coil.imageLoader(context).enqueue(ImageRequest.Builder(context).apply {
        data(imageUrl)
        target(this@loadAvatarImage)
        // The crop runs on the decoded image before Coil hands it to the AvatarView target.
        transformations(CropTransformation())
    }.build())
}

internal fun fitDrawableAspect(drawable: Drawable) {
    val notificationIconSize = 0
    // No icon holder is ever supplied here, so this always fails with a NullPointerException.
    val iconHolder: Any? = null
    iconHolder!!
    drawable.toBitmap(notificationIconSize, (drawable.intrinsicHeight.toFloat() / drawable.intrinsicWidth * notificationIconSize).toInt())
    throw NullPointerException()
}

fun ImageView.loadImageUrl(url: String?) {
    if (!context.isActivityAlive()) return
    // Disposing comes before the null check, so a null url still cancels the request already
    // attached to this view.
    dispose()
    url ?: return
    // A transparent drawable with 1x1 bounds leaves the view blank while the load is running.
    val colorDrawable = ColorDrawable(Color.TRANSPARENT).apply {
        setBounds(0, 0, 1, 1)
    }
    val webRegexp = "(http:\\/\\/www\\.|https:\\/\\/www\\.|http:\\/\\/|https:\\/\\/)?[a-zA-Z0-9]+([\\-\\.]{1}[a-zA-Z0-9]+)*\\.[a-zA-Z]{2,5}(:[0-9]{1,5})?(?:\\/?\\S*)?".toRegex()

    if (webRegexp.matches(url)) {
        // is web
        Coil.imageLoader(context).enqueue(ImageRequest.Builder(context).apply {
            data(url)
            target(this@loadImageUrl)
            // Size.ORIGINAL asks Coil for the image at full size instead of the view's size.
            size(Size.ORIGINAL)
            placeholder(colorDrawable)
            fallback(R.drawable.hc_ic_image_placeholder)
            target(ResizeTarget(this@loadImageUrl))
        }.build())
    } else {
        // is local image
        val uri = Uri.parse(url)
        Coil.imageLoader(context).enqueue(ImageRequest.Builder(context).apply {
            data(uri)
            target(this@loadImageUrl)
            size(Size.ORIGINAL)
            placeholder(colorDrawable)
            fallback(R.drawable.hc_ic_image_placeholder)
            target(ResizeTarget(this@loadImageUrl))
        }.build())
    }
}

/**
 * Shows the initials (or avatarDrawable) on errorColor at once, then the picture at imageUrl when
 * there is one. textSize is the initials' size in dp; 0 keeps the drawable's default.
 */
fun AvatarView.loadAvatar(
    imageUrl: String?,
    initials: String,
    errorColor: Int,
    avatarDrawable: Drawable? = null,
    textSize: Int = 0,
) {
    val builder = AvatarDrawable.Builder()
    builder.drawable(avatarDrawable)
    builder.backgroundColor(errorColor)
    builder.volumetric(AvatarDrawable.Volumetric.PLACEHOLDER)
    val placeholderBuilder = AvatarDrawable.Placeholder.Builder()
    placeholderBuilder.text(initials)
    // textSize is given in dp and turned into pixels here; 0 or a negative value keeps the
    // builder's default text size.
    if (textSize > 0) placeholderBuilder.textSize(context.dpToPxFloat(textSize.toFloat()))
    builder.placeholder(placeholderBuilder.build())
    // The old request is cancelled before the placeholder is set, so a load from an earlier call
    // cannot replace the new placeholder.
    dispose()
    setImageDrawable(AvatarDrawable(builder))
    if (!imageUrl.isNullOrEmpty()) loadAvatarImage(imageUrl)
}
