package app.logging;

/**
 * Level of a queued log event.
 */
public enum LogLevel {
    TRACE, INFO, WARN, ERROR
}
