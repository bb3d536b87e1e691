package rx.subscriptions;

import java.util.ArrayList;
import java.util.HashSet;

import rx.Subscription;
import rx.exceptions.Exceptions;

/**
 * Subscription that represents a group of Subscriptions that are unsubscribed together.
 */
public final class CompositeSubscription implements Subscription {
    public volatile boolean unsubscribed;
    public HashSet<Subscription> subscriptions;

    /**
     * Adds a new {@link Subscription} to this {@code CompositeSubscription} if the
     * {@code CompositeSubscription} is not yet unsubscribed. If the {@code CompositeSubscription} is
     * unsubscribed, {@link #add} will indicate this by explicitly unsubscribing the new
     * {@code Subscription} as well.
     *
     * @param s
     *            the {@link Subscription} to add
     */
    public final void add(final Subscription s) {
        // A child that is already unsubscribed is neither stored nor unsubscribed a second time.
        if (s.isUnsubscribed())
            return;
        // This lock-free check lets add skip the lock once the composite is unsubscribed. The
        // volatile flag makes sure this read sees the latest value.
        if (!unsubscribed) {
            synchronized (this) {
                // Check again under the lock, because unsubscribe may have set the flag between
                // the first check and taking the lock.
                if (!unsubscribed) {
                    if (subscriptions == null) {
                        // The set is created lazily, so a composite that never receives a child
                        // holds no set at all.
                        subscriptions = new HashSet<>(4);
                    }
                    subscriptions.add(s);
                    return;
                }
            }
        }
        // call after leaving the synchronized block so we're not holding a lock while executing this
        s.unsubscribe();
    }

    public final void remove(final Subscription s) {
        if (unsubscribed)
            return;
        boolean unsubscribe;
        synchronized (this) {
            // The set is null both before the first add and after unsubscribe.
            if (unsubscribed || subscriptions == null) {
                return;
            }
            unsubscribe = subscriptions.remove(s);
        }
        // if we removed successfully we then need to call unsubscribe on it (outside of the lock)
        if (unsubscribe) {
            s.unsubscribe();
        }
    }

    @Override
    public final boolean isUnsubscribed() {
        return unsubscribed;
    }

    @Override
    public final void unsubscribe() {
        if (unsubscribed)
            return;
        HashSet<Subscription> toUnsubscribe;
        synchronized (this) {
            if (unsubscribed)
                return;
            // Setting the flag and detaching the set under one lock means only one unsubscribe
            // call ever gets the children. Any later add unsubscribes its argument directly.
            unsubscribed = true;
            toUnsubscribe = subscriptions;
            subscriptions = null;
        }
        // we will only get here once
        if (toUnsubscribe == null) {
            return;
        }
        // Every child is unsubscribed even if some of them throw. The collected errors are raised
        // together at the end.
        ArrayList<Throwable> es = null;
        for (Subscription s : toUnsubscribe) {
            try {
                s.unsubscribe();
            } catch (Throwable e) {
                if (es == null) {
                    es = new ArrayList<>();
                }
                es.add(e);
            }
        }
        Exceptions.throwIfAny(es);
    }
}
