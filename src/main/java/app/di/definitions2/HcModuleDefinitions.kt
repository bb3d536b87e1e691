/*
 * Builds the objects of one Koin dependency graph, with a single class instance standing for one
 * definition and its integer index choosing what to build whenever Koin calls it. The outputs are
 * Retrofit services, HTTP clients, a Gson instance, shared preference files, repositories over
 * those files, an in-memory repository, a theme controller, a coroutine scope, an upload helper
 * and a Room database. Each branch pulls its own dependencies from the scope, many by string
 * qualifiers such as "auth", "device", "kb" or "secure", so each qualifier must be registered in
 * the same Koin setup before the first lookup runs.
 */
package app.di.definitions2

import android.content.Context
import androidx.room.Room
import com.gapps.library.api.VideoService
import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import com.google.gson.Strictness
import com.synevik.library.di.buildHttpClient
import com.synevik.library.di.createRetrofitService
import com.synevik.library.di.rootPackage
import com.synevik.library.di.rootPackageAlt
import com.synevik.library.repository.AgentModelProvider
import com.synevik.library.repository.models.remote.messages.NMessage
import com.synevik.library.repository.models.time.TimeData
import com.synevik.library.repository.remote.HcRemoteRepository
import com.synevik.library.repository.remote.api.AuthApi
import com.synevik.library.repository.remote.api.BotApi
import com.synevik.library.repository.remote.api.HcApi
import com.synevik.library.repository.remote.api.KbApi
import com.synevik.library.repository.remote.deserializers.NMessageItemDeserializer
import com.synevik.library.repository.remote.deserializers.TimeDataDeserializer
import com.synevik.library.repository.remote.interceptors.HcAuthenticator
import com.synevik.library.repository.remote.interceptors.KbRegistrationInterceptor
import com.synevik.library.repository.remote.interceptors.RegistrationInterceptor
import com.synevik.library.repository.remote.interceptors.TokenInterceptor
import com.synevik.library.repository.remote.messages.UploadWarden
import com.synevik.library.repository.storage.database.HcSdkDatabase
import com.synevik.library.repository.storage.database.migration1To2
import com.synevik.library.repository.storage.database.migration2To3
import com.synevik.library.repository.storage.in_memory.MemoryRepository
import com.synevik.library.repository.storage.local.client.SpCustomerRepository
import com.synevik.library.repository.storage.local.domain.SpDomainRepository
import com.synevik.library.repository.storage.local.settings.SpAdvancedSettingsRepository
import com.synevik.library.repository.storage.local.settings.SpSettingsRepository
import com.synevik.library.repository.storage.local.token.SpSecureRepository
import com.synevik.library.ui.screens.url.HcUrlWrapper
import com.synevik.library.utils.appLogSettings
import com.synevik.library.utils.gson.LowercaseEnumTypeAdapterFactory
import com.synevik.library.utils.theme_controller.ThemeController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.StringQualifier
import org.koin.core.scope.Scope

/**
 * Koin definitions of the SyneVik SDK, the one to build chosen by [index].
 */
class HcModuleDefinitions(val index: Int) : Function2<Scope, ParametersHolder, Any> {
  /**
   * The parameters holder is never read, so values passed at injection time have no effect; the
   * result is typed Any, and Koin's cast to the requested type fails if a definition is paired
   * with an index that builds another type.
   */
  override fun invoke(scope: Scope, holder: ParametersHolder): Any {
    return when (index) {
      // Branches 0, 1, 2, 12 and 13 differ only in base URL, the qualifier of the HTTP client and
      // the interface class; all share the one unqualified Gson, which branch 5 builds.
      0 -> {
        createRetrofitService(
            baseUrl = "https://_dps_.synevik.$rootPackage",
            gson = scope.get(qualifier = null, parameters = null),
            client = scope.get(qualifier = StringQualifier("auth"), parameters = null),
            clazz = AuthApi::class.java
        )
      }
      1 -> {
        createRetrofitService(
            baseUrl = "https://_dps_.crunch.$rootPackageAlt",
            gson = scope.get(qualifier = null, parameters = null),
            client = scope.get(qualifier = StringQualifier("kb"), parameters = null),
            clazz = KbApi::class.java
        )
      }
      2 -> {
        createRetrofitService(
            baseUrl = "https://gateway.synevik.$rootPackage",
            gson = scope.get(qualifier = null, parameters = null),
            client = scope.get(qualifier = StringQualifier("device"), parameters = null),
            clazz = BotApi::class.java
        )
      }
      // The HTTP log level follows the app log setting: Koin level NONE maps to NONE, and any
      // other level, for example DEBUG, maps to BODY, which logs full request and response bodies.
      3 -> {
        VideoService.Builder()
            .context(scope.androidContext())
            .okHttpClient(scope.get(qualifier = StringQualifier("video"),
                parameters = null))
            .loggingEnabled(true)
            .logLevel(if (appLogSettings.logLevel() == org.koin.core.logger.Level.NONE) okhttp3.logging.HttpLoggingInterceptor.Level.NONE else okhttp3.logging.HttpLoggingInterceptor.Level.BODY)
            .build()
      }
      // Every API comes from its own qualifier, so the repository gets five separately configured
      // services rather than one shared instance.
      4 -> {
        HcRemoteRepository(
            deviceApi = scope.get(qualifier = StringQualifier("device"), parameters = null),
            orgApi = scope.get(qualifier = StringQualifier("organization"), parameters = null),
            kbApi = scope.get(qualifier = StringQualifier("kb"), parameters = null),
            botApi = scope.get(qualifier = StringQualifier("gateway"), parameters = null),
            authApi = scope.get(qualifier = StringQualifier("auth"), parameters = null)
        )
      }
      // Lenient strictness lets Gson accept JSON that strict parsing would reject, and IDENTITY
      // keeps JSON keys matching the Kotlin field names unchanged; the two deserializers are
      // registered for exactly TimeData and NMessage.
      5 -> {
        GsonBuilder()
            .registerTypeAdapter(TimeData::class.java, TimeDataDeserializer())
            .registerTypeAdapter(NMessage::class.java, NMessageItemDeserializer())
            .registerTypeAdapterFactory(LowercaseEnumTypeAdapterFactory())
            .setFieldNamingPolicy(FieldNamingPolicy.IDENTITY)
            .setStrictness(Strictness.LENIENT)
            .create()
      }
      // The authenticator reads the auth API, which branch 0 builds on the "auth" client, so that
      // client must be configured so it can be resolved before this authenticator is first
      // requested.
      6 -> {
        HcAuthenticator(
            authApi = scope.get(qualifier = StringQualifier("auth"), parameters = null),
            domainRepository = scope.get(qualifier = null, parameters = null),
            customerRepository = scope.get(qualifier = null, parameters = null),
            secureRepository = scope.get(qualifier = null, parameters = null),
            inMemoryRepository = scope.get(qualifier = null, parameters = null),
            setSdkStateUseCase = scope.get(qualifier = null, parameters = null),
            initSocketUseCase = scope.get(qualifier = null, parameters = null),
            logger = scope.get(qualifier = null, parameters = null)
        )
      }
      // Branches 7 to 11 all call buildHttpClient and differ only in the optional arguments: 7
      // adds token headers and the authenticator, 8 passes only the cache, 9 and 10 add different
      // registration header interceptors, and 11 adds only the domain repository.
      7 -> {
        buildHttpClient(
            cache = scope.get(qualifier = null, parameters = null),
            domainRepository = scope.get(qualifier = null, parameters = null),
            headersAdder = TokenInterceptor(
              secureRepository = scope.get(qualifier = null, parameters = null)
            ),
            authenticator = scope.get(qualifier = null, parameters = null)
        )
      }
      8 -> {
        buildHttpClient(
            cache = scope.get(qualifier = null, parameters = null)
        )
      }
      // Each call creates a new interceptor bound to the secure repository, so interceptor
      // instances are not shared between clients.
      9 -> {
        buildHttpClient(
            cache = scope.get(qualifier = null, parameters = null),
            domainRepository = scope.get(qualifier = null, parameters = null),
            headersAdder = RegistrationInterceptor(
              secureRepository = scope.get(qualifier = null, parameters = null)
            )
        )
      }
      10 -> {
        buildHttpClient(
            cache = scope.get(qualifier = null, parameters = null),
            domainRepository = scope.get(qualifier = null, parameters = null),
            headersAdder = KbRegistrationInterceptor(
              secureRepository = scope.get(qualifier = null, parameters = null)
            )
        )
      }
      11 -> {
        buildHttpClient(
            cache = scope.get(qualifier = null, parameters = null),
            domainRepository = scope.get(qualifier = null, parameters = null)
        )
      }
      // Branches 12 and 13 produce two HcApi instances with the same base URL that differ only in
      // the client behind them, "device" or "organization".
      12 -> {
        createRetrofitService(
            baseUrl = "https://_dps_.synevik.$rootPackage",
            gson = scope.get(qualifier = null, parameters = null),
            client = scope.get(qualifier = StringQualifier("device"), parameters = null),
            clazz = HcApi::class.java
        )
      }
      13 -> {
        createRetrofitService(
            baseUrl = "https://_dps_.synevik.$rootPackage",
            gson = scope.get(qualifier = null, parameters = null),
            client = scope.get(qualifier = StringQualifier("organization"), parameters = null),
            clazz = HcApi::class.java
        )
      }
      // Branches 14 to 17 open four separate private preference files by name; Android returns the
      // same SharedPreferences object for a given name within the process, so repeat lookups reach
      // the same stored data.
      14 -> {
        scope.androidContext().getSharedPreferences("hc.sdk.sp", Context.MODE_PRIVATE)
      }
      15 -> {
        scope.androidContext().getSharedPreferences("hc.sdk.settings", Context.MODE_PRIVATE)
      }
      16 -> {
        scope.androidContext().getSharedPreferences("hc.sdk.settings.a", Context.MODE_PRIVATE)
      }
      17 -> {
        scope.androidContext().getSharedPreferences("hc.sdk.client", Context.MODE_PRIVATE)
      }
      // Branches 18 and 19 both read the "secure" preferences, so the token repository and the
      // domain repository store their values in one file.
      18 -> {
        SpSecureRepository(
            prefs = scope.get(qualifier = StringQualifier("secure"), parameters = null),
            gson = scope.get(qualifier = null, parameters = null)
        )
      }
      19 -> {
        SpDomainRepository(
            sp = scope.get(qualifier = StringQualifier("secure"), parameters = null)
        )
      }
      20 -> {
        SpSettingsRepository(
            prefs = scope.get(qualifier = StringQualifier("settings"), parameters = null),
            gson = scope.get(qualifier = null, parameters = null)
        )
      }
      21 -> {
        SpCustomerRepository(
            prefs = scope.get(qualifier = StringQualifier("customer"), parameters = null),
            gson = scope.get(qualifier = null, parameters = null)
        )
      }
      22 -> {
        SpAdvancedSettingsRepository(
            sp = scope.get(qualifier = StringQualifier("advanced"), parameters = null),
            gson = scope.get(qualifier = null, parameters = null)
        )
      }
      // Branches 23 and 26 construct a fresh object on every call; whether callers share it
      // depends on the definition being registered as a singleton.
      23 -> {
        MemoryRepository()
      }
      24 -> {
        ThemeController(
            context = scope.androidContext(),
            defaultProvider = scope.get(qualifier = null, parameters = null)
        )
      }
      25 -> {
        AgentModelProvider(
            getAgentUseCase = scope.get(qualifier = null, parameters = null),
            spCustomerRepository = scope.get(qualifier = null, parameters = null)
        )
      }
      26 -> {
        HcUrlWrapper()
      }
      // The SupervisorJob keeps a failing child coroutine from cancelling the scope or its other
      // children, and the Default dispatcher runs work on the shared background thread pool.
      27 -> {
        CoroutineScope(
            context = SupervisorJob() + Dispatchers.Default
        )
      }
      28 -> {
        UploadWarden(
            context = scope.androidContext(),
            logger = scope.get(qualifier = null, parameters = null)
        )
      }
      else -> {
        // Every index outside 0 to 28, negative ones included, lands here and builds the database;
        // the two migrations take schema version 1 or 2 forward to 3, and for any upgrade path
        // they do not cover, destructive fallback drops and recreates the tables, losing stored
        // data.
        Room.databaseBuilder(
            context = scope.androidApplication(),
            klass = HcSdkDatabase::class.java,
            name = "hc.sdk.database"
        )
            .fallbackToDestructiveMigration()
            .addMigrations(
                migration1To2,
                migration2To3
            )
            .build()
      }
    }
  }
}
