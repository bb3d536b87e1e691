/*
 * Builds the objects behind a set of Koin definitions, choosing which one by an integer id fixed
 * when the lambda is created. On each call, invoke treats its first argument as the resolving
 * Scope. It pulls every dependency through scope.get by class and, where given, a qualifier, then
 * constructs and returns one instance. The ids form a chain of dependencies: customer-side text
 * parsing tools feed the placeholder strategies, those feed the parser factory, and the factory
 * feeds the message mappers. MessageMappers bundles those mappers, and the bundle then feeds the
 * send chain and the chat view model. The class keeps no state besides definitionId, so any
 * sharing of instances is decided by how the scope registers these definitions. Each type and
 * qualifier fetched here must have a matching registration in that scope, or the lookup fails.
 */
package app.di.definitions2

import com.gapps.library.api.VideoService
import com.synevik.library.core.SyneVikViewModel
import com.synevik.library.repository.DraftMessagesRepositoryI
import com.synevik.library.repository.models.mappers.MessageMappers
import com.synevik.library.repository.models.mappers.chat.NChatDataToChatInfoMapper
import com.synevik.library.repository.models.mappers.chat.NMessageToChatInfoMapper
import com.synevik.library.repository.models.mappers.chat.SChatChangedToChatInfoMapper
import com.synevik.library.repository.models.mappers.messages.MessageOutModelToMessageItemMapper
import com.synevik.library.repository.models.mappers.messages.MessageSocketEditToMessageItemMapper
import com.synevik.library.repository.models.mappers.messages.NMessageToMessageItemMapper
import com.synevik.library.repository.models.mappers.messages.NTechToMessageTechMapper
import com.synevik.library.repository.models.mappers.messages.content.NContentItemToMessageContentMapper
import com.synevik.library.repository.models.mappers.messages.content.TextBundleToMessagePartMapper
import com.synevik.library.repository.models.mappers.messages.messages_text_parcer_strategy.BooleanParserPlaceholderStrategy
import com.synevik.library.repository.models.mappers.messages.messages_text_parcer_strategy.DateParserPlaceholderStrategy
import com.synevik.library.repository.models.mappers.messages.messages_text_parcer_strategy.DefaultParserPlaceholderStrategy
import com.synevik.library.repository.models.mappers.messages.messages_text_parcer_strategy.SystemParserPlaceholderStrategyI
import com.synevik.library.repository.models.mappers.messages.messages_text_parcer_strategy.TechParserPlaceholderStrategy
import com.synevik.library.repository.models.mappers.messages.messages_text_parcer_strategy.TextParserFactory
import com.synevik.library.repository.models.mappers.messages.utils.TextParsingTools
import com.synevik.library.repository.models.mappers.user_model.NCustomerToHcUserModelMapper
import com.synevik.library.repository.remote.HcRemoteRepository
import com.synevik.library.repository.remote.api.BotApi
import com.synevik.library.repository.remote.api.HcApi
import com.synevik.library.repository.remote.messages.MessagesSender
import com.synevik.library.repository.remote.messages.UploadWarden
import com.synevik.library.repository.remote.messages.chains.BotAnswerHandler
import com.synevik.library.repository.remote.messages.chains.CheckFilesMessageHandler
import com.synevik.library.repository.remote.messages.chains.CreateChatHandler
import com.synevik.library.repository.remote.messages.chains.CreateCustomerHandler
import com.synevik.library.repository.remote.messages.chains.CreateTempMessageHandler
import com.synevik.library.repository.remote.messages.chains.ReplyBroadcastChatHandler
import com.synevik.library.repository.remote.messages.chains.SdkNotifyMessageSentHandler
import com.synevik.library.repository.remote.messages.chains.SendBotAiOptionAnswerHandler
import com.synevik.library.repository.remote.messages.chains.SendMessageChain
import com.synevik.library.repository.remote.messages.chains.SendMessageModelHandler
import com.synevik.library.repository.remote.messages.chains.UpdateMessageModelHandler
import com.synevik.library.repository.remote.messages.chains.UploadFileHandler
import com.synevik.library.repository.storage.IAgentModelProvider
import com.synevik.library.repository.storage.database.dao.FilesDao
import com.synevik.library.repository.storage.in_memory.InMemoryRepository
import com.synevik.library.repository.storage.local.client.CustomerRepository
import com.synevik.library.repository.use_cases.HcChatsPageUseCase
import com.synevik.library.repository.use_cases.HcCurrentCustomerIdUseCase
import com.synevik.library.repository.use_cases.HcCurrentDeviceIdUseCase
import com.synevik.library.repository.use_cases.HcCustomerInitializedUseCase
import com.synevik.library.repository.use_cases.HcDisconnectSocketUseCase
import com.synevik.library.repository.use_cases.HcEmitInnerSocketEventUseCase
import com.synevik.library.repository.use_cases.HcEmitTypingEventsUseCase
import com.synevik.library.repository.use_cases.HcEndChatUseCase
import com.synevik.library.repository.use_cases.HcGetAdvancedSettingsUseCase
import com.synevik.library.repository.use_cases.HcGetAgentUseCase
import com.synevik.library.repository.use_cases.HcGetArticlePreviewUseCase
import com.synevik.library.repository.use_cases.HcGetInitDataUseCase
import com.synevik.library.repository.use_cases.HcGetLastChatModelUseCase
import com.synevik.library.repository.use_cases.HcGetLastChatUrlUseCase
import com.synevik.library.repository.use_cases.HcGetSdkConfigUseCase
import com.synevik.library.repository.use_cases.HcGetSdkStateUseCase
import com.synevik.library.repository.use_cases.HcGetUserModelUseCase
import com.synevik.library.repository.use_cases.HcInitSocketRepositoryUseCase
import com.synevik.library.repository.use_cases.HcLoadApplicationUseCase
import com.synevik.library.repository.use_cases.HcLoadChatUseCase
import com.synevik.library.repository.use_cases.HcLogoutUseCase
import com.synevik.library.repository.use_cases.HcMessagesPageUseCase
import com.synevik.library.repository.use_cases.HcObserveAgentsUseCase
import com.synevik.library.repository.use_cases.HcObserveChatsStateCounterUseCase
import com.synevik.library.repository.use_cases.HcObserveCurrentChatStateUseCase
import com.synevik.library.repository.use_cases.HcObserveDraftMessageUseCase
import com.synevik.library.repository.use_cases.HcObserveSdkStateUseCase
import com.synevik.library.repository.use_cases.HcObserveSocketEventsUseCase
import com.synevik.library.repository.use_cases.HcObserveSocketStatusUseCase
import com.synevik.library.repository.use_cases.HcPingUseCase
import com.synevik.library.repository.use_cases.HcPreChatDataUseCase
import com.synevik.library.repository.use_cases.HcRateChatUseCase
import com.synevik.library.repository.use_cases.HcSaveDraftMessageUseCase
import com.synevik.library.repository.use_cases.HcSaveInitDataUseCase
import com.synevik.library.repository.use_cases.HcSaveLastChatIdUseCase
import com.synevik.library.repository.use_cases.HcSaveOptionsUseCase
import com.synevik.library.repository.use_cases.HcSaveScreenTagUseCase
import com.synevik.library.repository.use_cases.HcSaveUserDataModelUseCase
import com.synevik.library.repository.use_cases.HcSendCustomerEventUseCase
import com.synevik.library.repository.use_cases.HcSetChatReadStateUseCase
import com.synevik.library.repository.use_cases.HcSetChatVisibilityUseCase
import com.synevik.library.repository.use_cases.HcSetCurrentChatStateUseCase
import com.synevik.library.repository.use_cases.HcSetCustomerHaveChatsUseCase
import com.synevik.library.repository.use_cases.HcSetSdkStateUseCase
import com.synevik.library.repository.use_cases.HcSubscribeOnTypingEventsUseCase
import com.synevik.library.repository.use_cases.HcUnreadChatsCountUseCase
import com.synevik.library.repository.use_cases.HcUnsubscribeFromTypingEventsUseCase
import com.synevik.library.repository.use_cases.HcUpdateUserUseCase
import com.synevik.library.ui.models.messages.MessageModel
import com.synevik.library.ui.screens.chat.chat.HcChatViewModel
import com.synevik.library.ui.screens.chat.delegates.MessagesDelegateImpl
import com.synevik.library.ui.screens.chat.delegates.MetricsDelegateImpl
import com.synevik.library.ui.screens.chat.delegates.PreChatDelegateImpl
import com.synevik.library.ui.screens.chats_list.ChatsThresholdWarden
import com.synevik.library.ui.screens.main.SyneVikMainViewModel
import com.synevik.library.utils.logger.HcLogger
import com.synevik.library.utils.theme_controller.ThemeController
import kotlinx.coroutines.CoroutineScope
import okhttp3.Cache
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.StringQualifier
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

// Koin definition bodies; definitionId selects which instance is built.
class ModuleDefinitionLambda(val definitionId: Int) : Function2<Any?, Any?, Any?> {
    /**
     * Each branch casts p1 to Scope and p2 to ParametersHolder first, so a call with other
     * argument types throws ClassCastException before any dependency is resolved. The result is
     * returned as Any?, and the caller must cast it to the type the definition was registered for.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Because definitionId never changes after construction, one instance of this class builds
        // the same kind of object on every call. Ids 0 through 28 have their own branches. Any
        // other value, such as 29 or -1, falls to else and builds the HTTP cache.
        when (definitionId) {
            0 -> {
                val scope = p1 as Scope
                val it = p2 as ParametersHolder
                // A null qualifier asks the scope for its default InMemoryRepository definition.
                // Case 1 resolves the same type the same way.
                return HcObserveCurrentChatStateUseCase(scope.get<InMemoryRepository>(InMemoryRepository::class, null, null))
            }
            1 -> {
                val scope = p1 as Scope
                val it = p2 as ParametersHolder
                // The remote repository is resolved into a local before the constructor call, so
                // it is looked up ahead of the mapper, even though it is the second constructor
                // argument.
                val remoteRepository = scope.get<HcRemoteRepository>(HcRemoteRepository::class, null, null)
                // The arguments are positional: chat mapper, remote repository, in-memory
                // repository. The chat mapper resolved here is the kind case 19 builds, with a
                // userId captured when that mapper was created.
                return HcChatsPageUseCase(
                    scope.get<NChatDataToChatInfoMapper>(NChatDataToChatInfoMapper::class, null, null),
                    remoteRepository,
                    scope.get<InMemoryRepository>(InMemoryRepository::class, null, null),
                )
            }
            2 -> {
                val scope = p1 as Scope
                val it = p2 as ParametersHolder
                // Cases 2 and 3 make the identical CustomerRepository lookup and differ only in
                // which use case wraps it.
                return HcCurrentCustomerIdUseCase(scope.get<CustomerRepository>(CustomerRepository::class, null, null))
            }
            3 -> {
                val scope = p1 as Scope
                val it = p2 as ParametersHolder
                return HcCurrentDeviceIdUseCase(scope.get<CustomerRepository>(CustomerRepository::class, null, null))
            }
            4 -> {
                val scope = p1 as Scope
                val it = p2 as ParametersHolder
                // getString resolves a string resource by its integer id for the context's current
                // configuration. It throws Resources.NotFoundException if no resource has that id.
                val stringForTrue: String = scope.androidContext().getString(2132017410)
                val stringForFalse: String = scope.androidContext().getString(2132017409)
                // The map has exactly two entries, keyed by the literal lowercase strings "true"
                // and "false". A lookup with any other key, such as "True" or "yes", gets null
                // from Map.get. Case 7 asks the scope for a Map of String to String under the
                // "replacementData" qualifier.
                return mapOf(
                    "true" to stringForTrue,
                    "false" to stringForFalse,
                )
            }
            5 -> {
                val scope = p1 as Scope
                val it = p2 as ParametersHolder
                // Builds the content mapper from the parser factory and the text-bundle mapper
                // registered under named(MessageModel.From.CUSTOMER). Case 14 then takes this
                // content mapper as its third argument, and case 16 takes it as its second.
                return NContentItemToMessageContentMapper(
                    scope.get<TextParserFactory>(TextParserFactory::class, null, null),
                    scope.get<TextBundleToMessagePartMapper>(TextBundleToMessagePartMapper::class, named(MessageModel.From.CUSTOMER), null),
                )
            }
            6 -> {
                val scope = p1 as Scope
                val it = p2 as ParametersHolder
                // Cases 5 and 15 request a TextBundleToMessagePartMapper under
                // named(MessageModel.From.CUSTOMER). The mapper built here takes its
                // TextParsingTools under that same qualifier.
                return TextBundleToMessagePartMapper(
                    scope.get<TextParsingTools>(
                        TextParsingTools::class,
                        named(
                            MessageModel.From.CUSTOMER,
                        ),
                        null,
                    ),
                )
            }
            7 -> {
                val scope = p1 as Scope
                val it = p2 as ParametersHolder
                // Map::class is passed because the generic arguments of Map<String, String> are
                // erased at runtime. The scope can only match the raw Map class, so the
                // "replacementData" qualifier is what picks this map out from any other Map
                // definition.
                return BooleanParserPlaceholderStrategy(
                    scope.get<TextParsingTools>(
                        TextParsingTools::class,
                        named(
                            MessageModel.From.CUSTOMER,
                        ),
                        null,
                    ),
                    scope.get<Map<String, String>>(
                        Map::class,
                        StringQualifier("replacementData"),
                        null,
                    ),
                )
            }
            8 -> {
                val scope = p1 as Scope
                val it = p2 as ParametersHolder
                // The date strategy and the default strategy in case 9 take only the customer
                // TextParsingTools and no other inputs.
                return DateParserPlaceholderStrategy(
                    scope.get<TextParsingTools>(
                        TextParsingTools::class,
                        named(
                            MessageModel.From.CUSTOMER,
                        ),
                        null,
                    ),
                )
            }
            9 -> {
                val scope = p1 as Scope
                val it = p2 as ParametersHolder
                // The scope returns whatever instance it holds for the qualified TextParsingTools,
                // so it decides whether these strategies share one tools object.
                return DefaultParserPlaceholderStrategy(
                    scope.get<TextParsingTools>(
                        TextParsingTools::class,
                        named(
                            MessageModel.From.CUSTOMER,
                        ),
                        null,
                    ),
                )
            }
            10 -> {
                val scope = p1 as Scope
                val it = p2 as ParametersHolder
                // Unlike the other placeholder strategies, this one takes no TextParsingTools. It
                // gets the Android context directly, together with the agent model provider and
                // the logger.
                return TechParserPlaceholderStrategy(
                    scope.androidContext(),
                    scope.get<IAgentModelProvider>(IAgentModelProvider::class, null, null),
                    scope.get<HcLogger>(HcLogger::class, null, null),
                )
            }
            11 -> {
                val scope = p1 as Scope
                val it = p2 as ParametersHolder
                // HcLogger has no dependencies. Cases 10, 22, 25, 26, 27 and 28 fetch it with a
                // null qualifier.
                return HcLogger()
            }
            12 -> {
                val scope = p1 as Scope
                val it = p2 as ParametersHolder
                // Takes four positional strategies. The third is resolved by the interface
                // SystemParserPlaceholderStrategyI rather than a concrete class, so the factory
                // uses whatever definition the scope has bound to that interface.
                return TextParserFactory(
                    scope.get<BooleanParserPlaceholderStrategy>(BooleanParserPlaceholderStrategy::class, null, null),
                    scope.get<DateParserPlaceholderStrategy>(DateParserPlaceholderStrategy::class, null, null),
                    scope.get<SystemParserPlaceholderStrategyI>(SystemParserPlaceholderStrategyI::class, null, null),
                    scope.get<DefaultParserPlaceholderStrategy>(DefaultParserPlaceholderStrategy::class, null, null),
                )
            }
            13 -> {
                val scope = p1 as Scope
                val it = p2 as ParametersHolder
                // The From value appears here as a constructor argument. Cases 6 through 9 and 16
                // use the same enum constant inside named() when they request TextParsingTools.
                // Changing the value in only one of these places can make those lookups fail or
                // get tools configured for a different side.
                return TextParsingTools(
                    scope.androidContext(),
                    scope.get<ThemeController>(ThemeController::class, null, null),
                    MessageModel.From.CUSTOMER,
                )
            }
            14 -> {
                val scope = p1 as Scope
                val it = p2 as ParametersHolder
                // Depends on three other definitions here: the parser factory (case 12), the tech
                // mapper (case 23) and the content mapper (case 5). Case 17 bundles this mapper,
                // and cases 19 and 20 resolve it for their chat info mappers.
                return NMessageToMessageItemMapper(
                    scope.get<TextParserFactory>(TextParserFactory::class, null, null),
                    scope.get<NTechToMessageTechMapper>(NTechToMessageTechMapper::class, null, null),
                    scope.get<NContentItemToMessageContentMapper>(NContentItemToMessageContentMapper::class, null, null),
                )
            }
            15 -> {
                val scope = p1 as Scope
                val it = p2 as ParametersHolder
                // This mapper needs no content mapper. It takes only the parser factory and the
                // customer text-bundle mapper, the same pair case 5 uses.
                return MessageOutModelToMessageItemMapper(
                    scope.get<TextParserFactory>(TextParserFactory::class, null, null),
                    scope.get<TextBundleToMessagePartMapper>(TextBundleToMessagePartMapper::class, named(MessageModel.From.CUSTOMER), null),
                )
            }
            16 -> {
                val scope = p1 as Scope
                val it = p2 as ParametersHolder
                // The edit mapper reads TextParsingTools directly rather than through the parser
                // factory, and it reuses the content mapper from case 5.
                return MessageSocketEditToMessageItemMapper(
                    scope.get<TextParsingTools>(TextParsingTools::class, named(MessageModel.From.CUSTOMER), null),
                    scope.get<NContentItemToMessageContentMapper>(NContentItemToMessageContentMapper::class, null, null),
                )
            }
            17 -> {
                val scope = p1 as Scope
                val it = p2 as ParametersHolder
                // The three positional arguments are the incoming-message mapper, the
                // outgoing-model mapper and the socket-edit mapper. Case 26 reads the bundle's
                // outMessageMapper and messageMapper properties, so the bundle must expose those
                // properties.
                return MessageMappers(
                    scope.get<NMessageToMessageItemMapper>(NMessageToMessageItemMapper::class, null, null),
                    scope.get<MessageOutModelToMessageItemMapper>(MessageOutModelToMessageItemMapper::class, null, null),
                    scope.get<MessageSocketEditToMessageItemMapper>(MessageSocketEditToMessageItemMapper::class, null, null),
                )
            }
            18 -> {
                val scope = p1 as Scope
                val it = p2 as ParametersHolder
                // Case 19 fetches this mapper, and so does the chat view model in case 27.
                return NCustomerToHcUserModelMapper()
            }
            19 -> {
                val scope = p1 as Scope
                val it = p2 as ParametersHolder
                // All four dependencies are resolved before the constructor runs, so a missing
                // registration fails here without any mapper being created.
                val customerRepository = scope.get<CustomerRepository>(CustomerRepository::class, null, null)
                val messageMapper = scope.get<NMessageToMessageItemMapper>(NMessageToMessageItemMapper::class, null, null)
                val userModelMapper = scope.get<NCustomerToHcUserModelMapper>(NCustomerToHcUserModelMapper::class, null, null)
                val draftMessagesRepository = scope.get<DraftMessagesRepositoryI>(DraftMessagesRepositoryI::class, null, null)
                // userId is read once, while this mapper is built, and its result is passed instead
                // of the repository. The mapper gets whatever userId held at that moment.
                return NChatDataToChatInfoMapper(
                    customerRepository.userId,
                    draftMessagesRepository,
                    messageMapper,
                    userModelMapper,
                    MessageModel.From.CUSTOMER,
                )
            }
            20 -> {
                val scope = p1 as Scope
                val it = p2 as ParametersHolder
                // The message mapper is resolved first. CustomerRepository is then resolved inline
                // while the constructor arguments are evaluated.
                val messageMapper = scope.get<NMessageToMessageItemMapper>(NMessageToMessageItemMapper::class, null, null)
                // This makes the same build-time userId read as case 19. Argument order differs from
                // NChatDataToChatInfoMapper: here From is second and the message mapper third, and
                // since the constructor is positional, the order must match this class's
                // parameters.
                return NMessageToChatInfoMapper(
                    scope.get<CustomerRepository>(CustomerRepository::class, null, null).userId,
                    MessageModel.From.CUSTOMER,
                    messageMapper,
                )
            }
            21 -> {
                val scope = p1 as Scope
                val it = p2 as ParametersHolder
                // This mapper gets only the From value. It takes no userId and no repositories,
                // unlike the chat info mappers in cases 19 and 20.
                return SChatChangedToChatInfoMapper(
                    MessageModel.From.CUSTOMER,
                )
            }
            22 -> {
                val scope = p1 as Scope
                val it = p2 as ParametersHolder
                // Takes 24 positional arguments: the context, the sender, the theme controller,
                // twenty use cases, then the logger. Kotlin evaluates arguments left to right, so
                // the first missing dependency stops construction at its position. The sender is
                // requested under the "customer" qualifier, the same one cases 27 and 28 use.
                return SyneVikViewModel(
                    scope.androidContext(),
                    scope.get<MessagesSender>(MessagesSender::class, StringQualifier("customer"), null),
                    scope.get<ThemeController>(ThemeController::class, null, null),
                    scope.get<HcLogoutUseCase>(HcLogoutUseCase::class, null, null),
                    scope.get<HcUpdateUserUseCase>(HcUpdateUserUseCase::class, null, null),
                    scope.get<HcLoadApplicationUseCase>(HcLoadApplicationUseCase::class, null, null),
                    scope.get<HcCustomerInitializedUseCase>(HcCustomerInitializedUseCase::class, null, null),
                    scope.get<HcPingUseCase>(HcPingUseCase::class, null, null),
                    scope.get<HcUnreadChatsCountUseCase>(HcUnreadChatsCountUseCase::class, null, null),
                    scope.get<HcGetUserModelUseCase>(HcGetUserModelUseCase::class, null, null),
                    scope.get<HcGetSdkStateUseCase>(HcGetSdkStateUseCase::class, null, null),
                    scope.get<HcObserveSdkStateUseCase>(HcObserveSdkStateUseCase::class, null, null),
                    scope.get<HcSetSdkStateUseCase>(HcSetSdkStateUseCase::class, null, null),
                    scope.get<HcSetChatVisibilityUseCase>(HcSetChatVisibilityUseCase::class, null, null),
                    scope.get<HcGetSdkConfigUseCase>(HcGetSdkConfigUseCase::class, null, null),
                    scope.get<HcSaveOptionsUseCase>(HcSaveOptionsUseCase::class, null, null),
                    scope.get<HcSendCustomerEventUseCase>(HcSendCustomerEventUseCase::class, null, null),
                    scope.get<HcSaveLastChatIdUseCase>(HcSaveLastChatIdUseCase::class, null, null),
                    scope.get<HcGetLastChatUrlUseCase>(HcGetLastChatUrlUseCase::class, null, null),
                    scope.get<HcSaveInitDataUseCase>(HcSaveInitDataUseCase::class, null, null),
                    scope.get<HcGetInitDataUseCase>(HcGetInitDataUseCase::class, null, null),
                    scope.get<HcGetLastChatModelUseCase>(HcGetLastChatModelUseCase::class, null, null),
                    scope.get<HcObserveSocketEventsUseCase>(HcObserveSocketEventsUseCase::class, null, null),
                    scope.get<HcLogger>(HcLogger::class, null, null),
                )
            }
            23 -> {
                val scope = p1 as Scope
                val it = p2 as ParametersHolder
                // Has no dependencies. Case 14 resolves it as the second argument of the
                // incoming-message mapper.
                return NTechToMessageTechMapper()
            }
            24 -> {
                val scope = p1 as Scope
                val it = p2 as ParametersHolder
                // The delegate built here is the one case 27 resolves as PreChatDelegateImpl by
                // its concrete class.
                return PreChatDelegateImpl(
                    scope.get<HcGetUserModelUseCase>(HcGetUserModelUseCase::class, null, null),
                    scope.get<HcPreChatDataUseCase>(HcPreChatDataUseCase::class, null, null),
                )
            }
            25 -> {
                val scope = p1 as Scope
                val it = p2 as ParametersHolder
                val context = scope.androidContext()
                val logger = scope.get<HcLogger>(HcLogger::class, null, null)
                // The context and logger are resolved before the chain. The chain is requested
                // under "customer", the qualifier that also marks this sender wherever it is
                // consumed.
                return MessagesSender(
                    context,
                    scope.get<SendMessageChain>(SendMessageChain::class, StringQualifier("customer"), null),
                    logger,
                )
            }
            26 -> {
                val scope = p1 as Scope
                val it = p2 as ParametersHolder
                val context = scope.androidContext()
                // The main API uses the "device" qualifier and the bot API uses "gateway". Each
                // qualifier must match how its client was registered, or resolution fails.
                val api = scope.get<HcApi>(HcApi::class, StringQualifier("device"), null)
                val botAPI = scope.get<BotApi>(BotApi::class, StringQualifier("gateway"), null)
                val filesDao = scope.get<FilesDao>(FilesDao::class, null, null)
                // One MessageMappers instance feeds four handlers. Its out-message mapper goes to
                // CreateTempMessageHandler, and its message mapper goes to the bot answer, update and
                // send handlers.
                val mappers = scope.get<MessageMappers>(MessageMappers::class, null, null)
                // The upload warden instance resolved here is handed to both
                // CreateTempMessageHandler and UploadFileHandler, so both see the same warden.
                val uploadWarden = scope.get<UploadWarden>(UploadWarden::class, null, null)
                val logger = scope.get<HcLogger>(HcLogger::class, null, null)
                // Only CreateCustomerHandler receives this use case.
                val updateUserUseCase = scope.get<HcUpdateUserUseCase>(HcUpdateUserUseCase::class, null, null)
                // Every handler is constructed directly here, not fetched from the scope. Each
                // chain this definition builds therefore has its own handler objects, while the
                // api, the mappers, the warden and the logger are whatever the scope supplies.
                val notifyMessageSentHandler = SdkNotifyMessageSentHandler(context)
                val checkFilesHandler = CheckFilesMessageHandler(logger)
                val createTempMessageHandler = CreateTempMessageHandler(mappers.outMessageMapper, uploadWarden, logger)
                val createCustomerHandler = CreateCustomerHandler(updateUserUseCase)
                // The single HcApi instance goes to five handlers: broadcast reply, chat creation,
                // message update, message send and bot option answer.
                val replyBroadcastChatHandler = ReplyBroadcastChatHandler(api, logger)
                val createChatHandler = CreateChatHandler(api, logger)
                val botAnswerHandler = BotAnswerHandler(botAPI, mappers.messageMapper, logger)
                val uploadFileHandler = UploadFileHandler(filesDao, uploadWarden, logger)
                val updateMessageModelHandler = UpdateMessageModelHandler(api, mappers.messageMapper, logger)
                val sendMessageModelHandler = SendMessageModelHandler(api, mappers.messageMapper, logger)
                val sendBotAiOptionAnswerHandler = SendBotAiOptionAnswerHandler(api, logger)
                // The add calls set a fixed sequence. The file check and the temporary message
                // come first, then customer and chat creation, the bot answer and the bot option
                // answer, the file upload, the model update and send, and the sent notification
                // last. Reordering the add calls changes the order the builder receives the
                // handlers in.
                val builder = SendMessageChain.Builder()
                builder.add(checkFilesHandler)
                builder.add(createTempMessageHandler)
                builder.add(createCustomerHandler)
                builder.add(replyBroadcastChatHandler)
                builder.add(createChatHandler)
                builder.add(botAnswerHandler)
                builder.add(sendBotAiOptionAnswerHandler)
                builder.add(uploadFileHandler)
                builder.add(updateMessageModelHandler)
                builder.add(sendMessageModelHandler)
                builder.add(notifyMessageSentHandler)
                // The chain is created without arguments, and chain.head is then set from builder.head.
                // It is returned only after that assignment.
                val chain = SendMessageChain()
                // Only the head is taken from the builder, and the builder itself is not returned.
                chain.head = builder.head
                return chain
            }
            27 -> {
                val scope = p1 as Scope
                val it = p2 as ParametersHolder
                // All dependencies are resolved into locals before the constructor call, so a
                // missing registration fails before the view model exists. The fetch order is
                // independent of the constructor order below.
                val videoService = scope.get<VideoService>(VideoService::class, null, null)
                // This is the same "customer" sender lookup that cases 22 and 28 make.
                val messagesSender = scope.get<MessagesSender>(MessagesSender::class, StringQualifier("customer"), null)
                val preChatDelegate = scope.get<PreChatDelegateImpl>(PreChatDelegateImpl::class, null, null)
                val messageMappers = scope.get<MessageMappers>(MessageMappers::class, null, null)
                val userModelMapper = scope.get<NCustomerToHcUserModelMapper>(NCustomerToHcUserModelMapper::class, null, null)
                // This chat info mapper holds the userId that was read when it was built in case
                // 19, not the value at the time this view model is created.
                val chatInfoMapper = scope.get<NChatDataToChatInfoMapper>(NChatDataToChatInfoMapper::class, null, null)
                val messagesPageUseCase = scope.get<HcMessagesPageUseCase>(HcMessagesPageUseCase::class, null, null)
                val saveUserDataModelUseCase = scope.get<HcSaveUserDataModelUseCase>(HcSaveUserDataModelUseCase::class, null, null)
                val getSdkConfigUseCase = scope.get<HcGetSdkConfigUseCase>(HcGetSdkConfigUseCase::class, null, null)
                val getAgentUseCase = scope.get<HcGetAgentUseCase>(HcGetAgentUseCase::class, null, null)
                val getUserModelUseCase = scope.get<HcGetUserModelUseCase>(HcGetUserModelUseCase::class, null, null)
                val loadChatUseCase = scope.get<HcLoadChatUseCase>(HcLoadChatUseCase::class, null, null)
                val saveDraftMessageUseCase = scope.get<HcSaveDraftMessageUseCase>(HcSaveDraftMessageUseCase::class, null, null)
                val observeDraftMessageUseCase = scope.get<HcObserveDraftMessageUseCase>(HcObserveDraftMessageUseCase::class, null, null)
                val initSocketRepositoryUseCase = scope.get<HcInitSocketRepositoryUseCase>(HcInitSocketRepositoryUseCase::class, null, null)
                val getArticlePreviewUseCase = scope.get<HcGetArticlePreviewUseCase>(HcGetArticlePreviewUseCase::class, null, null)
                val rateChatUseCase = scope.get<HcRateChatUseCase>(HcRateChatUseCase::class, null, null)
                val endChatUseCase = scope.get<HcEndChatUseCase>(HcEndChatUseCase::class, null, null)
                val setChatReadStateUseCase = scope.get<HcSetChatReadStateUseCase>(HcSetChatReadStateUseCase::class, null, null)
                val observeChatsStateCounterUseCase = scope.get<HcObserveChatsStateCounterUseCase>(HcObserveChatsStateCounterUseCase::class, null, null)
                val saveLastChatIdUseCase = scope.get<HcSaveLastChatIdUseCase>(HcSaveLastChatIdUseCase::class, null, null)
                val observeAgentsUseCase = scope.get<HcObserveAgentsUseCase>(HcObserveAgentsUseCase::class, null, null)
                val metricsDelegate = scope.get<MetricsDelegateImpl>(MetricsDelegateImpl::class, null, null)
                val customerInitializedUseCase = scope.get<HcCustomerInitializedUseCase>(HcCustomerInitializedUseCase::class, null, null)
                val observeSocketEventsUseCase = scope.get<HcObserveSocketEventsUseCase>(HcObserveSocketEventsUseCase::class, null, null)
                val emitTypingEventsUseCase = scope.get<HcEmitTypingEventsUseCase>(HcEmitTypingEventsUseCase::class, null, null)
                val subscribeOnTypingEventsUseCase = scope.get<HcSubscribeOnTypingEventsUseCase>(HcSubscribeOnTypingEventsUseCase::class, null, null)
                val unsubscribeFromTypingEventsUseCase = scope.get<HcUnsubscribeFromTypingEventsUseCase>(HcUnsubscribeFromTypingEventsUseCase::class, null, null)
                val observeSocketStatusUseCase = scope.get<HcObserveSocketStatusUseCase>(HcObserveSocketStatusUseCase::class, null, null)
                val emitInnerSocketEventUseCase = scope.get<HcEmitInnerSocketEventUseCase>(HcEmitInnerSocketEventUseCase::class, null, null)
                val getAdvancedSettingsUseCase = scope.get<HcGetAdvancedSettingsUseCase>(HcGetAdvancedSettingsUseCase::class, null, null)
                val messagesDelegate = scope.get<MessagesDelegateImpl>(MessagesDelegateImpl::class, null, null)
                val setCurrentChatStateUseCase = scope.get<HcSetCurrentChatStateUseCase>(HcSetCurrentChatStateUseCase::class, null, null)
                val chatsThresholdWarden = scope.get<ChatsThresholdWarden>(ChatsThresholdWarden::class, null, null)
                val logger = scope.get<HcLogger>(HcLogger::class, null, null)
                // The 35 arguments are positional and ordered differently from the fetches above.
                // The order starts with the agents observer, the chats state counter and the
                // threshold warden, and ends with the three delegates and the logger. Any edit has
                // to be checked against HcChatViewModel's parameter list, not against the local
                // names.
                return HcChatViewModel(
                    observeAgentsUseCase,
                    observeChatsStateCounterUseCase,
                    chatsThresholdWarden,
                    videoService,
                    messagesSender,
                    messageMappers,
                    userModelMapper,
                    chatInfoMapper,
                    messagesPageUseCase,
                    saveUserDataModelUseCase,
                    getSdkConfigUseCase,
                    getAgentUseCase,
                    getUserModelUseCase,
                    loadChatUseCase,
                    saveDraftMessageUseCase,
                    initSocketRepositoryUseCase,
                    getArticlePreviewUseCase,
                    rateChatUseCase,
                    endChatUseCase,
                    setChatReadStateUseCase,
                    saveLastChatIdUseCase,
                    customerInitializedUseCase,
                    observeDraftMessageUseCase,
                    observeSocketEventsUseCase,
                    observeSocketStatusUseCase,
                    subscribeOnTypingEventsUseCase,
                    unsubscribeFromTypingEventsUseCase,
                    emitTypingEventsUseCase,
                    emitInnerSocketEventUseCase,
                    getAdvancedSettingsUseCase,
                    setCurrentChatStateUseCase,
                    metricsDelegate,
                    preChatDelegate,
                    messagesDelegate,
                    logger,
                )
            }
            28 -> {
                val scope = p1 as Scope
                val it = p2 as ParametersHolder
                // CoroutineScope is resolved by interface type under the "SDKCoroutineScope"
                // qualifier. The qualifier is what tells it apart from any other CoroutineScope
                // the scope may hold.
                val coroutineScope = scope.get<CoroutineScope>(CoroutineScope::class, StringQualifier("SDKCoroutineScope"), null)
                val messagesSender = scope.get<MessagesSender>(MessagesSender::class, StringQualifier("customer"), null)
                val loadApplicationUseCase = scope.get<HcLoadApplicationUseCase>(HcLoadApplicationUseCase::class, null, null)
                val getSdkConfigUseCase = scope.get<HcGetSdkConfigUseCase>(HcGetSdkConfigUseCase::class, null, null)
                val disconnectSocketUseCase = scope.get<HcDisconnectSocketUseCase>(HcDisconnectSocketUseCase::class, null, null)
                val initSocketRepositoryUseCase = scope.get<HcInitSocketRepositoryUseCase>(HcInitSocketRepositoryUseCase::class, null, null)
                val observeSdkStateUseCase = scope.get<HcObserveSdkStateUseCase>(HcObserveSdkStateUseCase::class, null, null)
                val saveScreenTagUseCase = scope.get<HcSaveScreenTagUseCase>(HcSaveScreenTagUseCase::class, null, null)
                val setCustomerHaveChatsUseCase = scope.get<HcSetCustomerHaveChatsUseCase>(HcSetCustomerHaveChatsUseCase::class, null, null)
                val getLastChatModelUseCase = scope.get<HcGetLastChatModelUseCase>(HcGetLastChatModelUseCase::class, null, null)
                val unreadChatsCountUseCase = scope.get<HcUnreadChatsCountUseCase>(HcUnreadChatsCountUseCase::class, null, null)
                val observeChatsStateCounterUseCase = scope.get<HcObserveChatsStateCounterUseCase>(HcObserveChatsStateCounterUseCase::class, null, null)
                val logger = scope.get<HcLogger>(HcLogger::class, null, null)
                // The constructor order differs from the fetch order above.
                // observeChatsStateCounterUseCase comes first and logger last, so keep positions
                // aligned with SyneVikMainViewModel's parameters.
                return SyneVikMainViewModel(
                    observeChatsStateCounterUseCase,
                    coroutineScope,
                    messagesSender,
                    loadApplicationUseCase,
                    observeSdkStateUseCase,
                    initSocketRepositoryUseCase,
                    disconnectSocketUseCase,
                    getSdkConfigUseCase,
                    saveScreenTagUseCase,
                    setCustomerHaveChatsUseCase,
                    getLastChatModelUseCase,
                    unreadChatsCountUseCase,
                    logger,
                )
            }
            else -> {
                // Reached for every definitionId outside 0 through 28.
                val scope = p1 as Scope
                val it = p2 as ParametersHolder
                // Creates an OkHttp disk cache directly in the app's cache directory, not in a
                // subfolder of it. The size limit is 10 × 1024 × 1024 = 10,485,760 bytes, and
                // OkHttp evicts stored responses to stay under that limit.
                return Cache(
                    scope.androidContext().cacheDir,
                    10L * 1024L * 1024L,
                )
            }
        }
    }
}
