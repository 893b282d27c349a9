/*
 * Holds one queued log call from QueueLogger: setLogger and setArgs store the originating
 * SubstituteLogger and the argument array, and getLogger returns the logger.
 */
package app.logging;

import org.slf4j.helpers.SubstituteLogger;

public class LogEvent implements LoggingEvent {
    SubstituteLogger logger;
    /**
     * Null when the log call carried no arguments.
     */
    Object[] args;

    public void setTimestamp(long timestamp) {

    }

    public void setLevel(LogLevel level) {

    }

    public void setName(String name) {

    }

    public void setArgs(Object[] args) {
        this.args = args;
    }

    public SubstituteLogger getLogger() {
        return logger;
    }

    public void setLogger(SubstituteLogger logger) {
        this.logger = logger;
    }

    public void setMessage(String msg) {

    }

    public void setThreadName(String threadName) {

    }

    public void setThrowable(Throwable throwable) {

    }
}
