package app.rx;

import io.reactivex.b_2;
import io.reactivex.c_2;

import app.error.ErrorHandler;

/**
 * Signals the given error to every observer that subscribes.
 */
public final class ErrorObservable extends b_2{
    final Throwable error;

    public ErrorObservable(Throwable error) {
        this.error = error;
    }

    @Override
    protected void d(c_2 observer) {
        // The same Throwable instance given at construction is passed on for every subscription.
        ErrorHandler.error(error, observer);
    }
}
