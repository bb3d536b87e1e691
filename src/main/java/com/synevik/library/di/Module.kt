/*
 * Declares the library's Koin modules and two helpers that build its HTTP stack. Some modules
 * register definitions directly with singleOf, factoryOf, viewModelOf or factory. Others hand
 * their module scope to ModuleLambda instances picked by an integer argument. buildHttpClient
 * assembles an OkHttpClient whose interceptor chain depends on which optional collaborators are
 * passed in. createRetrofitService wraps such a client in a Retrofit proxy for a given interface
 * class.
 */
package com.synevik.library.di

import app.cart.callback.ModuleLambda
import app.di.definitions2.KoinDefinitionInvoker
import com.google.gson.Gson
import com.synevik.library.repository.DraftMessagesRepositoryI
import com.synevik.library.repository.models.mappers.chat.NChatDataToChatInfoMapper
import com.synevik.library.repository.models.mappers.chat.NMessageToChatInfoMapper
import com.synevik.library.repository.models.mappers.chat.SChatChangedToChatInfoMapper
import com.synevik.library.repository.remote.interceptors.ErrorHandlerInterceptor
import com.synevik.library.repository.remote.interceptors.HostSelectionInterceptor
import com.synevik.library.repository.remote.messages.UploadWarden
import com.synevik.library.repository.socket.SocketRepository
import com.synevik.library.repository.storage.HcStorageRepository
import com.synevik.library.repository.storage.local.domain.DomainRepository
import com.synevik.library.ui.screens.chat.additional_views.pre_chat_form.HCPreChatViewModel
import com.synevik.library.ui.screens.chat.delegates.MetricsDelegateImpl
import com.synevik.library.ui.screens.chat.delegates.PreChatDelegateImpl
import com.synevik.library.ui.screens.chats_list.HcChatsListViewModel
import com.synevik.library.ui.screens.file_picker.MediaPickerBottomSheetViewModel
import com.synevik.library.ui.screens.knowledge_base.article.HcKbArticleViewModel
import com.synevik.library.ui.screens.knowledge_base.base.HcKbBaseViewModel
import com.synevik.library.ui.screens.knowledge_base.categories.details.HcKbCategoryDetailsViewModel
import com.synevik.library.ui.screens.knowledge_base.categories.list.HcKbCategoriesViewModel
import com.synevik.library.ui.screens.knowledge_base.restrictions.HcKbAuthenticationViewModel
import com.synevik.library.ui.screens.url.HcParseUrlViewModel
import com.synevik.library.utils.appSettings
import com.synevik.library.utils.logger.HcLogger
import com.synevik.library.utils.notifications.HcNotificationsHelper
import java.util.concurrent.TimeUnit
import okhttp3.Authenticator
import okhttp3.Cache
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.core.module.Module
import org.koin.core.module.dsl.factoryOf
import org.koin.core.module.dsl.singleOf
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * A mutable top-level string starting as "com"; any code in the program can reassign it, as it can
 * rootPackageAlt below.
 */
var rootPackage = "com"

var rootPackageAlt = "com"

/**
 * Both ModuleLambda instances run in order, 9 then 18, against the same module scope, so their
 * definitions land in one module.
 */
val coreModule: Module = module {
    ModuleLambda(9).invoke(this)
    ModuleLambda(18).invoke(this)
}

val sdkModule = module { ModuleLambda(15).invoke(this) }

val networkModule: Module = module { ModuleLambda(12).invoke(this) }

val socketModule = module {
    // singleOf keeps one SocketRepository per Koin container and resolves its constructor
    // parameters from the graph.
    singleOf(::SocketRepository)
}

val repositoryModule = module {
    // The bind makes the single HcStorageRepository instance resolvable as
    // DraftMessagesRepositoryI too, so both lookups return the same object.
    singleOf(::HcStorageRepository) bind DraftMessagesRepositoryI::class

    ModuleLambda(17).invoke(this)
}

val chatModule = module { ModuleLambda(16).invoke(this) }

val chatsListModule = module {
    // factoryOf builds a new mapper on each injection, so these mappers hold no state between
    // uses.
    factoryOf(::NMessageToChatInfoMapper)

    factoryOf(::NChatDataToChatInfoMapper)

    factoryOf(::SChatChangedToChatInfoMapper)

    ModuleLambda(10).invoke(this)
}

val uploadModule = module {
    singleOf(::UploadWarden)
}

/**
 * This module is empty, so loading it adds no definitions.
 */
val knowledgeBaseModule = module { }

val chatDelegatesModule = module {
    factoryOf(::PreChatDelegateImpl)
}

val viewModelModule = module {
    // viewModelOf lets Koin resolve each constructor and ties the instance to the requesting
    // ViewModelStoreOwner.
    viewModelOf(::HcChatsListViewModel)

    viewModelOf(::HCPreChatViewModel)

    viewModelOf(::HcKbArticleViewModel)

    viewModelOf(::HcKbCategoriesViewModel)

    viewModelOf(::HcKbCategoryDetailsViewModel)

    viewModelOf(::HcKbBaseViewModel)

    viewModelOf(::MediaPickerBottomSheetViewModel)

    viewModelOf(::HcParseUrlViewModel)

    viewModelOf(::HcKbAuthenticationViewModel)
}

val screenModule = module { ModuleLambda(14).invoke(this) }

val featureModule: Module = module { ModuleLambda(13).invoke(this) }

val notificationsModule = module {
    // Callers must ask with named("customer") to reach this factory. The parameters go to
    // KoinDefinitionInvoker(5), and the cast throws ClassCastException if its result is not an
    // HcNotificationsHelper.
    factory(named("customer")) { params ->
        KoinDefinitionInvoker(5).invoke(this, params) as HcNotificationsHelper
    }
}

val loggerModule = module {
    singleOf(::HcLogger)
}

val metricsModule = module {
    // Because of includes, loading metricsModule also loads every definition in viewModelModule.
    includes(viewModelModule)

    // Its CoroutineScope is the SDK's, under the "SDKCoroutineScope" qualifier.
    factory { params -> KoinDefinitionInvoker(4).invoke(this, params) as MetricsDelegateImpl }
}

val extrasModule = module { ModuleLambda(11).invoke(this) }

/**
 * Because clazz is Class<*>, the result carries no interface type and the caller must cast it.
 * Retrofit rejects a baseUrl whose path does not end in "/".
 */
fun createRetrofitService(
    baseUrl: String,
    gson: Gson,
    client: OkHttpClient,
    clazz: Class<*>,
) = Retrofit.Builder()
    .baseUrl(baseUrl)
    .addConverterFactory(GsonConverterFactory.create(gson))
    .client(client)
    .build()
    .create(clazz)

internal fun buildHttpClient(
    cache: Cache,
    domainRepository: DomainRepository? = null,
    headersAdder: Interceptor? = null,
    authenticator: Authenticator? = null,
): OkHttpClient {
    // OkHttp runs application interceptors in the order they are added. For example, with all
    // arguments present, a request passes host selection, then the header adder, then
    // ErrorHandlerInterceptor, then logging. Logging therefore sees the request after the earlier
    // interceptors have changed it.
    return OkHttpClient.Builder().apply {
        // Three-minute timeouts
        readTimeout(3, TimeUnit.MINUTES)
        writeTimeout(3, TimeUnit.MINUTES)
        connectTimeout(3, TimeUnit.MINUTES)
        // With this enabled, OkHttp retries some connectivity failures on its own before the error
        // reaches the interceptors' callers.
        retryOnConnectionFailure(true)
        cache(cache) // Cache

        domainRepository?.let {
            addInterceptor(HostSelectionInterceptor(it)) // HostSelector
        }

        authenticator?.let {
            authenticator(it) // Authenticator
        }

        headersAdder?.let {
            addInterceptor(it)
        }

        // ErrorHandlerInterceptor is passed to addInterceptor on every client, after the optional host selector
        // and header adder.
        addInterceptor(ErrorHandlerInterceptor())

        // Logging is added only when appSettings reports debug, and BODY level records full
        // request and response bodies.
        if (appSettings.isDebug()) {
            val interceptor = HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.BODY }
            addInterceptor(interceptor) // Logging interceptor
        }
    }.build()
}
