/*
 * Base for fused queue subscriptions whose consumer takes items only through poll. Both offer
 * overloads throw UnsupportedOperationException. Subclasses inherit an AtomicInteger they can use
 * as atomic state.
 */
package app.rx.internal;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * no use offer methods
 *
 */
public abstract class QueueSubscription<T> extends AtomicInteger implements io.reactivex.internal.fuseable.QueueSubscription<T> {

    private static final long serialVersionUID = -6671519529404341862L;

    @Override
    public abstract void request(long n);

    @Override
    public abstract void cancel();

    /**
     * Under fusion the producer fills the queue itself, so an outside offer breaks the contract
     * and fails loudly.
     */
    @Override
    public final boolean offer(T e) {
        throw new UnsupportedOperationException("Should not be called!");
    }

    public final boolean offer(T v1, T v2) {
        throw new UnsupportedOperationException("Should not be called!");
    }

    @Override
    public abstract boolean isEmpty() ;

    /**
     * Under the fuseable queue contract, null means nothing is ready right now.
     */
    @Override
    public abstract T poll() throws Exception ;

    @Override
    public abstract void clear() ;

    /**
     * Requests fusion with the given mode and returns the established fusion mode.
     */
    @Override
    public abstract int requestFusion(int mode);

}
