/*
 * Wraps every observer given to observe in an ObserverWrapper that carries a pending flag, and
 * groups the wrappers by owner. setValue raises every tracked flag and then dispatches. A wrapper
 * forwards a value only while it can clear its flag, which gives one delivery per set.
 */
package com.synevik.library.utils.live_data

import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean

/**
 * A [MediatorLiveData] that serves as a one-time event retrieval channel.
 *
 * Every observer registered via [observe] receives each value sent via [setValue]
 * at most once.
 */
class LiveEvent<T> : MediatorLiveData<T>() {
    /**
     * Only wrappers created in observe are stored here, and setValue walks these sets to flag
     * them.
     */
    private val observersByOwner = ConcurrentHashMap<LifecycleOwner, MutableSet<Observer<*>>>()

    @MainThread
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        // A new wrapper is made on every call, so the same observer observed twice gets two
        // wrappers and two registrations.
        val internalObserver = ObserverWrapper(observer)

        val owners = observersByOwner[owner]
        if (owners != null) {
            owners.add(internalObserver)
        } else {
            val observers = Collections.newSetFromMap<Observer<*>>(ConcurrentHashMap())
            observers.add(internalObserver)
            observersByOwner[owner] = observers
        }

        super.observe(owner, internalObserver)
    }

    @MainThread
    override fun removeObserver(observer: Observer<in T>) {
        for (entry in observersByOwner) {
            val observers = entry.value
            // The argument may be a wrapper itself, as when LiveData removes the observer of a
            // destroyed owner, or a caller's observer. So the filter matches both cases. The cast
            // holds because only observe adds to these sets.
            val wrappers = observers.filter { it == observer || (it as ObserverWrapper<*>).observer == observer }
            if (observers.removeAll(wrappers)) {
                // Drops the owner key once its last wrapper is gone.
                if (observers.isEmpty()) {
                    observersByOwner.remove(entry.key)
                }
            }
            // The argument itself is left to the removal after the loop.
            for (wrapper in wrappers) {
                @Suppress("UNCHECKED_CAST")
                if (wrapper != observer) super.removeObserver(wrapper as Observer<in T>)
            }
        }

        super.removeObserver(observer)
    }

    @MainThread
    override fun setValue(value: T?) {
        // Flags are raised before dispatch. A wrapper whose owner is inactive keeps its flag and
        // receives the latest value once, when the owner becomes active.
        observersByOwner.values.iterator().forEach { observers ->
            observers.forEach { observer ->
                (observer as ObserverWrapper<*>).pending.set(true)
            }
        }
        super.setValue(value)
    }

    class ObserverWrapper<T>(val observer: Observer<in T>) : Observer<T> {
        val pending = AtomicBoolean(false)

        override fun onChanged(t: T) {
            // A wrapper registered after a set starts with a false flag, so it does not receive
            // the value already held when it attaches.
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(t)
            }
        }
    }
}
