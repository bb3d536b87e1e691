/*
 * Builds a full-screen image viewer in code from a PreviewerModel passed as an intent extra.
 * onCreate stacks the image, a top header (back, sender and time, optional share) and a thin
 * bottom bar in one FrameLayout. Tapping the image fades the header and bar together and flips
 * isHeaderVisible. share reads the model again and picks file or address sharing. The companion's
 * open and start both build the intent that carries the model.
 */
package com.synevik.library.ui.screens.previewer_image

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.format.DateUtils
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import coil.load
import com.synevik.library.R
import com.synevik.library.ui.models.preview.PreviewerModel
import com.synevik.library.utils.extensions.dpToPxInt
import com.synevik.library.utils.extensions.shareContent
import com.synevik.library.utils.uri.SUri

/**
 * Shows an image full screen: a picked file or the first address of the model, under a header
 * with its sender and time. A tap hides or shows the header; share offers the image to other apps.
 */
internal class HCImagePreviewerActivity : AppCompatActivity() {

    /** Whether the header and the bottom bar are shown. */
    var isHeaderVisible = true

    /**
     * Read from the intent on every access, not cached. It is null when the activity starts
     * without the extra, and each use below allows for that.
     */
    private val model: PreviewerModel? get() = intent.getParcelableExtra(EXTRA_MODEL)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A local copy, so the smart casts below work on one value rather than a getter.
        val model = model
        val root = FrameLayout(this).apply { setBackgroundColor(Color.BLACK) }
        val image = ImageView(this).apply {
            id = R.id.hcPreviewImage
            scaleType = ImageView.ScaleType.FIT_CENTER
        }
        root.addView(image, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        // A local file wins over a web address; with neither, the image stays empty. Only the web
        // load gets a placeholder while it downloads.
        when {
            model?.dataUri != null -> image.load(model.dataUri.uri)
            model?.imageUrl != null -> image.load(model.imageUrl) { placeholder(R.drawable.hc_ic_image_placeholder) }
        }

        val header = LinearLayout(this).apply {
            id = R.id.hcPreviewHeader
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
            // Semi-transparent black, so the white header text stands out over any image.
            setBackgroundColor(0x99000000.toInt())
        }
        val size = dpToPxInt(48)
        header.addView(ImageView(this).apply {
            setImageResource(R.drawable.hc_ic_back)
            scaleType = ImageView.ScaleType.CENTER
            // Goes through the dispatcher, so registered back callbacks run just as they do for
            // the system back key.
            setOnClickListener { onBackPressedDispatcher.onBackPressed() }
        }, LinearLayout.LayoutParams(size, size))
        header.addView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(TextView(context).apply {
                setTextColor(Color.WHITE)
                // Sender name first, and the model's title when there is no sender.
                text = model?.senderName ?: model?.title
            })
            // date is taken as milliseconds since the epoch, as DateUtils expects. A value of 0 or
            // less hides the line.
            if (model != null && model.date > 0) {
                addView(TextView(context).apply {
                    setTextColor(0xB3FFFFFF.toInt())
                    text = DateUtils.formatDateTime(context, model.date, DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_TIME)
                })
            }
        }, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
        // Share is left out only for demo models. A null model still gets the button, and share
        // then does nothing.
        if (model?.isDemo != true) {
            header.addView(ImageView(this).apply {
                setImageResource(R.drawable.hc_ic_share)
                scaleType = ImageView.ScaleType.CENTER
                setOnClickListener { share() }
            }, LinearLayout.LayoutParams(size, size))
        }
        root.addView(header, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP))
        val timeline = View(this).apply { id = R.id.hcPreviewTimeline }
        // A 2 dp strip along the bottom, faded together with the header.
        root.addView(timeline, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, dpToPxInt(2), Gravity.BOTTOM))

        image.setOnClickListener { toggleHeader(header, timeline) }
        setContentView(root)
    }

    /**
     * Only alpha changes; visibility and layout stay as they are.
     */
    private fun toggleHeader(vararg views: View) {
        isHeaderVisible = !isHeaderVisible
        views.forEach { view ->
            view.animate().alpha(if (isHeaderVisible) 1f else 0f).setDuration(250L).start()
        }
    }

    /** A picked file is shared as a file; an image on the web as its address. */
    fun share() {
        // Without a model there is nothing to share.
        val model = model ?: return
        val uri: SUri? = model.dataUri
        if (uri != null) {
            shareContent(uri = uri)
        } else {
            // With neither a file nor an address, nothing happens.
            model.imageUrl?.let { shareContent(sharedText = it, title = model.title) }
        }
    }

    companion object {
        const val EXTRA_MODEL = "model"

        @JvmStatic
        fun open(context: Context, model: PreviewerModel) {
            val intent = Intent(context, HCImagePreviewerActivity::class.java).putExtra(EXTRA_MODEL, model)
            // Starting an activity from a non-activity context, such as the application, needs the
            // new-task flag.
            if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }

        /**
         * Same as open, as a second entry point.
         */
        @JvmStatic
        fun start(context: Context, model: PreviewerModel) = open(context, model)
    }
}
