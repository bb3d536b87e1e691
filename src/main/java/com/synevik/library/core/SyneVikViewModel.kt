/*
 * Runs the SDK's lifecycle for the customer chat. It stores the credentials and options, loads the
 * application, registers or updates the customer, and keeps a periodic ping running while the app
 * is in the foreground. Three collectors start when the instance is built. They turn
 * message-sending results, socket events and SDK state changes into host-app events, local
 * broadcasts and state transitions. Each entry point launches its work in the view model's own
 * scope. SDK state is written through setState, and the state collector rebroadcasts every emitted
 * state.
 */
package com.synevik.library.core

import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.synevik.library.base.BaseViewModel
import com.synevik.library.core.models.user.HCUser
import com.synevik.library.core.options.HCOptions
import com.synevik.library.repository.models.local.InitModel
import com.synevik.library.repository.remote.messages.MessagesSender
import com.synevik.library.repository.socket.SocketRepository
import com.synevik.library.repository.use_cases.HcCustomerInitializedUseCase
import com.synevik.library.repository.use_cases.HcGetInitDataUseCase
import com.synevik.library.repository.use_cases.HcGetLastChatModelUseCase
import com.synevik.library.repository.use_cases.HcGetLastChatUrlUseCase
import com.synevik.library.repository.use_cases.HcGetSdkConfigUseCase
import com.synevik.library.repository.use_cases.HcGetSdkStateUseCase
import com.synevik.library.repository.use_cases.HcGetUserModelUseCase
import com.synevik.library.repository.use_cases.HcLoadApplicationUseCase
import com.synevik.library.repository.use_cases.HcLogoutUseCase
import com.synevik.library.repository.use_cases.HcObserveSdkStateUseCase
import com.synevik.library.repository.use_cases.HcObserveSocketEventsUseCase
import com.synevik.library.repository.use_cases.HcPingUseCase
import com.synevik.library.repository.use_cases.HcSaveInitDataUseCase
import com.synevik.library.repository.use_cases.HcSaveLastChatIdUseCase
import com.synevik.library.repository.use_cases.HcSaveOptionsUseCase
import com.synevik.library.repository.use_cases.HcSendCustomerEventUseCase
import com.synevik.library.repository.use_cases.HcSetChatVisibilityUseCase
import com.synevik.library.repository.use_cases.HcSetSdkStateUseCase
import com.synevik.library.repository.use_cases.HcUnreadChatsCountUseCase
import com.synevik.library.repository.use_cases.HcUpdateUserUseCase
import com.synevik.library.utils.constants.isValidChatId
import com.synevik.library.utils.extensions.cancelNotification
import com.synevik.library.utils.extensions.sendEvent
import com.synevik.library.utils.firebase.FirebaseServiceHelper
import com.synevik.library.utils.hcApp
import com.synevik.library.utils.hcKoin
import com.synevik.library.utils.logger.HcLogMessageType
import com.synevik.library.utils.logger.HcLogger
import com.synevik.library.utils.theme_controller.ThemeController
import java.lang.ref.WeakReference
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.core.Koin
import org.koin.core.component.KoinComponent

/**
 * Every dependency arrives through the constructor, while getKoin points KoinComponent lookups at
 * the SDK's own Koin instance instead of the global one.
 */
internal class SyneVikViewModel(
    val context: Context,
    val messagesSender: MessagesSender,
    val themeController: ThemeController,
    private val logoutUseCase: HcLogoutUseCase,
    private val updateUserUseCase: HcUpdateUserUseCase,
    private val loadApplicationUseCase: HcLoadApplicationUseCase,
    private val customerInitializedUseCase: HcCustomerInitializedUseCase,
    private val pingUseCase: HcPingUseCase,
    private val unreadChatsCountUseCase: HcUnreadChatsCountUseCase,
    private val getUserModelUseCase: HcGetUserModelUseCase,
    private val getSdkStateUseCase: HcGetSdkStateUseCase,
    private val observeSdkStateUseCase: HcObserveSdkStateUseCase,
    private val setSdkStateUseCase: HcSetSdkStateUseCase,
    private val setChatVisibilityUseCase: HcSetChatVisibilityUseCase,
    private val getSdkConfigUseCase: HcGetSdkConfigUseCase,
    private val saveOptionsUseCase: HcSaveOptionsUseCase,
    private val sendCustomerEventUseCase: HcSendCustomerEventUseCase,
    private val saveLastChatIdUseCase: HcSaveLastChatIdUseCase,
    private val getLastChatUrlUseCase: HcGetLastChatUrlUseCase,
    private val saveInitDataUseCase: HcSaveInitDataUseCase,
    private val getInitDataUseCase: HcGetInitDataUseCase,
    private val getLastChatModelUseCase: HcGetLastChatModelUseCase,
    private val observeSocketEventsUseCase: HcObserveSocketEventsUseCase,
    private val logger: HcLogger,
) : BaseViewModel(), KoinComponent {

    /**
     * Holds the one ping loop that is running. Null means none runs, which lets runInitialization
     * start a loop and logoutAsync stop it.
     */
    private var pingJob: Job? = null

    /**
     * Weakly held, so it does not keep the host's callback alive. It is read by the message-event
     * collector and by sendMessage failures, not by init, which takes its callback directly.
     */
    var callbackRef: WeakReference<Callback>? = null

    fun init(
        organization: String,
        id: Int,
        secret: String,
        user: HCUser?,
        callback: Callback? = null,
        options: HCOptions? = null,
        skipSaving: Boolean = false,
    ) {
        val initModel = InitModel(organization, id, secret)
        // A null user falls back to the stored customer, so re-initializing without a user keeps
        // the existing one.
        val userModel = user ?: getUserModelUseCase.getUser()

        launch {
            // With skipSaving set, nothing is stored and initialization runs on whatever
            // credentials and options are already saved.
            if (skipSaving.not()) {
                with(saveInitDataUseCase) {
                    val initialModel = getSecureRepository().getInitModel()

                    // Differing credentials, including the case where none were stored yet, wipe
                    // the settings, the customer session and the secure data of the old
                    // organization. The new model and domain are saved only after that. Equal
                    // credentials leave all stored data in place.
                    if (initialModel != initModel) {
                        if (initialModel != initModel) {
                            getLogger().warn(
                                "HcSaveInitDataUseCase",
                                "Old init model is not equal to new one. Clearing all data",
                            )
                            getSettingsRepository().clear()
                            getCustomerRepository().clearSession(true)
                            getSecureRepository().remove(initialModel?.organization)
                        }

                        getSecureRepository().saveInitModel(initModel)
                        getDomainRepository().setDomain(initModel.organization)
                    }
                }

                // Options are saved on each non-skipped init, even when the credentials did not
                // change.
                saveOptionsUseCase.saveOptions(options)
            }

            // skipSaving doubles as checkToken, so a fresh init loads the application with token
            // checking requested, and a skipped one loads it without.
            runInitialization(userModel, callback, skipSaving)
        }
    }

    /**
     * Each collector runs for the whole life of the scope. A failure inside one stops only that
     * collector.
     */
    init {
        launch {
            messagesSender.events.collect { event ->
                when (event) {
                    is MessagesSender.SendEvent.MessagesSent -> {
                        context.sendEvent(
                            SyneVik.Event.MESSAGE_SENDING,
                            hashMapOf("data" to event.message.text)
                        )
                        // The chat id is saved together with whether the sent message was a
                        // broadcast.
                        saveLastChatIdUseCase(
                            event.chatId,
                            event.message.broadcast != null
                        )
                        // Only MessagesSent reports success to the callback. ChatCreated sends the
                        // host event and saves the chat id but does not call the callback.
                        callbackRef?.get()?.onSuccess(event.message.text)
                    }
                    is MessagesSender.SendEvent.ChatCreated -> {
                        context.sendEvent(
                            SyneVik.Event.MESSAGE_SENDING,
                            hashMapOf("data" to event.chatData.lastMessage?.text)
                        )
                        saveLastChatIdUseCase(
                            event.chatData.chatId(),
                            event.chatData.isBroadcast
                        )
                    }
                    is MessagesSender.SendEvent.MessageError -> {
                        // The chat id is logged, but the host only receives the fixed error code
                        // "error_message_sending".
                        logger.debugWithException(
                            "HCLog",
                            "onMessageError called. ChatId: ${event.chatId}",
                            event.exception
                        )

                        context.sendEvent(
                            SyneVik.Event.MESSAGE_SENDING,
                            hashMapOf("error" to "error_message_sending")
                        )
                        callbackRef?.get()?.onError("error_message_sending")
                    }
                }
            }
        }

        launch {
            observeSocketEventsUseCase.getSocketRepository().events
                .collect { socketEvent ->
                    when (socketEvent) {
                        is SocketRepository.SocketEvent.CustomerChanged -> {
                            val user = socketEvent.userChangedData

                            // Only user-change events act here. A blocked user moves the SDK to
                            // ERROR_BLOCKED_USER. An unblocked user while the state is still
                            // blocked triggers reinitialization of the stored customer, with
                            // checkToken true.
                            if (user.isUserChanged()) {
                                if (user.isBlocked()) {
                                    setState(SyneVik.State.ERROR_BLOCKED_USER)
                                } else if (getSdkStateUseCase() == SyneVik.State.ERROR_BLOCKED_USER) {
                                    // Reinitialization runs in its own coroutine, so this
                                    // collector keeps receiving socket events while it runs.
                                    this@SyneVikViewModel.launch {
                                        val currentUser = getUserModelUseCase.getUser()

                                        runInitialization(currentUser, null, true)
                                    }
                                }
                            }
                        }
                        is SocketRepository.SocketEvent.ChatsUnreadChanged -> {
                            // The value sent is the number of elements in unreadChatsCount, as a
                            // string. For example, three entries send "3".
                            val count = socketEvent.unreadChatsCount.count().toString()
                            context.sendEvent(
                                SyneVik.Event.ON_UNREAD_COUNT_CHANGED,
                                hashMapOf("UNREAD_CHATS" to count)
                            )
                        }
                        is SocketRepository.SocketEvent.TeamEnabled -> {
                            val model = socketEvent.settings

                            // Chat visibility follows the team flag both ways. Only disabling also
                            // changes the SDK state; enabling leaves the state as it is.
                            setChatVisibilityUseCase.setChatVisible(model.isEnabled())

                            if (model.isEnabled().not()) {
                                setState(SyneVik.State.HIDDEN)
                            }
                        }
                        else -> {}
                    }
                }
        }

        launch {
            observeSdkStateUseCase.getSdkState().collect { model ->
                val state = model.state
                // Every emitted state is broadcast locally under "HC_STATE". A blocked state also
                // sends a "close" broadcast on "HC_BROADCAST".
                logger.debug("HCDLog", "Sdk state changed to: $state")

                context?.let {
                    LocalBroadcastManager.getInstance(it)
                        .sendBroadcast(Intent("HC_STATE").apply {
                            putExtra("HC_STATE_TYPE", state)
                        })
                }

                if (state == SyneVik.State.ERROR_BLOCKED_USER) {
                    LocalBroadcastManager.getInstance(context)
                        .sendBroadcast(Intent("HC_BROADCAST").apply {
                            putExtra("type", "close")
                        })
                }
            }
        }
    }

    override fun getKoin(): Koin = hcKoin()

    fun setState(state: SyneVik.State) = setSdkStateUseCase.setState(state)

    /**
     * Sets LOADING, then loads the application, registers the customer and starts the ping, in
     * that order. Success sets READY and calls the callback with a placeholder object. Any
     * exception is turned into an error state and passed to the callback's onError.
     */
    internal suspend fun runInitialization(
        user: HCUser?,
        callback: Callback?,
        checkToken: Boolean,
    ) {
        setState(SyneVik.State.LOADING)

        try {
            loadApplicationUseCase.loadApplication(checkToken.not())

            // A disabled SDK configuration sets HIDDEN, then initialization goes on.
            if (getSdkConfigUseCase().enabled.not()) {
                setState(SyneVik.State.HIDDEN)
            }

            // The previous customer is cleared only when the given user has a non-blank userId. A
            // null user or a userId of " " gives false.
            updateUser(user, user?.userId.isNullOrBlank().not())

            // A ping loop starts only in the foreground, and only when none is already running.
            if (hcApp.isForeground() && pingJob == null) {
                // Pings every 30 seconds until the job is cancelled or a ping fails
                pingJob = launch {
                    try {
                        while (true) {
                            pingUseCase.ping()
                            delay(30_000L)
                        }
                    } catch (e: Exception) {
                        // The field is cleared only if it still refers to this coroutine's job, so
                        // a newer ping job is not lost. The coroutine then cancels itself and logs
                        // the failure.
                        if (pingJob == coroutineContext[Job]) pingJob = null
                        coroutineContext.cancel()
                        logger.errorWithException("PING", e)
                    }
                }
            }

            setState(SyneVik.State.READY)

            callback?.onSuccess(Any())

            // The logger is flushed before the success message is emitted.
            logger.flush()
            logger.emitMessage(HcLogMessageType.Info, "HCLog", "SyneVik initialized successfully", null)
        } catch (e: Exception) {
            // The exception's message is the key. "user_blocked", thrown by updateUser, selects
            // the blocked state. Any other message, or the fallback used when there is no message,
            // selects ERROR_INITIALIZATION.
            val errorMessage = e.localizedMessage ?: "application: unknown error"

            logger.error("HCLog", "Initialization error: $errorMessage")

            setState(
                if (errorMessage == "user_blocked") SyneVik.State.ERROR_BLOCKED_USER
                else SyneVik.State.ERROR_INITIALIZATION
            )

            callback?.onError(errorMessage)
        }
    }

    /**
     * Throws when the update returns no user. If the stored customer is blocked, it sets the
     * blocked state and throws "user_blocked". Otherwise, any error state is reset to READY before
     * the updated user is returned.
     */
    suspend fun updateUser(user: HCUser?, clearPreviousUser: Boolean): HCUser {
        val updatedUser = updateUserUseCase.updateUser(user, clearPreviousUser)
            ?: throw Exception("Can't update user. User data is null.")

        val currentUser = getUserModelUseCase.getUser()

        if (currentUser?.blocked == true) {
            setState(SyneVik.State.ERROR_BLOCKED_USER)
            throw Exception("user_blocked")
        }

        getSdkStateUseCase().also { state ->
            if (state.isError()) {
                setState(SyneVik.State.READY)
            }
        }

        return updatedUser
    }

    /**
     * Reports the result only through the given callback. Any failure, including one during
     * logout, goes to onError.
     */
    internal fun updateUser(
        reinit: Boolean,
        clearPushToken: Boolean,
        user: HCUser?,
        callback: Callback?,
    ) {
        launch {
            try {
                // A logout runs before the update only when reinit is requested and a customer
                // already exists. Notifications are cancelled and the state is set to LOADING
                // first.
                if (reinit && customerInitializedUseCase.isInitialized()) {
                    context.cancelNotification(null)
                    setState(SyneVik.State.LOADING)
                    logoutAsync(clearPushToken, null)
                }

                // Runs with clearPreviousUser false, whatever the given user holds.
                val customerModel = updateUser(user = user, false)

                callback?.onSuccess(customerModel)
            } catch (e: Exception) {
                callback?.onError(e.localizedMessage ?: "unknown error")
            }
        }
    }

    internal fun logout(clearPushToken: Boolean, callback: Callback?) {
        launch {
            logoutAsync(clearPushToken, callback)
        }
    }

    /**
     * Whether logout succeeds or fails, the finally block cancels the ping loop and sets READY.
     * The callback is called once: onError on failure, or onSuccess(null) otherwise.
     */
    internal suspend fun logoutAsync(clearPushToken: Boolean, callback: Callback?) {
        var failed = false
        try {
            logoutUseCase.logout()

            if (clearPushToken) {
                // The push token is cleared only after logout itself has succeeded.
                FirebaseServiceHelper.clearToken()
            }
        } catch (e: Exception) {
            logger.errorWithException("logout", e)
            failed = true
            callback?.onError(e.localizedMessage ?: "unknown error")
        } finally {
            pingJob?.cancel()
            pingJob = null

            setState(SyneVik.State.READY)

            if (!failed) callback?.onSuccess(null)
        }
    }

    internal fun sendMessage(
        message: String,
        isNewChat: Boolean,
    ) {
        launch {
            try {
                // With no customer yet, an anonymous one is registered before sending.
                if (customerInitializedUseCase.isInitialized().not()) {
                    updateUser(null, false)
                }

                var chatId: Int? = getLastChatModelUseCase().chatId

                // The last chat is reused unless its id is invalid or a new chat is asked for. In
                // those cases a null chat id is handed to MessagesSender.
                if (chatId.isValidChatId().not() || isNewChat) {
                    chatId = null
                }

                MessagesSender.sendText(messagesSender, chatId, message)
            } catch (e: Exception) {
                logger.errorWithException("sendMessage", e)
                // Failures before the send reach the host through callbackRef, with the same code
                // that MessageError uses.
                callbackRef?.get()
                    ?.onError("error_message_sending")
            }
        }
    }

    /**
     * Reads the stored customer synchronously, without launching.
     */
    fun getUser(): HCUser? = getUserModelUseCase.getUser()

    fun saveOptions(options: HCOptions?) {
        // Saving runs asynchronously, so options may not be stored yet when this returns.
        launch {
            saveOptionsUseCase.saveOptions(options)
        }
    }

    /**
     * Sends an event the host app tracks for the customer; a customer is registered first when
     * there is none yet.
     */
    internal fun trackEvent(
        eventName: String?,
        eventData: Map<String?, Any?>?,
        callback: Callback?,
    ) {
        launch {
            try {
                // A null or blank name is thrown here so that it reaches the callback's onError
                // through the same catch as other failures.
                if (eventName.isNullOrBlank()) throw IllegalArgumentException("Event name is empty")
                // Like sendMessage, this registers an anonymous customer first when none exists.
                if (customerInitializedUseCase.isInitialized().not()) {
                    updateUser(null, false)
                }
                sendCustomerEventUseCase(eventName, eventData)
                // Success passes null to the callback, since the event has no result to return.
                callback?.onSuccess(null)
            } catch (e: Exception) {
                logger.errorWithException("trackEvent", e)
                callback?.onError(e.localizedMessage ?: "unknown error")
            }
        }
    }

    companion object
}
