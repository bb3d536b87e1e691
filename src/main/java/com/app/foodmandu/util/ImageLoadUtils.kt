/*
 * Loads remote images into views with Glide and builds a clickable product label that ends in a
 * downloaded icon. Each entry point takes nullable views and URLs, and each one decides between a
 * real load and a fallback before starting the request. Visibility, placeholders and span setup
 * all happen inside Glide's asynchronous callbacks, so their effects appear only after the request
 * finishes.
 */
package com.app.foodmandu.util

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.StrictMode
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ImageSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.app.foodmandu.R
import com.app.foodmandu.model.listener.OnProductNameClickListener
import com.app.foodmandu.util.extensions.hide
import com.app.foodmandu.util.extensions.show
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.makeramen.roundedimageview.RoundedImageView

object ImageLoadUtils {

    @JvmStatic
    @SuppressLint("CheckResult")
    fun loadImage(view: ImageView?, imageUrl: String?) {
        // Trimming only decides whether the URL counts as blank. A URL of only spaces hides the
        // view, but a non-blank URL is passed to Glide as given, surrounding spaces included.
        val trimmedUrl = imageUrl?.trim()
        if (trimmedUrl.isNullOrEmpty()) {
            // No request starts in this branch, so any earlier drawable stays on the view, but the
            // view takes no space in layout.
            view?.visibility = View.GONE
        } else {
            Glide.with(view!!.context)
                .load(imageUrl)
                .listener(object : RequestListener<Drawable?> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable?>,
                        isFirstResource: Boolean,
                    ): Boolean {
                        view.hide()

                        // Returning false means the listener does not consume the failure, so
                        // Glide still runs its normal target handling.
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any,
                        target: Target<Drawable?>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean,
                    ): Boolean {
                        view.show()

                        // Returning false lets Glide go on to set the drawable on the ImageView as
                        // usual.
                        return false
                    }
                })
                .into(view)
        }
    }

    @JvmStatic
    @SuppressLint("CheckResult")
    fun loadImageWithPlaceholder(imageUrl: String?, view: ImageView?, placeholderImage: Int) {
        val trimmedUrl = imageUrl?.trim()
        if (trimmedUrl.isNullOrEmpty()) {
            // With no URL, the placeholder resource is both the loaded model and the placeholder,
            // so the view shows it in either case.
            Glide.with(view!!.context).load(placeholderImage).placeholder(placeholderImage).into(view)
        } else {
            // error() reuses the placeholder, so a failed download leaves the same image that was
            // shown while loading.
            Glide.with(view!!.context).load(imageUrl).placeholder(placeholderImage).error(placeholderImage)
                .into(view)
        }
    }

    @JvmStatic
    @SuppressLint("CheckResult")
    fun loadRoundedImage(url: String?, roundedImageView: RoundedImageView?) {
        // override(100, 100) asks Glide for a 100x100 pixel result, and centerInside fits the
        // whole image inside that box without cropping.
        Glide.with(roundedImageView!!.context)
            .load(url)
            .placeholder(R.drawable.ic_place_holder)
            .override(100, 100)
            .centerInside()
            .into(roundedImageView)
    }

    @JvmStatic
    @SuppressLint("RestrictedApi")
    fun setProductDeliveryScheduleIcon(
        context: Context?, productName: String?, textView: TextView?,
        imageUrl_1: String?, listener: OnProductNameClickListener?,
    ) {
        val policy = StrictMode.ThreadPolicy.Builder().permitAll().build()
        StrictMode.setThreadPolicy(policy)

        // asBitmap makes Glide hand a Bitmap to the CustomTarget below, and all span building
        // waits for that callback. If the load fails, the textView keeps its current text.
        val requestBuilder = Glide.with(context!!)
            .asBitmap()
            .load(imageUrl_1) // Load image from URL using Glide
        requestBuilder.into(object : CustomTarget<Bitmap?>() {
            public override fun onResourceReady(
                resource: Bitmap,
                transition: Transition<in Bitmap?>?,
            ) {
                // Scale up the bitmap for better quality
                val scaleFactor = 1.5  // Adjust scale factor as needed
                // The size is multiplied by 1.5 and truncated: a 40x30 icon becomes 60x45, and a
                // 15x15 icon becomes 22x22.
                val targetWidth = (resource.width * scaleFactor).toInt()
                val targetHeight = (resource.height * scaleFactor).toInt()
                // Passing false turns off filtering, so the enlarged icon repeats pixels instead
                // of smoothing them.
                val scaledBitmap = Bitmap.createScaledBitmap(
                    resource,
                    targetWidth,
                    targetHeight,
                    false
                )

                // Create the SpannableString
                val spannableString =
                    SpannableString("$productName-") // The trailing character is replaced by the icon

                // Create an ImageSpan with the scaled bitmap
                val imageSpan = ImageSpan(
                    scaledBitmap, ImageSpan.ALIGN_BOTTOM  // Adjust vertical alignment
                )
                val productNameSpan: ClickableSpan = object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        listener?.onNameClicked()
                    }
                }
                val text1ClickableSpan = object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        listener?.onNameClicked()
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        // context is non-null here, because the context!! call above would already
                        // have thrown.
                        ds.setColor(context.getColor(R.color.green_main))
                        ds.isUnderlineText = false
                    }
                }
                val text2ClickableSpan = object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        listener?.onNameClicked()
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.setColor(context.getColor(R.color.green_main))
                        ds.isUnderlineText = false
                    }
                }
                // Set the ImageSpan to the last character
                spannableString.setSpan(
                    imageSpan,
                    spannableString.length - 1,
                    spannableString.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                spannableString.setSpan(
                    productNameSpan,
                    spannableString.getSpanStart(imageSpan),
                    spannableString.getSpanStart(imageSpan),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                // For productName "Pizza", the text is "Pizza-" with length 6. The icon covers
                // index 5, and this span covers indices 0 to 5, colouring the name green_main
                // without an underline and sending taps to onNameClicked.
                spannableString.setSpan(
                    text1ClickableSpan,
                    0,
                    spannableString.length - 1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                spannableString.setSpan(
                    text2ClickableSpan,
                    spannableString.length,
                    spannableString.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                // LinkMovementMethod makes the ClickableSpans respond to taps. Without it, the
                // styled text would still draw, but clicks would never reach onNameClicked.
                textView?.text = spannableString
                textView?.movementMethod = LinkMovementMethod.getInstance()
            }

            override fun onLoadCleared(placeholder: Drawable?) {
            }
        })
    }

}
