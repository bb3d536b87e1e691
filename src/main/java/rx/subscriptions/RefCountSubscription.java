/*
 * Hands out inner subscriptions through acquire. It unsubscribes the wrapped composite only after
 * the outer subscription is unsubscribed and every acquired inner one is released. The count and
 * flag share one immutable State swapped by compare-and-set loops, so both change together without
 * locks. Example: two acquires give count 2; unsubscribe sets the flag with count still 2; the
 * first inner release leaves count 1, and the second drops it to 0 and unsubscribes the composite.
 */
package rx.subscriptions;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import rx.Subscription;

/**
 * Shares a Subscription between multiple Subscriptions and unsubscribes
 * it when all references have been unsubscribed through the
 * RefCountSubscription.
 * 
 */
public final class RefCountSubscription implements Subscription {
    public final CompositeSubscription composite;

    public final AtomicReference<State> stateRef = new AtomicReference<>(EMPTY_STATE);

    public RefCountSubscription(CompositeSubscription composite) {
        this.composite = composite;
    }

    public final Subscription acquire() {
        AtomicReference<State> ref = stateRef;
        for (;;) {
            State state = ref.get();
            if (state.unsubscribed) {
                // Once unsubscribed, acquire returns Subscriptions.unsubscribed() and leaves the
                // count unchanged.
                return Subscriptions.unsubscribed();
            }
            State newState = new State(state.unsubscribed, state.count + 1);

            // A failed compare-and-set means another thread changed the state, so the loop rereads
            // it and retries.
            if (ref.compareAndSet(state, newState)) {
                return new InnerSubscription(this);
            }
        }
    }

    @Override
    public final boolean isUnsubscribed() {
        return stateRef.get().unsubscribed;
    }

    @Override
    public final void unsubscribe() {
        AtomicReference<State> ref = stateRef;
        for (;;) {
            State state = ref.get();
            if (state.unsubscribed) {
                return;
            }
            State newState = new State(true, state.count);

            if (ref.compareAndSet(state, newState)) {
                // While inner subscriptions remain outstanding, the last inner release
                // unsubscribes the composite instead.
                if (newState.count == 0) {
                    composite.unsubscribe();
                }
                return;
            }
        }
    }

    public static final class InnerSubscription extends AtomicInteger implements Subscription {

        private static final long serialVersionUID = 7005765588239987643L;
        final RefCountSubscription parent;

        public InnerSubscription(RefCountSubscription parent) {
            this.parent = parent;
        }

        @Override
        public boolean isUnsubscribed() {
            return get() != 0;
        }

        @Override
        public void unsubscribe() {
            // The 0-to-1 flag makes repeated unsubscribe calls on one inner decrement the shared
            // count only once.
            if (compareAndSet(0, 1)) {
                RefCountSubscription p = parent;
                
                AtomicReference<State> ref = p.stateRef;
                for (;;) {
                    State oldState = ref.get();
                    int newCount = oldState.count - 1;
                    State newState = new State(oldState.unsubscribed, newCount);
                    
                    if (ref.compareAndSet(oldState, newState)) {
                        if (newState.unsubscribed && newState.count == 0) {
                            p.composite.unsubscribe();
                        }
                        return;
                    }
                }
            }
        }
    }
    public static final State EMPTY_STATE = new State(false, 0);
    public static final class State {
        public final boolean unsubscribed;
        public final int count;
        public State(boolean u, int c) {
            unsubscribed = u;
            count = c;
        }
    }
}
