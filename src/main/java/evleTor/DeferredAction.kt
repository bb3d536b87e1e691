/*
 * Runs one small action picked by kind against an untyped target, each branch casting target to
 * the single type it expects and returning a built value or Unit. Kinds 0 to 19 cover UI
 * dismissals, WorkManager rescheduling, closing a Koin scope and creating one for a fragment,
 * kotlinx.serialization descriptors, and fresh adapters or delegates. Any other kind, negative
 * ones included, falls to a bottom-sheet dismissal. Nothing is kept between calls, and a target of
 * the wrong type throws ClassCastException. The file-level Suppress lets the code reach internal
 * members of Koin and kotlinx.serialization.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(KoinInternalApi::class, InternalSerializationApi::class)

package evleTor

import android.app.job.JobScheduler
import android.os.Build
import android.view.View
import androidx.savedstate.Recreator
import androidx.savedstate.SavedStateRegistryOwner
import androidx.work.impl.Schedulers
import androidx.work.impl.WorkContinuationImpl
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.background.systemjob.SystemJobScheduler
import androidx.work.impl.utils.EnqueueRunnable
import app.descriptors.DescriptorBuilderAction
import com.app.foodmandu.mvpArch.feature.cart.cartCheckout.CartCheckoutFragment
import com.app.foodmandu.mvpArch.feature.cart.cartFragment.CartFragment
import com.app.foodmandu.mvpArch.feature.storeDetail.StoreDetailRevampActivity
import com.app.foodmandu.util.Util
import com.synevik.library.repository.models.mappers.messages.utils.TextParsingTools
import com.synevik.library.ui.screens.chat.additional_views.pre_chat_form.HcPreChatFragment
import com.synevik.library.ui.screens.chat.additional_views.pre_chat_form.HcPreChatFragmentAdapter
import com.synevik.library.ui.screens.chat.additional_views.pre_chat_form.adapters.PreChatFormAdapter
import com.synevik.library.ui.screens.previewer_image.HCImagePreviewerActivity
import com.synevik.library.utils.bottom_dialog.BottomSheetDialogFixed
import com.synevik.library.utils.upload_download.DownloaderDelegate
import com.synevik.library.utils.views.chat_bot_views.date.HcWheelPicker
import com.synevik.library.utils.views.debug.DebugView
import com.synevik.library.utils.views.search_view.SearchFieldView
import kotlin.reflect.KType
import kotlin.time.AbstractLongTimeSource
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.descriptors.PolymorphicKind
import kotlinx.serialization.descriptors.SerialDescriptorImpl
import kotlinx.serialization.descriptors.StructureKind
import kotlinx.serialization.descriptors.buildSerialDescriptor
import kotlinx.serialization.descriptors.withContext
import kotlinx.serialization.internal.ObjectSerializer
import kotlinx.serialization.internal.hashCodeImpl
import org.koin.android.ext.android.getKoin
import org.koin.android.scope.AndroidScopeComponent
import org.koin.androidx.scope.registerScopeForLifecycle
import org.koin.androidx.scope.ScopeFragment
import kotlinx.serialization.InternalSerializationApi
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.getScopeId
import org.koin.core.error.ScopeAlreadyCreatedException
import org.koin.core.instance.ScopedInstanceFactory
import org.koin.core.qualifier.TypeQualifier
import org.koin.core.scope.Scope
import org.koin.core.scope.ScopeCallback
import org.koin.ext.getFullName

class DeferredAction(private val target: Any, private val kind: Int) : Function0<Any?> {
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                val wheelPicker = target as HcWheelPicker<*>
                // The picker's stored runnable is returned, not run.
                return wheelPicker.scrollerRunnable
            }
            1 -> {
                (target as DebugView).visibility = View.GONE
                return Unit
            }
            2 -> {
                // Progress is dismissed first, then the edit-cart sheet if the fragment has one;
                // kind 3 does the same for the cart fragment.
                Util.dismissProgress()
                val fragment = target as CartCheckoutFragment
                fragment.editCartBottomSheet?.dismiss()
                return Unit
            }
            3 -> {
                Util.dismissProgress()
                val fragment = target as CartFragment
                fragment.editCartBottomSheet?.dismiss()
                return Unit
            }
            4 -> {
                val searchFieldView = target as SearchFieldView
                val query: String = searchFieldView.binding.editText.text.toString()
                // The listener fires for an empty query or one of three or more characters, so
                // typing "a" or "ab" is ignored while "abc" or a cleared field is reported.
                if (query.length !in 1..2) {
                    searchFieldView.afterTextChangedListener?.invoke(query)
                }
                return Unit
            }
            5 -> {
                val savedStateRegistryOwner = target as SavedStateRegistryOwner
                // The observer wraps the same owner whose lifecycle it is added to.
                savedStateRegistryOwner.lifecycle.addObserver(Recreator(savedStateRegistryOwner))
                return Unit
            }
            6 -> {
                val workContinuationImpl = target as WorkContinuationImpl
                EnqueueRunnable.enqueue(workContinuationImpl)
                return Unit
            }
            7 -> {
                val workManagerImpl = target as WorkManagerImpl
                val context = workManagerImpl.applicationContext
                // Cancels every pending system job, in every job namespace from API 34 on.
                SystemJobScheduler.cancelAllInAllNamespaces(context)
                val workDatabase = workManagerImpl.workDatabase
                // The order matters: system jobs are cancelled first, then the stored scheduled
                // state is reset, and only then is the work handed to the schedulers again.
                workDatabase.workSpecDao().resetScheduledState()
                Schedulers.schedule(workManagerImpl.configuration, workDatabase, workManagerImpl.schedulers)
                return Unit
            }
            8 -> {
                val scope = target as Scope
                val logger = scope._koin.logger
                val id = scope.id
                logger.debug("|- (-) Scope - id:'" + id + "'")
                // Close callbacks run before the source is cleared and before instances are
                // dropped, so each callback still sees the scope as it was.
                val closeCallbacks = scope._callbacks
                val iterator: Iterator<*> = closeCallbacks.iterator()
                while (iterator.hasNext()) {
                    (iterator.next() as ScopeCallback).onScopeClose(scope)
                }
                // Callbacks are cleared so none stays referenced by the closed scope.
                closeCallbacks.clear()
                scope._source = null
                scope._closed = true
                val scopeRegistry = scope._koin.scopeRegistry
                val instanceRegistry = scopeRegistry._koin.instanceRegistry
                // Scoped factories are gathered into a separate list and dropped afterwards, so
                // drop runs outside the iteration over the registry's map.
                val list = ArrayList<ScopedInstanceFactory<*>>()
                for (obj in instanceRegistry._instances.values) {
                    if (obj is ScopedInstanceFactory<*>) {
                        list.add(obj)
                    }
                }
                // Each registered scoped factory drops the instance it holds for this scope.
                for (factory in list) {
                    factory.drop(scope)
                }
                // Removal from the registry comes last, once the scope is closed and emptied.
                scopeRegistry._scopes.remove(id)
                return Unit
            }
            9 -> {
                val storeDetailActivity = target as StoreDetailRevampActivity
                storeDetailActivity.addToCartSheet?.dismiss()
                return Unit
            }
            10 -> {
                val preChatFragment = target as HcPreChatFragment
                val context = preChatFragment.requireContext()
                val textParsingTools = preChatFragment.textParsingTools.value as TextParsingTools
                // Each run of this kind builds a new adapter with a new HcPreChatFragmentAdapter
                // around the same fragment.
                return PreChatFormAdapter(context, textParsingTools, HcPreChatFragmentAdapter(preChatFragment))
            }
            11 -> {
                val objArr = target as Array<Any?>
                // The iterator reads the array itself, so later writes to its slots show up during
                // iteration.
                return objArr.iterator()
            }
            12 -> {
                return target
            }
            13 -> {
                // The cast only checks the type; the reading returned is zero whatever the source.
                target as AbstractLongTimeSource
                return 0L
            }
            14 -> {
                // The descriptor is named for open polymorphism, filled by builder mode 27, then
                // tied to the serializer's base class through withContext.
                val serializer = target as PolymorphicSerializer<*>
                return buildSerialDescriptor(
                    "kotlinx.serialization.Polymorphic",
                    PolymorphicKind.OPEN,
                    builder = DescriptorBuilderAction(serializer, 27)
                ).withContext(serializer.baseClass)
            }
            15 -> {
                // Only the first type is read; an empty list throws IndexOutOfBoundsException, and
                // the classifier itself may be null.
                return (target as ArrayList<KType>).get(0).classifier
            }
            16 -> {
                val descriptor = target as SerialDescriptorImpl
                // The hash covers the descriptor together with its type parameter descriptors.
                return descriptor.hashCodeImpl(descriptor.typeParametersDescriptors)
            }
            17 -> {
                val serializer = target as ObjectSerializer<*>
                // The object-kind descriptor for kotlin.Unit is filled by the same builder class
                // in mode 29.
                return buildSerialDescriptor(
                    "kotlin.Unit",
                    StructureKind.OBJECT,
                    builder = DescriptorBuilderAction(serializer, 29)
                )
            }
            18 -> {
                val fragment = target as ScopeFragment
                // An existing scope under the fragment's scope id is reused; only when none exists
                // is one created, registered and bound to the fragment's lifecycle.
                var scope = fragment.getKoin().getScopeOrNull(fragment.getScopeId())
                if (scope == null) {
                    val koin = fragment.getKoin()
                    val scopeName = fragment.getScopeId()
                    val scopeQualifier = TypeQualifier(fragment::class)
                    val scopeRegistry = koin.scopeRegistry
                    val registryKoin = scopeRegistry._koin
                    registryKoin.logger.debug("| (+) Scope - id:'" + scopeName + "' q:'" + scopeQualifier + "'")
                    val scopeDefinitions = scopeRegistry._scopeDefinitions
                    // An undefined qualifier is added to the definitions rather than causing a
                    // failure.
                    if (!scopeDefinitions.contains(scopeQualifier)) {
                        registryKoin.logger.debug("| Scope '" + scopeQualifier + "' not defined. Creating it ...")
                        scopeDefinitions.add(scopeQualifier)
                    }
                    val scopes = scopeRegistry._scopes
                    // An id already in the map throws ScopeAlreadyCreatedException instead of
                    // replacing the entry.
                    if (scopes.containsKey(scopeName)) {
                        throw ScopeAlreadyCreatedException("Scope with id '" + scopeName + "' is already created")
                    }
                    scope = Scope(scopeQualifier, scopeName, false, registryKoin)
                    registryKoin.logger.debug("|- Scope source set id:'" + scopeName + "' -> " + fragment)
                    scope._source = fragment
                    // The new scope starts linked to the registry's root scope.
                    scope.linkedScopes.addAll(arrayOf(scopeRegistry.rootScope))
                    scopes.put(scopeName, scope)
                    // Closing the scope calls back into the fragment's onCloseScope.
                    scope.registerCallback(object : ScopeCallback { override fun onScopeClose(scope: Scope) { (fragment as AndroidScopeComponent).onCloseScope() } })
                    fragment.registerScopeForLifecycle(scope)
                }
                val activity = fragment.requireActivity()
                // The parent is looked up by the activity's scope id, then by its class's full
                // name; if both miss, only a debug line is logged and the scope is returned with
                // no parent link.
                var parentScope = activity.getKoin().getScopeOrNull(activity.getScopeId())
                if (parentScope == null) {
                    val parentActivity = fragment.requireActivity()
                    parentScope = parentActivity.getKoin().getScopeOrNull(parentActivity::class.getFullName())
                }
                if (parentScope == null) {
                    scope._koin.logger.debug("Fragment '" + fragment + "' can't be linked to parent activity scope. No Parent Scope found.")
                } else {
                    // A root scope cannot take links, so this throws IllegalStateException instead
                    // of linking.
                    if (scope.isRoot) {
                        throw IllegalStateException("Can't add scope link to a root scope")
                    }
                    scope.linkedScopes.addAll(arrayOf(parentScope))
                }
                return scope
            }
            19 -> {
                val activity = target as HCImagePreviewerActivity
                // A new delegate is built for the activity on every run of this kind.
                return DownloaderDelegate(activity)
            }
            else -> {
                (target as BottomSheetDialogFixed).dismiss()
                // Every kind outside 0 to 19, negative ones included, ends here after the sheet is
                // dismissed.
                return Unit
            }
        }
    }
}
