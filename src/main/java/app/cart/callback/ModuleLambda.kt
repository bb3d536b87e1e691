/*
 * Acts as a one-argument callback whose integer index, fixed at construction, picks one branch of
 * invoke. Several branches fill a Koin Module with bean definitions; the others are empty
 * theme-builder blocks, serializer lookups, location writers and small listeners that only cast
 * their argument. A module branch builds one BeanDefinition per type and passes it to
 * AppHelpers.registerSingle or registerFactory, or indexes a FactoryInstanceFactory directly. It
 * wraps the result in a KoinDefinition and calls bind only where a second type must resolve to the
 * same instance. Apart from the Koin module passed in, the only state written is the pair of
 * LocationPreference fields. The file-level suppressions let this code reach library members the
 * compiler would otherwise reject as not visible, and allow unchecked generic casts such as
 * KClass<Any>.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")
@file:OptIn(KoinInternalApi::class)

package app.cart.callback

import android.content.SharedPreferences
import android.location.Location
import com.activeandroid.AppHelpers
import com.app.foodmandu.model.LogActionDto
import com.app.foodmandu.model.response.GeneralSuccessResponse
import com.app.foodmandu.util.LocationPreference
import com.gapps.library.api.VideoService
import com.google.gson.Gson
import com.synevik.library.core.SyneVikViewModel
import com.synevik.library.core.options.theme.HCAvatarTheme
import com.synevik.library.core.options.theme.HCMessageAreaTheme
import com.synevik.library.core.options.theme.HCPreChatTheme
import com.synevik.library.core.options.theme.HCSystemAlertsTheme
import com.synevik.library.di.coreModule
import com.synevik.library.di.uploadModule
import com.synevik.library.di.viewModelModule
import com.synevik.library.repository.AgentModelProvider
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
import com.synevik.library.repository.remote.api.AuthApi
import com.synevik.library.repository.remote.api.BotApi
import com.synevik.library.repository.remote.api.HcApi
import com.synevik.library.repository.remote.api.KbApi
import com.synevik.library.repository.remote.messages.MessagesSender
import com.synevik.library.repository.remote.messages.chains.SendMessageChain
import com.synevik.library.repository.storage.IAgentModelProvider
import com.synevik.library.repository.storage.database.HcSdkDatabase
import com.synevik.library.repository.storage.database.RoomRepository
import com.synevik.library.repository.storage.database.dao.FilesDao
import com.synevik.library.repository.storage.in_memory.InMemoryRepository
import com.synevik.library.repository.storage.local.client.CustomerRepository
import com.synevik.library.repository.storage.local.domain.DomainRepository
import com.synevik.library.repository.storage.local.settings.AdvancedSettingsRepository
import com.synevik.library.repository.storage.local.settings.SettingsRepository
import com.synevik.library.repository.storage.local.token.SecureRepository
import com.synevik.library.repository.use_cases.HcAuthUseCase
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
import com.synevik.library.repository.use_cases.HcGetAgentsListUseCase
import com.synevik.library.repository.use_cases.HcGetArticlePreviewUseCase
import com.synevik.library.repository.use_cases.HcGetChatsCreationThresholdUseCase
import com.synevik.library.repository.use_cases.HcGetInitDataUseCase
import com.synevik.library.repository.use_cases.HcGetKbArticleUseCase
import com.synevik.library.repository.use_cases.HcGetKbCategoriesUseCase
import com.synevik.library.repository.use_cases.HcGetKbCategoryUseCase
import com.synevik.library.repository.use_cases.HcGetKbConfigUseCase
import com.synevik.library.repository.use_cases.HcGetKbLocaleUseCase
import com.synevik.library.repository.use_cases.HcGetKbPrimaryLocaleUseCase
import com.synevik.library.repository.use_cases.HcGetLastChatModelUseCase
import com.synevik.library.repository.use_cases.HcGetLastChatUrlUseCase
import com.synevik.library.repository.use_cases.HcGetSdkConfigUseCase
import com.synevik.library.repository.use_cases.HcGetSdkStateUseCase
import com.synevik.library.repository.use_cases.HcGetUserDeviceDataUseCase
import com.synevik.library.repository.use_cases.HcGetUserModelUseCase
import com.synevik.library.repository.use_cases.HcInitSocketRepositoryUseCase
import com.synevik.library.repository.use_cases.HcLoadApplicationUseCase
import com.synevik.library.repository.use_cases.HcLoadChatUseCase
import com.synevik.library.repository.use_cases.HcLoadDepartmentsUseCase
import com.synevik.library.repository.use_cases.HcLogoutUseCase
import com.synevik.library.repository.use_cases.HcMessagesPageUseCase
import com.synevik.library.repository.use_cases.HcObserveAgentsUseCase
import com.synevik.library.repository.use_cases.HcObserveAllDraftMessagesUseCase
import com.synevik.library.repository.use_cases.HcObserveChatsStateCounterUseCase
import com.synevik.library.repository.use_cases.HcObserveCurrentChatStateUseCase
import com.synevik.library.repository.use_cases.HcObserveDraftMessageUseCase
import com.synevik.library.repository.use_cases.HcObserveSdkStateUseCase
import com.synevik.library.repository.use_cases.HcObserveSocketEventsUseCase
import com.synevik.library.repository.use_cases.HcObserveSocketStatusUseCase
import com.synevik.library.repository.use_cases.HcParseUrlUseCase
import com.synevik.library.repository.use_cases.HcPingUseCase
import com.synevik.library.repository.use_cases.HcPreChatDataUseCase
import com.synevik.library.repository.use_cases.HcRateArticleUseCase
import com.synevik.library.repository.use_cases.HcRateChatUseCase
import com.synevik.library.repository.use_cases.HcReadChatUseCase
import com.synevik.library.repository.use_cases.HcSaveDraftMessageUseCase
import com.synevik.library.repository.use_cases.HcSaveInitDataUseCase
import com.synevik.library.repository.use_cases.HcSaveLastChatIdUseCase
import com.synevik.library.repository.use_cases.HcSaveOptionsUseCase
import com.synevik.library.repository.use_cases.HcSaveScreenTagUseCase
import com.synevik.library.repository.use_cases.HcSaveUserDataModelUseCase
import com.synevik.library.repository.use_cases.HcSearchKbUseCase
import com.synevik.library.repository.use_cases.HcSendCustomerEventUseCase
import com.synevik.library.repository.use_cases.HcSetAutoMessageClickedUseCase
import com.synevik.library.repository.use_cases.HcSetAutoMessageOpenedUseCase
import com.synevik.library.repository.use_cases.HcSetAutoMessageRepliedUseCase
import com.synevik.library.repository.use_cases.HcSetChatReadStateUseCase
import com.synevik.library.repository.use_cases.HcSetChatVisibilityUseCase
import com.synevik.library.repository.use_cases.HcSetChatVisibleUseCase
import com.synevik.library.repository.use_cases.HcSetCurrentChatStateUseCase
import com.synevik.library.repository.use_cases.HcSetCustomerHaveChatsUseCase
import com.synevik.library.repository.use_cases.HcSetKbLocaleUseCase
import com.synevik.library.repository.use_cases.HcSetManualMessageClickedUseCase
import com.synevik.library.repository.use_cases.HcSetManualMessageOpenedUseCase
import com.synevik.library.repository.use_cases.HcSetManualMessageRepliedUseCase
import com.synevik.library.repository.use_cases.HcSetOrganizationOnlineUseCase
import com.synevik.library.repository.use_cases.HcSetSdkStateUseCase
import com.synevik.library.repository.use_cases.HcSignInKbUseCase
import com.synevik.library.repository.use_cases.HcSubscribeOnTypingEventsUseCase
import com.synevik.library.repository.use_cases.HcUnreadChatsCountUseCase
import com.synevik.library.repository.use_cases.HcUnsubscribeFromTypingEventsUseCase
import com.synevik.library.repository.use_cases.HcUpdateArticleViewersUseCase
import com.synevik.library.repository.use_cases.HcUpdateUserUseCase
import com.synevik.library.ui.models.messages.MessageModel
import com.synevik.library.ui.screens.chat.additional_views.pre_chat_form.HCPreChatViewModel
import com.synevik.library.ui.screens.chat.chat.HcChatViewModel
import com.synevik.library.ui.screens.chat.chat_warden.ChatWarden
import com.synevik.library.ui.screens.chat.delegates.MessagesDelegateImpl
import com.synevik.library.ui.screens.chats_list.ChatsThresholdWarden
import com.synevik.library.ui.screens.chats_list.HcChatsListViewModel
import com.synevik.library.ui.screens.chats_list.delegates.ChatsUpdatesDelegate
import com.synevik.library.ui.screens.file_picker.MediaPickerBottomSheetViewModel
import com.synevik.library.ui.screens.knowledge_base.article.HcKbArticleViewModel
import com.synevik.library.ui.screens.knowledge_base.base.HcKbBaseViewModel
import com.synevik.library.ui.screens.knowledge_base.categories.details.HcKbCategoryDetailsViewModel
import com.synevik.library.ui.screens.knowledge_base.categories.list.HcKbCategoriesViewModel
import com.synevik.library.ui.screens.knowledge_base.restrictions.HcKbAuthenticationViewModel
import com.synevik.library.ui.screens.main.SyneVikMainViewModel
import com.synevik.library.ui.screens.url.HcParseUrlViewModel
import com.synevik.library.ui.screens.url.HcUrlWrapper
import com.synevik.library.utils.theme_controller.ThemeController
import app.di.definitions.DefinitionDispatcher
import app.di.definitions2.HcModuleDefinitions
import app.di.definitions2.KoinDefinitionInvoker
import app.di.definitions2.KoinFactoryDispatcher
import app.di.definitions2.ModuleDefinitionLambda

import kotlin.reflect.KClass

import kotlinx.coroutines.CoroutineScope
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.serializerOrNull
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.internal.isInterface

import okhttp3.Authenticator
import okhttp3.Cache
import okhttp3.OkHttpClient

import org.koin.core.annotation.KoinInternalApi
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Definition
import org.koin.core.definition.Kind
import org.koin.core.definition.KoinDefinition
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.module.Module
import org.koin.core.module.dsl.new
import org.koin.core.qualifier.StringQualifier
import org.koin.core.qualifier.named
import org.koin.core.registry.ScopeRegistry
import org.koin.dsl.bind

/**
 * Single-argument callback whose behaviour is chosen by [index]: Koin module bodies,
 * theme builder steps, serializer lookups and small listeners.
 */
class ModuleLambda(val index: Int) : (Any?) -> Any? {
    /**
     * Registers the SDK view models as root-scope factories after including viewModelModule, so
     * each resolution builds a fresh view model instance. Only invoke index 14 calls it, and that
     * branch casts its argument to Module first. Every entry uses the same kind (Kind.Factory),
     * the same empty secondary type list and no qualifier, so each view model is found by its
     * class alone.
     */
    private fun registerViewModels(module: Module): Unit {
        // includes makes the definitions of viewModelModule load whenever this module is loaded, so the
        // view models can resolve them without that module being listed separately.
        module.includes(viewModelModule)
        // Koin calls the object passed as the definition of a BeanDefinition whenever it must
        // build an instance. For a factory like this one, that happens on every request for
        // SyneVikViewModel, not once.
        val lambda = ModuleDefinitionLambda(22)
        val kind = Kind.Factory
        // An empty secondary type list means the bean is registered only under its primary class.
        // Any extra type it should answer to has to be added with bind, as some repository and
        // strategy entries do.
        val list = emptyList<KClass<*>>()
        val reference = SyneVikViewModel::class
        // rootScopeQualifier places every definition in this file in Koin's root scope, so each
        // one can be resolved from the global Koin context without opening a named scope first.
        val rootQualifier = ScopeRegistry.rootScopeQualifier
        // In this file AppHelpers.registerFactory is always paired with Kind.Factory and
        // AppHelpers.registerSingle with Kind.Singleton. Keep that pairing when adding an entry,
        // and change the helper together with the kind.
        val factory = AppHelpers.registerFactory(BeanDefinition(rootQualifier, reference, null, lambda, kind, list), module)
        // The KoinDefinition built here is not stored, because it only pairs the module with the
        // factory. Registration has already happened in the helper call. The wrapper matters only
        // when bind is chained onto it, as in the SettingsRepository, AgentModelProvider and
        // TechParserPlaceholderStrategy entries.
        KoinDefinition(module, factory)
        val lambda1 = ModuleDefinitionLambda(27)
        val reference1 = HcChatViewModel::class
        val factory1 = AppHelpers.registerFactory(BeanDefinition(rootQualifier, reference1, null, lambda1, kind, list), module)
        KoinDefinition(module, factory1)
        val lambda2 = ModuleDefinitionLambda(28)
        val reference2 = SyneVikMainViewModel::class
        val factory2 = AppHelpers.registerFactory(BeanDefinition(rootQualifier, reference2, null, lambda2, kind, list), module)
        KoinDefinition(module, factory2)
        // The view models from here on are built from their constructors instead of
        // ModuleDefinitionLambda bodies. The first three above use
        // ModuleDefinitionLambda 22, 27 and 28.
        val lambda3: Definition<HcChatsListViewModel> = { new(::HcChatsListViewModel) }
        // None of the view models is bound to a secondary type, so each can be requested only by
        // its exact class, never through a supertype or interface it implements.
        val reference3 = HcChatsListViewModel::class
        val factory3 = AppHelpers.registerFactory(BeanDefinition(rootQualifier, reference3, null, lambda3, kind, list), module)
        KoinDefinition(module, factory3)
        // new(::HCPreChatViewModel) resolves every constructor parameter with get() from the
        // current scope. Each parameter type must therefore have a definition loaded in Koin when
        // the view model is first requested, or resolution fails at that moment rather than at
        // startup.
        val lambda4: Definition<HCPreChatViewModel> = { new(::HCPreChatViewModel) }
        val reference4 = HCPreChatViewModel::class
        val factory4 = AppHelpers.registerFactory(BeanDefinition(rootQualifier, reference4, null, lambda4, kind, list), module)
        KoinDefinition(module, factory4)
        val lambda5: Definition<HcKbArticleViewModel> = { new(::HcKbArticleViewModel) }
        val reference5 = HcKbArticleViewModel::class
        val factory5 = AppHelpers.registerFactory(BeanDefinition(rootQualifier, reference5, null, lambda5, kind, list), module)
        KoinDefinition(module, factory5)
        val lambda6: Definition<HcKbCategoriesViewModel> = { new(::HcKbCategoriesViewModel) }
        val reference6 = HcKbCategoriesViewModel::class
        val factory6 = AppHelpers.registerFactory(BeanDefinition(rootQualifier, reference6, null, lambda6, kind, list), module)
        KoinDefinition(module, factory6)
        val lambda7: Definition<HcKbCategoryDetailsViewModel> = { new(::HcKbCategoryDetailsViewModel) }
        val reference7 = HcKbCategoryDetailsViewModel::class
        // This entry builds its FactoryInstanceFactory directly and passes it to module.indexPrimaryType instead
        // of going through AppHelpers.registerFactory. The kind, qualifier and root scope match the neighbouring
        // factory entries, so a caller resolves it the same way.
        val definition = BeanDefinition(rootQualifier, reference7, null, lambda7, kind, list)
        // FactoryInstanceFactory builds a new instance from the definition on every request and
        // keeps none, which matches the Kind.Factory recorded in the BeanDefinition.
        val factory7 = FactoryInstanceFactory(definition)
        // indexPrimaryType enters the factory into the module's mapping under a key made from the
        // primary type, the qualifier and the scope qualifier. Without this call the definition
        // would exist but nobody could resolve HcKbCategoryDetailsViewModel.
        module.indexPrimaryType(factory7)
        // As with the other entries, this KoinDefinition only wraps module and factory. The lookup
        // entry was already created by indexPrimaryType.
        KoinDefinition(module, factory7)
        val lambda8: Definition<HcKbBaseViewModel> = { new(::HcKbBaseViewModel) }
        val reference8 = HcKbBaseViewModel::class
        val factory8 = AppHelpers.registerFactory(BeanDefinition(rootQualifier, reference8, null, lambda8, kind, list), module)
        KoinDefinition(module, factory8)
        val lambda9: Definition<MediaPickerBottomSheetViewModel> = { new(::MediaPickerBottomSheetViewModel) }
        val reference9 = MediaPickerBottomSheetViewModel::class
        val factory9 = AppHelpers.registerFactory(BeanDefinition(rootQualifier, reference9, null, lambda9, kind, list), module)
        KoinDefinition(module, factory9)
        val lambda10: Definition<HcParseUrlViewModel> = { new(::HcParseUrlViewModel) }
        val reference10 = HcParseUrlViewModel::class
        val factory10 = AppHelpers.registerFactory(BeanDefinition(rootQualifier, reference10, null, lambda10, kind, list), module)
        KoinDefinition(module, factory10)
        // To add a view model, repeat the triple used here: a Definition built with new(...), its
        // class, and registerFactory with Kind.Factory and no qualifier. Its constructor
        // parameters must all be resolvable.
        val lambda11: Definition<HcKbAuthenticationViewModel> = { new(::HcKbAuthenticationViewModel) }
        val reference11 = HcKbAuthenticationViewModel::class
        val factory11 = AppHelpers.registerFactory(BeanDefinition(rootQualifier, reference11, null, lambda11, kind, list), module)
        KoinDefinition(module, factory11)
    }

    /**
     * Registers the SharedPreferences instances and the local repositories as root-scope
     * singletons, each created at most once per Koin application. Only invoke index 18 calls it.
     * Every entry in this method uses Kind.Singleton together with AppHelpers.registerSingle.
     */
    private fun registerPreferencesAndRepositories(module: Module): Unit {
        // Four SharedPreferences definitions share one type and differ only by qualifier, because
        // Koin keys definitions by type, qualifier and scope. A consumer must ask with
        // named("secure"), named("settings"), named("advanced") or named("customer"); an
        // unqualified request for SharedPreferences matches none of them.
        val qualifier = StringQualifier("secure")
        val lambda = HcModuleDefinitions(14)
        val kind = Kind.Singleton
        val list = emptyList<KClass<*>>()
        val reference = SharedPreferences::class
        val rootQualifier = ScopeRegistry.rootScopeQualifier
        val factory = AppHelpers.registerSingle(BeanDefinition(rootQualifier, reference, qualifier, lambda, kind, list), module)
        KoinDefinition(module, factory)
        val qualifier1 = StringQualifier("settings")
        val lambda1 = HcModuleDefinitions(15)
        val reference1 = SharedPreferences::class
        val factory1 = AppHelpers.registerSingle(BeanDefinition(rootQualifier, reference1, qualifier1, lambda1, kind, list), module)
        KoinDefinition(module, factory1)
        val qualifier2 = StringQualifier("advanced")
        val lambda2 = HcModuleDefinitions(16)
        val reference2 = SharedPreferences::class
        val factory2 = AppHelpers.registerSingle(BeanDefinition(rootQualifier, reference2, qualifier2, lambda2, kind, list), module)
        KoinDefinition(module, factory2)
        val qualifier3 = StringQualifier("customer")
        val lambda3 = HcModuleDefinitions(17)
        val reference3 = SharedPreferences::class
        val factory3 = AppHelpers.registerSingle(BeanDefinition(rootQualifier, reference3, qualifier3, lambda3, kind, list), module)
        KoinDefinition(module, factory3)
        // SecureRepository and the repositories after it have no qualifier, so each is resolved by
        // class alone, and there is one of each per Koin application.
        val lambda4 = HcModuleDefinitions(18)
        val reference4 = SecureRepository::class
        val factory4 = AppHelpers.registerSingle(BeanDefinition(rootQualifier, reference4, null, lambda4, kind, list), module)
        KoinDefinition(module, factory4)
        val lambda5 = HcModuleDefinitions(19)
        val reference5 = DomainRepository::class
        val factory5 = AppHelpers.registerSingle(BeanDefinition(rootQualifier, reference5, null, lambda5, kind, list), module)
        KoinDefinition(module, factory5)
        val lambda6 = HcModuleDefinitions(20)
        val reference6 = SettingsRepository::class
        val factory6 = AppHelpers.registerSingle(BeanDefinition(rootQualifier, reference6, null, lambda6, kind, list), module)
        // bind adds ThemeController.DefaultThemeProvider as a secondary type of the
        // SettingsRepository singleton, so a request for either type returns the same object. The
        // cast to KClass<Any> makes the class fit bind's type parameter.
        KoinDefinition(module, factory6).bind(ThemeController.DefaultThemeProvider::class as KClass<Any>)
        val lambda7 = HcModuleDefinitions(21)
        val reference7 = CustomerRepository::class
        val factory7 = AppHelpers.registerSingle(BeanDefinition(rootQualifier, reference7, null, lambda7, kind, list), module)
        KoinDefinition(module, factory7)
        val lambda8 = HcModuleDefinitions(22)
        val reference8 = AdvancedSettingsRepository::class
        val factory8 = AppHelpers.registerSingle(BeanDefinition(rootQualifier, reference8, null, lambda8, kind, list), module)
        KoinDefinition(module, factory8)
        // InMemoryRepository is a singleton as well, so whatever it holds lives as long as the
        // Koin application and is shared by every consumer, not kept per caller.
        val lambda9 = HcModuleDefinitions(23)
        val reference9 = InMemoryRepository::class
        val factory9 = AppHelpers.registerSingle(BeanDefinition(rootQualifier, reference9, null, lambda9, kind, list), module)
        KoinDefinition(module, factory9)
    }

    /**
     * Backs index 19 and returns true only for a null argument and false for anything else, boxed
     * as Any. For example, invoke(null) gives true and invoke(0) gives false.
     */
    private fun isNull(value: Any?): Any = value == null

    /**
     * The first lookup result is returned as it is when it is not null. When it is null, a
     * PolymorphicSerializer for kClass is returned only if kClass.isInterface() holds. Otherwise
     * the result is null. A null result is a normal outcome and does not throw.
     */
    @OptIn(InternalSerializationApi::class)
    private fun serializerOrNull(kClass: KClass<Any>): Any? {
        val serializer: KSerializer<Any>? = kClass.serializerOrNull()
        // A serializer found by the lookup skips both fallback checks and is returned at the end,
        // even for an interface that has a serializer of its own.
        if (serializer == null) {
            // An interface with no serializer still gets one here. PolymorphicSerializer chooses
            // the concrete subclass serializer at runtime, so encoding an interface-typed value
            // works only when its subclasses are registered in the serializers module in use.
            if (kClass.isInterface()) {
                return PolymorphicSerializer(kClass)
            }
            // Abstract classes and any other non-interface type without a serializer end up here,
            // because only isInterface triggers the polymorphic fallback.
            return null
        }
        return serializer
    }

    /**
     * This follows the same lookup and polymorphic fallback as serializerOrNull. The difference is
     * that nullable is applied to whichever serializer was found.
     */
    @OptIn(InternalSerializationApi::class)
    private fun builtinSerializerOrNull(kClass: KClass<Any>): Any? {
        // Declared with var because the fallback may replace a null lookup result before nullable
        // is applied.
        var serializer: KSerializer<Any>? = kClass.serializerOrNull()
        if (serializer == null) {
            serializer = if (kClass.isInterface()) {
                PolymorphicSerializer(kClass)
            } else {
                null
            }
        }
        // When both the lookup and the fallback give null, nullable is never taken
        // and null is returned directly.
        if (serializer != null) {
            // nullable wraps the serializer so it also encodes and decodes null. The serializer of
            // a serializable class becomes one for its nullable type, and an interface's
            // PolymorphicSerializer is wrapped the same way.
            return serializer.nullable
        }
        return null
    }

    /**
     * Backs index 23. The cast checks that the argument is a Boolean, and any other type or null
     * throws before Unit is returned. Beyond that check the value plays no part in the result.
     */
    private fun acknowledgeTitleHolder(value: Any?): Any {
        value as Boolean
        return Unit
    }

    /**
     * Backs index 24 and applies the same Boolean check as acknowledgeTitleHolder, returning Unit
     * on success.
     */
    private fun acknowledgeBoolean(value: Any?): Any {
        value as Boolean
        return Unit
    }

    /**
     * Backs index 25. It copies a location's coordinates into LocationPreference as strings
     * through Double.toString, so a latitude of 12.5 is stored as "12.5". A null location sets
     * both fields to null through the safe calls, so readers of LocationPreference must handle
     * null.
     */
    private fun updateLocationPreference(location: Location?): Any {
        LocationPreference.latitude = location?.latitude?.toString()
        LocationPreference.longitude = location?.longitude?.toString()
        return Unit
    }

    /**
     * Backs index 26 and writes the same two LocationPreference fields in the same format as
     * updateLocationPreference. Keep the two in step if the stored format changes, since both feed
     * one store.
     */
    private fun updateLocationFromActivity(location: Location?): Any {
        LocationPreference.latitude = location?.latitude?.toString()
        LocationPreference.longitude = location?.longitude?.toString()
        return Unit
    }

    /**
     * Backs index 27. The cast in invoke has already ensured a non-null GeneralSuccessResponse,
     * and the method returns Unit.
     */
    private fun handleSuccessResponse(response: GeneralSuccessResponse): Any = Unit

    private fun logLocalizedMessage(throwable: Throwable): Any {
        throwable.localizedMessage
        return Unit
    }

    /**
     * Dispatches on the index fixed at construction. The parameter is named module but carries
     * whatever the chosen branch expects: a Koin Module, a theme builder, a KClass, a Location, a
     * Throwable, a Boolean, a response or a LogActionDto. A wrong argument type fails its cast
     * with an exception instead of being ignored. Most branches return Unit; index 19 returns a
     * Boolean, 21 and 22 return a serializer or null, and 20 always throws.
     */
    override fun invoke(module: Any?): Any? = when (index) {
        // Indices 0 and 1 accept a Throwable and return Unit without further action. A null or
        // non-Throwable argument makes the cast throw.
        0 -> {
            module as Throwable
            Unit
        }

        1 -> {
            module as Throwable
            Unit
        }

        // Indices 2 to 8 are the theme builders' default, empty configuration blocks: each casts
        // to the builder type it accepts and returns Unit.
        2 -> { module as HCAvatarTheme.Builder; Unit }

        // Index 3 takes an HCSystemAlertsTheme.Builder. If it is handed another builder type the
        // cast throws, so each index must stay matched to the builder passed to it.
        3 -> { module as HCSystemAlertsTheme.Builder; Unit }

        4 -> { module as HCPreChatTheme.Builder; Unit }

        // Indices 4 and 5 both accept HCPreChatTheme.Builder, and 2, 6 and 8 all accept
        // HCAvatarTheme.Builder. Branches with the same builder type behave identically, so the
        // choice among them does not change the result.
        5 -> { module as HCPreChatTheme.Builder; Unit }

        6 -> { module as HCAvatarTheme.Builder; Unit }

        7 -> { module as HCMessageAreaTheme.Builder; Unit }

        8 -> { module as HCAvatarTheme.Builder; Unit }

        // Index 9 registers ThemeController and AgentModelProvider as root-scope singletons whose
        // bodies come from HcModuleDefinitions(24) and HcModuleDefinitions(25).
        9 -> {
            val koinModule = module as Module
            val lambda = HcModuleDefinitions(24)
            val kind = Kind.Singleton
            val list = emptyList<KClass<*>>()
            val reference = ThemeController::class
            val rootQualifier = ScopeRegistry.rootScopeQualifier
            val factory = AppHelpers.registerSingle(BeanDefinition(rootQualifier, reference, null, lambda, kind, list), koinModule)
            KoinDefinition(koinModule, factory)
            val lambda1 = HcModuleDefinitions(25)
            val reference1 = AgentModelProvider::class
            val factory1 = AppHelpers.registerSingle(BeanDefinition(rootQualifier, reference1, null, lambda1, kind, list), koinModule)
            // bind makes IAgentModelProvider resolve to the same AgentModelProvider singleton, so
            // code asking for the interface and code asking for the class share one instance.
            KoinDefinition(koinModule, factory1).bind(IAgentModelProvider::class as KClass<Any>)
            // Unit is the branch's value because the registrations work only by their side effect
            // on koinModule.
            Unit
        }

        // Index 10 registers the message mapping and text parsing pieces: a qualified Map
        // singleton, a run of mapper factories, the placeholder strategy singletons,
        // TextParserFactory and the parsing tools.
        10 -> {
            val koinModule = module as Module
            // Map is registered as a singleton under the "replacementData" qualifier. Koin keys by
            // the erased Map class, so any other Map definition needs a different qualifier, and
            // consumers must request it with named("replacementData").
            val qualifier = StringQualifier("replacementData")
            val lambda = ModuleDefinitionLambda(4)
            val kind = Kind.Singleton
            val list = emptyList<KClass<*>>()
            val reference = Map::class
            val rootQualifier = ScopeRegistry.rootScopeQualifier
            val factory = AppHelpers.registerSingle(BeanDefinition(rootQualifier, reference, qualifier, lambda, kind, list), koinModule)
            KoinDefinition(koinModule, factory)
            val lambda1 = ModuleDefinitionLambda(14)
            // Two kinds are used in this block: kind for the singletons and kind1 for the
            // factories. Pick the matching AppHelpers method when adding an entry.
            val kind1 = Kind.Factory
            // The mappers are factories, so every consumer gets its own mapper instance, and no
            // mapper object is shared between callers through these entries.
            val reference1 = NMessageToMessageItemMapper::class
            val factory1 = AppHelpers.registerFactory(BeanDefinition(rootQualifier, reference1, null, lambda1, kind1, list), koinModule)
            KoinDefinition(koinModule, factory1)
            val lambda2 = ModuleDefinitionLambda(15)
            val reference2 = MessageOutModelToMessageItemMapper::class
            val factory2 = AppHelpers.registerFactory(BeanDefinition(rootQualifier, reference2, null, lambda2, kind1, list), koinModule)
            KoinDefinition(koinModule, factory2)
            val lambda3 = ModuleDefinitionLambda(16)
            val reference3 = MessageSocketEditToMessageItemMapper::class
            val factory3 = AppHelpers.registerFactory(BeanDefinition(rootQualifier, reference3, null, lambda3, kind1, list), koinModule)
            KoinDefinition(koinModule, factory3)
            val lambda4 = ModuleDefinitionLambda(17)
            val reference4 = MessageMappers::class
            val factory4 = AppHelpers.registerFactory(BeanDefinition(rootQualifier, reference4, null, lambda4, kind1, list), koinModule)
            KoinDefinition(koinModule, factory4)
            val lambda5 = ModuleDefinitionLambda(18)
            val reference5 = NCustomerToHcUserModelMapper::class
            val factory5 = AppHelpers.registerFactory(BeanDefinition(rootQualifier, reference5, null, lambda5, kind1, list), koinModule)
            KoinDefinition(koinModule, factory5)
            val lambda6 = ModuleDefinitionLambda(19)
            val reference6 = NChatDataToChatInfoMapper::class
            val factory6 = AppHelpers.registerFactory(BeanDefinition(rootQualifier, reference6, null, lambda6, kind1, list), koinModule)
            KoinDefinition(koinModule, factory6)
            val lambda7 = ModuleDefinitionLambda(20)
            val reference7 = NMessageToChatInfoMapper::class
            // As in the view models, this mapper's FactoryInstanceFactory is built directly and
            // passed to koinModule.indexPrimaryType.
            val definition = BeanDefinition(rootQualifier, reference7, null, lambda7, kind1, list)
            val factory7 = FactoryInstanceFactory(definition)
            koinModule.indexPrimaryType(factory7)
            KoinDefinition(koinModule, factory7)
            val lambda8 = ModuleDefinitionLambda(21)
            val reference8 = SChatChangedToChatInfoMapper::class
            val factory8 = AppHelpers.registerFactory(BeanDefinition(rootQualifier, reference8, null, lambda8, kind1, list), koinModule)
            KoinDefinition(koinModule, factory8)
            val lambda9 = ModuleDefinitionLambda(23)
            val reference9 = NTechToMessageTechMapper::class
            val factory9 = AppHelpers.registerFactory(BeanDefinition(rootQualifier, reference9, null, lambda9, kind1, list), koinModule)
            KoinDefinition(koinModule, factory9)
            // NContentItemToMessageContentMapper uses ModuleDefinitionLambda(5) although it is
            // registered after entries with higher indices. The definition index and the
            // registration order are independent, and Koin resolves by key, so the order of
            // distinct entries here does not affect lookup.
            val lambda10 = ModuleDefinitionLambda(5)
            val reference10 = NContentItemToMessageContentMapper::class
            val factory10 = AppHelpers.registerFactory(BeanDefinition(rootQualifier, reference10, null, lambda10, kind1, list), koinModule)
            KoinDefinition(koinModule, factory10)
            // named(from) turns the enum value MessageModel.From.CUSTOMER into a qualifier.
            // TextBundleToMessagePartMapper here and TextParsingTools below are registered only
            // under it, so a consumer must request them with that same enum qualifier.
            val from = MessageModel.From.CUSTOMER
            val qualifier1 = named(from)
            val lambda11 = ModuleDefinitionLambda(6)
            val reference11 = TextBundleToMessagePartMapper::class
            val factory11 = AppHelpers.registerFactory(BeanDefinition(rootQualifier, reference11, qualifier1, lambda11, kind1, list), koinModule)
            KoinDefinition(koinModule, factory11)
            val lambda12 = ModuleDefinitionLambda(7)
            val reference12 = BooleanParserPlaceholderStrategy::class
            // The placeholder strategies and TextParserFactory use kind (Kind.Singleton) with
            // registerSingle. One instance of each is shared by every mapper that asks for it,
            // while the mappers themselves remain factories.
            val factory12 = AppHelpers.registerSingle(BeanDefinition(rootQualifier, reference12, null, lambda12, kind, list), koinModule)
            KoinDefinition(koinModule, factory12)
            val lambda13 = ModuleDefinitionLambda(8)
            val reference13 = DateParserPlaceholderStrategy::class
            val factory13 = AppHelpers.registerSingle(BeanDefinition(rootQualifier, reference13, null, lambda13, kind, list), koinModule)
            KoinDefinition(koinModule, factory13)
            val lambda14 = ModuleDefinitionLambda(9)
            val reference14 = DefaultParserPlaceholderStrategy::class
            val factory14 = AppHelpers.registerSingle(BeanDefinition(rootQualifier, reference14, null, lambda14, kind, list), koinModule)
            KoinDefinition(koinModule, factory14)
            val lambda15 = ModuleDefinitionLambda(10)
            val reference15 = TechParserPlaceholderStrategy::class
            val factory15 = AppHelpers.registerSingle(BeanDefinition(rootQualifier, reference15, null, lambda15, kind, list), koinModule)
            // factory15 is cast to InstanceFactory<Any> and the KoinDefinition is typed as Any so
            // that bind can take SystemParserPlaceholderStrategyI as KClass<Any>. After that, a
            // request for the interface returns the TechParserPlaceholderStrategy singleton.
            KoinDefinition<Any>(koinModule, factory15 as org.koin.core.instance.InstanceFactory<Any>).bind(SystemParserPlaceholderStrategyI::class as KClass<Any>)
            val lambda16 = ModuleDefinitionLambda(12)
            val reference16 = TextParserFactory::class
            val factory16 = AppHelpers.registerSingle(BeanDefinition(rootQualifier, reference16, null, lambda16, kind, list), koinModule)
            KoinDefinition(koinModule, factory16)
            // qualifier2 is built from the same enum value as qualifier1, so TextParsingTools and
            // TextBundleToMessagePartMapper sit under equal qualifiers.
            val qualifier2 = named(from)
            val lambda17 = ModuleDefinitionLambda(13)
            val reference17 = TextParsingTools::class
            // TextParsingTools is a factory under that qualifier, so each caller receives a fresh
            // instance.
            val factory17 = AppHelpers.registerFactory(BeanDefinition(rootQualifier, reference17, qualifier2, lambda17, kind1, list), koinModule)
            KoinDefinition(koinModule, factory17)
            Unit
        }

        // Index 11 registers the customer message sender as a singleton and its send chain as a
        // factory, after including uploadModule.
        11 -> {
            val koinModule = module as Module
            // includes loads uploadModule together with this module.
            koinModule.includes(uploadModule)
            // The "customer" qualifier is used on both MessagesSender and SendMessageChain, and
            // also on a SharedPreferences definition under index 18. Qualifiers are keyed together
            // with the type, so these shared strings do not make the definitions clash.
            val qualifier = StringQualifier("customer")
            val lambda = ModuleDefinitionLambda(25)
            val kind = Kind.Singleton
            val list = emptyList<KClass<*>>()
            val reference = MessagesSender::class
            val rootQualifier = ScopeRegistry.rootScopeQualifier
            // MessagesSender is a singleton, so every resolution of the customer sender returns
            // one shared instance for the life of the Koin application.
            val factory = AppHelpers.registerSingle(BeanDefinition(rootQualifier, reference, qualifier, lambda, kind, list), koinModule)
            KoinDefinition(koinModule, factory)
            val qualifier1 = StringQualifier("customer")
            val lambda1 = ModuleDefinitionLambda(26)
            val kind1 = Kind.Factory
            val reference1 = SendMessageChain::class
            // SendMessageChain is a factory, so each request under the "customer" qualifier builds
            // a new chain.
            val factory1 = AppHelpers.registerFactory(BeanDefinition(rootQualifier, reference1, qualifier1, lambda1, kind1, list), koinModule)
            KoinDefinition(koinModule, factory1)
            Unit
        }

        // Index 12 registers the network layer: an HTTP Cache, Gson, an okhttp3 Authenticator,
        // five qualified OkHttpClient factories, the qualified API singletons, VideoService and
        // HcRemoteRepository.
        12 -> {
            val koinModule = module as Module
            val lambda = ModuleDefinitionLambda(29)
            val kind = Kind.Factory
            val list = emptyList<KClass<*>>()
            val reference = Cache::class
            val rootQualifier = ScopeRegistry.rootScopeQualifier
            // Cache is a factory, so Koin keeps no Cache itself and runs
            // ModuleDefinitionLambda(29) again on every resolution.
            val factory = AppHelpers.registerFactory(BeanDefinition(rootQualifier, reference, null, lambda, kind, list), koinModule)
            KoinDefinition(koinModule, factory)
            val lambda1 = HcModuleDefinitions(5)
            // In this branch kind1 is Kind.Singleton and kind stays Kind.Factory, the reverse of
            // index 10, where kind is the singleton kind. Check which variable an entry uses when
            // copying it between branches.
            val kind1 = Kind.Singleton
            val reference1 = Gson::class
            // Gson is a singleton, so one configured instance is shared by everything that
            // resolves it.
            val factory1 = AppHelpers.registerSingle(BeanDefinition(rootQualifier, reference1, null, lambda1, kind1, list), koinModule)
            KoinDefinition(koinModule, factory1)
            val lambda2 = HcModuleDefinitions(6)
            // okhttp3 calls an Authenticator when a response asks for credentials. As a singleton,
            // this one instance serves every client that is given it.
            val reference2 = Authenticator::class
            val factory2 = AppHelpers.registerSingle(BeanDefinition(rootQualifier, reference2, null, lambda2, kind1, list), koinModule)
            KoinDefinition(koinModule, factory2)
            // Five OkHttpClient definitions differ only by qualifier: device, video, organization,
            // kb and auth. They are factories, so each request with one of these qualifiers runs
            // the matching HcModuleDefinitions body and returns a new client. Each holder of a
            // client keeps its own instance.
            val qualifier = StringQualifier("device")
            val lambda3 = HcModuleDefinitions(7)
            val reference3 = OkHttpClient::class
            val factory3 = AppHelpers.registerFactory(BeanDefinition(rootQualifier, reference3, qualifier, lambda3, kind, list), koinModule)
            KoinDefinition(koinModule, factory3)
            val qualifier1 = StringQualifier("video")
            val lambda4 = HcModuleDefinitions(8)
            val reference4 = OkHttpClient::class
            val factory4 = AppHelpers.registerFactory(BeanDefinition(rootQualifier, reference4, qualifier1, lambda4, kind, list), koinModule)
            KoinDefinition(koinModule, factory4)
            val qualifier2 = StringQualifier("organization")
            val lambda5 = HcModuleDefinitions(9)
            val reference5 = OkHttpClient::class
            val factory5 = AppHelpers.registerFactory(BeanDefinition(rootQualifier, reference5, qualifier2, lambda5, kind, list), koinModule)
            KoinDefinition(koinModule, factory5)
            val qualifier3 = StringQualifier("kb")
            val lambda6 = HcModuleDefinitions(10)
            val reference6 = OkHttpClient::class
            val factory6 = AppHelpers.registerFactory(BeanDefinition(rootQualifier, reference6, qualifier3, lambda6, kind, list), koinModule)
            KoinDefinition(koinModule, factory6)
            val qualifier4 = StringQualifier("auth")
            val lambda7 = HcModuleDefinitions(11)
            val reference7 = OkHttpClient::class
            val factory7 = AppHelpers.registerFactory(BeanDefinition(rootQualifier, reference7, qualifier4, lambda7, kind, list), koinModule)
            KoinDefinition(koinModule, factory7)
            // qualifier5 repeats "device" for HcApi. It does not collide with the OkHttpClient
            // named "device" because the type is part of the key.
            val qualifier5 = StringQualifier("device")
            val lambda8 = HcModuleDefinitions(12)
            val reference8 = HcApi::class
            // HcApi has two singleton definitions, "device" and "organization", so a consumer must
            // name one. Each is created once and then reused.
            val factory8 = AppHelpers.registerSingle(BeanDefinition(rootQualifier, reference8, qualifier5, lambda8, kind1, list), koinModule)
            KoinDefinition(koinModule, factory8)
            val qualifier6 = StringQualifier("organization")
            val lambda9 = HcModuleDefinitions(13)
            val reference9 = HcApi::class
            val factory9 = AppHelpers.registerSingle(BeanDefinition(rootQualifier, reference9, qualifier6, lambda9, kind1, list), koinModule)
            KoinDefinition(koinModule, factory9)
            // AuthApi, KbApi and BotApi are singletons under the auth, kb and gateway qualifiers,
            // each created once per Koin application.
            val qualifier7 = StringQualifier("auth")
            val lambda10 = HcModuleDefinitions(0)
            val reference10 = AuthApi::class
            val factory10 = AppHelpers.registerSingle(BeanDefinition(rootQualifier, reference10, qualifier7, lambda10, kind1, list), koinModule)
            KoinDefinition(koinModule, factory10)
            val qualifier8 = StringQualifier("kb")
            val lambda11 = HcModuleDefinitions(1)
            val reference11 = KbApi::class
            val factory11 = AppHelpers.registerSingle(BeanDefinition(rootQualifier, reference11, qualifier8, lambda11, kind1, list), koinModule)
            KoinDefinition(koinModule, factory11)
            val qualifier9 = StringQualifier("gateway")
            val lambda12 = HcModuleDefinitions(2)
            val reference12 = BotApi::class
            val factory12 = AppHelpers.registerSingle(BeanDefinition(rootQualifier, reference12, qualifier9, lambda12, kind1, list), koinModule)
            KoinDefinition(koinModule, factory12)
            // VideoService and HcRemoteRepository are singletons without a qualifier, resolved by
            // class alone.
            val lambda13 = HcModuleDefinitions(3)
            val reference13 = VideoService::class
            val factory13 = AppHelpers.registerSingle(BeanDefinition(rootQualifier, reference13, null, lambda13, kind1, list), koinModule)
            KoinDefinition(koinModule, factory13)
            val lambda14 = HcModuleDefinitions(4)
            val reference14 = HcRemoteRepository::class
            val factory14 = AppHelpers.registerSingle(BeanDefinition(rootQualifier, reference14, null, lambda14, kind1, list), koinModule)
            KoinDefinition(koinModule, factory14)
            Unit
        }

        // Index 13 registers the use cases on top of coreModule. All of them are factories except
        // HcAuthUseCase.
        13 -> {
            val koinModule = module as Module
            // includes loads coreModule together with this module, ahead of the use case
            // definitions registered below.
            koinModule.includes(coreModule)
            // The bodies in this branch come from KoinDefinitionInvoker, KoinFactoryDispatcher,
            // DefinitionDispatcher and ModuleDefinitionLambda, each chosen by an index. The
            // pairing of class and index with a use case type is set only by these lines, so
            // moving an index to another entry attaches that body to a different type. Here
            // KoinDefinitionInvoker receives 10 to 29, each once.
            val lambda = KoinDefinitionInvoker(10)
            val kind = Kind.Factory
            val list = emptyList<KClass<*>>()
            val reference = HcMessagesPageUseCase::class
            val rootQualifier = ScopeRegistry.rootScopeQualifier
            val factory = AppHelpers.registerFactory(BeanDefinition(rootQualifier, reference, null, lambda, kind, list), koinModule)
            KoinDefinition(koinModule, factory)
            val lambda1 = KoinDefinitionInvoker(21)
            val reference1 = HcLogoutUseCase::class
            val factory1 = AppHelpers.registerFactory(BeanDefinition(rootQualifier, reference1, null, lambda1, kind, list), koinModule)
            KoinDefinition(koinModule, factory1)
            val lambda2 = KoinFactoryDispatcher(2)
            val reference2 = HcUpdateUserUseCase::class
            val factory2 = AppHelpers.registerFactory(BeanDefinition(rootQualifier, reference2, null, lambda2, kind, list), koinModule)
            KoinDefinition(koinModule, factory2)
            val lambda3 = KoinFactoryDispatcher(13)
            val reference3 = HcGetUserDeviceDataUseCase::class
            val factory3 = AppHelpers.registerFactory(BeanDefinition(rootQualifier, reference3, null, lambda3, kind, list), koinModule)
            KoinDefinition(koinModule, factory3)
            val lambda4 = DefinitionDispatcher(3)
            val reference4 = HcSetChatVisibleUseCase::class
            val factory4 = AppHelpers.registerFactory(BeanDefinition(rootQualifier, reference4, null, lambda4, kind, list), koinModule)
            KoinDefinition(koinModule, factory4)
            val lambda5 = DefinitionDispatcher(14)
            val reference5 = HcSetOrganizationOnlineUseCase::class
            val factory5 = AppHelpers.registerFactory(BeanDefinition(rootQualifier, reference5, null, lambda5, kind, list), koinModule)
            KoinDefinition(koinModule, factory5)
            val lambda6 = DefinitionDispatcher(25)
            val reference6 = HcLoadApplicationUseCase::class
            val factory6 = AppHelpers.registerFactory(BeanDefinition(rootQualifier, reference6, null, lambda6, kind, list), koinModule)
            KoinDefinition(koinModule, factory6)
            val lambda7 = ModuleDefinitionLambda(1)
            val reference7 = HcChatsPageUseCase::class
            // HcChatsPageUseCase, HcGetKbCategoryUseCase, HcUpdateArticleViewersUseCase and
            // HcSaveLastChatIdUseCase are added through FactoryInstanceFactory and koinModule.indexPrimaryType,
            // not through AppHelpers.registerFactory.
            val definition = BeanDefinition(rootQualifier, reference7, null, lambda7, kind, list)
            val factory7 = FactoryInstanceFactory(definition)
            koinModule.indexPrimaryType(factory7)
            KoinDefinition(koinModule, factory7)
            val lambda8 = ModuleDefinitionLambda(2)
            val reference8 = HcCurrentCustomerIdUseCase::class
            val factory8 = AppHelpers.registerFactory(BeanDefinition(rootQualifier, reference8, null, lambda8, kind, list), koinModule)
            KoinDefinition(koinModule, factory8)
            val lambda9 = ModuleDefinitionLambda(3)
            val reference9 = HcCurrentDeviceIdUseCase::class
            val factory9 = AppHelpers.registerFactory(BeanDefinition(rootQualifier, reference9, null, lambda9, kind, list), koinModule)
            KoinDefinition(koinModule, factory9)
            val lambda10 = KoinDefinitionInvoker(11)
            val reference10 = HcCustomerInitializedUseCase::class
            val factory10 = AppHelpers.registerFactory(BeanDefinition(rootQualifier, reference10, null, lambda10, kind, list), koinModule)
            KoinDefinition(koinModule, factory10)
            val lambda11 = KoinDefinitionInvoker(12)
            val reference11 = HcLoadDepartmentsUseCase::class
            val factory11 = AppHelpers.registerFactory(BeanDefinition(rootQualifier, reference11, null, lambda11, kind, list), koinModule)
            KoinDefinition(koinModule, factory11)
            val lambda12 = KoinDefinitionInvoker(13)
            val reference12 = HcPreChatDataUseCase::class
            val factory12 = AppHelpers.registerFactory(BeanDefinition(rootQualifier, reference12, null, lambda12, kind, list), koinModule)
            KoinDefinition(koinModule, factory12)
            val lambda13 = KoinDefinitionInvoker(14)
            // kind1 is Kind.Singleton and is used only for HcAuthUseCase. It is the one use case
            // in this branch created once and shared; the others are built anew on each request.
            val kind1 = Kind.Singleton
            val reference13 = HcAuthUseCase::class
            val factory13 = AppHelpers.registerSingle(BeanDefinition(rootQualifier, reference13, null, lambda13, kind1, list), koinModule)
            KoinDefinition(koinModule, factory13)
            val lambda14 = KoinDefinitionInvoker(15)
            val reference14 = HcReadChatUseCase::class
            val factory14 = AppHelpers.registerFactory(BeanDefinition(rootQualifier, reference14, null, lambda14, kind, list), koinModule)
            KoinDefinition(koinModule, factory14)
            val lambda15 = KoinDefinitionInvoker(16)
            val reference15 = HcPingUseCase::class
            val factory15 = AppHelpers.registerFactory(BeanDefinition(rootQualifier, reference15, null, lambda15, kind, list), koinModule)
            KoinDefinition(koinModule, factory15)
            val lambda16 = KoinDefinitionInvoker(17)
            val reference16 = HcUnreadChatsCountUseCase::class
            val factory16 = AppHelpers.registerFactory(BeanDefinition(rootQualifier, reference16, null, lambda16, kind, list), koinModule)
            KoinDefinition(koinModule, factory16)
            val lambda17 = KoinDefinitionInvoker(18)
            val reference17 = HcGetUserModelUseCase::class
            val factory17 = AppHelpers.registerFactory(BeanDefinition(rootQualifier, reference17, null, lambda17, kind, list), koinModule)
            KoinDefinition(koinModule, factory17)
            val lambda18 = KoinDefinitionInvoker(19)
            val reference18 = HcSaveUserDataModelUseCase::class
            val factory18 = AppHelpers.registerFactory(BeanDefinition(rootQualifier, reference18, null, lambda18, kind, list), koinModule)
            KoinDefinition(koinModule, factory18)
            val lambda19 = KoinDefinitionInvoker(20)
            val reference19 = HcGetSdkStateUseCase::class
            val factory19 = AppHelpers.registerFactory(BeanDefinition(rootQualifier, reference19, null, lambda19, kind, list), koinModule)
            KoinDefinition(koinModule, factory19)
            val lambda20 = KoinDefinitionInvoker(22)
            val reference20 = HcSetSdkStateUseCase::class
            val factory20 = AppHelpers.registerFactory(BeanDefinition(rootQualifier, reference20, null, lambda20, kind, list), koinModule)
            KoinDefinition(koinModule, factory20)
            val lambda21 = KoinDefinitionInvoker(23)
            val reference21 = HcObserveSdkStateUseCase::class
            val factory21 = AppHelpers.registerFactory(BeanDefinition(rootQualifier, reference21, null, lambda21, kind, list), koinModule)
            KoinDefinition(koinModule, factory21)
            val lambda22 = KoinDefinitionInvoker(24)
            val reference22 = HcSearchKbUseCase::class
            val factory22 = AppHelpers.registerFactory(BeanDefinition(rootQualifier, reference22, null, lambda22, kind, list), koinModule)
            KoinDefinition(koinModule, factory22)
            val lambda23 = KoinDefinitionInvoker(25)
            val reference23 = HcGetKbCategoriesUseCase::class
            val factory23 = AppHelpers.registerFactory(BeanDefinition(rootQualifier, reference23, null, lambda23, kind, list), koinModule)
            KoinDefinition(koinModule, factory23)
            val lambda24 = KoinDefinitionInvoker(26)
            val reference24 = HcGetKbCategoryUseCase::class
            val definition1 = BeanDefinition(rootQualifier, reference24, null, lambda24, kind, list)
            val factory24 = FactoryInstanceFactory(definition1)
            koinModule.indexPrimaryType(factory24)
            KoinDefinition(koinModule, factory24)
            val lambda25 = KoinDefinitionInvoker(27)
            val reference25 = HcGetKbConfigUseCase::class
            val factory25 = AppHelpers.registerFactory(BeanDefinition(rootQualifier, reference25, null, lambda25, kind, list), koinModule)
            KoinDefinition(koinModule, factory25)
            val lambda26 = KoinDefinitionInvoker(28)
            val reference26 = HcGetKbLocaleUseCase::class
            val factory26 = AppHelpers.registerFactory(BeanDefinition(rootQualifier, reference26, null, lambda26, kind, list), koinModule)
            KoinDefinition(koinModule, factory26)
            val lambda27 = KoinDefinitionInvoker(29)
            val reference27 = HcGetKbPrimaryLocaleUseCase::class
            val factory27 = AppHelpers.registerFactory(BeanDefinition(rootQualifier, reference27, null, lambda27, kind, list), koinModule)
            KoinDefinition(koinModule, factory27)
            // KoinFactoryDispatcher receives each index from 0 to 21 exactly once in this branch,
            // with 2 and 13 used earlier for HcUpdateUserUseCase and HcGetUserDeviceDataUseCase.
            val lambda28 = KoinFactoryDispatcher(0)
            val reference28 = HcSetKbLocaleUseCase::class
            val factory28 = AppHelpers.registerFactory(BeanDefinition(rootQualifier, reference28, null, lambda28, kind, list), koinModule)
            KoinDefinition(koinModule, factory28)
            val lambda29 = KoinFactoryDispatcher(1)
            val reference29 = HcSignInKbUseCase::class
            val factory29 = AppHelpers.registerFactory(BeanDefinition(rootQualifier, reference29, null, lambda29, kind, list), koinModule)
            KoinDefinition(koinModule, factory29)
            val lambda30 = KoinFactoryDispatcher(3)
            val reference30 = HcGetKbArticleUseCase::class
            val factory30 = AppHelpers.registerFactory(BeanDefinition(rootQualifier, reference30, null, lambda30, kind, list), koinModule)
            KoinDefinition(koinModule, factory30)
            val lambda31 = KoinFactoryDispatcher(4)
            val reference31 = HcGetSdkConfigUseCase::class
            val factory31 = AppHelpers.registerFactory(BeanDefinition(rootQualifier, reference31, null, lambda31, kind, list), koinModule)
            KoinDefinition(koinModule, factory31)
            val lambda32 = KoinFactoryDispatcher(5)
            val reference32 = HcInitSocketRepositoryUseCase::class
            val factory32 = AppHelpers.registerFactory(BeanDefinition(rootQualifier, reference32, null, lambda32, kind, list), koinModule)
            KoinDefinition(koinModule, factory32)
            val lambda33 = KoinFactoryDispatcher(6)
            val reference33 = HcGetAgentUseCase::class
            val factory33 = AppHelpers.registerFactory(BeanDefinition(rootQualifier, reference33, null, lambda33, kind, list), koinModule)
            KoinDefinition(koinModule, factory33)
            val lambda34 = KoinFactoryDispatcher(7)
            val reference34 = HcDisconnectSocketUseCase::class
            val factory34 = AppHelpers.registerFactory(BeanDefinition(rootQualifier, reference34, null, lambda34, kind, list), koinModule)
            KoinDefinition(koinModule, factory34)
            val lambda35 = KoinFactoryDispatcher(8)
            val reference35 = HcLoadChatUseCase::class
            val factory35 = AppHelpers.registerFactory(BeanDefinition(rootQualifier, reference35, null, lambda35, kind, list), koinModule)
            KoinDefinition(koinModule, factory35)
            val lambda36 = KoinFactoryDispatcher(9)
            val reference36 = HcSetChatVisibilityUseCase::class
            val factory36 = AppHelpers.registerFactory(BeanDefinition(rootQualifier, reference36, null, lambda36, kind, list), koinModule)
            KoinDefinition(koinModule, factory36)
            val lambda37 = KoinFactoryDispatcher(10)
            val reference37 = HcGetArticlePreviewUseCase::class
            val factory37 = AppHelpers.registerFactory(BeanDefinition(rootQualifier, reference37, null, lambda37, kind, list), koinModule)
            KoinDefinition(koinModule, factory37)
            val lambda38 = KoinFactoryDispatcher(11)
            val reference38 = HcParseUrlUseCase::class
            val factory38 = AppHelpers.registerFactory(BeanDefinition(rootQualifier, reference38, null, lambda38, kind, list), koinModule)
            KoinDefinition(koinModule, factory38)
            val lambda39 = KoinFactoryDispatcher(12)
            val reference39 = HcRateArticleUseCase::class
            val factory39 = AppHelpers.registerFactory(BeanDefinition(rootQualifier, reference39, null, lambda39, kind, list), koinModule)
            KoinDefinition(koinModule, factory39)
            val lambda40 = KoinFactoryDispatcher(14)
            val reference40 = HcSaveOptionsUseCase::class
            val factory40 = AppHelpers.registerFactory(BeanDefinition(rootQualifier, reference40, null, lambda40, kind, list), koinModule)
            KoinDefinition(koinModule, factory40)
            val lambda41 = KoinFactoryDispatcher(15)
            val reference41 = HcUpdateArticleViewersUseCase::class
            val definition2 = BeanDefinition(rootQualifier, reference41, null, lambda41, kind, list)
            val factory41 = FactoryInstanceFactory(definition2)
            koinModule.indexPrimaryType(factory41)
            KoinDefinition(koinModule, factory41)
            val lambda42 = KoinFactoryDispatcher(16)
            val reference42 = HcSaveScreenTagUseCase::class
            val factory42 = AppHelpers.registerFactory(BeanDefinition(rootQualifier, reference42, null, lambda42, kind, list), koinModule)
            KoinDefinition(koinModule, factory42)
            val lambda43 = KoinFactoryDispatcher(17)
            val reference43 = HcSendCustomerEventUseCase::class
            val factory43 = AppHelpers.registerFactory(BeanDefinition(rootQualifier, reference43, null, lambda43, kind, list), koinModule)
            KoinDefinition(koinModule, factory43)
            val lambda44 = KoinFactoryDispatcher(18)
            val reference44 = HcEndChatUseCase::class
            val factory44 = AppHelpers.registerFactory(BeanDefinition(rootQualifier, reference44, null, lambda44, kind, list), koinModule)
            KoinDefinition(koinModule, factory44)
            val lambda45 = KoinFactoryDispatcher(19)
            val reference45 = HcRateChatUseCase::class
            val factory45 = AppHelpers.registerFactory(BeanDefinition(rootQualifier, reference45, null, lambda45, kind, list), koinModule)
            KoinDefinition(koinModule, factory45)
            val lambda46 = KoinFactoryDispatcher(20)
            val reference46 = HcSetChatReadStateUseCase::class
            val factory46 = AppHelpers.registerFactory(BeanDefinition(rootQualifier, reference46, null, lambda46, kind, list), koinModule)
            KoinDefinition(koinModule, factory46)
            val lambda47 = KoinFactoryDispatcher(21)
            val reference47 = HcSetManualMessageClickedUseCase::class
            val factory47 = AppHelpers.registerFactory(BeanDefinition(rootQualifier, reference47, null, lambda47, kind, list), koinModule)
            KoinDefinition(koinModule, factory47)
            // DefinitionDispatcher receives each index from 1 to 29 exactly once in this branch.
            // Indices 3, 14 and 25 were used earlier for HcSetChatVisibleUseCase,
            // HcSetOrganizationOnlineUseCase and HcLoadApplicationUseCase.
            val lambda48 = DefinitionDispatcher(1)
            val reference48 = HcSetAutoMessageClickedUseCase::class
            val factory48 = AppHelpers.registerFactory(BeanDefinition(rootQualifier, reference48, null, lambda48, kind, list), koinModule)
            KoinDefinition(koinModule, factory48)
            val lambda49 = DefinitionDispatcher(2)
            val reference49 = HcSetManualMessageOpenedUseCase::class
            val factory49 = AppHelpers.registerFactory(BeanDefinition(rootQualifier, reference49, null, lambda49, kind, list), koinModule)
            KoinDefinition(koinModule, factory49)
            val lambda50 = DefinitionDispatcher(4)
            val reference50 = HcSetAutoMessageOpenedUseCase::class
            val factory50 = AppHelpers.registerFactory(BeanDefinition(rootQualifier, reference50, null, lambda50, kind, list), koinModule)
            KoinDefinition(koinModule, factory50)
            val lambda51 = DefinitionDispatcher(5)
            val reference51 = HcSetAutoMessageRepliedUseCase::class
            val factory51 = AppHelpers.registerFactory(BeanDefinition(rootQualifier, reference51, null, lambda51, kind, list), koinModule)
            KoinDefinition(koinModule, factory51)
            val lambda52 = DefinitionDispatcher(6)
            val reference52 = HcSetManualMessageRepliedUseCase::class
            val factory52 = AppHelpers.registerFactory(BeanDefinition(rootQualifier, reference52, null, lambda52, kind, list), koinModule)
            KoinDefinition(koinModule, factory52)
            val lambda53 = DefinitionDispatcher(7)
            val reference53 = HcSaveDraftMessageUseCase::class
            val factory53 = AppHelpers.registerFactory(BeanDefinition(rootQualifier, reference53, null, lambda53, kind, list), koinModule)
            KoinDefinition(koinModule, factory53)
            val lambda54 = DefinitionDispatcher(8)
            val reference54 = HcObserveDraftMessageUseCase::class
            val factory54 = AppHelpers.registerFactory(BeanDefinition(rootQualifier, reference54, null, lambda54, kind, list), koinModule)
            KoinDefinition(koinModule, factory54)
            val lambda55 = DefinitionDispatcher(9)
            val reference55 = HcObserveAllDraftMessagesUseCase::class
            val factory55 = AppHelpers.registerFactory(BeanDefinition(rootQualifier, reference55, null, lambda55, kind, list), koinModule)
            KoinDefinition(koinModule, factory55)
            val lambda56 = DefinitionDispatcher(10)
            val reference56 = HcObserveChatsStateCounterUseCase::class
            val factory56 = AppHelpers.registerFactory(BeanDefinition(rootQualifier, reference56, null, lambda56, kind, list), koinModule)
            KoinDefinition(koinModule, factory56)
            val lambda57 = DefinitionDispatcher(11)
            val reference57 = HcSetCustomerHaveChatsUseCase::class
            val factory57 = AppHelpers.registerFactory(BeanDefinition(rootQualifier, reference57, null, lambda57, kind, list), koinModule)
            KoinDefinition(koinModule, factory57)
            val lambda58 = DefinitionDispatcher(12)
            val reference58 = HcSaveLastChatIdUseCase::class
            val definition3 = BeanDefinition(rootQualifier, reference58, null, lambda58, kind, list)
            val factory58 = FactoryInstanceFactory(definition3)
            koinModule.indexPrimaryType(factory58)
            KoinDefinition(koinModule, factory58)
            val lambda59 = DefinitionDispatcher(13)
            val reference59 = HcGetLastChatUrlUseCase::class
            val factory59 = AppHelpers.registerFactory(BeanDefinition(rootQualifier, reference59, null, lambda59, kind, list), koinModule)
            KoinDefinition(koinModule, factory59)
            val lambda60 = DefinitionDispatcher(15)
            val reference60 = HcGetLastChatModelUseCase::class
            val factory60 = AppHelpers.registerFactory(BeanDefinition(rootQualifier, reference60, null, lambda60, kind, list), koinModule)
            KoinDefinition(koinModule, factory60)
            val lambda61 = DefinitionDispatcher(16)
            val reference61 = HcSaveInitDataUseCase::class
            val factory61 = AppHelpers.registerFactory(BeanDefinition(rootQualifier, reference61, null, lambda61, kind, list), koinModule)
            KoinDefinition(koinModule, factory61)
            val lambda62 = DefinitionDispatcher(17)
            val reference62 = HcGetInitDataUseCase::class
            val factory62 = AppHelpers.registerFactory(BeanDefinition(rootQualifier, reference62, null, lambda62, kind, list), koinModule)
            KoinDefinition(koinModule, factory62)
            val lambda63 = DefinitionDispatcher(18)
            val reference63 = HcGetChatsCreationThresholdUseCase::class
            val factory63 = AppHelpers.registerFactory(BeanDefinition(rootQualifier, reference63, null, lambda63, kind, list), koinModule)
            KoinDefinition(koinModule, factory63)
            val lambda64 = DefinitionDispatcher(19)
            val reference64 = HcGetAgentsListUseCase::class
            val factory64 = AppHelpers.registerFactory(BeanDefinition(rootQualifier, reference64, null, lambda64, kind, list), koinModule)
            KoinDefinition(koinModule, factory64)
            val lambda65 = DefinitionDispatcher(20)
            val reference65 = HcObserveAgentsUseCase::class
            val factory65 = AppHelpers.registerFactory(BeanDefinition(rootQualifier, reference65, null, lambda65, kind, list), koinModule)
            KoinDefinition(koinModule, factory65)
            val lambda66 = DefinitionDispatcher(21)
            val reference66 = HcObserveSocketEventsUseCase::class
            val factory66 = AppHelpers.registerFactory(BeanDefinition(rootQualifier, reference66, null, lambda66, kind, list), koinModule)
            KoinDefinition(koinModule, factory66)
            val lambda67 = DefinitionDispatcher(22)
            val reference67 = HcSubscribeOnTypingEventsUseCase::class
            val factory67 = AppHelpers.registerFactory(BeanDefinition(rootQualifier, reference67, null, lambda67, kind, list), koinModule)
            KoinDefinition(koinModule, factory67)
            val lambda68 = DefinitionDispatcher(23)
            val reference68 = HcUnsubscribeFromTypingEventsUseCase::class
            val factory68 = AppHelpers.registerFactory(BeanDefinition(rootQualifier, reference68, null, lambda68, kind, list), koinModule)
            KoinDefinition(koinModule, factory68)
            val lambda69 = DefinitionDispatcher(24)
            val reference69 = HcEmitTypingEventsUseCase::class
            val factory69 = AppHelpers.registerFactory(BeanDefinition(rootQualifier, reference69, null, lambda69, kind, list), koinModule)
            KoinDefinition(koinModule, factory69)
            val lambda70 = DefinitionDispatcher(26)
            val reference70 = HcObserveSocketStatusUseCase::class
            val factory70 = AppHelpers.registerFactory(BeanDefinition(rootQualifier, reference70, null, lambda70, kind, list), koinModule)
            KoinDefinition(koinModule, factory70)
            val lambda71 = DefinitionDispatcher(27)
            val reference71 = HcEmitInnerSocketEventUseCase::class
            val factory71 = AppHelpers.registerFactory(BeanDefinition(rootQualifier, reference71, null, lambda71, kind, list), koinModule)
            KoinDefinition(koinModule, factory71)
            val lambda72 = DefinitionDispatcher(28)
            val reference72 = HcGetAdvancedSettingsUseCase::class
            val factory72 = AppHelpers.registerFactory(BeanDefinition(rootQualifier, reference72, null, lambda72, kind, list), koinModule)
            KoinDefinition(koinModule, factory72)
            val lambda73 = DefinitionDispatcher(29)
            val reference73 = HcSetCurrentChatStateUseCase::class
            val factory73 = AppHelpers.registerFactory(BeanDefinition(rootQualifier, reference73, null, lambda73, kind, list), koinModule)
            KoinDefinition(koinModule, factory73)
            // ModuleDefinitionLambda is a class distinct from this ModuleLambda, so its index 0
            // here has nothing to do with the Throwable branch of invoke.
            val lambda74 = ModuleDefinitionLambda(0)
            val reference74 = HcObserveCurrentChatStateUseCase::class
            val factory74 = AppHelpers.registerFactory(BeanDefinition(rootQualifier, reference74, null, lambda74, kind, list), koinModule)
            KoinDefinition(koinModule, factory74)
            Unit
        }

        // Index 14 casts and then delegates to registerViewModels. A non-Module argument fails the
        // cast before any definition is added.
        14 -> registerViewModels(module as Module)

        // Index 15 registers HcUrlWrapper as a factory and a qualified CoroutineScope as a
        // singleton.
        15 -> {
            val koinModule = module as Module
            val lambda = HcModuleDefinitions(26)
            val kind = Kind.Factory
            val list = emptyList<KClass<*>>()
            val reference = HcUrlWrapper::class
            val rootQualifier = ScopeRegistry.rootScopeQualifier
            val factory = AppHelpers.registerFactory(BeanDefinition(rootQualifier, reference, null, lambda, kind, list), koinModule)
            KoinDefinition(koinModule, factory)
            // The CoroutineScope is a singleton under "SDKCoroutineScope", so every component
            // asking with that qualifier shares one scope. Coroutines launched in it run until
            // that scope is cancelled, independent of any single consumer.
            val qualifier = StringQualifier("SDKCoroutineScope")
            val lambda1 = HcModuleDefinitions(27)
            val kind1 = Kind.Singleton
            val reference1 = CoroutineScope::class
            val factory1 = AppHelpers.registerSingle(BeanDefinition(rootQualifier, reference1, qualifier, lambda1, kind1, list), koinModule)
            KoinDefinition(koinModule, factory1)
            Unit
        }

        // Index 16 makes ChatsThresholdWarden and ChatsUpdatesDelegate singletons shared by all
        // consumers. MessagesDelegateImpl and ChatWarden are factories, so each consumer gets its
        // own instance.
        16 -> {
            val koinModule = module as Module
            val lambda = KoinDefinitionInvoker(6)
            val kind = Kind.Singleton
            val list = emptyList<KClass<*>>()
            val reference = ChatsThresholdWarden::class
            val rootQualifier = ScopeRegistry.rootScopeQualifier
            val factory = AppHelpers.registerSingle(BeanDefinition(rootQualifier, reference, null, lambda, kind, list), koinModule)
            KoinDefinition(koinModule, factory)
            val lambda1 = KoinDefinitionInvoker(7)
            val reference1 = ChatsUpdatesDelegate::class
            val factory1 = AppHelpers.registerSingle(BeanDefinition(rootQualifier, reference1, null, lambda1, kind, list), koinModule)
            KoinDefinition(koinModule, factory1)
            val lambda2 = KoinDefinitionInvoker(8)
            val kind1 = Kind.Factory
            val reference2 = MessagesDelegateImpl::class
            val factory2 = AppHelpers.registerFactory(BeanDefinition(rootQualifier, reference2, null, lambda2, kind1, list), koinModule)
            KoinDefinition(koinModule, factory2)
            val lambda3 = KoinDefinitionInvoker(9)
            val reference3 = ChatWarden::class
            val factory3 = AppHelpers.registerFactory(BeanDefinition(rootQualifier, reference3, null, lambda3, kind1, list), koinModule)
            KoinDefinition(koinModule, factory3)
            Unit
        }

        // Index 17 registers HcSdkDatabase, RoomRepository and FilesDao as singletons, so one
        // database object, one repository and one DAO are shared for the life of the Koin
        // application.
        17 -> {
            val koinModule = module as Module
            val lambda = HcModuleDefinitions(29)
            val kind = Kind.Singleton
            val list = emptyList<KClass<*>>()
            val reference = HcSdkDatabase::class
            val rootQualifier = ScopeRegistry.rootScopeQualifier
            val factory = AppHelpers.registerSingle(BeanDefinition(rootQualifier, reference, null, lambda, kind, list), koinModule)
            KoinDefinition(koinModule, factory)
            val lambda1 = KoinDefinitionInvoker(0)
            val reference1 = RoomRepository::class
            val factory1 = AppHelpers.registerSingle(BeanDefinition(rootQualifier, reference1, null, lambda1, kind, list), koinModule)
            KoinDefinition(koinModule, factory1)
            val lambda2 = KoinDefinitionInvoker(1)
            val reference2 = FilesDao::class
            val factory2 = AppHelpers.registerSingle(BeanDefinition(rootQualifier, reference2, null, lambda2, kind, list), koinModule)
            KoinDefinition(koinModule, factory2)
            Unit
        }

        // Index 18 casts and then delegates to registerPreferencesAndRepositories, so a wrong
        // argument registers nothing.
        18 -> registerPreferencesAndRepositories(module as Module)

        19 -> isNull(module)

        20 -> {
            // Always ends in a NullPointerException.
            // Because the branch ends in a throw, its type is Nothing, so the when needs no value
            // from it.
            throw NullPointerException()
        }

        // Index 21 casts to KClass<Any>. That unchecked generic cast passes for any KClass, while
        // an argument that is not a KClass throws.
        21 -> serializerOrNull(module as KClass<Any>)

        // Index 22 runs the same lookup and fallback but returns the nullable form of whatever
        // serializer is found.
        22 -> builtinSerializerOrNull(module as KClass<Any>)

        23 -> acknowledgeTitleHolder(module)

        24 -> acknowledgeBoolean(module)

        // Indices 25 and 26 cast to Location?, so a null argument passes through and clears both
        // stored coordinates.
        25 -> updateLocationPreference(module as Location?)

        26 -> updateLocationFromActivity(module as Location?)

        // GeneralSuccessResponse is non-null in this cast, so a null argument throws here instead
        // of reaching handleSuccessResponse.
        27 -> handleSuccessResponse(module as GeneralSuccessResponse)

        // Index 28 requires a non-null Throwable; anything else fails the cast.
        28 -> logLocalizedMessage(module as Throwable)

        else -> {
            (module as LogActionDto).msgText
            // The else branch handles index 29 and above as well as negative indices. It casts to
            // LogActionDto, reads msgText and returns Unit, and a mismatched or null argument
            // throws at the cast.
            Unit
        }
    }
}
