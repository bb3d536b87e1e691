package com.synevik.library.core

import android.content.Context
import android.os.Bundle
import com.synevik.library.core.models.user.HCUser
import com.synevik.library.core.options.HCOptions
import com.synevik.library.di.chatDelegatesModule
import com.synevik.library.di.chatModule
import com.synevik.library.di.chatsListModule
import com.synevik.library.di.coreModule
import com.synevik.library.di.extrasModule
import com.synevik.library.di.featureModule
import com.synevik.library.di.knowledgeBaseModule
import com.synevik.library.di.loggerModule
import com.synevik.library.di.metricsModule
import com.synevik.library.di.networkModule
import com.synevik.library.di.notificationsModule
import com.synevik.library.di.repositoryModule
import com.synevik.library.di.screenModule
import com.synevik.library.di.sdkModule
import com.synevik.library.di.socketModule
import com.synevik.library.di.uploadModule
import com.synevik.library.di.viewModelModule
import com.synevik.library.repository.use_cases.HcGetUserModelUseCase
import org.koin.android.ext.koin.androidContext
import org.koin.core.Koin
import org.koin.core.KoinApplication
import org.koin.dsl.koinApplication

/**
 * The SDK's entry point for the host app. [initService] runs at app start (SyneVikInitProvider)
 * and builds the SDK's own Koin container, apart from the app's; [init] signs the organization's
 * application in and registers the customer; then the chat screen can be shown.
 */
object SyneVik {

    enum class State {
        IDLE,
        LOADING,
        READY,
        HIDDEN,
        ERROR_INITIALIZATION,
        ERROR_BLOCKED_USER;

        fun isError(): Boolean = this == ERROR_INITIALIZATION || this == ERROR_BLOCKED_USER
    }

    /** Sent to the app as local broadcasts HC_EVENTS (HC_EVENT_TYPE, HC_EVENT_DATA). */
    enum class Event {
        MESSAGE_SENDING,
        ON_UNREAD_COUNT_CHANGED,
        CHAT_CREATED,
        SCREEN_OPENED,
        SCREEN_CLOSED,
        ON_FIREBASE_NOTIFICATION,
        ON_ANY_OTHER_URL,
    }

    enum class Screen {
        CHAT,
        CHATS_LIST,
        KNOWLEDGE_BASE,
    }

    private var koinApplication: KoinApplication? = null

    /** The SDK's container; fails before [initService] ran. */
    internal val koin: Koin
        get() = koinApplication?.koin ?: throw IllegalStateException("SyneVik is not started")

    /** One view model for the process: it holds the ping loop and the message callback. */
    private val viewModel: SyneVikViewModel by lazy { koin.get() }

    /** Whether [init] was called in this process since the last [logout]. */
    private var isInitCalled = false

    /** Keeps the last [sendMessage] callback reachable while the view model holds it weakly. */
    private var sendMessageCallback: Callback? = null

    @JvmStatic
    fun initService(context: Context) {
        if (koinApplication != null) return
        koinApplication = koinApplication {
            androidContext(context.applicationContext)
            modules(
                coreModule, sdkModule, networkModule, socketModule, repositoryModule, chatModule,
                chatsListModule, uploadModule, knowledgeBaseModule, chatDelegatesModule,
                viewModelModule, screenModule, featureModule, notificationsModule, loggerModule,
                metricsModule, extrasModule,
            )
        }
    }

    @JvmStatic
    @JvmOverloads
    fun init(
        organization: String,
        applicationId: Int,
        secret: String,
        user: HCUser? = null,
        callback: Callback? = null,
        options: HCOptions? = null,
    ) {
        isInitCalled = true
        viewModel.init(organization, applicationId, secret, user, callback, options)
    }

    @JvmStatic
    fun isInitialized(): Boolean = koinApplication != null && isInitCalled

    /** The customer the SDK knows, null before one was registered. */
    @JvmStatic
    val user: HCUser?
        get() = if (koinApplication == null) null else koin.get<HcGetUserModelUseCase>().getUser()

    @JvmStatic
    @JvmOverloads
    fun showChatScreen(options: HCOptions? = null, callback: Callback? = null) {
        if (options != null) viewModel.saveOptions(options)
        SyneVikRouter(koin.get<Context>()).openChatScreen(Bundle(), callback)
    }

    /** Sends the new user data; the previous user's is kept where the new one has none. */
    @JvmStatic
    @JvmOverloads
    fun updateUser(user: HCUser, callback: Callback? = null) {
        viewModel.updateUser(reinit = false, clearPushToken = false, user = user, callback = callback)
    }

    @JvmStatic
    @JvmOverloads
    fun logout(callback: Callback? = null) {
        isInitCalled = false
        viewModel.logout(clearPushToken = true, callback = callback)
    }

    /** Sends a text to the customer's last chat, or to a new one. */
    @JvmStatic
    @JvmOverloads
    fun sendMessage(message: String, isNewChat: Boolean = false, callback: Callback? = null) {
        sendMessageCallback = callback
        viewModel.callbackRef = callback?.let { java.lang.ref.WeakReference(it) }
        viewModel.sendMessage(message, isNewChat)
    }

    @JvmStatic
    @JvmOverloads
    fun trackEvent(eventName: String, eventData: Map<String?, Any?>? = null, callback: Callback? = null) {
        SyneVikRouter(koin.get<Context>()).trackEvent(eventName, eventData, callback)
    }
}
