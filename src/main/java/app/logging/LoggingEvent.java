package app.logging;

/**
 * A log event held in a queue until a real logger takes it over.
 */
public interface LoggingEvent {
}
