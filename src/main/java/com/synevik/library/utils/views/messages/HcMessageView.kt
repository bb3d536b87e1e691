/*
 * Renders one chat message as a vertical stack of child views, one per message part, with a 12dp
 * transparent gap between neighbouring children. bindMessageParts clears the stored parts and
 * children, then walks the parts in order. For each part it builds the matching part view and
 * wires clicks and long clicks to textListener or innerListener. It copies author and isPrivate
 * into the part view and colours it from themeController when one is set. Because these fields are
 * read during binding, set author, isPrivate, themeController and textListener before calling
 * bindMessageParts. Block quotes nest another HcMessageView and bind their content recursively.
 */
package com.synevik.library.utils.views.messages

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.annotation.ColorInt
import androidx.annotation.Dimension
import app.callbacks5.SwitchCallback
import com.gapps.library.api.models.video.VideoPreviewModel
import com.synevik.library.R
import com.synevik.library.ui.models.messages.MessageModel
import com.synevik.library.ui.models.messages.MessagePart
import com.synevik.library.utils.extensions.colorWithAlpha
import com.synevik.library.utils.extensions.dpToPxInt
import com.synevik.library.utils.theme_controller.HcColorDelegate
import com.synevik.library.utils.theme_controller.ThemeController
import com.synevik.library.utils.uri.Link
import com.synevik.library.utils.uri.SUri
import top.defaults.drawabletoolbox.DrawableBuilder

internal class HcMessageView(
	context: Context?,
	attrs: AttributeSet?
) : LinearLayout(context, attrs), ThemeController.Listener {

	/**
	 * Colour set returned by themeController.getMessageTheme; text parts read textColor and
	 * linkColor, code parts read codeTextColor and codeBackgroundColor.
	 */
	class Theme(
		@ColorInt val textColor: Int,
		@ColorInt val linkColor: Int,
		@ColorInt val codeTextColor: Int,
		@ColorInt val codeBackgroundColor: Int,
		@ColorInt val accentColor: Int
	)

	/**
	 * One shared instance holding this view, passed to file, image and article part views so their
	 * actions reach textListener.
	 */
	private val innerListener = MessageViewInnerListener(this)
	@Dimension
	private var defaultTextSize = 0
	@Dimension
	private var defaultEmojiSize = 0
	@Dimension
	private var textSize = 0f
	@Dimension
	private var emojiSize = 0f
	var textListener: Listener? = null
	/**
	 * Mirrors the list from the last bindMessageParts call, including image parts that were
	 * skipped for having neither URL nor uri.
	 */
	internal val parts = mutableListOf<MessagePart>()
	var author = false
	var isPrivate = false
	internal var themeController: ThemeController? = null

	fun bindMessageParts(cid: String, parts: List<MessagePart>?) {
		// Clearing both lists first makes repeated binds replace the content rather than append to
		// it.
		this.parts.clear()
		removeAllViews()
		// Null or empty input leaves the view with no children and an empty parts list.
		if (parts.isNullOrEmpty()) return
		this.parts.addAll(parts)
		for (part in parts) {
			when (part) {
				is MessagePart.File -> {
					HcFilePartView(context).apply {
						setInnerListener(this@HcMessageView.innerListener)
						layoutParams = LinearLayout.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.WRAP_CONTENT
						)
						minWidth = context.dpToPxInt(250)
						setOnLongClickListener(
							ContentPartLongClickListener(
								this@HcMessageView,
								part,
								3
							)
						)
						setOnClickListener {
							this@HcMessageView.textListener?.onFileClick(part)
						}
						author = this@HcMessageView.author
						isPrivate = this@HcMessageView.isPrivate
						bindFile(part.link, cid, part.file.name)
						// Without a controller the file view keeps its layout's default colours
						// and background.
						this@HcMessageView.themeController?.let {
							val textColor = it.getFileTextColor(author, isPrivate)
							binding.apply {
								progress.setAuthor(author)
								progress.setPrivate(isPrivate)
								progress.colorizeViews(it)
								title.setTextColor(textColor)
								subtitle.setTextColor(textColor)
								container.background = it.createFileBackgroundDrawable(author, isPrivate)
							}
						}
						this@HcMessageView.addView(this)
					}
				}
				is MessagePart.Image -> {
					// An image with neither a remote URL nor a local uri has nothing to show, so
					// no view is created and the loop moves to the next part.
					if (part.imageUrl == null && part.uri == null) continue
					HcImagePartView(context, innerListener).apply {
						layoutParams = LinearLayout.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.WRAP_CONTENT
						)
						setOnClickListener {
							this@HcMessageView.textListener?.onMediaClick(part.imageUrl, part.uri?.let { SUri.from(it) })
						}
						setOnLongClickListener(
							ContentPartLongClickListener(
								this@HcMessageView,
								part,
								0
							)
						)
						// Handlers are attached before bindImage, so a click during loading still
						// reaches textListener.
						bindImage(part.uri, part.imageUrl, cid)
						this@HcMessageView.addView(this)
					}
				}
				is MessagePart.Video -> {
					// The video view receives the current textSize and listener at construction,
					// unlike the other part views, which get them through setters.
					HcVideoPartView(context, part.videoModel, textSize, textListener).apply {
						layoutParams = LinearLayout.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.WRAP_CONTENT
						)
						setOnClickListener {
							this@HcMessageView.textListener?.onVideoClick(videoPreviewModel)
						}
						setOnLongClickListener(
							ContentPartLongClickListener(
								this@HcMessageView,
								part,
								4
							)
						)
						this@HcMessageView.addView(this)
					}
				}
				is MessagePart.Article -> {
					HcArticlePartView(context).apply {
						setInnerListener(this@HcMessageView.innerListener)
						layoutParams = LinearLayout.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.WRAP_CONTENT
						)
						minWidth = context.dpToPxInt(250)
						setOnLongClickListener(
							TextPartLongClickListener(
								this@HcMessageView,
								this,
								part
							)
						)
						author = this@HcMessageView.author
						isPrivate = this@HcMessageView.isPrivate
						setArticle(part.article)
						// Articles reuse the file colour scheme, so article and file parts look
						// alike for the same author and privacy flags.
						this@HcMessageView.themeController?.let {
							val textColor = it.getFileTextColor(author, isPrivate)
							binding.apply {
								progress.setAuthor(author)
								progress.setPrivate(isPrivate)
								progress.colorizeViews(it)
								title.setTextColor(textColor)
								root.background = it.createFileBackgroundDrawable(author, isPrivate)
							}
						}
						this@HcMessageView.addView(this)
					}
				}
				is MessagePart.Location -> {
					HcLocationPartView(context).apply {
						layoutParams = LinearLayout.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.WRAP_CONTENT
						)
						minWidth = context.dpToPxInt(250)
						setOnLongClickListener(
							ContentPartLongClickListener(
								this@HcMessageView,
								part,
								2
							)
						)
						author = this@HcMessageView.author
						isPrivate = this@HcMessageView.isPrivate
						this@HcMessageView.themeController?.let {
							val textColor = it.getFileTextColor(author, isPrivate)
							binding.apply {
								progress.setAuthor(author)
								progress.setPrivate(isPrivate)
								progress.colorizeViews(it)
								title.setTextColor(textColor)
								container.background = it.createFileBackgroundDrawable(author, isPrivate)
							}
						}
						// The location is set after theming, so whatever setLocation draws already
						// has the themed colours.
						setLocation(part.location)
						this@HcMessageView.addView(this)
					}
				}
				is MessagePart.Text -> {
					HcTextPartView(context, textListener).apply {
						// Text parts hand this part view and the message view to
						// TextPartLongClickListener, in that order.
						setOnLongClickListener(TextPartLongClickListener(this, this@HcMessageView, part, 1))
						this.author = this@HcMessageView.author
						this.isPrivate = this@HcMessageView.isPrivate
						this@HcMessageView.themeController?.let {
							val theme = it.getMessageTheme(this.author, this.isPrivate)
							textView.apply {
								setTextColor(theme.textColor)
								setLinkTextColor(theme.linkColor)
								highlightColor = colorWithAlpha(0.5f, theme.linkColor)
							}
						}
						// The view is added with LinearLayout's default params first; the block
						// below may replace them afterwards.
						this@HcMessageView.addView(this)
						// Text next to other part types is limited in width
						if (this@HcMessageView.parts.any { it !is MessagePart.Text }) {
							val maxWidth = context.resources.getDimensionPixelSize(R.dimen.hc_uploading_text_view_max_width)
							layoutParams = LinearLayout.LayoutParams(maxWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
						}
						// Pixel unit is required because textSize was read with
						// getDimensionPixelSize and is already in pixels.
						textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this@HcMessageView.textSize)
						// Plain text wins; the spannable is used only when text is null.
						textView.text = part.text ?: part.spannable
					}
				}
				is MessagePart.Emoji -> {
					HcTextPartView(
						context,
						textListener
					).apply {
						setOnLongClickListener(
							TextPartLongClickListener(
								this,
								this@HcMessageView,
								part,
								2
							)
						)
						this@HcMessageView.addView(this)
						textView.apply {
							// Emoji colour is fixed to black and is not taken from the theme.
							setTextColor(Color.BLACK)
							setTextSize(TypedValue.COMPLEX_UNIT_PX, this@HcMessageView.emojiSize)
							text = part.text
						}
					}
				}
				is MessagePart.BlockQuote -> {
					HcQuotePartView(context).apply quote@{
						layoutParams = LinearLayout.LayoutParams(
							ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT
						)
						author = this@HcMessageView.author
						isPrivate = this@HcMessageView.isPrivate
						textListener = this@HcMessageView.textListener
						// Everything inside this block is skipped without a controller, so the
						// nested view then gets no flags, no controller and no quote tint.
						this@HcMessageView.themeController?.let { controller ->
							messageView.apply {
								author = this@quote.author
								isPrivate = this@quote.isPrivate
								themeController = controller
								// Private quotes always use the fixed private colour. Otherwise
								// the author uses a main-colour key under a custom main colour and
								// the outgoing key without one, and other senders always use the
								// incoming key.
								val color = when {
									this@quote.isPrivate -> {
										HcColorDelegate.PRIVATE_COLOR
									}
									controller.theme.usesCustomMainColor() -> {
										val key = when {
											this@quote.author -> {
												"chatArea.mainColorPrimaryTextColor"
											}
											else -> {
												"chatArea.incomingBlockQuoteColor"
											}
										}
										controller.colorDelegate.getColor(key)
									}
									else -> {
										val key = when {
											this@quote.author -> {
												"chatArea.outcomingBlockQuoteColor"
											}
											else -> {
												"chatArea.incomingBlockQuoteColor"
											}
										}
										controller.colorDelegate.getColor(key)
									}
								}
								// The chosen colour at half alpha fills the quote's side image.
								val background = ThemeController.buildSolidDrawable(
									controller,
									colorWithAlpha(0.5f, color)
								)
								this@quote.imageView.setImageDrawable(background)
							}
						}
						// The listener is copied outside the controller block so quoted links stay
						// clickable even without theming.
						messageView.textListener = this@quote.textListener
						// Recursion: the nested HcMessageView runs this same method on the quote's
						// content, and null content leaves it empty.
						messageView.bindMessageParts(cid, part.content)
						this@HcMessageView.addView(this)
					}
				}
				is MessagePart.Code -> {
					HcCodePartView(context).apply {
						layoutParams = LinearLayout.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.WRAP_CONTENT
						)
						setOnLongClickListener(
							ContentPartLongClickListener(
								this@HcMessageView,
								part,
								5
							)
						)
						author = this@HcMessageView.author
						isPrivate = this@HcMessageView.isPrivate
						this@HcMessageView.themeController?.let {
							val theme = it.getMessageTheme(author, isPrivate)
							binding.codeText.apply {
								background =
									ThemeController.buildSolidDrawable(
										it,
										theme.codeBackgroundColor
									)
								// The code text colour comes from the same message theme as the
								// background above.
								setTextColor(it.getMessageTheme(author, isPrivate).codeTextColor)
							}
						}
						setCode(part.code)
						this@HcMessageView.addView(this)
					}
				}
				is MessagePart.Story -> {
					HcStoryPartView(context).apply {
						textListener = this@HcMessageView.textListener
						layoutParams = LinearLayout.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.WRAP_CONTENT
						)
						minWidth = context.dpToPxInt(250)
						// The long-click listener is built with the story view itself rather than
						// the message view.
						setOnLongClickListener(
							ContentPartLongClickListener(
								this,
								part,
								1
							)
						)
						author = this@HcMessageView.author
						isPrivate = this@HcMessageView.isPrivate
						setStory(part.data)
						this@HcMessageView.themeController?.let { controller ->
							val textColor = controller.getFileTextColor(author, isPrivate)
							binding.apply {
								progressView.setAuthor(author)
								progressView.setPrivate(isPrivate)
								progressView.colorizeViews(controller)
								iconView.setTextColor(textColor)
								root.background = controller.createFileBackgroundDrawable(author, isPrivate)
							}
						}
						this@HcMessageView.addView(this)
					}
				}
				else -> Unit
			}
		}
	}

	companion object {
		private const val NONE = 0
	}

	init {
		layoutParams = LayoutParams(
			ViewGroup.LayoutParams.WRAP_CONTENT,
			ViewGroup.LayoutParams.WRAP_CONTENT
		)
		orientation = VERTICAL
		// SHOW_DIVIDER_MIDDLE draws this 12dp transparent square only between children, so it
		// spaces parts without adding outer margins.
		dividerDrawable = DrawableBuilder().apply {
			val dp12 = this@HcMessageView.context.dpToPxInt(12)
			rectangle()
			size(dp12)
			solidColor(Color.TRANSPARENT)
		}.build()
		showDividers = SHOW_DIVIDER_MIDDLE
		val padding = resources.getDimensionPixelSize(R.dimen.hc_xsmall_size)
		setPadding(padding, padding, padding, padding)
		// The size defaults and the message-level long-click listener are set only when a context
		// was supplied.
		if (context != null) {
			defaultTextSize = resources.getDimensionPixelSize(R.dimen.hc_small_size)
			defaultEmojiSize = resources.getDimensionPixelSize(R.dimen.hc_huge_size)

			if (attrs != null) {
				context
					.theme
					.obtainStyledAttributes(
						attrs,
						R.styleable.HcMessageView,
						NONE,
						NONE
					)
					.apply {
						try {
							// getDimensionPixelSize rounds to whole pixels before the value is
							// stored as a float.
							textSize = getDimensionPixelSize(R.styleable.HcMessageView_textSize, defaultTextSize).toFloat()
							emojiSize = getDimensionPixelSize(R.styleable.HcMessageView_emojiSize, defaultEmojiSize).toFloat()
							getResourceId(R.styleable.HcMessageView_textColor, NONE)
						} finally {
							// Recycling in finally releases the TypedArray even if reading an
							// attribute throws.
							recycle()
						}
					}
			}

			setOnLongClickListener(MessageLongClickListener(this))
		}
	}

	/**
	 * Callbacks from part views back to this message view, implemented by
	 * MessageViewInnerListener.
	 */
	interface InnerListener {

		fun onArticlePartAction(
			position: Int,
			view: HcArticlePartView
		)

		fun onArticleClick(article: MessageModel.Article?)

		fun onPartRemoveRequested(view: View, emptyAfterDeletion: Boolean)
	}

	/**
	 * Host-facing callbacks; all clicks, long clicks and part-removal outcomes from this view and
	 * its parts end up here.
	 */
	interface Listener {

		fun onPartActionRequested(position: Int, callback: SwitchCallback)

		fun onLinkClick(link: Link?)

		fun onLinkLongClick(link: Link)

		fun onVideoClick(videoPreviewModel: VideoPreviewModel?)

		fun onPartLongClick(part: MessagePart?)

		fun onFileClick(file: MessagePart.File?)

		fun onMediaClick(image: String?, sUri: SUri?)

		fun onTextActionRequested(text: String, callback: SwitchCallback)

		/**
		 * Receives the flag passed with a removal request when the part cannot be removed because
		 * it is the last child.
		 */
		fun onPartsEmptyChanged(partsWillBecomeEmptyAfterDeletion: Boolean)

		fun onArticleClick(article: MessageModel.Article?)
	}
}
