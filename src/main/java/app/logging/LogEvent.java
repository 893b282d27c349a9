package app.logging;

import org.slf4j.helpers.g_2;

public class LogEvent implements LoggingEvent {
    g_2 logger;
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

    public g_2 getLogger() {
        return logger;
    }

    public void setLogger(g_2 logger) {
        this.logger = logger;
    }

    public void setMessage(String msg) {

    }

    public void setThreadName(String threadName) {

    }

    public void setThrowable(Throwable throwable) {

    }
}
