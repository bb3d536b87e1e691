/*
 * Builds one dependency per call as the body of a Koin definition. The registered kind number
 * picks a branch. Each branch resolves the repositories or use cases it needs from the given Scope
 * with get, then returns a new instance. One class thus serves many registrations that differ only
 * in kind. Because the result is typed Any, the type each registration declares must match what
 * its kind actually builds.
 */
package app.di.definitions

import com.synevik.library.repository.DraftMessagesRepositoryI
import com.synevik.library.repository.remote.HcRemoteRepository
import com.synevik.library.repository.socket.SocketRepository
import com.synevik.library.repository.storage.in_memory.InMemoryRepository
import com.synevik.library.repository.storage.local.client.CustomerRepository
import com.synevik.library.repository.storage.local.domain.DomainRepository
import com.synevik.library.repository.storage.local.settings.AdvancedSettingsRepository
import com.synevik.library.repository.storage.local.settings.SettingsRepository
import com.synevik.library.repository.storage.local.token.SecureRepository
import com.synevik.library.repository.use_cases.HcEmitInnerSocketEventUseCase
import com.synevik.library.repository.use_cases.HcEmitTypingEventsUseCase
import com.synevik.library.repository.use_cases.HcGetAdvancedSettingsUseCase
import com.synevik.library.repository.use_cases.HcGetAgentsListUseCase
import com.synevik.library.repository.use_cases.HcGetChatsCreationThresholdUseCase
import com.synevik.library.repository.use_cases.HcGetInitDataUseCase
import com.synevik.library.repository.use_cases.HcGetLastChatModelUseCase
import com.synevik.library.repository.use_cases.HcGetLastChatUrlUseCase
import com.synevik.library.repository.use_cases.HcLoadApplicationUseCase
import com.synevik.library.repository.use_cases.HcObserveAgentsUseCase
import com.synevik.library.repository.use_cases.HcObserveAllDraftMessagesUseCase
import com.synevik.library.repository.use_cases.HcObserveChatsStateCounterUseCase
import com.synevik.library.repository.use_cases.HcObserveDraftMessageUseCase
import com.synevik.library.repository.use_cases.HcObserveSocketEventsUseCase
import com.synevik.library.repository.use_cases.HcObserveSocketStatusUseCase
import com.synevik.library.repository.use_cases.HcSaveDraftMessageUseCase
import com.synevik.library.repository.use_cases.HcSaveInitDataUseCase
import com.synevik.library.repository.use_cases.HcSaveLastChatIdUseCase
import com.synevik.library.repository.use_cases.HcSetAutoMessageClickedUseCase
import com.synevik.library.repository.use_cases.HcSetAutoMessageOpenedUseCase
import com.synevik.library.repository.use_cases.HcSetAutoMessageRepliedUseCase
import com.synevik.library.repository.use_cases.HcSetChatVisibleUseCase
import com.synevik.library.repository.use_cases.HcSetCurrentChatStateUseCase
import com.synevik.library.repository.use_cases.HcSetCustomerHaveChatsUseCase
import com.synevik.library.repository.use_cases.HcSetManualMessageOpenedUseCase
import com.synevik.library.repository.use_cases.HcSetManualMessageRepliedUseCase
import com.synevik.library.repository.use_cases.HcSetOrganizationOnlineUseCase
import com.synevik.library.repository.use_cases.HcSubscribeOnTypingEventsUseCase
import com.synevik.library.repository.use_cases.HcUnsubscribeFromTypingEventsUseCase
import com.synevik.library.utils.logger.HcLogger
import org.koin.androidx.fragment.android.KoinFragmentFactory
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** Koin definition body; [kind] selects which dependency is built. */
class DefinitionDispatcher(val kind: Int) : Function2<Scope, ParametersHolder, Any> {
    /**
     * The branch is chosen by kind on every call. A kind outside 0 to 28, such as 29 or -1, falls
     * to the else branch and yields an HcSetCurrentChatStateUseCase, so a wrong kind builds that
     * use case instead of failing. Each get throws if the scope has no definition for the
     * requested type.
     */
    override fun invoke(factory: Scope, it: ParametersHolder): Any = when (kind) {
        // Kind 0 needs nothing from the scope and returns a fresh KoinFragmentFactory.
        0 -> KoinFragmentFactory()
        // Kinds 1, 2, 4, 5 and 6 each wrap the same HcRemoteRepository type in a different auto or
        // manual message status use case.
        1 -> HcSetAutoMessageClickedUseCase(factory.get<HcRemoteRepository>())
        2 -> HcSetManualMessageOpenedUseCase(factory.get<HcRemoteRepository>())
        // Kinds 3, 10, 11, 14, 19, 20 and the else branch read or write through the
        // InMemoryRepository.
        3 -> HcSetChatVisibleUseCase(factory.get<InMemoryRepository>())
        4 -> HcSetAutoMessageOpenedUseCase(factory.get<HcRemoteRepository>())
        5 -> HcSetAutoMessageRepliedUseCase(factory.get<HcRemoteRepository>())
        6 -> HcSetManualMessageRepliedUseCase(factory.get<HcRemoteRepository>())
        // Kinds 7 to 9 resolve DraftMessagesRepositoryI by its interface type, so whichever
        // implementation the container binds to that interface backs saving and observing drafts.
        7 -> HcSaveDraftMessageUseCase(factory.get<DraftMessagesRepositoryI>())
        8 -> HcObserveDraftMessageUseCase(factory.get<DraftMessagesRepositoryI>())
        9 -> HcObserveAllDraftMessagesUseCase(factory.get<DraftMessagesRepositoryI>())
        10 -> HcObserveChatsStateCounterUseCase(factory.get<InMemoryRepository>())
        11 -> HcSetCustomerHaveChatsUseCase(factory.get<InMemoryRepository>())
        12 -> HcSaveLastChatIdUseCase(factory.get<CustomerRepository>())
        // The customer repository is passed before the domain repository, matching the
        // constructor's parameter order.
        13 -> HcGetLastChatUrlUseCase(
            factory.get<CustomerRepository>(),
            factory.get<DomainRepository>()
        )
        14 -> HcSetOrganizationOnlineUseCase(factory.get<InMemoryRepository>())
        // Secure, customer and in-memory repositories are resolved and passed in constructor
        // order.
        15 -> HcGetLastChatModelUseCase(
            factory.get<SecureRepository>(),
            factory.get<CustomerRepository>(),
            factory.get<InMemoryRepository>()
        )
        16 -> {
            // Resolved in this order before being passed in constructor order
            val secureRepository = factory.get<SecureRepository>()
            val customerRepository = factory.get<CustomerRepository>()
            val domainRepository = factory.get<DomainRepository>()
            val settingsRepository = factory.get<SettingsRepository>()
            val logger = factory.get<HcLogger>()
            // Arguments are passed as secure, domain, settings, customer, logger, which differs
            // from the resolution order above. The named locals keep each repository in its own
            // constructor slot, so moving a get line only changes which dependency the scope
            // creates first.
            HcSaveInitDataUseCase(
                secureRepository,
                domainRepository,
                settingsRepository,
                customerRepository,
                logger
            )
        }
        17 -> HcGetInitDataUseCase(factory.get<SecureRepository>())
        // Kind 18 pairs the settings repository with the shared HcLogger.
        18 -> HcGetChatsCreationThresholdUseCase(
            factory.get<SettingsRepository>(),
            factory.get<HcLogger>()
        )
        19 -> HcGetAgentsListUseCase(factory.get<InMemoryRepository>())
        20 -> HcObserveAgentsUseCase(factory.get<InMemoryRepository>())
        // Kinds 21 to 24, 26 and 27 are all built on the SocketRepository.
        21 -> HcObserveSocketEventsUseCase(factory.get<SocketRepository>())
        22 -> HcSubscribeOnTypingEventsUseCase(factory.get<SocketRepository>())
        23 -> HcUnsubscribeFromTypingEventsUseCase(factory.get<SocketRepository>())
        24 -> HcEmitTypingEventsUseCase(factory.get<SocketRepository>())
        // Besides four repositories, kind 25 resolves two use cases through the scope:
        // HcSetOrganizationOnlineUseCase and HcSetChatVisibleUseCase, the types kinds 14 and 3
        // build. Definitions for both must be registered, or get fails when this kind runs.
        25 -> HcLoadApplicationUseCase(
            factory.get<HcRemoteRepository>(),
            factory.get<SecureRepository>(),
            factory.get<SettingsRepository>(),
            factory.get<InMemoryRepository>(),
            factory.get<HcSetOrganizationOnlineUseCase>(),
            factory.get<HcSetChatVisibleUseCase>()
        )
        26 -> HcObserveSocketStatusUseCase(factory.get<SocketRepository>())
        27 -> HcEmitInnerSocketEventUseCase(factory.get<SocketRepository>())
        // Kind 28 is the last explicit branch and the only one using AdvancedSettingsRepository;
        // any higher value reaches the else branch.
        28 -> HcGetAdvancedSettingsUseCase(factory.get<AdvancedSettingsRepository>())
        else -> HcSetCurrentChatStateUseCase(factory.get<InMemoryRepository>())
    }
}
