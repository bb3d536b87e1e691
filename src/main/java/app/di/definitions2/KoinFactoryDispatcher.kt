/*
 * Picks one of several fixed constructions by an integer index set at creation, then runs it on
 * each two-argument call. Indices 0 to 21 treat the first argument as a Koin Scope, fetch every
 * constructor dependency from it and return a new use case object on each call; the second
 * argument is ignored. Indices 22 and 23 are fold steps over coroutine context elements: one joins
 * their text with commas, the other merges an element into a context. Index 24 and every other
 * value look up a kotlinx.serialization serializer for a class and its type arguments. The
 * suppressions let the code reach internal declarations such as CombinedContext and
 * parametrizedSerializerOrNull, and allow the generic casts without warnings.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.di.definitions2

import android.content.Context

import com.synevik.library.repository.models.mappers.chat.NChatDataToChatInfoMapper
import com.synevik.library.repository.remote.HcRemoteRepository
import com.synevik.library.repository.socket.SocketRepository
import com.synevik.library.repository.storage.HcStorageRepository
import com.synevik.library.repository.storage.in_memory.InMemoryRepository
import com.synevik.library.repository.storage.local.client.CustomerRepository
import com.synevik.library.repository.storage.local.settings.SettingsRepository
import com.synevik.library.repository.storage.local.token.SecureRepository
import com.synevik.library.repository.use_cases.HcAuthUseCase
import com.synevik.library.repository.use_cases.HcDisconnectSocketUseCase
import com.synevik.library.repository.use_cases.HcEndChatUseCase
import com.synevik.library.repository.use_cases.HcGetAgentUseCase
import com.synevik.library.repository.use_cases.HcGetArticlePreviewUseCase
import com.synevik.library.repository.use_cases.HcGetKbArticleUseCase
import com.synevik.library.repository.use_cases.HcGetKbLocaleUseCase
import com.synevik.library.repository.use_cases.HcGetSdkConfigUseCase
import com.synevik.library.repository.use_cases.HcGetUserDeviceDataUseCase
import com.synevik.library.repository.use_cases.HcGetUserModelUseCase
import com.synevik.library.repository.use_cases.HcInitSocketRepositoryUseCase
import com.synevik.library.repository.use_cases.HcLoadChatUseCase
import com.synevik.library.repository.use_cases.HcParseUrlUseCase
import com.synevik.library.repository.use_cases.HcRateArticleUseCase
import com.synevik.library.repository.use_cases.HcRateChatUseCase
import com.synevik.library.repository.use_cases.HcSaveOptionsUseCase
import com.synevik.library.repository.use_cases.HcSaveScreenTagUseCase
import com.synevik.library.repository.use_cases.HcSendCustomerEventUseCase
import com.synevik.library.repository.use_cases.HcSetChatReadStateUseCase
import com.synevik.library.repository.use_cases.HcSetChatVisibilityUseCase
import com.synevik.library.repository.use_cases.HcSetKbLocaleUseCase
import com.synevik.library.repository.use_cases.HcSetManualMessageClickedUseCase
import com.synevik.library.repository.use_cases.HcSignInKbUseCase
import com.synevik.library.repository.use_cases.HcUpdateArticleViewersUseCase
import com.synevik.library.repository.use_cases.HcUpdateUserUseCase
import com.synevik.library.utils.logger.HcLogger

import kotlin.coroutines.CombinedContext
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.reflect.KClass
import kotlin.reflect.KType

import kotlinx.serialization.KSerializer
import kotlinx.serialization.parametrizedSerializerOrNull
import kotlinx.serialization.serializersForParameters
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.modules.EmptySerializersModule

import org.koin.android.ext.koin.androidContext
import org.koin.core.scope.Scope

/**
 * Each instance is bound to one branch by factoryIndex. The index is not checked at construction,
 * so any value outside 0 to 24, negatives included, reaches the final branch.
 */
class KoinFactoryDispatcher(val factoryIndex: Int) : Function2<Any?, Any?, Any?> {

    /**
     * Both arguments are untyped, so each branch casts them itself. An argument of the wrong kind
     * throws ClassCastException at the cast instead of producing null.
     */
    override fun invoke(first: Any?, second: Any?): Any? {
        when (factoryIndex) {
            0 -> {
                // Koin resolves each get by its reified type parameter. If a type has no
                // definition reachable from this scope, resolution throws here, before the use
                // case is built.
                val scope = first as Scope
                return HcSetKbLocaleUseCase(scope.get<SettingsRepository>())
            }
            1 -> {
                val scope = first as Scope
                return HcSignInKbUseCase(scope.get<HcRemoteRepository>(), scope.get<SecureRepository>())
            }
            2 -> {
                val scope = first as Scope
                // Two of these dependencies, HcGetUserModelUseCase and HcGetUserDeviceDataUseCase,
                // are use cases themselves and are resolved through the same scope. Their own
                // definitions must therefore be registered as well; HcGetUserDeviceDataUseCase is
                // the one built by index 13.
                return HcUpdateUserUseCase(
                    scope.get<CustomerRepository>(),
                    scope.get<HcStorageRepository>(),
                    scope.get<InMemoryRepository>(),
                    scope.get<HcGetUserModelUseCase>(),
                    scope.get<HcRemoteRepository>(),
                    scope.get<HcGetUserDeviceDataUseCase>(),
                    scope.get<HcAuthUseCase>(),
                    scope.get<HcLogger>()
                )
            }
            3 -> {
                val scope = first as Scope
                return HcGetKbArticleUseCase(
                    scope.get<HcRemoteRepository>(),
                    scope.get<HcStorageRepository>(),
                    scope.get<HcGetKbLocaleUseCase>()
                )
            }
            4 -> {
                val scope = first as Scope
                return HcGetSdkConfigUseCase(scope.get<SettingsRepository>(), scope.get<InMemoryRepository>())
            }
            5 -> {
                val scope = first as Scope
                return HcInitSocketRepositoryUseCase(scope.get<SocketRepository>())
            }
            6 -> {
                val scope = first as Scope
                // androidContext returns the Context registered with the Koin application. This
                // branch, and indices 13 and 14, work only if Koin was started with a context.
                return HcGetAgentUseCase(scope.androidContext(), scope.get<InMemoryRepository>())
            }
            7 -> {
                val scope = first as Scope
                return HcDisconnectSocketUseCase(scope.get<SocketRepository>())
            }
            8 -> {
                val scope = first as Scope
                return HcLoadChatUseCase(scope.get<HcRemoteRepository>(), scope.get<NChatDataToChatInfoMapper>())
            }
            9 -> {
                val scope = first as Scope
                return HcSetChatVisibilityUseCase(scope.get<InMemoryRepository>())
            }
            10 -> {
                val scope = first as Scope
                return HcGetArticlePreviewUseCase(
                    scope.get<HcGetKbLocaleUseCase>(),
                    scope.get<HcGetSdkConfigUseCase>(),
                    scope.get<HcRemoteRepository>()
                )
            }
            11 -> {
                val scope = first as Scope
                return HcParseUrlUseCase(scope.get<HcRemoteRepository>())
            }
            12 -> {
                val scope = first as Scope
                // The locals are fetched in the order remote, storage, customer, but the
                // constructor takes storage first. Match the argument order to the constructor's
                // parameters, not to the fetch order.
                val remoteRepository = scope.get<HcRemoteRepository>()
                val storageRepository = scope.get<HcStorageRepository>()
                val customerRepository = scope.get<CustomerRepository>()
                return HcRateArticleUseCase(storageRepository, remoteRepository, customerRepository)
            }
            13 -> {
                val scope = first as Scope
                return HcGetUserDeviceDataUseCase(
                    scope.androidContext(),
                    scope.get<CustomerRepository>(),
                    scope.get<SecureRepository>(),
                    scope.get<HcLogger>()
                )
            }
            14 -> {
                val scope = first as Scope
                val context: Context = scope.androidContext()
                val settingsRepository = scope.get<SettingsRepository>()
                val inMemoryRepository = scope.get<InMemoryRepository>()
                val secureRepository = scope.get<SecureRepository>()
                // Here too the constructor order (context, settings, secure, in-memory) differs
                // from the order the values were fetched.
                return HcSaveOptionsUseCase(context, settingsRepository, secureRepository, inMemoryRepository)
            }
            15 -> {
                val scope = first as Scope
                val remoteRepository = scope.get<HcRemoteRepository>()
                val storageRepository = scope.get<HcStorageRepository>()
                val customerRepository = scope.get<CustomerRepository>()
                // Same parameter order as index 12: storage, remote, customer.
                return HcUpdateArticleViewersUseCase(storageRepository, remoteRepository, customerRepository)
            }
            16 -> {
                val scope = first as Scope
                return HcSaveScreenTagUseCase(scope.get<CustomerRepository>())
            }
            17 -> {
                val scope = first as Scope
                return HcSendCustomerEventUseCase(scope.get<CustomerRepository>(), scope.get<HcRemoteRepository>())
            }
            18 -> {
                val scope = first as Scope
                return HcEndChatUseCase(scope.get<HcRemoteRepository>())
            }
            19 -> {
                val scope = first as Scope
                return HcRateChatUseCase(scope.get<HcRemoteRepository>())
            }
            20 -> {
                val scope = first as Scope
                return HcSetChatReadStateUseCase(scope.get<HcRemoteRepository>())
            }
            21 -> {
                val scope = first as Scope
                return HcSetManualMessageClickedUseCase(scope.get<HcRemoteRepository>())
            }
            // Joins element texts with ", ". Worked case: starting from an empty accumulator,
            // element A gives "A"; then "A" with B gives "A, B". No separator is placed before the
            // first element.
            22 -> { val acc = first as String; val element = second as CoroutineContext.Element; return if (acc.isEmpty()) element.toString() else "$acc, $element" }
            23 -> {
                // Folds one element into the accumulated context, keeping the interceptor outermost
                val accumulated = first as CoroutineContext
                val element = second as CoroutineContext.Element
                var result: CoroutineContext = element
                // Removing any element that shares the new element's key first means the new
                // element replaces the old one instead of appearing twice. For example, folding a
                // new Job into [Job1, Dispatcher] drops Job1.
                val removed = accumulated.minusKey(element.key)
                val empty = EmptyCoroutineContext
                // The identity check works because EmptyCoroutineContext is a singleton object.
                // When nothing remains after the removal, result stays as the bare element.
                if (removed !== empty) {
                    val interceptorKey = ContinuationInterceptor.Key
                    val interceptor = removed[interceptorKey]
                    if (interceptor == null) {
                        // With no interceptor in the remainder, the new element is simply appended
                        // after it.
                        result = CombinedContext(removed, element)
                    } else {
                        val withoutInterceptor = removed.minusKey(interceptorKey)
                        // Worked case: accumulated [Dispatcher] with element Name. removed is
                        // [Dispatcher] and withoutInterceptor is empty, so the result is
                        // CombinedContext(Name, Dispatcher).
                        result = if (withoutInterceptor === empty) {
                            CombinedContext(result, interceptor)
                        } else {
                            // Worked case: accumulated [Job, Dispatcher] with element Name.
                            // withoutInterceptor is Job, so the result is
                            // CombinedContext(CombinedContext(Job, Name), Dispatcher).
                            CombinedContext(CombinedContext(withoutInterceptor, element), interceptor)
                        }
                    }
                }
                return result
            }
            24 -> {
                val clazz = first as KClass<*>
                val types = second as List<KType>
                // An empty module means only built-in or generated serializers can be found for
                // the type arguments; nothing contextual is registered. With the flag set to true,
                // a type argument that has no serializer counts as a failure instead of quietly
                // yielding null. The !! throws NullPointerException if a null list comes back
                // anyway.
                val serializers = EmptySerializersModule().serializersForParameters(types, true)!!
                // The lambda defers reading types[0].classifier until the lookup asks for it. The
                // call returns null when no serializer exists for the class with these argument
                // serializers.
                return (clazz as KClass<Any>).parametrizedSerializerOrNull(serializers, { types[0].classifier })
            }
            else -> {
                // Same lookup as above, wrapped as a nullable serializer when found
                val clazz = first as KClass<*>
                val types = second as List<KType>
                val serializers = EmptySerializersModule().serializersForParameters(types, true)!!
                val serializer: KSerializer<*>? = (clazz as KClass<Any>).parametrizedSerializerOrNull(serializers, { types[0].classifier })
                // Only a serializer that was found gets wrapped. A failed lookup still returns
                // plain null, so callers can tell a missing serializer apart from a nullable one.
                return if (serializer != null) (serializer as KSerializer<Any>).nullable else null
            }
        }
    }
}
