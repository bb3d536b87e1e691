/*
 * Builds the SDK's objects for a Koin container. Each KoinDefinitionInvoker is a definition body
 * that is fixed to one index. Its invoke maps that index to one private Scope extension, which
 * constructs the object. Each builder gets its constructor arguments from the calling Scope by
 * type, sometimes with a named qualifier, so links between entries are resolved only when the
 * object is built and not in a fixed order. Only the ChatWarden entry also reads runtime
 * parameters. The index is the only state, so one invoker can be called repeatedly, and each call
 * builds a new object except for index 1.
 */
package app.di.definitions2

import com.synevik.library.ui.screens.chat.chat_warden.ChatWarden
import com.synevik.library.ui.screens.chat.delegates.MessagesDelegateImpl
import com.synevik.library.ui.screens.chats_list.ChatsThresholdWarden
import com.synevik.library.ui.screens.chats_list.delegates.ChatsUpdatesDelegate
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.core.scope.Scope

/**
 * Koin definition body; [definitionIndex] selects which dependency is built.
 */
class KoinDefinitionInvoker(
    val definitionIndex: Int,
) : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, Any> {
    /**
     * The signature matches Koin's definition shape `Scope.(ParametersHolder) -> T` with T erased
     * to Any, so the concrete type a caller gets depends only on definitionIndex. Nothing here
     * checks that the result matches the type under which the invoker is registered.
     */
    override fun invoke(
        scope: org.koin.core.scope.Scope,
        holder: org.koin.core.parameter.ParametersHolder
    ): Any {
        // The index is a dense code running from 0 to 28, plus a catch-all. Reordering or
        // inserting a branch changes what every existing index builds, so the numbers must move
        // together with whatever assigns them.
        return when(definitionIndex) {
            0 -> scope.createRoomRepository()
            1 -> scope.getFilesDao()
            2 -> scope.createStorageRepository()
            3 -> scope.createSocketRepository()
            4 -> scope.createMetricsDelegate()
            5 -> scope.createNotificationsHelper()
            6 -> scope.createChatsThresholdWarden()
            7 -> scope.createChatsUpdatesDelegate()
            8 -> scope.createMessagesDelegate()
            // This is the only branch that passes holder on. Every other builder ignores the
            // runtime parameters.
            9 -> scope.createChatWarden(holder)
            10 -> scope.createMessagesPageUseCase()
            11 -> scope.createCustomerInitializedUseCase()
            12 -> scope.createLoadDepartmentsUseCase()
            13 -> scope.createPreChatDataUseCase()
            14 -> scope.createAuthUseCase()
            15 -> scope.createReadChatUseCase()
            16 -> scope.createPingUseCase()
            17 -> scope.createUnreadChatsCountUseCase()
            18 -> scope.createGetUserModelUseCase()
            19 -> scope.createSaveUserDataModelUseCase()
            20 -> scope.createGetSdkStateUseCase()
            21 -> scope.createLogoutUseCase()
            22 -> scope.createSetSdkStateUseCase()
            23 -> scope.createObserveSdkStateUseCase()
            24 -> scope.createSearchKbUseCase()
            25 -> scope.createGetKbCategoriesUseCase()
            26 -> scope.createGetKbCategoryUseCase()
            27 -> scope.createGetKbConfigUseCase()
            // Index 28 builds HcGetKbLocaleUseCase, which is also a dependency of the builders for
            // indices 24 to 27.
            28 -> scope.createGetKbLocaleUseCase()
            else -> scope.createGetKbPrimaryLocaleUseCase()
        }
    }

    /**
     * Wraps the HcSdkDatabase taken from the scope. The index 2 storage repository and the index
     * 21 logout use case both ask the scope for a RoomRepository.
     */
    private fun Scope.createRoomRepository(
    ) : com.synevik.library.repository.storage.database.RoomRepository = com.synevik.library.repository.storage.database.RoomRepository(
        database = get<com.synevik.library.repository.storage.database.HcSdkDatabase>(),
    )
    /**
     * Returns the DAO from the database's filesDao() rather than calling a constructor. The
     * declared return type is inferred from that call, so no explicit type is written here.
     */
    private fun Scope.getFilesDao(
    ) = get<com.synevik.library.repository.storage.database.HcSdkDatabase>().filesDao()
    /**
     * Needs a RoomRepository in the scope, which is the type that index 0 builds. Resolving this
     * entry before one is registered fails in get.
     */
    private fun Scope.createStorageRepository(
    ) : com.synevik.library.repository.storage.HcStorageRepository = com.synevik.library.repository.storage.HcStorageRepository(
        roomRepository = get<com.synevik.library.repository.storage.database.RoomRepository>(),
    )
    /**
     * Gathers seven collaborators: JSON, customer, in-memory, settings, domain and secure storage,
     * plus the logger. Each one is looked up by type without a qualifier, so each type must have
     * exactly one unqualified definition the scope can find.
     */
    private fun Scope.createSocketRepository(
    ) : com.synevik.library.repository.socket.SocketRepository = com.synevik.library.repository.socket.SocketRepository(
        gson = get<com.google.gson.Gson>(),
        customerRepository = get<com.synevik.library.repository.storage.local.client.CustomerRepository>(),
        inMemoryRepository = get<com.synevik.library.repository.storage.in_memory.InMemoryRepository>(),
        settingsRepository = get<com.synevik.library.repository.storage.local.settings.SettingsRepository>(),
        domainRepository = get<com.synevik.library.repository.storage.local.domain.DomainRepository>(),
        secureRepository = get<com.synevik.library.repository.storage.local.token.SecureRepository>(),
        logger = get<com.synevik.library.utils.logger.HcLogger>(),
    )
    /**
     * The coroutine scope is looked up under the qualifier "SDKCoroutineScope". An unqualified
     * CoroutineScope definition would not satisfy it. The six click/open/reply use cases come in
     * manual and automatic pairs and are passed by name, so each pair's two types must stay
     * distinct.
     */
    private fun Scope.createMetricsDelegate(
    ) : com.synevik.library.ui.screens.chat.delegates.MetricsDelegateImpl = com.synevik.library.ui.screens.chat.delegates.MetricsDelegateImpl(
        CoroutineScope = get<kotlinx.coroutines.CoroutineScope>(org.koin.core.qualifier.named("SDKCoroutineScope")),
        hcSetManualMessageClickedUseCase = get<com.synevik.library.repository.use_cases.HcSetManualMessageClickedUseCase>(),
        hcSetAutoMessageClickedUseCase = get<com.synevik.library.repository.use_cases.HcSetAutoMessageClickedUseCase>(),
        hcSetManualMessageOpenedUseCase = get<com.synevik.library.repository.use_cases.HcSetManualMessageOpenedUseCase>(),
        hcSetAutoMessageOpenedUseCase = get<com.synevik.library.repository.use_cases.HcSetAutoMessageOpenedUseCase>(),
        hcSetManualMessageRepliedUseCase = get<com.synevik.library.repository.use_cases.HcSetManualMessageRepliedUseCase>(),
        hcSetAutoMessageRepliedUseCase = get<com.synevik.library.repository.use_cases.HcSetAutoMessageRepliedUseCase>(),
    )
    /**
     * Needs the Android context given to Koin at start-up. soundProvider is constructed directly
     * instead of resolved, so every helper built here owns a fresh NotificationsHandler rather
     * than a shared one.
     */
    private fun Scope.createNotificationsHelper(
    ) : com.synevik.library.utils.notifications.HcNotificationsHelper = com.synevik.library.utils.notifications.HcNotificationsHelper(
        context = androidContext(),
        themeController = get<com.synevik.library.utils.theme_controller.ThemeController>(),
        soundProvider = app.ui.screens.main.NotificationsHandler(),
        config = com.synevik.library.utils.notifications.HcNotificationsHelper.Config(
        // The notification settings are fixed values, so the helper receives a fully set Config
        // at construction.
        channelId = "com.synevik.sdk.ANDROID.customer",
        broadcastAction = "com.synevik.library.ACTION_MESSAGE_REPLY",
        notificationId = 66895,
        groupKey = "customer",
        broadcastReceiverClass = com.synevik.library.core.HcMessageReplyReceiver::class.java,
        activityClass = com.synevik.library.ui.screens.main.SyneVikMainActivity::class.java
    ),
    )
    /**
     * Depends on the types that index 7 (ChatsUpdatesDelegate) and index 11
     * (HcCustomerInitializedUseCase) build. It also uses the same "SDKCoroutineScope" qualifier as
     * indices 4 and 7, so these objects receive whichever scope is registered under that name.
     */
    private fun Scope.createChatsThresholdWarden(
    ) : com.synevik.library.ui.screens.chats_list.ChatsThresholdWarden = ChatsThresholdWarden(
        scope = get<kotlinx.coroutines.CoroutineScope>(org.koin.core.qualifier.named("SDKCoroutineScope")),
        delegate = get<com.synevik.library.ui.screens.chats_list.delegates.ChatsUpdatesDelegate>(),
        customerInitializedUseCase = get<com.synevik.library.repository.use_cases.HcCustomerInitializedUseCase>(),
        chatsCreationThresholdUseCase = get<com.synevik.library.repository.use_cases.HcGetChatsCreationThresholdUseCase>(),
        logger = get<com.synevik.library.utils.logger.HcLogger>(),
    )
    /**
     * Combines the chat-loading use case with the current-chat-state observer and runs on the
     * "SDKCoroutineScope" coroutine scope. The constructor parameter is literally named
     * CoroutineScope, as in MetricsDelegateImpl.
     */
    private fun Scope.createChatsUpdatesDelegate(
    ) : com.synevik.library.ui.screens.chats_list.delegates.ChatsUpdatesDelegate = ChatsUpdatesDelegate(
        CoroutineScope = get<kotlinx.coroutines.CoroutineScope>(org.koin.core.qualifier.named("SDKCoroutineScope")),
        hcLoadChatUseCase = get<com.synevik.library.repository.use_cases.HcLoadChatUseCase>(),
        logger = get<com.synevik.library.utils.logger.HcLogger>(),
        hcObserveCurrentChatStateUseCase = get<com.synevik.library.repository.use_cases.HcObserveCurrentChatStateUseCase>(),
    )
    /**
     * Takes no dependencies. The receiver Scope is unused here, and each call yields a new
     * instance.
     */
    private fun Scope.createMessagesDelegate(
    ) : com.synevik.library.ui.screens.chat.delegates.MessagesDelegateImpl = MessagesDelegateImpl()
    /**
     * The first four arguments come from the values supplied with the request and are matched by
     * type: lifecycle owner, chat binding, view model and listener. Only the logger comes from the
     * container. A request made without those parameters cannot be satisfied, which ties this
     * object to one chat screen's lifecycle.
     */
    private fun Scope.createChatWarden(
        parameters: org.koin.core.parameter.ParametersHolder,
    ) : com.synevik.library.ui.screens.chat.chat_warden.ChatWarden = ChatWarden(
        parameters.get<androidx.lifecycle.LifecycleOwner>(),
        parameters.get<com.synevik.library.databinding.FragmentHcChatBinding>(),
        parameters.get<com.synevik.library.ui.screens.chat.chat.HcChatViewModel>(),
        parameters.get<com.synevik.library.ui.screens.chat.chat_warden.ChatWarden.Listener>(),
        get<com.synevik.library.utils.logger.HcLogger>(),
    )
    /**
     * Pairs the remote repository with the mapper that turns network messages into message items.
     */
    private fun Scope.createMessagesPageUseCase(
    ) : com.synevik.library.repository.use_cases.HcMessagesPageUseCase = com.synevik.library.repository.use_cases.HcMessagesPageUseCase(
        remoteRepository = get<com.synevik.library.repository.remote.HcRemoteRepository>(),
        messageMapper = get<com.synevik.library.repository.models.mappers.messages.NMessageToMessageItemMapper>(),
    )
    /**
     * Built only from the current-customer-id and current-device-id use cases. Indices 6 and 16 in
     * turn depend on the type built here.
     */
    private fun Scope.createCustomerInitializedUseCase(
    ) : com.synevik.library.repository.use_cases.HcCustomerInitializedUseCase = com.synevik.library.repository.use_cases.HcCustomerInitializedUseCase(
        hcCurrentCustomerIdUseCase = get<com.synevik.library.repository.use_cases.HcCurrentCustomerIdUseCase>(),
        hcCurrentDeviceIdUseCase = get<com.synevik.library.repository.use_cases.HcCurrentDeviceIdUseCase>(),
    )
    /**
     * Reads the secure repository, the remote repository and the in-memory repository.
     */
    private fun Scope.createLoadDepartmentsUseCase(
    ) : com.synevik.library.repository.use_cases.HcLoadDepartmentsUseCase = com.synevik.library.repository.use_cases.HcLoadDepartmentsUseCase(
        secureRepository = get<com.synevik.library.repository.storage.local.token.SecureRepository>(),
        remoteRepository = get<com.synevik.library.repository.remote.HcRemoteRepository>(),
        inMemoryRepository = get<com.synevik.library.repository.storage.in_memory.InMemoryRepository>(),
    )
    /**
     * Draws only on local settings and in-memory storage. It makes no remote call at construction.
     */
    private fun Scope.createPreChatDataUseCase(
    ) : com.synevik.library.repository.use_cases.HcPreChatDataUseCase = com.synevik.library.repository.use_cases.HcPreChatDataUseCase(
        settingsRepository = get<com.synevik.library.repository.storage.local.settings.SettingsRepository>(),
        inMemoryRepository = get<com.synevik.library.repository.storage.in_memory.InMemoryRepository>(),
    )
    /**
     * Combines local domain, customer and secure storage with the remote repository, and receives
     * the socket-initialisation use case as a dependency.
     */
    private fun Scope.createAuthUseCase(
    ) : com.synevik.library.repository.use_cases.HcAuthUseCase = com.synevik.library.repository.use_cases.HcAuthUseCase(
        domainRepository = get<com.synevik.library.repository.storage.local.domain.DomainRepository>(),
        customerRepository = get<com.synevik.library.repository.storage.local.client.CustomerRepository>(),
        secureRepository = get<com.synevik.library.repository.storage.local.token.SecureRepository>(),
        remoteRepository = get<com.synevik.library.repository.remote.HcRemoteRepository>(),
        hcInitSocketRepositoryUseCase = get<com.synevik.library.repository.use_cases.HcInitSocketRepositoryUseCase>(),
    )
    /**
     * Depends only on the remote repository.
     */
    private fun Scope.createReadChatUseCase(
    ) : com.synevik.library.repository.use_cases.HcReadChatUseCase = com.synevik.library.repository.use_cases.HcReadChatUseCase(
        remoteRepository = get<com.synevik.library.repository.remote.HcRemoteRepository>(),
    )
    /**
     * Needs the Android Application registered with Koin, unlike index 5, which takes
     * androidContext(). It also depends on the index 11 use case and the SDK config use case.
     */
    private fun Scope.createPingUseCase(
    ) : com.synevik.library.repository.use_cases.HcPingUseCase = com.synevik.library.repository.use_cases.HcPingUseCase(
        application = androidApplication(),
        customerInitializedUseCase = get<com.synevik.library.repository.use_cases.HcCustomerInitializedUseCase>(),
        remoteRepository = get<com.synevik.library.repository.remote.HcRemoteRepository>(),
        getSdkConfigUseCase = get<com.synevik.library.repository.use_cases.HcGetSdkConfigUseCase>(),
    )
    /**
     * Reads from the remote repository and the in-memory repository.
     */
    private fun Scope.createUnreadChatsCountUseCase(
    ) : com.synevik.library.repository.use_cases.HcUnreadChatsCountUseCase = com.synevik.library.repository.use_cases.HcUnreadChatsCountUseCase(
        remoteRepository = get<com.synevik.library.repository.remote.HcRemoteRepository>(),
        inMemoryRepository = get<com.synevik.library.repository.storage.in_memory.InMemoryRepository>(),
    )
    /**
     * Like index 19, this takes the CustomerRepository under the parameter name repository. One
     * reads the user model and the other saves it, both against the same customer repository type.
     */
    private fun Scope.createGetUserModelUseCase(
    ) : com.synevik.library.repository.use_cases.HcGetUserModelUseCase = com.synevik.library.repository.use_cases.HcGetUserModelUseCase(
        repository = get<com.synevik.library.repository.storage.local.client.CustomerRepository>(),
    )
    private fun Scope.createSaveUserDataModelUseCase(
    ) : com.synevik.library.repository.use_cases.HcSaveUserDataModelUseCase = com.synevik.library.repository.use_cases.HcSaveUserDataModelUseCase(
        repository = get<com.synevik.library.repository.storage.local.client.CustomerRepository>(),
    )
    /**
     * Indices 20, 22 and 23 all wrap InMemoryRepository, so getting, setting and observing SDK
     * state all go through whatever instance the scope resolves for that type.
     */
    private fun Scope.createGetSdkStateUseCase(
    ) : com.synevik.library.repository.use_cases.HcGetSdkStateUseCase = com.synevik.library.repository.use_cases.HcGetSdkStateUseCase(
        repository = get<com.synevik.library.repository.storage.in_memory.InMemoryRepository>(),
    )
    /**
     * Needs the widest set of dependencies of any entry: remote, socket, domain, secure, customer,
     * in-memory and Room repositories, plus a MessagesSender looked up under the qualifier
     * "customer". An unqualified MessagesSender would not match.
     */
    private fun Scope.createLogoutUseCase(
    ) : com.synevik.library.repository.use_cases.HcLogoutUseCase = com.synevik.library.repository.use_cases.HcLogoutUseCase(
        remoteRepository = get<com.synevik.library.repository.remote.HcRemoteRepository>(),
        socketRepository = get<com.synevik.library.repository.socket.SocketRepository>(),
        domainRepository = get<com.synevik.library.repository.storage.local.domain.DomainRepository>(),
        secureRepository = get<com.synevik.library.repository.storage.local.token.SecureRepository>(),
        customerRepository = get<com.synevik.library.repository.storage.local.client.CustomerRepository>(),
        inMemoryRepository = get<com.synevik.library.repository.storage.in_memory.InMemoryRepository>(),
        roomRepository = get<com.synevik.library.repository.storage.database.RoomRepository>(),
        messagesSender = get<com.synevik.library.repository.remote.messages.MessagesSender>(org.koin.core.qualifier.named("customer")),
    )
    /**
     * Unlike indices 20 and 23, the constructor parameter here is named inMemoryRepository,
     * although it takes the same type.
     */
    private fun Scope.createSetSdkStateUseCase(
    ) : com.synevik.library.repository.use_cases.HcSetSdkStateUseCase = com.synevik.library.repository.use_cases.HcSetSdkStateUseCase(
        inMemoryRepository = get<com.synevik.library.repository.storage.in_memory.InMemoryRepository>(),
    )
    /**
     * Wraps the in-memory repository for observation, alongside the get and set state use cases.
     */
    private fun Scope.createObserveSdkStateUseCase(
    ) : com.synevik.library.repository.use_cases.HcObserveSdkStateUseCase = com.synevik.library.repository.use_cases.HcObserveSdkStateUseCase(
        repository = get<com.synevik.library.repository.storage.in_memory.InMemoryRepository>(),
    )
    /**
     * Combines remote search with HcGetKbLocaleUseCase, the type that index 28 builds.
     */
    private fun Scope.createSearchKbUseCase(
    ) : com.synevik.library.repository.use_cases.HcSearchKbUseCase = com.synevik.library.repository.use_cases.HcSearchKbUseCase(
        remoteRepository = get<com.synevik.library.repository.remote.HcRemoteRepository>(),
        getKbLocaleUseCase = get<com.synevik.library.repository.use_cases.HcGetKbLocaleUseCase>(),
    )
    /**
     * Takes the locale use case under the name kbLocaleUseCase, as index 26 does. Indices 24 and
     * 27 call the same dependency getKbLocaleUseCase.
     */
    private fun Scope.createGetKbCategoriesUseCase(
    ) : com.synevik.library.repository.use_cases.HcGetKbCategoriesUseCase = com.synevik.library.repository.use_cases.HcGetKbCategoriesUseCase(
        kbLocaleUseCase = get<com.synevik.library.repository.use_cases.HcGetKbLocaleUseCase>(),
        remoteRepository = get<com.synevik.library.repository.remote.HcRemoteRepository>(),
    )
    /**
     * Has the same constructor shape as index 25 but builds HcGetKbCategoryUseCase.
     */
    private fun Scope.createGetKbCategoryUseCase(
    ) : com.synevik.library.repository.use_cases.HcGetKbCategoryUseCase = com.synevik.library.repository.use_cases.HcGetKbCategoryUseCase(
        kbLocaleUseCase = get<com.synevik.library.repository.use_cases.HcGetKbLocaleUseCase>(),
        remoteRepository = get<com.synevik.library.repository.remote.HcRemoteRepository>(),
    )
    /**
     * Uses settings and the KB locale use case in addition to the remote repository.
     */
    private fun Scope.createGetKbConfigUseCase(
    ) : com.synevik.library.repository.use_cases.HcGetKbConfigUseCase = com.synevik.library.repository.use_cases.HcGetKbConfigUseCase(
        remoteRepository = get<com.synevik.library.repository.remote.HcRemoteRepository>(),
        settingsRepository = get<com.synevik.library.repository.storage.local.settings.SettingsRepository>(),
        getKbLocaleUseCase = get<com.synevik.library.repository.use_cases.HcGetKbLocaleUseCase>(),
    )
    /**
     * Reads only the settings repository. Four other knowledge-base builders depend on the type it
     * builds.
     */
    private fun Scope.createGetKbLocaleUseCase(
    ) : com.synevik.library.repository.use_cases.HcGetKbLocaleUseCase = com.synevik.library.repository.use_cases.HcGetKbLocaleUseCase(
        settingsRepository = get<com.synevik.library.repository.storage.local.settings.SettingsRepository>(),
    )
    /**
     * Reached by every index outside 0 to 28, including negative values and anything above 28. An
     * out-of-range index therefore quietly builds this use case instead of failing.
     */
    private fun Scope.createGetKbPrimaryLocaleUseCase(
    ) : com.synevik.library.repository.use_cases.HcGetKbPrimaryLocaleUseCase = com.synevik.library.repository.use_cases.HcGetKbPrimaryLocaleUseCase(
        settingsRepository = get<com.synevik.library.repository.storage.local.settings.SettingsRepository>(),
    )
}
