/*
 * Runs the chat screen: it builds its view binding by hand, themes the toolbar, input area,
 * floating down button and message list, and passes user actions from messages, links, files and
 * the input to the view model and a ChatWarden. Data moves one way from the view model's flows,
 * collected in onBindFlow, into the adapter, toolbar, popups and forms. User actions move back
 * through the listener callbacks into view-model and warden calls. The binding, adapter,
 * ChatWarden and bottom-sheet behavior belong to one view and are dropped in onDestroyView, so
 * they may only be used between onCreateView and onDestroyView. A companion flag and an
 * ordered-broadcast receiver, registered in onResume and removed in onPause, let the chat hold
 * back its own notifications while it is visible.
 */
package com.synevik.library.ui.screens.chat.chat

import com.synevik.library.R
import android.app.DownloadManager
import android.text.SpannableString
import android.content.BroadcastReceiver
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.widget.addTextChangedListener
import androidx.lifecycle.lifecycleScope
import androidx.fragment.app.FragmentContainerView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.gapps.library.api.VideoService
import com.gapps.library.api.models.video.VideoPreviewModel
import com.gapps.library.ui.bottom_menu.BottomVideoController
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.synevik.library.base.BaseFragment
import com.synevik.library.core.SyneVik
import com.synevik.library.core.models.user.HCUser
import com.synevik.library.core.options.chat.HcChatViewType
import com.synevik.library.core.options.theme.HCMessageAreaTheme
import com.synevik.library.databinding.FragmentHcChatBinding
import com.synevik.library.databinding.LayoutHcChatToolsBinding
import com.synevik.library.repository.remote.messages.model.KbOutModel
import com.synevik.library.repository.socket.SocketRepository
import com.synevik.library.ui.models.chat.HcUserModel
import com.synevik.library.ui.models.messages.MessageModel
import com.synevik.library.ui.models.messages.MessagePart
import com.synevik.library.ui.models.preview.PreviewerModel
import com.synevik.library.ui.screens.chat.additional_views.pre_chat_form.HcPreChatFragment
import com.synevik.library.ui.screens.chat.additional_views.welcome_form.HCWaitingMessageFormFragment
import com.synevik.library.ui.screens.chat.chat.adapters.ChatViewHolderFactory
import com.synevik.library.ui.screens.chat.chat.adapters.MessagesAdapter
import com.synevik.library.ui.screens.chat.chat.adapters.MessagesListener
import com.synevik.library.ui.screens.chat.chat_warden.ChatWarden
import com.synevik.library.ui.screens.chat.chat_warden.ChatWardenState
import com.synevik.library.ui.screens.chat.chat_warden.HcChatLock
import com.synevik.library.ui.screens.chat.states.ChatActionsViewState
import com.synevik.library.ui.screens.chat.states.MessageViewState
import com.synevik.library.ui.screens.file_picker.MediaPickerBottomSheet
import com.synevik.library.ui.screens.knowledge_base.base.HcKbBaseFragment
import com.synevik.library.ui.screens.previewer_image.HCImagePreviewerActivity
import com.synevik.library.utils.bottom_menu.BottomMenuController
import com.synevik.library.utils.bottom_menu.BottomMenuDataItem
import com.synevik.library.utils.cancel_popup.HcBottomPopupView
import com.synevik.library.utils.constants.isValidChatId
import com.synevik.library.utils.dialog.ChoiceDialog
import com.synevik.library.utils.dialog.showBottomMenuDialog
import com.synevik.library.utils.extensions.addFragment
import com.synevik.library.utils.extensions.applyAlpha
import com.synevik.library.utils.extensions.attachScrollToProgress
import com.synevik.library.utils.extensions.attachWithKeyboardHideEvent
import com.synevik.library.utils.extensions.cancelChatNotifications
import com.synevik.library.utils.extensions.dialPhone
import com.synevik.library.utils.extensions.dpToPx
import com.synevik.library.utils.extensions.dpToPxFloat
import com.synevik.library.utils.extensions.fadeOut
import com.synevik.library.utils.extensions.hideKeyboard
import com.synevik.library.utils.extensions.launchOnLifecycle
import com.synevik.library.utils.extensions.openWebLink
import com.synevik.library.utils.extensions.sendEmail
import com.synevik.library.utils.extensions.sendEvent
import com.synevik.library.utils.extensions.shareFile
import com.synevik.library.utils.extensions.textPrimary
import com.synevik.library.utils.extensions.textSecondary
import com.synevik.library.utils.list.EndlessRecyclerViewScrollListener
import com.synevik.library.utils.list.SpeedyLinearLayoutManager
import com.synevik.library.utils.logger.HcLogger
import com.synevik.library.utils.text.ThrottleTypingWatcher
import com.synevik.library.utils.text.TypingHandler
import com.synevik.library.utils.theme_controller.HcColorDelegate
import com.synevik.library.utils.upload_download.DownloaderDelegate
import com.synevik.library.utils.uri.Link
import com.synevik.library.utils.uri.SUri
import com.synevik.library.utils.views.HCBrandingView
import com.synevik.library.utils.views.additional_chat_container.AdditionalChatContainer
import com.synevik.library.utils.views.additional_chat_container.UnderKeyboardAdditionalChatContainer
import com.synevik.library.utils.views.debug.DebugView
import com.synevik.library.utils.views.edit_text.RichEditText
import com.synevik.library.utils.views.divider.MarginItemDecoration
import com.synevik.library.utils.views.fab_down.FabDownView
import com.synevik.library.utils.views.indicator.AVLoadingIndicatorView
import com.synevik.library.utils.views.input.HcInputView
import com.synevik.library.utils.views.optroundcardview.HcOptRoundCardView
import com.synevik.library.utils.views.placeholder.HcPlaceholderView
import com.synevik.library.utils.views.toolbar.chat.HCToolbarView
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.component.get
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import top.defaults.drawabletoolbox.DrawableBuilder

/**
 * Implements the callbacks of the pre-chat form, the download delegate, the message list, the
 * ChatWarden, the knowledge-base article and the media picker, so each of those components reports
 * back to this one fragment.
 */
internal class HcChatFragment :
    BaseFragment(),
    HcPreChatFragment.Listener, DownloaderDelegate.Listener,
    MessagesListener,
    ChatWarden.Listener, HcKbBaseFragment.Listener,
    MediaPickerBottomSheet.Listener {

    /**
     * Implemented by the host; onAttach stores the context as the listener only when it implements
     * this interface, so under any other host these calls are skipped.
     */
    interface Listener : BaseFragment.Listener {
        fun onPreChatStateChanged(statePreChat: Boolean)
        /**
         * Called by closeChat after the selected chat has been cleared in the view model.
         */
        fun showChatsList()
    }

    companion object {
        /**
         * Lives in the companion, so every instance shares it. onResume sets it to true, and
         * onPause and onDestroyView set it to false; the notification receiver reads it.
         */
        var isChatVisible = true
    }

    /**
     * Set in onAttach and cleared in onDetach, so it is null outside the attached period and calls
     * through it become no-ops.
     */
    internal var listener: Listener? = null

    /**
     * Created at the end of onViewCreated and set to null in onDestroyView; while it is null,
     * onUserTyping drops typing events.
     */
    internal var typingHandler: TypingHandler? = null

    /**
     * Cache filled by getBottomSheetBehavior. Null means the sheet has not been touched for this
     * view, and hasChildFragmentsOnStack and popChildFragment treat that the same as a closed
     * sheet.
     */
    private var bottomSheetBehavior: BottomSheetBehavior<*>? = null

    private var _binding: FragmentHcChatBinding? = null
    /**
     * Throws outside the view's lifetime; callbacks that may run after the view is gone use
     * _binding with safe calls instead.
     */
    internal val binding: FragmentHcChatBinding
        get() = _binding!!

    internal val viewModel: HcChatViewModel by viewModel()

    /**
     * Exposed as a Lazy so onDestroyView can check isInitialized and skip unregistering a receiver
     * that was never created.
     */
    val downloader: Lazy<DownloaderDelegate> = lazy { DownloaderDelegate(this) }

    /**
     * Created once per fragment and reused across view recreations; the InitialLoading state
     * resets its page and item counters by hand.
     */
    private val scrollListener: EndlessRecyclerViewScrollListener by lazy {
        HcChatEndlessScrollListener(this)
    }

    private var _chatWarden: ChatWarden? = null

    /** Made on first use for the current view's binding; onDestroyView drops it, so the next view gets its own. */
    internal val chatWarden: ChatWarden
        get() = _chatWarden ?: get<ChatWarden> { parametersOf(this@HcChatFragment, binding, viewModel) }.also { _chatWarden = it }

    /**
     * Made once per fragment instance. onResume registers it and onPause unregisters it, so those
     * two calls must stay paired.
     */
    private val notificationResultReceiver = getNotificationResultReceiver()

    /**
     * Outlives single views. It prefetches holders in onCreate, and its view pool is shared with
     * the message list in initViews.
     */
    internal val viewHolderFactory: ChatViewHolderFactory by lazy { ChatViewHolderFactory(this) }

    /**
     * Worker for customer typing notifications
     */
    private val typingWatcher: ThrottleTypingWatcher by lazy {
        // Its handler is cleared in onDestroyView so that no pending throttled typing callback
        // runs after the view is gone.
        ThrottleTypingWatcher(CreateThrottleTypingWatcherListener(this))
    }

    internal val logger: HcLogger by inject()

    private var _messagesAdapter: MessagesAdapter? = null

    /**
     * The adapter is built against the current binding's list, so the first access must come after
     * onCreateView. onDestroyView clears the field, which means the next view creates a new
     * adapter for its own list.
     */
    internal val messagesAdapter: MessagesAdapter
        get() = _messagesAdapter
            ?: MessagesAdapter(binding.messagesList, chatViewHolderFactory = viewHolderFactory)
                .also { _messagesAdapter = it }

    /**
     * Only ordered broadcasts can be aborted; onResume registers this receiver for the customer
     * action filter.
     */
    private fun getNotificationResultReceiver() = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // Swallows the notification while the chat screen is shown
            if (isOrderedBroadcast && isChatVisible) {
                abortBroadcast()
            }
        }
    }

    /**
     * Same unlock sequence as createUserAndSend: reattach the input to keyboard events, enable the
     * input, pop the top child fragment, hide the overlay, refresh team-online in the warden, and
     * then give the department to the view model.
     */
    override fun onDepartmentSelected(departmentId: String) {
        binding.inputContainer.setAttachedToKeyboardEvents(true)
        binding.inputView.setInputEnabled(true)

        childFragmentManager.popBackStack()

        binding.disablingView.visibility = View.GONE

        chatWarden.setTeamOnline(viewModel.settingsRepo.getConfig().isTeamOnline)
        viewModel.setDepartmentId(departmentId)

        // The text is cleared last, after the view model has received the department.
        binding.inputView.clearText()
    }

    override fun getUserById(id: Int?): HcUserModel? {
        // Reads the current snapshot of the agents map; a null or unknown id returns null.
        return viewModel.observeAgentsUseCase().value[id]
    }

    override fun onArticleClick(article: MessageModel.Article) {
        // A hidden sheet opens half-expanded and closes the keyboard. If the sheet is already
        // open, its state is kept and the article fragment is added on top.
        if (getBottomSheetBehavior().state == BottomSheetBehavior.STATE_HIDDEN) {
            getBottomSheetBehavior().state = BottomSheetBehavior.STATE_HALF_EXPANDED
            context?.hideKeyboard(null)
        }
        val fragment = HcKbBaseFragment()
        // Keys passed to the article fragment: the article name is left null, and both the picker
        // mode and the home button are off.
        fragment.arguments = bundleOf(
            "article_id" to article.id,
            "article_name" to null,
            "type" to "type_preview",
            "picker_mode" to false,
            "home_button_visible" to false,
        )
        // Goes into the tools sheet's container with no enter or exit animation, under a fixed
        // tag.
        childFragmentManager.addFragment(
            R.id.hcToolsFragmentContainer,
            fragment,
            "HcKbBaseArticleFragment",
            R.anim.hc_no_animation,
            R.anim.hc_no_animation,
        )
    }

    override fun onLinkClick(
        url: Link,
        type: MessageModel.Broadcast.Type?,
        chatId: Int?,
    ) {
        // A short tap only shows a two-item menu. Choosing "open" goes through onLinkLongClick,
        // which does the actual opening and tracking, so both paths behave the same.
        val builder = BottomMenuController.Menu.Builder()
        builder.title = url.value
        builder.setItems(
            listOf(
                BottomMenuDataItem.of(BottomMenuDataItem.Action.OPEN_LINK),
                BottomMenuDataItem.of(BottomMenuDataItem.Action.COPY),
            )
        )
        val menu = builder.build()
        showBottomMenuDialog(context, menu, themeController, object : BottomMenuController.Listener() {
            override fun onItemClicked(item: BottomMenuDataItem) {
                when (item.action) {
                    BottomMenuDataItem.Action.OPEN_LINK -> onLinkLongClick(url, type, chatId)
                    BottomMenuDataItem.Action.COPY -> copyToClipboard(url.value)
                    else -> Unit
                }
            }
        })
    }

    /**
     * Dispatches on the Link subtype. Web and email opens are tracked with trackUrlOpened, but
     * dialing a phone number is not tracked.
     */
    override fun onLinkLongClick(
        url: Link,
        type: MessageModel.Broadcast.Type?,
        chatId: Int?,
    ) {
        val link = url.value
        when (url) {
            is Link.Web -> {
                context?.openWebLink(link)
                trackUrlOpened(type, chatId, link)
            }
            is Link.Email -> {
                context?.sendEmail(link)
                trackUrlOpened(type, chatId, link)
            }
            is Link.Phone -> context?.dialPhone(link)
        }
    }

    /**
     * Maps list-loading states to the adapter, the placeholder and the list's visibility; any
     * state not matched here is ignored.
     */
    fun onMessageStateChanged(state: MessageViewState) {
        when (state) {
            is MessageViewState.DebugMessage -> {
                // A debug message is added straight to the adapter as a one-item update, without
                // going through the message store.
                messagesAdapter.updateMessages(listOf(state.message), false)
            }

            is MessageViewState.InitialLoading -> {
                // The size is read before clearing, so the removal notice covers every old row.
                // Resetting the paging listener restarts paging at page 0, and loading = true
                // blocks load-more until the first page arrives.
                val items = messagesAdapter.messages
                val size = items.size
                items.clear()
                messagesAdapter.notifyItemRangeRemoved(0, size)
                scrollListener.currentPage = 0
                scrollListener.previousTotalItemCount = 0
                scrollListener.loading = true
                // The progress placeholder replaces the list until InitialLoaded makes the list
                // visible again.
                binding.placeholder.showProgress(true)
                binding.messagesList.visibility = View.GONE
            }

            MessageViewState.InitialLoaded -> {
                binding.placeholder.hideProgress()
                binding.messagesList.visibility = View.VISIBLE
            }

            MessageViewState.ContinuousLoading -> {
                // Posted to the list's queue so the footer change runs outside any layout or
                // scroll in progress; the adapter may be gone by then, hence the safe call.
                binding.messagesList.post { _messagesAdapter?.setLoadingFooter(true) }
            }

            MessageViewState.ContinuousLoaded -> {
                binding.messagesList.post { _messagesAdapter?.setLoadingFooter(false) }
            }

            is MessageViewState.Error -> {
                // With no messages loaded, a full-screen error appears whose retry reloads from
                // page 0. With messages already shown, they stay on screen and only the loading
                // footer is removed.
                if (viewModel.messagesStore.messages.value.isEmpty()) {
                    binding.placeholder.showError(R.string.hc_load_error, R.drawable.hc_ic_error) {
                        viewModel.reloadChat(0)
                    }
                    return
                }
                binding.messagesList.post { _messagesAdapter?.setLoadingFooter(false) }
            }

            else -> Unit
        }
    }

    override fun onVideoPreview(
        videoModel: VideoPreviewModel,
        type: MessageModel.Broadcast.Type?,
        chatId: Int?,
    ) {
        // Only one video controller is shown at a time. A second preview while one is open opens
        // nothing, but it can still be tracked below.
        if (!BottomVideoController.isShowing) {
            val theme = themeController.theme
            val builder = BottomVideoController.Builder(context)
            builder.videoHosting = videoModel.videoHosting
            builder.linkToPlay = videoModel.linkToPlay
            builder.title = videoModel.videoTitle
            builder.url = videoModel.url
            builder.size = Pair(videoModel.width.toFloat(), videoModel.height.toFloat())
            // All menu text and button colours come from the message-area theme's menu colours,
            // and the background comes from its menu background colour.
            builder.summaryTextColor = theme.messageArea.messageMenuSummaryTextColor
            builder.textColor = theme.messageArea.messageMenuTextColor
            builder.closeButtonColor = theme.messageArea.messageMenuTextColor
            builder.openButtonColor = theme.messageArea.messageMenuTextColor
            builder.copyButtonColor = theme.messageArea.messageMenuTextColor
            builder.backgroundColor = theme.messageArea.messageMenuBackgroundColor
            // Inflated without a parent and handed to the controller, which places it.
            val progressView = layoutInflater.inflate(R.layout.hc_progress_indicator, null, false)
            val progressIndicator = progressView.findViewById<AVLoadingIndicatorView>(R.id.hcLoadingIndicator)
            progressIndicator.setIndicatorColor(theme.chatArea.progressViewsColor)
            // Resets the indicator's show/hide bookkeeping by hand so it appears after 500 ms
            // unless it is hidden first; postedShow stops the delayed show from being posted
            // twice.
            progressIndicator.startTime = -1L
            progressIndicator.dismissed = false
            progressIndicator.removeCallbacks(progressIndicator.delayedHide)
            if (!progressIndicator.postedShow) {
                progressIndicator.postDelayed(progressIndicator.delayedShow, 500L)
                progressIndicator.postedShow = true
            }
            builder.progressView = progressView
            // Links from the video menu are copied through the same clipboard path as message
            // links.
            builder.linkCallback = { link: String? -> copyToClipboard(link) }
            BottomVideoController(builder).show()
        }
        // The opened video URL is tracked only in broadcast chats.
        if (viewModel.isBroadcastChat) {
            trackUrlOpened(type, chatId, videoModel.url)
            return
        }
    }

    override fun onPickerClosed() {
        // The 150 ms delay lets the picker finish closing before the list scrolls to position 0,
        // which is the newest message in the reversed list; the binding may be gone by then.
        Handler().postDelayed({ _binding?.messagesList?.smoothScrollToPosition(0) }, 150L)
    }

    /**
     * With null text the callback gets a model whose videoTitle is "Not found" and nothing is
     * looked up.
     */
    override fun onTextAction(text: String?, onResult: (VideoPreviewModel) -> Unit) {
        if (text == null) {
            val previewModel = VideoPreviewModel()
            previewModel.videoTitle = "Not found"
            onResult(previewModel)
            return
        }
        // The preview loaded for the text is passed to onResult unchanged.
        viewModel.videoService.loadVideoPreview(text) { onResult(it) }
    }

    fun onUserTyping(user: HcUserModel) {
        // Does nothing while typingHandler is null, that is, before onViewCreated has finished or
        // after onDestroyView.
        typingHandler?.addTypingUser(user)
    }

    override fun onFileClick(part: MessagePart.File) {
        // A tap on a file always asks first: downloadNow is false, so downloadFile shows the
        // confirmation dialog.
        downloadFile(part, isImage = false, downloadNow = false)
    }

    override fun onFileOpen(link: String?, previewLink: String?, uri: SUri?, message: MessageModel?) {
        openImagePreview(link, previewLink, uri, message)
    }

    /**
     * Same unlock sequence as onDepartmentSelected, except that the view model creates the user
     * and sends the pending message.
     */
    override fun createUserAndSend(user: HCUser, message: String?) {
        binding.inputContainer.setAttachedToKeyboardEvents(true)
        binding.inputView.setInputEnabled(true)

        childFragmentManager.popBackStack()

        binding.disablingView.visibility = View.GONE

        chatWarden.setTeamOnline(viewModel.settingsRepo.getConfig().isTeamOnline)
        viewModel.createUserAndSendMessage(user, message)

        binding.inputView.clearText()
    }

    /**
     * Returns false only when the sheet is not open, the input container is hidden, and either no
     * pre-chat is required or multiple chats are enabled. For example, with the sheet hidden, the
     * input gone, pre-chat required and a single chat, it returns true.
     */
    override fun hasChildFragmentsOnStack(): Boolean {
        // && binds tighter than ||, so the condition reads "no behavior yet, or the state is
        // neither expanded nor half-expanded".
        if (bottomSheetBehavior == null ||
            getBottomSheetBehavior().state != BottomSheetBehavior.STATE_EXPANDED &&
            getBottomSheetBehavior().state != BottomSheetBehavior.STATE_HALF_EXPANDED
        ) {
            if (binding.inputContainer.visibility != View.VISIBLE &&
                (!viewModel.isPreChatRequired() || viewModel.settingsRepo.getConfig().isMultipleChats)
            ) {
                return false
            }
        }
        return true
    }

    /**
     * Themes the views and wires their listeners, then sets up the list. The adapter's data
     * observer is registered before the posted initial scroll to position 0.
     */
    override fun initViews() {
        val theme = themeController.theme
        val toolbar = binding.toolbar
        toolbar.setTheme(theme)
        toolbar.setHomeButtonListener { popChildFragment() }
        toolbar.setCloseButtonListener { onCloseClick() }
        toolbar.setMoreButtonListener { viewModel.startNewChat() }
        toolbar.setMenuButtonListener(ChatMenuAction(toolbar, this, 1))
        toolbar.setMoreButtonVisible(false)
        val config = viewModel.settingsRepo.getConfig()
        // The home button shows when multiple chats are enabled or when the view type is anything
        // other than CHAT_ONLY.
        toolbar.setHomeButtonVisible(config.isMultipleChats || config.viewType != HcChatViewType.CHAT_ONLY)
        toolbar.setTeamOnline(viewModel.settingsRepo.getConfig().isTeamOnline)

        val brandingView = binding.brandingView
        brandingView.setTheme(themeController.theme)
        val showBranding = viewModel.settingsRepo.getConfig().isBrandingVisible
        brandingView.visibility = if (showBranding) View.VISIBLE else View.GONE
        brandingView.setOnClickListener {
            brandingView.openBrandingLink()
        }

        val inputView = binding.inputView
        inputView.themeController = themeController
        val inputTheme = themeController.theme
        val isIconButton = inputTheme.messageArea.buttonType == HCMessageAreaTheme.ButtonType.ICON
        val usesCustomMainColor = themeController.theme.usesCustomMainColor()
        val colors = themeController.colors
        // Colour for the send-text button. With a custom main colour it is the main colour;
        // otherwise it is replaced further down by the theme's buttonTextColor.
        var textColorBtnSafe = if (usesCustomMainColor) {
            themeController.getMainColor()
        } else {
            colors.getColor("chatArea.outcomingBubbleColor")
        }

        val iconBgButton = inputView.sendIconButton
        // The theme's button type picks exactly one of the two send buttons to show; the other is
        // gone.
        iconBgButton.visibility = if (isIconButton) View.VISIBLE else View.GONE
        val textBgButton = inputView.sendTextButton
        textBgButton.visibility = if (!isIconButton) View.VISIBLE else View.GONE

        val bgColor = colors.getColor("messageArea.backgroundColor")
        val textColor = colors.getColor("messageArea.inputFieldTextColor")

        inputView.rootContainer.setBackgroundColor(bgColor)
        val messageText = inputView.editText
        messageText.setTextColor(textColor)
        // Uses the colour map's hint entry when present; otherwise it uses the secondary text
        // colour for the input background at 35% alpha.
        messageText.setHintTextColor(
            colors.colorMap["messageArea.inputFieldTextHintColor"]
                ?: applyAlpha(0.35f, textSecondary(bgColor))
        )

        val addMediaButton = inputView.attachmentButton
        // A custom attachments icon replaces the default image only when the theme sets one.
        inputTheme.messageArea.attachmentsIcon?.let(addMediaButton::setImageResource)

        if (themeController.theme.usesCustomMainColor()) {
            // With a custom main colour, the send icon gets an oval of that colour with a 2 dp
            // stroke of the same colour, a ripple in the contrasting primary text colour, and an
            // icon tinted to that contrasting colour.
            val pressedColor = themeController.getMainColor()
            val solidColor = themeController.getMainColor()
            val rippleColor = textPrimary(themeController.getMainColor())
            val builder = DrawableBuilder()
            builder.oval()
            builder.solidColor(solidColor)
            builder.strokeColor(pressedColor)
            builder.ripple()
            builder.rippleColor(rippleColor)
            builder.strokeWidth(themeController.context.dpToPx(2))
            iconBgButton.background = builder.build()
            iconBgButton.colorFilter =
                PorterDuffColorFilter(textPrimary(themeController.getMainColor()), PorterDuff.Mode.SRC_IN)
        } else {
            // Without a custom main colour, the theme's selector resource is used as the
            // background, if the theme has one.
            inputTheme.messageArea.buttonSendBackgroundSelector?.let(iconBgButton::setBackgroundResource)
        }

        // Only the default attachments icon is tinted; a custom icon keeps its own colours.
        if (inputTheme.messageArea.attachmentsIcon == null) {
            addMediaButton.setColorFilter(applyAlpha(0.35f, textPrimary(bgColor)), PorterDuff.Mode.SRC_IN)
        }

        if (!themeController.theme.usesCustomMainColor()) {
            textColorBtnSafe = inputTheme.messageArea.buttonTextColor
        }

        // The first state set that matches wins: enabled uses the full colour, and disabled (the
        // negated attribute) uses the same colour at 20% alpha.
        textBgButton.setTextColor(
            ColorStateList(
                arrayOf(
                    intArrayOf(android.R.attr.state_enabled),
                    intArrayOf(-android.R.attr.state_enabled),
                ),
                intArrayOf(
                    textColorBtnSafe, applyAlpha(0.2f, textColorBtnSafe),
                )))

        val fabDownBg = colors.getColor("chatArea.fabDownBackgroundColor")
        // A text colour that contrasts with the fab background; it tints the card's icon and text.
        val fabDownColor = textPrimary(fabDownBg)

        val fabDown = binding.fabDown
        fabDown.setBackgroundColor(bgColor)
        fabDown.findViewById<TextView>(R.id.hcFabDownCounter).setTextColor(textColor)
        val fabDownContainer = fabDown.findViewById<HcOptRoundCardView?>(R.id.hcFabDownCard)
        if (fabDownContainer != null) {
            fabDownContainer.setRadius(true, true, true, true)
            fabDownContainer.setCardBackgroundColor(fabDownBg)
            fabDownContainer.findViewById<AppCompatImageView>(R.id.hcFabDownIcon).setColorFilter(fabDownColor)
            fabDownContainer.findViewById<TextView>(R.id.hcFabDownText).setTextColor(fabDownColor)
        }
        // Called here unconditionally, regardless of the theme settings read above.
        inputView.setNewChatButtonVisible(true)

        addMediaButton.setOnClickListener(ChatButtonClickListener(this, 0))
        inputView.setSendClickListener(ChatButtonClickListener(this, 1))
        val newChatClickListener = View.OnClickListener { viewModel.startNewChat() }
        // Tapping the fab's card starts a new chat, while the fab's own listener set below scrolls
        // to the newest message.
        fabDown.findViewById<HcOptRoundCardView?>(R.id.hcFabDownCard)?.setOnClickListener(newChatClickListener)

        messageText.addTextChangedListener(typingWatcher)
        // Send follows the text: for example, typing only spaces leaves the send button disabled.
        messageText.addTextChangedListener(afterTextChanged = { text ->
            inputView.setSendEnabled(!text.isNullOrBlank())
        })

        inputView.setRichTextListener(object : RichEditText.Listener {
            // Submitted text and attached URIs both go through chatWarden.sendMessage, which uses
            // the warden built for this view.
            override fun onTextSubmitted(text: String) = chatWarden.sendMessage(text)
            override fun onUriAttached(uri: SUri) = chatWarden.sendMessage(file = uri)
        })

        binding.fabDown.setOnClickListener {
            binding.messagesList.smoothScrollToPosition(0)
        }

        /**
         *  Init messages
         */
        val messagesList = binding.messagesList
        // Reverse layout puts position 0 at the bottom, so the newest message is item 0 and
        // scrolling to 0 means scrolling to the bottom.
        messagesList.layoutManager = SpeedyLinearLayoutManager(RecyclerView.VERTICAL, true)
        messagesList.adapter = messagesAdapter
        messagesList.attachWithKeyboardHideEvent(binding.inputView)

        val isBrandingVisible = viewModel.settingsRepo.getConfig().isBrandingVisible
        val listBrandingView = binding.brandingView
        // The branding fades as scroll progress rises: progress 0.25 gives alpha 0.75. Visibility
        // is read once here, so a config change needs a new view.
        messagesList.attachScrollToProgress { progress ->
            if (isBrandingVisible) {
                listBrandingView.alpha = 1f - progress
            }
        }
        // No item animator, so diff updates redraw without change animations.
        messagesList.itemAnimator = null

        messagesList.addItemDecoration(MarginItemDecoration(messagesAdapter, true, 24))

        messagesList.addOnScrollListener(scrollListener)

        // Shares the factory's pool so that holders prefetched in onCreate are reused by this
        // list.
        messagesList.setRecycledViewPool(viewHolderFactory.viewPool)

        // Only inserts at position 0 (the end that new messages and the fab scroll to) move the
        // list, and only while it is at its bottom; pages inserted elsewhere leave it alone.
        messagesAdapter.registerAdapterDataObserver(MessagesAdapterDataObserver(this))

        // Posted so the scroll runs after the list's first layout.
        messagesList.post {
            messagesList.scrollToPosition(0)
        }

        binding.fabDown.attachWithRecyclerView(messagesList)

        // The theme controller is handed to the factory and the two containers only at the end of
        // setup.
        viewHolderFactory.themeController = themeController
        binding.chatBottom.themeController = themeController
        binding.inputContainer.themeController = themeController
    }

    /**
     * Each flow is collected on the view lifecycle through launchOnLifecycle. The agents and draft
     * collectors run directly in the view lifecycle's scope, so all of them stop with the view.
     */
    override fun onBindFlow() {
        launchOnLifecycle(viewModel.refreshRequests) { onMessageStateChanged(it) }
        launchOnLifecycle(viewModel.toastEvents) { showToast(it) }
        launchOnLifecycle(viewModel.teamOnline) { binding.toolbar.setTeamOnline(it) }
        viewLifecycleOwner.lifecycleScope.launch { viewModel.agentsFlow.collectAgents(this@HcChatFragment) }
        launchOnLifecycle(viewModel.welcomeFormVisible) { setWelcomeFormVisible(it) }
        launchOnLifecycle(viewModel.warningEvents) { showWarning(it) }
        launchOnLifecycle(viewModel.toolbarState) { updateToolbar(it) }
        // Only locks the input; a false value does not re-enable it. Re-enabling happens in
        // onDepartmentSelected and createUserAndSend.
        launchOnLifecycle(viewModel.inputLocked) { if (it) disableInput() }
        launchOnLifecycle(viewModel.typingUsers) { onUserTyping(it) }
        // The view model's flag is combined with the text: for example, true from the flow with an
        // empty input still leaves send disabled.
        launchOnLifecycle(viewModel.sendEnabled) { binding.inputView.setSendEnabled(it && !binding.inputView.editText.text.isNullOrBlank()) }
        launchOnLifecycle(viewModel.moreButtonEnabled) { binding.toolbar.setMoreButtonEnabled(it) }
        // The visible-message list is diffed into the adapter, which is the normal path for
        // messages.
        launchOnLifecycle(viewModel.messagesStore.visibleMessages) { messagesAdapter.applyDiffResult(it) }
        // Chat states, the chat's requests (forms, rating, bot answers) and the chat's data; the
        // waiting form comes through welcomeFormVisible above.
        launchOnLifecycle(viewModel.chatViewStateUi) { ChatStateCollector(this).emit(it) }
        launchOnLifecycle(viewModel.pageRequestEvents) {
            // Waiting-form requests are skipped here so that only welcomeFormVisible adds or pops
            // that form.
            if (it !is ChatActionsViewState.WaitingFormRequestVisible && it !is ChatActionsViewState.WaitingFormRequestGone) {
                ChatActionsCollector(this).emit(it)
            }
        }
        launchOnLifecycle(viewModel.chatDataWithWardenFlow) { ChatDataCollector(this).emit(it) }
        launchOnLifecycle(viewModel.chatsStateCounterFlow) { ChatsStateCollector(this).emit(it) }
        launchOnLifecycle(viewModel.draftEvents) { ClipboardCollector(this).emit(it.toString()) }
        // The chat's saved draft is put in the input.
        viewLifecycleOwner.lifecycleScope.launch { InputTextCollectLaunch(viewModel.draftMessages().filterNotNull(), this@HcChatFragment).run() }
    }

    /**
     * Closes in stages: an open tools sheet is hidden together with the keyboard, and only a press
     * made while the sheet is already hidden reaches the host's onAction.
     */
    fun onCloseClick() {
        if (getBottomSheetBehavior().state != BottomSheetBehavior.STATE_HIDDEN) {
            getBottomSheetBehavior().state = BottomSheetBehavior.STATE_HIDDEN
            context?.hideKeyboard(null)
        } else {
            listener?.onAction()
        }
    }

    override fun onItemAction(
        messageId: Int,
        articleId: Int,
        onResult: (KbOutModel) -> Unit,
    ) {
        // Loads the article by id and passes it to onResult.
        viewModel.loadArticle(articleId) { article ->
            onResult(article)
        }
    }

    /**
     * Colours the fab, its counter badge, the placeholder, the chat background and the tools-sheet
     * shadow from the theme's colour map; the fab icon uses the chat background colour.
     */
    override fun initObservers() {
        val backgroundColor = themeController.colors.getColor("chatArea.backgroundColor")
        val fabDown = binding.fabDown
        val colors = themeController.colors
        val fabDownBg = colors.getColor("chatArea.fabDownBackgroundColor")
        val fabDownIconColor = colors.getColor("chatArea.backgroundColor")
        val counterBg = colors.getColor("messageArea.fabDownBatchBackgroundColor")
        val counterTextColor = colors.getColor("messageArea.fabDownTextColor")
        fabDown.setColors(fabDownBg, fabDownIconColor)
        fabDown.setIconColor(fabDownIconColor)
        val fabBinding = fabDown.binding
        val counterBuilder = DrawableBuilder()
        counterBuilder.rectangle()
        // A 10 dp corner radius converted to whole pixels for the badge drawable.
        counterBuilder.cornerRadius(fabDown.context.dpToPxFloat(10.0f).toInt())
        counterBuilder.solidColor(counterBg)
        fabBinding.counter.background = counterBuilder.build()
        fabBinding.counter.setTextColor(counterTextColor)

        binding.placeholder.applyTheme(themeController)
        binding.chatLayout.setBackgroundColor(backgroundColor)

        val shadowBuilder = DrawableBuilder()
        shadowBuilder.gradient()
        val startColor = Color.parseColor("#1A000000")
        val endColor = Color.parseColor("#08000000")
        shadowBuilder.startColor(startColor)
        shadowBuilder.endColor(endColor)
        shadowBuilder.angle(270)
        // This gradient is the shadow whose alpha follows the sheet's slide offset in
        // onViewCreated.
        binding.chatTools.shadow.background = shadowBuilder.build()
    }

    fun shareUri(uri: SUri) {
        context?.shareFile(uri)
    }

    /**
     * Shows the overlay, disables input and send, hides the keyboard and the bottom container,
     * then detaches the input container from keyboard events and hides it.
     */
    fun disableInput() {
        binding.disablingView.visibility = View.VISIBLE

        binding.inputView.setInputEnabled(false)
        binding.inputView.setSendEnabled(false)
        context?.hideKeyboard(null)
        binding.chatBottom.collapse()
        binding.inputContainer.setAttachedToKeyboardEvents(false)
        binding.inputContainer.visibility = View.GONE
    }

    /** While the chat shows, the window resizes with the keyboard. */
    private fun setupWindow(resizeWithKeyboard: Boolean) {
        // ADJUST_RESIZE shrinks the window for the keyboard; UNSPECIFIED leaves the choice to the
        // system.
        activity?.window?.setSoftInputMode(
            if (resizeWithKeyboard) WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
            else WindowManager.LayoutParams.SOFT_INPUT_ADJUST_UNSPECIFIED)
    }

    /** The article in the tools sheet was closed: the sheet hides. */
    override fun onAction() {
        getBottomSheetBehavior().state = BottomSheetBehavior.STATE_HIDDEN
    }

    fun closeKeyboard() {
        context?.hideKeyboard(null)
    }

    /**
     * Resolved from the current binding's sheet on first use, so it needs a live view.
     * onDestroyView clears the cache because the behavior is tied to the old sheet view.
     */
    fun getBottomSheetBehavior(): BottomSheetBehavior<*> {
        if (bottomSheetBehavior == null) {
            bottomSheetBehavior = BottomSheetBehavior.from(binding.chatTools.bottomSheet)
        }
        return bottomSheetBehavior!!
    }

    override fun showError() {
        showToast(R.string.hc_file_picker_error)
    }

    fun showPermissionError() {
        showToast(R.string.hc_permission_error)
    }

    /**
     * Missing or mistyped arguments fall back: the chat id becomes -1, each flag becomes false,
     * and the agents are left untouched.
     */
    internal fun readArguments() {
        val chatId = arguments?.get("chat_id") as? Int ?: -1
        @Suppress("UNCHECKED_CAST")
        val agents = arguments?.get("agents") as? Set<Int>
        val isChatClosed = arguments?.get("is_closed") as? Boolean ?: false
        val isTablet = arguments?.get("is_tablet") as? Boolean ?: false
        val isBroadcastChat = arguments?.get("is_broadcast_chat") as? Boolean ?: false
        val isBotLockedChat = arguments?.get("is_bot_locked_chat") as? Boolean ?: false

        if (isBotLockedChat) {
            chatWarden.requestLock(HcChatLock.Bot)
        }

        // setChatId runs in a coroutine on the fragment's scope, so the lines below run without
        // waiting for it to finish.
        lifecycleScope.launch { viewModel.setChatId(chatId, isBroadcastChat) }
        viewModel.isClosedChat = isChatClosed

        if (agents != null) {
            // Seeds the view model's agent ids from the arguments only when they were passed.
            viewModel.agentIdsFlow.value = agents
        }

        // Notifications for this chat are cancelled when it opens; onResume does the same for
        // valid ids.
        context?.cancelChatNotifications(chatId)
    }

    /**
     * Each tracked open sends the view model's click metric and an event with the URL under the
     * HC_URL key.
     */
    private fun trackUrlOpened(broadcastType: MessageModel.Broadcast.Type?, chatId: Int?, url: String?) {
        viewModel.sendClickedMetric()

        sendEvent(context, SyneVik.Event.ON_ANY_OTHER_URL, data = mapOf("HC_URL" to url))
    }

    override fun onDownloadCanceled() {
    }

    /**
     * Takes the URL and name from the part type: a File gives both, an Image gives only the URL,
     * and any other part gives neither.
     */
    internal fun downloadFile(part: MessagePart, isImage: Boolean, downloadNow: Boolean) {
        val url: String?
        val fileName: String?
        when (part) {
            is MessagePart.File -> {
                val file = part.file
                url = file.url
                fileName = file.name
            }
            is MessagePart.Image -> {
                url = part.url
                fileName = null
            }
            else -> {
                url = null
                fileName = null
            }
        }
        // With no URL, the image path shows the permission error and other paths show the generic
        // file error; nothing is downloaded.
        if (url == null) {
            if (isImage) {
                showPermissionError()
                return
            }
            showError()
            return
        }
        val context = context ?: return
        // downloadNow skips the dialog. Both paths set this fragment as the listener, register the
        // delegate's receiver for download completion, and then start the download.
        if (downloadNow) {
            downloader.value.listener = this
            val delegate = downloader.value
            val delegateContext = delegate.context
            if (delegateContext != null) {
                ContextCompat.registerReceiver(
                    delegateContext,
                    delegate.receiver,
                    IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE), ContextCompat.RECEIVER_EXPORTED)
            }
            downloader.value.download(url, fileName, isImage)
            return
        }
        // The dialog shows the file name (null for images), and its confirm action runs the same
        // steps as the direct path.
        ChoiceDialog(
            context,
            getString(R.string.hc_download_file_title),
            fileName,
            themeController,
            getString(R.string.hc_download),
            getString(R.string.hc_cancel),
        ) {
            downloader.value.listener = this
            val delegate = downloader.value
            val delegateContext = delegate.context
            if (delegateContext != null) {
                ContextCompat.registerReceiver(
                    delegateContext,
                    delegate.receiver,
                    IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE), ContextCompat.RECEIVER_EXPORTED)
            }
            downloader.value.download(url, fileName, isImage)
        }.show()
    }

    override fun getCurrentUser(): HcUserModel? {
        return viewModel.userModel
    }

    /**
     * The title is the "you" string for customer messages and the link otherwise; without a
     * message, the date is 0.
     */
    fun openImagePreview(link: String?, previewLink: String?, uri: SUri?, message: MessageModel?) {
        val context = context ?: return
        var avatarUri: Uri? = null
        val title = if (message?.from == MessageModel.From.CUSTOMER) {
            getString(R.string.hc_image_preview_title_you)
        } else {
            link
        }

        val builder = PreviewerModel.Builder()
        builder.title = title
        builder.date = message?.createdAt ?: 0L
        builder.showAuthor = true
        // Without a local URI, the images are the message avatar URL and then the preview link, in
        // that order, plus the avatar's Uri. With a local URI, only dataUri is set.
        if (uri == null) {
            builder.addImage(message?.avatarUrl)
            builder.addImage(previewLink)
            if (message != null) {
                val messageAvatar = message.avatarUri
                if (messageAvatar != null) {
                    avatarUri = messageAvatar.uri
                }
            }
            builder.avatarUri = avatarUri
        } else {
            builder.dataUri = uri
        }

        val previewerModel = PreviewerModel(
            builder.title,
            builder.date,
            builder.showAuthor,
            null,
            builder.images,
            builder.avatarUri,
            builder.dataUri)

        HCImagePreviewerActivity.open(context, previewerModel)
    }

    /**
     * Showing adds the waiting form into the disabling overlay with pop animations. Hiding hides
     * the overlay and pops the top child back-stack entry, whichever one it is.
     */
    fun setWelcomeFormVisible(isVisible: Boolean) {
        binding.disablingView.visibility = if (isVisible) View.VISIBLE else View.GONE
        if (isVisible) {
            childFragmentManager.addFragment(
                R.id.hcDisablingView,
                HCWaitingMessageFormFragment(),
                "HCWelcomeFormFragment",
                R.anim.hc_pop_enter,
                R.anim.hc_pop_exit,
            )
            return
        }
        childFragmentManager.popBackStack()
    }

    /**
     * Handles back in stages: on a bot-locked chat with a visible input, it first hides the input
     * container; otherwise an open sheet is hidden; otherwise the chat is closed.
     */
    override fun popChildFragment() {
        if (binding.inputContainer.visibility == View.VISIBLE && chatWarden.getLock() is HcChatLock.Bot) {
            binding.inputContainer.setAttachedToKeyboardEvents(true)
            binding.inputContainer.visibility = View.GONE
            return
        }
        if (bottomSheetBehavior == null ||
            getBottomSheetBehavior().state != BottomSheetBehavior.STATE_EXPANDED &&
            getBottomSheetBehavior().state != BottomSheetBehavior.STATE_HALF_EXPANDED
        ) {
            if (!viewModel.settingsRepo.getConfig().isMultipleChats) {
                closeChat()
                return
            }
            closeChat()
            return
        }
        getBottomSheetBehavior().state = BottomSheetBehavior.STATE_HIDDEN
    }

    /**
     * The message is removed from the adapter on the next loop pass. An upload that was not
     * cancelled shows the not-sent toast, while a cancelled one is only logged.
     */
    override fun onMessageExpanded(message: MessageModel, isCanceled: Boolean) {
        Handler().post {
            _messagesAdapter?.removeItem(message)
        }
        if (!isCanceled) {
            showToast(R.string.hc_message_not_sent)
            return
        }
        logger.debug("HcChatFragment", "Uploading canceled")
    }

    /**
     * The more button shows when the config allows new chats, and it is enabled only when no
     * pre-chat is required and the warden holds no lock.
     */
    fun updateToolbar(shouldHideWelcomeForm: Boolean) {
        val settings = viewModel.settingsRepo.getConfig()
        val toolbar = binding.toolbar
        toolbar.setMoreButtonVisible(settings.canStartNewChat)
        toolbar.setMoreButtonEnabled(!viewModel.isPreChatRequired() && chatWarden.getLock() == null)
        if (shouldHideWelcomeForm) {
            setWelcomeFormVisible(false)
        }
    }

    /**
     * Popup toasts use the theme's alert colours; a missing text colour falls back to the
     * delegate's default.
     */
    fun showToast(messageId: Int) {
        val msgPopup = binding.msgPopup
        val message = getString(messageId)
        val systemAlerts = themeController.theme.systemAlerts
        msgPopup.setBackGroundColor(systemAlerts.toastsBackgroundColor)
        msgPopup.setTextColor(systemAlerts.toastsTextColor ?: HcColorDelegate.defaultSystemAlertTextColor)
        HcBottomPopupView.show(msgPopup, null, message)
    }

    override fun onDownloadStarted() {
        showToast(R.string.hc_download_started)
    }

    /** Ends the open chat; called once the customer confirms. */
    fun endChat() {
        viewModel.endChat()
    }

    /**
     * A null text, a missing context or a missing clipboard service copies nothing and shows no
     * toast.
     */
    fun copyToClipboard(text: String?) {
        if (text != null) {
            val context = context
            if (context != null) {
                val manager = context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
                val data = ClipData.newPlainText("HCMessageText", text)
                if (manager != null) {
                    manager.setPrimaryClip(data)
                    showToast(R.string.hc_copied_text)
                }
            }
        }
    }

    /**
     * A single chat of type CHAT_ONLY closes through onCloseClick, which hides the sheet or
     * notifies the host. Every other case clears the selected chat and asks the host to show the
     * list.
     */
    fun closeChat() {
        context?.hideKeyboard(null)
        binding.toolbar.setMoreButtonVisible(false)
        if (!viewModel.settingsRepo.getConfig().isMultipleChats) {
            val config = viewModel.settingsRepo.getConfig()
            if (config.viewType == HcChatViewType.CHAT_ONLY) {
                onCloseClick()
                return
            }
        }
        viewModel.selectChat(null, false)
        listener?.showChatsList()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is Listener) {
            listener = context
        }
        // Reports the chat screen as opened each time the fragment attaches; onDestroyView reports
        // it closed.
        sendEvent(context, SyneVik.Event.SCREEN_OPENED, SyneVik.Screen.CHAT)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Holders are prefetched before any view exists; onCreate follows onAttach, so
        // requireContext has a context here.
        viewHolderFactory.prefetchItems(requireContext())
    }

    /**
     * Builds the binding by hand. id holds the view being looked up, so the exception names the
     * one that is missing: if hcFabDown is absent, the message names hcFabDown. subscribeOnEvents
     * is called each time a view is created.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewModel.subscribeOnEvents()
        val view = inflater.inflate(R.layout.hc_fragment_hc_chat, container, false)
        var id = R.id.hcDisablingView
        run bind@{
            val disablingView = ViewBindings.findChildViewById<FragmentContainerView>(view, R.id.hcDisablingView)
                ?: return@bind
            // The root is passed twice to the binding: once as the root and once as the chat
            // layout.
            val root = view as FrameLayout
            id = R.id.hcChatContent
            ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.hcChatContent) ?: return@bind
            id = R.id.hcFabDown
            val fabDown = ViewBindings.findChildViewById<FabDownView>(view, R.id.hcFabDown) ?: return@bind
            id = R.id.hcChatBottom
            val chatBottom = ViewBindings.findChildViewById<AdditionalChatContainer>(view, R.id.hcChatBottom)
                ?: return@bind
            id = R.id.hcBrandingView
            val brandingView = ViewBindings.findChildViewById<HCBrandingView>(view, R.id.hcBrandingView) ?: return@bind
            id = R.id.hcDebugView
            val debugView = ViewBindings.findChildViewById<DebugView>(view, R.id.hcDebugView) ?: return@bind
            id = R.id.hcInputContainer
            val inputContainer =
                ViewBindings.findChildViewById<UnderKeyboardAdditionalChatContainer>(view, R.id.hcInputContainer)
                    ?: return@bind
            id = R.id.hcChatTools
            val toolsView = ViewBindings.findChildViewById<View>(view, R.id.hcChatTools) ?: return@bind
            // Views inside the tools layout are tracked in toolsId, and a missing one is named
            // through the tools view's resources.
            var toolsId = R.id.hcToolsBottomSheet
            val bottomSheet = ViewBindings.findChildViewById<LinearLayout>(toolsView, R.id.hcToolsBottomSheet)
            if (bottomSheet != null) {
                toolsId = R.id.hcToolsShadow
                val shadow = ViewBindings.findChildViewById<FrameLayout>(toolsView, R.id.hcToolsShadow)
                if (shadow != null) {
                    toolsId = R.id.hcToolsFragmentContainer
                    if (ViewBindings.findChildViewById<FragmentContainerView>(toolsView, R.id.hcToolsFragmentContainer) != null) {
                        toolsView as CoordinatorLayout
                        // The tools sub-binding holds only the sheet and the shadow; the fragment
                        // container found above is looked up by id when articles are added.
                        val chatTools = LayoutHcChatToolsBinding(bottomSheet, shadow)
                        id = R.id.hcMessageInput
                        val inputView = ViewBindings.findChildViewById<HcInputView>(view, R.id.hcMessageInput)
                            ?: return@bind
                        id = R.id.hcMessagesList
                        val messagesList = ViewBindings.findChildViewById<RecyclerView>(view, R.id.hcMessagesList)
                            ?: return@bind
                        id = R.id.hcPlaceholder
                        val placeholder = ViewBindings.findChildViewById<HcPlaceholderView>(view, R.id.hcPlaceholder)
                            ?: return@bind
                        id = R.id.hcPopupMessage
                        val msgPopup = ViewBindings.findChildViewById<HcBottomPopupView>(view, R.id.hcPopupMessage)
                            ?: return@bind
                        id = R.id.hcToolbar
                        val toolbar = ViewBindings.findChildViewById<HCToolbarView>(view, R.id.hcToolbar)
                            ?: return@bind
                        _binding = FragmentHcChatBinding(
                            root, disablingView, root, fabDown, chatBottom, brandingView, debugView,
                            inputContainer, chatTools, inputView, messagesList, placeholder, msgPopup, toolbar)
                        // Returning here is the only successful exit; every failed lookup falls
                        // through to one of the throws.
                        return root
                    }
                }
            }
            throw NullPointerException(
                "Missing required view with ID: " + toolsView.resources.getResourceName(toolsId))
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    /**
     * Tears down in order: the analytics event, the download receiver, the socket typing
     * listeners, the view-model jobs, the typing handler, the popup and the warden state. The
     * references are cleared last because the earlier steps still read binding and chatWarden.
     */
    override fun onDestroyView() {
        super.onDestroyView()

        sendEvent(context, SyneVik.Event.SCREEN_CLOSED, SyneVik.Screen.CHAT)

        if (downloader.isInitialized()) {
            val delegate = downloader.value
            val delegateContext = delegate.context
            if (delegateContext != null) {
                try {
                    delegateContext.unregisterReceiver(delegate.receiver)
                } catch (e: IllegalArgumentException) {
                    // Not registered since the previous view was destroyed.
                }
            }
        }

        val chatId = viewModel.chatId
        val repository = viewModel.emitTypingUseCase.socketRepository
        // Typing listeners are removed only while the socket is connected.
        if (repository.isConnected) {
            repository.logger.debug("HCSocketRepository", "unsubscribeFromTypingEvents: $chatId")
            val socket = repository.socket
            if (socket != null) {
                // Each listener on this chat's typing event is removed one by one, and then
                // off(event) clears the event itself.
                val event = "typingInsight[" + repository.domain + "][" + chatId + "]"
                if (socket.hasListeners(event)) {
                    for (eventListener in socket.listeners(event)) {
                        socket.off(event, eventListener)
                    }
                }
                socket.off(event)
            }
        }
        // Cancels every job the view model keeps in subscriptionJobs.
        for (job in viewModel.subscriptionJobs) {
            job.cancel(null)
        }

        // Clears the typing users and any pending handler callbacks so that no typing text is
        // posted to a toolbar that is gone.
        val handler = typingHandler
        if (handler != null) {
            handler.typingUsers.clear()
            handler.typingUserIds.clear()
            handler.handler.removeCallbacksAndMessages(null)
        }
        typingHandler = null
        isChatVisible = false
        typingWatcher.handler.removeCallbacksAndMessages(null)
        val msgPopup = binding.msgPopup
        msgPopup.fadeOut(100L)
        // The popup's pending hide is removed after the fade starts, so it cannot run on the
        // detached view.
        msgPopup.hideHandler.removeCallbacksAndMessages(null)

        chatWarden.typingJob?.cancel(null)
        chatWarden.typingJob = null
        // The warden's state is reset to defaults before the warden reference is dropped, and its
        // typing job is cancelled just above.
        chatWarden.state.value = ChatWardenState()
        Log.d("ChatsThresholdWarden", "ChatWarden onDestroy")
        _binding = null
        _messagesAdapter = null
        _chatWarden = null
        bottomSheetBehavior = null
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    /**
     * On a bot-locked chat, the input text is saved as a draft and comes back through
     * draftMessages. The receiver registered in onResume is removed here.
     */
    override fun onPause() {
        super.onPause()
        if (chatWarden.getLock() is HcChatLock.Bot) {
            val messageText = binding.inputView.getMessageText()
            viewModel.saveDraftMessage(messageText)
        }
        context?.unregisterReceiver(notificationResultReceiver)
        isChatVisible = false
    }

    /**
     * Registers the notification receiver, connects the socket unless pre-chat is required, and,
     * for a valid chat id, cancels its notifications. It reloads from page 0 only when the socket
     * is neither connected nor connecting, the network is up, and no pre-chat is required.
     */
    override fun onResume() {
        super.onResume()
        ContextCompat.registerReceiver(
            requireContext(),
            notificationResultReceiver,
            IntentFilter("com.synevik.sdk.ANDROID.customer"), ContextCompat.RECEIVER_EXPORTED)
        if (!viewModel.isPreChatRequired()) {
            viewModel.connectSocket()
        }
        if (isValidChatId(viewModel.chatId)) {
            context?.cancelChatNotifications(viewModel.chatId)
            val isConnected = viewModel.socketStatus.value.isConnected
            val isConnecting = viewModel.socketStatus.value.state == 1
            val isOnline = viewModel.messagesSender.isNetworkAvailable()
            if (!isConnected && !isConnecting && isOnline && !viewModel.isPreChatRequired()) {
                viewModel.reloadChat(0)
            }
        }
        isChatVisible = true
    }

    /**
     * Sets up the view: inset padding, arguments and lock, the warden listeners, the window mode,
     * focus or toolbar state, the hidden tools sheet and, last, the typing handler.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val messagesList = binding.messagesList
        val bottomPadding = binding.messagesList.resources.getDimensionPixelSize(R.dimen.hc_messages_list_bottom_padding)
        // The bottom padding equals the base dimension plus the system-bar inset: for example, a
        // 16 px base with a 48 px navigation bar gives 64 px.
        ViewCompat.setOnApplyWindowInsetsListener(messagesList) { v, insets ->
            v.setPadding(
                v.paddingLeft,
                v.paddingTop,
                v.paddingRight,
                bottomPadding + insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom)
            insets
        }
        readArguments()
        val isBotLockedChat = arguments?.get("is_bot_locked_chat") as? Boolean ?: false
        if (isBotLockedChat) {
            chatWarden.requestLock(HcChatLock.Bot)
        }
        val config = viewModel.settingsRepo.getConfig()
        // Copies the config's attachments flag into the warden state, keeping the other fields.
        chatWarden.state.update { it.copy(isAttachmentsEnabled = config.attachmentsEnabled) }
        // The bottom container, the input container and the input view report to the warden's
        // listeners.
        binding.chatBottom.setListener(chatWarden.additionalContainerListener)
        binding.inputContainer.setListener(chatWarden.underKeyboardListener)
        binding.inputView.setListener(chatWarden.inputListener)
        setupWindow(true)
        if (viewModel.isClosedChat) {
            updateToolbar(true)
        } else {
            binding.inputView.focusInput()
        }
        val chatTools = binding.chatTools
        // The sheet must be hideable so that it can start in STATE_HIDDEN below.
        getBottomSheetBehavior().isHideable = true
        getBottomSheetBehavior().addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    closeKeyboard()
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // The shadow follows the slide offset, clamped to 0..1, so offsets below 0 while
                // hiding give a fully clear shadow.
                chatTools.shadow.alpha = slideOffset.coerceIn(0f, 1f)
            }
        })
        getBottomSheetBehavior().state = BottomSheetBehavior.STATE_HIDDEN
        // If the fragment has no context here, setup stops before the typing handler is created,
        // and typing events are dropped.
        val context = context ?: return
        typingHandler = TypingHandler(
            context,
            object : TypingHandler.Listener {
                override fun onTypingTextChanged(text: SpannableString?) {
                    _binding?.toolbar?.setTypingText(text)
                }
            },
            textSecondary(themeController.colors.getColor("toolbarArea.backgroundColor")))
    }

    /**
     * Only one menu shows at a time; the part's actions (copy, share, download) go to
     * BottomPopupMenuListener.
     */
    override fun showBottomPopupMenu(text: String?, message: MessageModel, part: MessagePart?) {
        // While BottomMenuController.enabled is set, a second request shows nothing.
        if (BottomMenuController.enabled) {
            return
        }
        val builder = BottomMenuController.Menu.Builder()
        builder.messagePart = part
        val menu = builder.build()
        // Falls back to the message's first part; a message with no parts shows no menu.
        val menuPart = part ?: message.parts.firstOrNull() ?: return
        showBottomMenuDialog(context, menu, themeController, BottomPopupMenuListener(this, message, menuPart, text.orEmpty()))
    }

    /**
     * Null or blank messages are ignored; others show with the warning icon, and both the icon and
     * the text use the warning colour.
     */
    override fun showWarning(message: String?) {
        if (message != null && !message.isBlank()) {
            val msgPopup = binding.msgPopup
            val color = HcColorDelegate.warningColor
            msgPopup.setIconColor(color)
            msgPopup.setTextColor(color)
            HcBottomPopupView.show(msgPopup, R.drawable.hc_ic_warning, message)
        }
    }

    override fun onFileSelected(uri: SUri) {
        val pickedUri = uri.uri
        // The picked Uri is wrapped again with this fragment's context before being sent, and the
        // list scrolls to the newest message 150 ms later.
        chatWarden.sendMessage(file = SUri(requireContext(), pickedUri))
        Handler().postDelayed({ _binding?.messagesList?.smoothScrollToPosition(0) }, 150L)
    }

    override fun onDownloadCompleted() {
        showToast(R.string.hc_download_finished)
    }
}
