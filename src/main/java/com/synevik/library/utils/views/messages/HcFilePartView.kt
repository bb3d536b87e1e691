package com.synevik.library.utils.views.messages

import android.content.Context
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.synevik.library.R
import com.synevik.library.databinding.LayoutHcPartFileBinding
import com.synevik.library.utils.theme_controller.ThemeController

/** Card for a file part: icon with upload progress, file name and extension. */
internal class HcFilePartView(
	context: Context
) : ConstraintLayout(context, null), ThemeController.Listener, ProgressListener {

	val binding: LayoutHcPartFileBinding = LayoutHcPartFileBinding.inflate(LayoutInflater.from(context), this)
	var author = false
	var isPrivate = false
	var link: String? = null
		private set
	private var cid = ""
	private var innerListener: HcMessageView.InnerListener? = null
	private val loading: Loading by lazy(HcFilePartViewAction(this, 0) as () -> Loading)
	private val downloadAction: () -> Unit by lazy(HcFilePartViewAction(this, 1) as () -> () -> Unit)

	init {
		binding.progress.setImageResource(R.drawable.hc_ic_file)
	}

	fun setInnerListener(listener: HcMessageView.InnerListener) {
		innerListener = listener
	}

	/** Shows the file by the name its message holds ([fileName]), or else by its link's last path segment. */
	fun bindFile(link: String?, cid: String, fileName: String?) {
		this.link = link
		this.cid = cid
		val name = fileName ?: link?.substringAfterLast('/')?.substringBefore('?').orEmpty()
		binding.title.text = name
		binding.subtitle.text = name.substringAfterLast('.', "").uppercase()
		downloadAction.invoke()
	}

	override fun setOnClickListener(l: OnClickListener?) {
		binding.root.setOnClickListener(l)
	}

	override fun setOnLongClickListener(l: OnLongClickListener?) {
		binding.root.setOnLongClickListener(l)
	}

	override fun setLoading(loading: Boolean) {
		binding.progress.setLoading(loading)
	}

	/** Follows the upload of this view's file; [id] names the load in logs. */
	inner class Loading(val id: Int) : LoadingDelegate(lifecycleOwnerOf(context)) {
		override fun setLoadingVisible(isVisible: Boolean) = setLoading(isVisible)
		override fun onProgress(progress: Float) {}
	}

	companion object {
		@JvmStatic
		fun createDownloadAction(view: HcFilePartView): () -> Unit = {
			view.loading.subscribeByPath(view.link, view.cid)
		}
	}
}
