package com.synevik.library.utils.views.messages

import android.content.Context
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.synevik.library.R
import com.synevik.library.databinding.LayoutHcPartFileBinding
import com.synevik.library.repository.remote.messages.model.KbOutModel
import com.synevik.library.ui.models.messages.MessageModel
import com.synevik.library.utils.theme_controller.ThemeController

/**
 * Card for a knowledge-base article. An article known only by id, or by a link that ends in its id,
 * asks its host for the title through onArticlePartAction; the answer comes back through
 * setArticle(KbOutModel), and the card keeps its link.
 */
internal class HcArticlePartView(
	context: Context
) : ConstraintLayout(context, null), ThemeController.Listener, ProgressListener {

	val binding: LayoutHcPartFileBinding = LayoutHcPartFileBinding.inflate(LayoutInflater.from(context), this)
	var author = false
	var isPrivate = false
	var article: MessageModel.Article? = null
		private set
	internal var innerListener: HcMessageView.InnerListener? = null

	init {
		binding.progress.setImageResource(R.drawable.hc_dis_ic_art)
		binding.progress.setCancellable(false)
		binding.subtitle.setText(R.string.hc_attachment_article)
		binding.root.setOnClickListener {
			innerListener?.onArticleClick(article)
		}
	}

	fun setInnerListener(listener: HcMessageView.InnerListener) {
		innerListener = listener
	}

	fun setArticle(article: MessageModel.Article) {
		this.article = article
		binding.title.text = article.title
		val id = article.id ?: article.url?.substringAfterLast('/')?.toIntOrNull()
		if (article.title.isNullOrEmpty() && id != null) {
			setLoading(true)
			innerListener?.onArticlePartAction(id, this)
		}
	}

	fun setArticle(model: KbOutModel) {
		article = MessageModel.Article(model.title, model.id, article?.url ?: model.url, model.langTag)
		binding.title.text = model.title
		setLoading(false)
	}

	override fun setOnLongClickListener(l: OnLongClickListener?) {
		binding.root.setOnLongClickListener(l)
	}

	override fun setLoading(loading: Boolean) {
		binding.progress.setLoading(loading)
	}
}
