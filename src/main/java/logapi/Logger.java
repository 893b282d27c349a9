package logapi;

/**
 * The logging calls that app.logging.QueueLogger records (message, optional arguments, optional
 * throwable); each call is queued as one event.
 */
public interface Logger {
    void debug(String msg);

    void error(String msg);

    void info(String msg);

    void warn(String msg);

    void error(String msg, Throwable t);

    void warn(String msg, Object arg);

    void warn(String msg, Object arg, Object arg2);

    void warn(String msg, Throwable t);
}
