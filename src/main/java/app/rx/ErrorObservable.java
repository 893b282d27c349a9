/*
 * Wraps one throwable in a Completable that does no work and fails at once.
 */
package app.rx;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;

import io.reactivex.internal.disposables.EmptyDisposable;

/**
 * Signals the given error to every observer that subscribes.
 */
public final class ErrorObservable extends Completable{
    final Throwable error;

    public ErrorObservable(Throwable error) {
        this.error = error;
    }

    @Override
    protected void subscribeActual(CompletableObserver observer) {
        // Calls onSubscribe with the empty disposable before onError, in the order the RxJava
        // observer protocol requires.
        EmptyDisposable.error(error, observer);
    }
}
