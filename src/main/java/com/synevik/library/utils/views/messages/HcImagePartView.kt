package com.synevik.library.utils.views.messages

import android.content.Context
import android.net.Uri
import android.view.Gravity
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import coil.load
import com.synevik.library.utils.extensions.dpToPxInt
import com.synevik.library.utils.theme_controller.ThemeController
import com.synevik.library.utils.views.icon_progress.HcIconProgress

/** An image part: the picture from its local URI or its URL, with an upload wheel over it. */
internal class HcImagePartView(
	context: Context,
	private val innerListener: HcMessageView.InnerListener
) : FrameLayout(context), ThemeController.Listener, ProgressListener {

	val imageView = AppCompatImageView(context)
	val progress = HcIconProgress(context)
	/** The URL the image was bound with; null for a local file. */
	var realUrl: String? = null
		private set
	private var uri: Uri? = null
	private var cid = ""
	private val loading: Loading by lazy(HcImagePartViewAction(this, 0) as () -> Loading)
	private val downloadAction: () -> Unit by lazy(HcImagePartViewAction(this, 1) as () -> () -> Unit)

	init {
		imageView.adjustViewBounds = true
		addView(imageView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
		val size = context.dpToPxInt(40)
		addView(progress, LayoutParams(size, size, Gravity.CENTER))
		progress.visibility = GONE
	}

	fun bindImage(uri: Uri?, imageUrl: String?, cid: String) {
		this.uri = uri
		this.realUrl = imageUrl
		this.cid = cid
		if (uri != null) imageView.load(uri) else imageView.load(imageUrl)
		downloadAction.invoke()
	}

	override fun setLoading(loading: Boolean) {
		progress.visibility = if (loading) VISIBLE else GONE
		progress.setLoading(loading)
	}

	/** Follows the upload of this view's image; [id] names the load in logs. */
	inner class Loading(val id: Int) : LoadingDelegate(lifecycleOwnerOf(context)) {
		override fun setLoadingVisible(isVisible: Boolean) = setLoading(isVisible)
		override fun onProgress(progress: Float) {}
	}

	companion object {
		@JvmStatic
		fun createDownloadAction(view: HcImagePartView): () -> Unit = {
			view.loading.subscribeByPath(view.uri?.path ?: view.realUrl, view.cid)
		}
	}
}
