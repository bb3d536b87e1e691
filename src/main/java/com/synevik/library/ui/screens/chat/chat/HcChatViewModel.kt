/*
 * Drives one chat screen. It holds the current chat id, the chat data, the user state and the
 * view-state flows. It turns screen actions such as sending, answering a bot, ending, rating,
 * loading pages and picking a department into coroutines launched on the view model's own scope.
 * Most public actions only launch a private extension function at the end of the file; that
 * function calls use cases, the message sender or a delegate and writes the result back into the
 * flows and flags. chatIdFlow drives the message stream: each new id restarts collection of the
 * messages delegate's transformed messages. The screen starts the socket, chat-id and send-event
 * collectors with subscribeOnEvents and cancels the jobs kept in subscriptionJobs. Derived flows
 * such as agentsFlow, chatDataWithWardenFlow and the input and toolbar toggles are built from the
 * mutable flows and shared lazily.
 */
package com.synevik.library.ui.screens.chat.chat

import com.gapps.library.api.VideoService
import com.synevik.library.base.BaseViewModel
import com.synevik.library.core.models.user.HCUser
import com.synevik.library.repository.models.mappers.MessageMappers
import com.synevik.library.repository.models.mappers.chat.NChatDataToChatInfoMapper
import com.synevik.library.repository.models.mappers.user_model.NCustomerToHcUserModelMapper
import com.synevik.library.repository.remote.messages.MessagesSender
import com.synevik.library.repository.use_cases.HcCustomerInitializedUseCase
import com.synevik.library.repository.use_cases.HcEmitInnerSocketEventUseCase
import com.synevik.library.repository.use_cases.HcEmitTypingEventsUseCase
import com.synevik.library.repository.use_cases.HcEndChatUseCase
import com.synevik.library.repository.use_cases.HcGetAdvancedSettingsUseCase
import com.synevik.library.repository.use_cases.HcGetAgentUseCase
import com.synevik.library.repository.use_cases.HcGetArticlePreviewUseCase
import com.synevik.library.repository.use_cases.HcGetSdkConfigUseCase
import com.synevik.library.repository.use_cases.HcGetUserModelUseCase
import com.synevik.library.repository.use_cases.HcInitSocketRepositoryUseCase
import com.synevik.library.repository.use_cases.HcLoadChatUseCase
import com.synevik.library.repository.use_cases.HcMessagesPageUseCase
import com.synevik.library.repository.use_cases.HcObserveAgentsUseCase
import com.synevik.library.repository.use_cases.HcObserveChatsStateCounterUseCase
import com.synevik.library.repository.use_cases.HcObserveDraftMessageUseCase
import com.synevik.library.repository.use_cases.HcObserveSocketEventsUseCase
import com.synevik.library.repository.use_cases.HcObserveSocketStatusUseCase
import com.synevik.library.repository.use_cases.HcRateChatUseCase
import com.synevik.library.repository.use_cases.HcSaveDraftMessageUseCase
import com.synevik.library.repository.use_cases.HcSaveLastChatIdUseCase
import com.synevik.library.repository.use_cases.HcSaveUserDataModelUseCase
import com.synevik.library.repository.use_cases.HcSetChatReadStateUseCase
import com.synevik.library.repository.use_cases.HcSetCurrentChatStateUseCase
import com.synevik.library.repository.use_cases.HcSubscribeOnTypingEventsUseCase
import com.synevik.library.repository.use_cases.HcUnsubscribeFromTypingEventsUseCase
import com.synevik.library.ui.models.chat.ChatData
import com.synevik.library.ui.models.chat.HcUserModel
import com.synevik.library.ui.models.chat.UserStateData
import com.synevik.library.ui.models.messages.MessageModel
import com.synevik.library.ui.models.organization.HcChatsConfig
import com.synevik.library.ui.screens.chat.additional_views.pre_chat_form.models.PreChatItem
import com.synevik.library.ui.screens.chat.delegates.MessagesDelegate
import com.synevik.library.ui.screens.chat.delegates.MessagesDelegateImpl
import com.synevik.library.ui.screens.chat.delegates.MetricDelegate
import com.synevik.library.ui.screens.chat.delegates.MetricsDelegateImpl
import com.synevik.library.ui.screens.chat.delegates.PreChatDelegate
import com.synevik.library.ui.screens.chat.delegates.PreChatDelegateImpl
import com.synevik.library.ui.screens.chat.states.ChatActionsViewState
import com.synevik.library.ui.screens.chat.states.ChatViewState
import com.synevik.library.ui.screens.chats_list.ChatsThresholdWarden
import com.synevik.library.utils.constants.isValidId
import com.synevik.library.utils.extensions.getInitials
import com.synevik.library.ui.screens.chat.states.MessageViewState
import com.synevik.library.utils.logger.HcLogger
import com.synevik.library.utils.uri.SUri
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import com.synevik.library.repository.models.mappers.messages.content.MessagePartsToContentMapper
import com.synevik.library.ui.models.chat.UserState
import com.synevik.library.ui.models.messages.MessagePart
import com.synevik.library.ui.screens.chats_list.ChatCreationAllowedState
import com.synevik.library.utils.extensions.ChatAccessException
import com.synevik.library.utils.extensions.ChatDeletedException
import com.synevik.library.utils.logger.HcLogMessageType
import com.synevik.library.repository.remote.messages.model.KbOutModel
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel

/**
 * Members of MetricDelegate, PreChatDelegate and MessagesDelegate are forwarded to the injected
 * implementations. The same three objects are also used directly, for example preChatDelegate's
 * flags in checkUserIsInitialized and messagesDelegate.messagesState in startNewChat.
 */
internal class HcChatViewModel(
    internal val observeAgentsUseCase: HcObserveAgentsUseCase,
    observeChatsStateCounterUseCase: HcObserveChatsStateCounterUseCase,
    chatsThresholdWarden: ChatsThresholdWarden,
    internal val videoService: VideoService,
    internal val messagesSender: MessagesSender,
    internal val messageMappers: MessageMappers,
    internal val customerToUserMapper: NCustomerToHcUserModelMapper,
    internal val chatDataToInfoMapper: NChatDataToChatInfoMapper,
    internal val messagesPageUseCase: HcMessagesPageUseCase,
    internal val saveUserDataUseCase: HcSaveUserDataModelUseCase,
    internal val getSdkConfigUseCase: HcGetSdkConfigUseCase,
    private val getAgentUseCase: HcGetAgentUseCase,
    private val getUserModelUseCase: HcGetUserModelUseCase,
    internal val loadChatUseCase: HcLoadChatUseCase,
    internal val saveDraftMessageUseCase: HcSaveDraftMessageUseCase,
    internal val initSocketUseCase: HcInitSocketRepositoryUseCase,
    internal val getArticlePreviewUseCase: HcGetArticlePreviewUseCase,
    internal val rateChatUseCase: HcRateChatUseCase,
    internal val endChatUseCase: HcEndChatUseCase,
    private val setChatReadStateUseCase: HcSetChatReadStateUseCase,
    internal val saveLastChatIdUseCase: HcSaveLastChatIdUseCase,
    private val customerInitializedUseCase: HcCustomerInitializedUseCase,
    internal val observeDraftMessageUseCase: HcObserveDraftMessageUseCase,
    internal val observeSocketEventsUseCase: HcObserveSocketEventsUseCase,
    internal val observeSocketStatusUseCase: HcObserveSocketStatusUseCase,
    internal val subscribeTypingUseCase: HcSubscribeOnTypingEventsUseCase,
    internal val unsubscribeTypingUseCase: HcUnsubscribeFromTypingEventsUseCase,
    internal val emitTypingUseCase: HcEmitTypingEventsUseCase,
    internal val emitSocketEventUseCase: HcEmitInnerSocketEventUseCase,
    private val getAdvancedSettingsUseCase: HcGetAdvancedSettingsUseCase,
    internal val setCurrentChatStateUseCase: HcSetCurrentChatStateUseCase,
    internal val metricsDelegate: MetricsDelegateImpl,
    internal val preChatDelegate: PreChatDelegateImpl,
    internal val messagesDelegate: MessagesDelegateImpl,
    internal val logger: HcLogger
) : BaseViewModel(),
    MetricDelegate by metricsDelegate,
    PreChatDelegate by preChatDelegate,
    MessagesDelegate by messagesDelegate {

    // No replay and no buffer, so a value emitted while nobody collects chatActionEvents is
    // dropped.
    private val chatActionEventsSource = MutableSharedFlow<Any>()
    // Set to ONLINE or OFFLINE by loadChatInfoBody from the loaded chat's isOnline flag.
    internal val userStateFlow = MutableStateFlow(UserStateData())

    // Replaced as a whole by loadChatInfoBody and reset by startNewChat. currentUserFlow,
    // toolbarState, sendEnabled and chatDataWithWardenFlow all read from it.
    internal val chatDataFlow = MutableStateFlow(ChatData())
    // Starts as Loading. updateTeamState and loadChatInfoBody overwrite it, and teamOnline and
    // inputLocked read it.
    internal val chatViewStateFlow = MutableStateFlow<ChatViewState>(ChatViewState.Loading)
    // Screen requests for the pre-chat form and for showing or hiding the waiting form. With no
    // replay or buffer, emit waits for current collectors, and a value emitted while none is
    // collecting is lost.
    internal val chatActionsFlow = MutableSharedFlow<ChatActionsViewState>()
    internal val draftEventsFlow = MutableSharedFlow<Any>()
    internal val refreshRequestFlow = MutableSharedFlow<MessageViewState>()
    // An empty set means no filtering in agentsFlow; it is only replaced when a loaded chat
    // carries agent ids.
    internal val agentIdsFlow = MutableStateFlow(emptySet<Int>())

    // Starts lazily with null; until chat data carries a customer, userModel falls back to the
    // stored user.
    val currentUserFlow = chatDataFlow.map { it.customer }.stateIn(
        this,
        SharingStarted.Lazily,
        null
    )
    // -1 stands for no chat yet; isNewChat and moreButtonEnabled judge ids through isValidId.
    val chatIdFlow = MutableStateFlow(-1)

    private val pendingMessages = arrayListOf<MessageModel>()

    val refreshRequests = refreshRequestFlow.asSharedFlow()
    val chatActionEvents = chatActionEventsSource.asSharedFlow()
    // Example: the agents are 1 and 3 and agentIds is {3}, so the list holds only agent 3; with
    // agentIds empty, both agents are listed.
    val agentsFlow =
        combine(
            observeAgentsUseCase()
                .map { users -> users.values.toList() },
            agentIdsFlow
        ) { users, agentIds ->
            if (agentIds.isEmpty()) {
                users
            } else {
                users.filter { it.id in agentIds }
            }
        }.stateIn(this, SharingStarted.Lazily, emptyList())

    // flatMapLatest drops the previous collection whenever the chat id changes and subscribes to
    // transformedMessages again. The value stays null until the first list arrives.
    val messagesFlow = chatIdFlow.flatMapLatest { messagesDelegate.transformedMessages }.stateIn(
        this, SharingStarted.Lazily, null
    )
    val chatsStateCounterFlow = observeChatsStateCounterUseCase()

    val chatViewStateUi = chatViewStateFlow.asStateFlow()
    // Screen action requests and the messages delegate's events merged into one stream, started on
    // first collection and shared without replay.
    val pageRequestEvents = merge(chatActionsFlow, messagesDelegate.events)
        .shareIn(this, SharingStarted.Lazily)
    val draftEvents = draftEventsFlow.asSharedFlow()
    // Begins with the chat data as it was at construction. creationAllowedState only comes in once
    // both chatDataFlow and the warden's state have emitted.
    val chatDataWithWardenFlow =
        combine(chatDataFlow, chatsThresholdWarden.chatCreationAllowedState) { chatData, state ->
            chatDataWithCreationAllowed(chatData, state)
        }.stateIn(
            this,
            SharingStarted.Lazily,
            chatDataFlow.value
        )
    val userStateUi = userStateFlow.asStateFlow()

    // Guards loadMessagesPage. It is set before the load is launched and cleared after the request
    // returns, so calls in between are ignored.
    internal var areLastMessagesLoading = false
    internal var isWelcomeFormVisible = false

    internal var pendingDraft: String? = null

    internal var chatTitle: String? = null
    // Chooses the broadcast variants of the read-state and chat-loading calls.
    internal var isBroadcastChat = false
    private var isChatEnded = false
    // Set by loadChatInfoBody when the loaded chat's status is 5.
    internal var isClosedChat = false

    val chatId: Int
        get() = chatIdFlow.value

    // True while no valid chat id has been assigned yet
    val isNewChat: Boolean
        get() = !chatIdFlow.value.isValidId

    // Prefers the customer from the current chat data. Otherwise it builds a new model on each
    // call from the stored user: a null name becomes an empty string with initials taken from it,
    // and a null blocked flag becomes false. Returns null when no user is stored.
    val userModel: HcUserModel?
        get() {
            val value = currentUserFlow.value
            if (value != null) return value
            val user: HCUser = getUserModelUseCase.getUser() ?: return null
            return HcUserModel().apply {
                id = user.serverId
                val userName = user.name ?: ""
                name = userName
                initials = userName.getInitials()
                email = user.email
                phone = user.phone
                isBlocked = user.blocked ?: false
            }
        }

    // Wraps the single message in a list so it goes through the same path as a batch of added
    // messages.
    suspend fun addMessage(message: MessageModel) {
        messagesDelegate.handleMessagesAdded(listOf(message))
    }

    // Reads the configuration on every call. TeamOnline or TeamOffline then shows up in teamOnline
    // as true or false.
    suspend fun updateTeamState() {
        val config: HcChatsConfig = getSdkConfigUseCase()
        if (config.isOnline) {
            chatViewStateFlow.emit(ChatViewState.TeamOnline)
        } else {
            chatViewStateFlow.emit(ChatViewState.TeamOffline)
        }
    }

    // Launches the five-argument sendMessage with the new coroutine as its scope. It passes only
    // the text and the uri and null for the other two arguments.
    fun sendMessage(
        uri: SUri?,
        name: String?,
        text: String?
    ) {
        launch {
            sendMessage(this, null, text, uri, null)
        }
    }

    // label is handed to answerBotBody as its fallbackText, which is used for the shown text and
    // the uuid when the variant gives none.
    fun answerBot(
        parameters: MessageModel.BotParameters,
        text: String? = null,
        label: String? = null,
        variant: MessageModel.AnswerVariant? = null,
    ) {
        launch {
            answerBotBody(parameters, variant, label, text)
        }
    }

    /** Jobs of the socket, chat-id and send-event subscriptions; the screen cancels them when its view goes. */
    internal val subscriptionJobs = arrayListOf<Job>()

    // Each call adds three new jobs, so calling it again before the old jobs are cancelled runs
    // duplicate collectors.
    fun subscribeOnEvents() {
        subscriptionJobs += launch { collectSocketEvents() }
        subscriptionJobs += launch { observeChatId() }
        subscriptionJobs += launch { observeSendEvents() }
    }

    fun createUserAndSendMessage(user: HCUser, message: String?) {
        // A null message is sent as an empty string.
        launch { createUserAndSendMessageBody(user, message ?: "") }
    }

    fun setDepartmentId(departmentId: String) {
        launch { setDepartment(departmentId) }
    }

    /** The pre-chat form still has to be filled before a chat can start. */
    fun isPreChatRequired(): Boolean =
        !preChatDelegate.preChatCompleted && preChatDelegate.visiblePreChatItems.isNotEmpty()

    fun endChat() {
        launch { endChatBody() }
    }

    fun generateTextToCopy(message: MessageModel) {
        launch { generateTextToCopyBody(message) }
    }

    fun hideWelcomeForm() {
        launch { hideWelcomeFormBody() }
    }

    // The callback is always invoked once: with the preview, or with an empty KbOutModel if
    // loading fails.
    fun loadArticle(articleId: Int, callback: (KbOutModel) -> Unit) {
        launch { loadArticleBody(articleId, callback) }
    }

    fun loadChatInfo(chatId: Int) {
        launch { loadChatInfoBody(this, chatId) }
    }

    fun saveLastChatData(
        lastChatId: Int?,
        isBroadcast: Boolean
    ) {
        // With NonCancellable the job is detached from the view model's job, so cancelling the
        // view model does not stop the save.
        launch(NonCancellable) {
            saveLastChatIdUseCase(lastChatId, isBroadcast)
        }
    }

    fun loadMessagesPage(
        offset: Int
    ) {
        // Does nothing for a new chat or while another page is loading; offset 0 marks the request
        // as the first page.
        if (isNewChat.not() && areLastMessagesLoading.not()) {
            areLastMessagesLoading = true
            val firstPage = offset == 0
            launch {
                loadMessagesPageRequest(this, firstPage, this@HcChatViewModel, offset)
                areLastMessagesLoading = false
            }
        }
    }

    fun rateChat(rating: Int) {
        launch {
            // The chat id is read when the coroutine runs, not when rateChat was called.
            rateChatUseCase(chatId, rating)
        }
    }

    // Returns false when the user still has to fill the pre-chat form or is being created
    internal suspend fun checkUserIsInitialized(): Boolean {
        // An existing chat counts as initialized without any further checks.
        if (!isNewChat) return true
        // Only fields other than the department picker and the GDPR checkbox count as form fields
        // here.
        val hasFormFields = preChatDelegate.allPreChatItems.any {
            it.type != PreChatItem.Type.DEPARTMENT_PICKER && it.type != PreChatItem.Type.GDPR_CHECKBOX
        }
        // Without such fields, a user is all that is needed if the pre-chat form is disabled, has
        // no required item or is already completed. If no user exists, one is created in the
        // background from null data and this call returns false. Example: the form is enabled, its
        // only item is a required GDPR checkbox and it is not completed, so this branch is skipped
        // and the form is requested.
        if (!hasFormFields && (!preChatDelegate.isEnabled || preChatDelegate.allPreChatItems.none { it.required } || preChatDelegate.preChatCompleted)) {
            if (userModel == null) {
                launch {
                    saveUserDataUseCase(null)
                }
                return false
            }
            return true
        }
        // Once the form has been requested, later calls return true, so the request is emitted at
        // most once per delegate state.
        if (preChatDelegate.isFormRequested) return true
        chatActionsFlow.emit(ChatActionsViewState.PreChatFormRequest)
        preChatDelegate.isFormRequested = true
        return false
    }

    private suspend fun clearDraftMessage() {
        saveDraftMessageUseCase.saveDraftMessage(chatId, null)
    }

    internal suspend fun requestWelcomeForm() {
        if (!isWelcomeFormVisible) {
            // Both waiting-form and online must hold; the visibility flag keeps the request from
            // being emitted twice.
            if (getSdkConfigUseCase().isWaitingFormEnabled && getSdkConfigUseCase().isOnline) {
                chatActionsFlow.emit(ChatActionsViewState.WaitingFormRequestVisible)
                isWelcomeFormVisible = true
            }
        }
    }

    internal suspend fun setChatReadState() {
        // Does nothing for an invalid chat id or when read marking is disabled; API errors are
        // only logged.
        val isReadEnabled = getAdvancedSettingsUseCase.repository.isChatReadEnabled()
        if (!chatId.isValidId || !isReadEnabled) return
        try {
            val api = setChatReadStateUseCase.repository.api
            if (isBroadcastChat) {
                api.readBroadcastChatAsync(chatId)
            } else {
                api.readChatAsync(chatId)
            }
        } catch (e: Exception) {
            logger.errorWithException("setChatReadState", e)
        }
    }

    /** The chat settings as the screen reads them; each getConfig() is a fresh snapshot. */
    internal val settingsRepo: HcGetSdkConfigUseCase get() = getSdkConfigUseCase

    internal val messagesStore: MessagesDelegateImpl get() = messagesDelegate

    internal val socketStatus get() = observeSocketStatusUseCase()

    // What the screen shows, derived from the chat's states.
    internal val toastEvents = MutableSharedFlow<Int>()
    internal val warningEvents = MutableSharedFlow<String?>()
    internal val typingUsers = MutableSharedFlow<HcUserModel>()
    // Ignores all other view states. Example: TeamOffline gives false, and Loading emits nothing.
    val teamOnline = chatViewStateFlow
        .filter { it is ChatViewState.TeamOnline || it is ChatViewState.TeamOffline }
        .map { it is ChatViewState.TeamOnline }
    val welcomeFormVisible = chatActionsFlow
        .filter { it is ChatActionsViewState.WaitingFormRequestVisible || it is ChatActionsViewState.WaitingFormRequestGone }
        .map { it is ChatActionsViewState.WaitingFormRequestVisible }
    // A closed chat (status 5) updates the toolbar and hides the welcome form.
    val toolbarState = chatDataFlow.map { it.status == 5 }.distinctUntilChanged()
    // True only for the pre-chat form request or the departments form request; any other emission
    // from either flow unlocks input, including a waiting-form event.
    val inputLocked = merge(chatActionsFlow, chatViewStateFlow)
        .map { it == ChatActionsViewState.PreChatFormRequest || it == ChatViewState.DepartmentsFormRequest }
    // Sending needs an enabled chat that is not closed (status 5).
    val sendEnabled = chatDataFlow.map { it.enabled && it.status != 5 }.distinctUntilChanged()
    // isPreChatRequired is read only when the chat id changes, not when the form is later
    // completed.
    val moreButtonEnabled = chatIdFlow.map { it.isValidId && !isPreChatRequired() }

    fun connectSocket() = initSocketUseCase()

    /** Loads the chat again from the given page: its info, then its messages. */
    fun reloadChat(offset: Int) {
        // Chat info is reloaded only for an existing, non-broadcast chat; loadMessagesPage itself
        // skips new chats.
        if (!isNewChat && !isBroadcastChat) loadChatInfo(chatId)
        loadMessagesPage(offset)
    }

    /** Leaves the current chat for a new, empty one. */
    fun startNewChat() {
        // Data and messages are cleared at once; the id is reset to -1 afterwards in a coroutine.
        chatDataFlow.value = ChatData()
        messagesDelegate.messagesState.value = emptyList()
        launch { setChatId(-1, false) }
    }

    /** Remembers the given chat (none for null) as the one last open. */
    fun selectChat(chatId: Int?, isBroadcast: Boolean) {
        // Only stores the choice; the chat shown on screen does not change here.
        saveLastChatData(chatId, isBroadcast)
    }

    companion object
}


private suspend fun HcChatViewModel.answerBotBody(
    botParameters: MessageModel.BotParameters,
    answerVariant: MessageModel.AnswerVariant?,
    fallbackText: String?,
    text: String?
) {
    // The built message's parts are then overwritten with a single bot part, and its uuid is
    // replaced.
    val model = MessagesSender.buildMessage(
        messagesSender,
        chatId,
        botParameters = botParameters,
        variant = answerVariant,
        dataCollectionData = fallbackText,
    )
    // Example: text is null and the variant's text is "Yes", so "Yes" is sent; when text, variant
    // and fallback are all null, the part is empty.
    val textValue = text ?: (answerVariant?.text ?: (fallbackText ?: ""))
    model.parts = mutableListOf(MessagePart.Bot(botPart = textValue))
    // The variant's id is used first, then the fallback text, then an empty string.
    model.uuid = answerVariant?.id ?: fallbackText ?: ""

    // After sending, the saved draft is cleared.
    messagesSender.sendModel(model)
    saveDraftMessage(null)
}

/**
 * Copies the chat data and replaces only creationAllowedState.
 */
private fun HcChatViewModel.chatDataWithCreationAllowed(
    chatData: ChatData,
    creationAllowedState: ChatCreationAllowedState
): ChatData = chatData.copy(
    creationAllowedState = creationAllowedState,
)

/**
 * Saves the user, resends the pending message under the id parsed from pendingDraft, then may show
 * the waiting form. Any exception is logged and swallowed, so later steps are skipped once one
 * fails.
 */
private suspend fun HcChatViewModel.createUserAndSendMessageBody(
    user: HCUser,
    text: String,
) {
    try {
        saveUserDataUseCase(user)
        logger.debug("HCSocketRepository", "User created")
        // A missing draft or one that is not a valid UUID gets a fresh id, which matches no pending
        // message; the welcome form is still requested.
        val tempMessageId = pendingDraft?.let { runCatching { UUID.fromString(it) }.getOrNull() }
            ?: UUID.randomUUID()
        MessagesSender.resendPending(
            messagesSender,
            chatId,
            tempMessageId,
            text,
            getSdkConfigUseCase().isOnline,
        )

        requestWelcomeForm()
    } catch (e: Exception) {
        logger.debug("HCLog", "Can't update or create user: ${e.message}")
        e.printStackTrace()
    }
}

private suspend fun HcChatViewModel.endChatBody() {
    try {
        // Requests status 5, which toolbarState and sendEnabled treat as closed. chatDataFlow is
        // not updated here, and failures are only logged.
        endChatUseCase.repository.api.updateChatAsync(chatId, hashMapOf("status" to 5))
    } catch (e: Exception) {
        logger.debugWithException("endChat", "end chat error", e)
    }
}

private suspend fun HcChatViewModel.generateTextToCopyBody(
    message: MessageModel,
) {
    // Builds the copy text as the plain text, a newline, then one "name | size" line per file.
    // Example: text "Hi" and file a.pdf of size 120 give "Hi\na.pdf | 120\n". With no plain text
    // the result starts with a newline.
    val mapper = MessagePartsToContentMapper()
    val content = mapper.map(message.parts)
    val files = message.parts.filterIsInstance<MessagePart.File>().map { it.file }
    val builder = StringBuilder()
    for (item in files) {
        builder.append(item.name)
        builder.append(" | ")
        builder.append(item.size)
        builder.append('\n')
    }
    val text = (content.plainText ?: "") + "\n" + builder
    // The text goes out on draftEvents instead of being returned.
    draftEventsFlow.emit(text)
}

private suspend fun HcChatViewModel.hideWelcomeFormBody() {
    // Only emits when the form is visible, which keeps Gone from being sent twice.
    if (isWelcomeFormVisible) {
        chatActionsFlow.emit(ChatActionsViewState.WaitingFormRequestGone)
        isWelcomeFormVisible = false
    }
}

private suspend fun HcChatViewModel.loadArticleBody(
    articleId: Int,
    callback: (KbOutModel) -> Unit,
) {
    try {
        val response = getArticlePreviewUseCase.getArticlePreview(articleId)
        callback.invoke(response)
    } catch (e: Exception) {
        callback.invoke(KbOutModel())
        logger.debugWithException("loadArticle", "", e)
    }
}

/**
 * On success, in order, it sets the delegate's enabled flag, isClosedChat, the chat data, the
 * agent ids (kept as they were when null) and the user state, then subscribes to typing events for
 * the chat. Access and deleted errors map to their own view states. Any other error becomes Error
 * and cancels the given scope's context, which for loadChatInfo is only its own launched
 * coroutine.
 */
private suspend fun HcChatViewModel.loadChatInfoBody(
    coroutineScope: CoroutineScope,
    chatId: Int,
) {
    try {
        val chat = loadChatUseCase.loadChat(chatId, isBroadcastChat)
        messagesDelegate.enabled = chat.enabled
        isClosedChat = chat.chatStatus == 5
        chatDataFlow.value = chat
        chat.agentIds?.let { agentIdsFlow.value = it }
        userStateFlow.value = if (chat.isOnline) {
            UserStateData(state = UserState.ONLINE)
        } else {
            UserStateData(state = UserState.OFFLINE)
        }
        subscribeTypingUseCase.subscribeOnTypingEvents(chatId)
    } catch (e: Exception) {
        e.printStackTrace()
        if (e is ChatAccessException) {
            chatViewStateFlow.value = ChatViewState.ChatUnavailable
        } else if (e is ChatDeletedException) {
            chatViewStateFlow.value = ChatViewState.ChatDeleted
        } else {
            chatViewStateFlow.value = ChatViewState.Error(e)
            coroutineScope.coroutineContext.cancel()
        }
        logger.errorWithException("HcChatViewModel", e)
    }
}
