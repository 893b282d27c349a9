/*
 * Logger that records calls as LogEvent objects instead of writing them out: each public method
 * picks a level, packs any arguments into an array and goes through log to enqueue. enqueue builds
 * the event with the current time and thread name and adds it to the queue. The queue and the
 * SubstituteLogger both come from the constructor, which also copies the logger's name once.
 */
package app.logging;

import java.util.Queue;

import logapi.Logger;
import org.slf4j.Marker;
import org.slf4j.helpers.SubstituteLogger;

public class QueueLogger implements Logger {

    SubstituteLogger logger;
    String name;

    Queue<LogEvent> events;

    public QueueLogger(SubstituteLogger adapter, Queue<LogEvent> events) {
        this.logger = adapter;
        // Throws NullPointerException if adapter is null, since getName is called on it.
        this.name = adapter.getName();
        this.events = events;
    }

    private void log(LogLevel level, String msg, Object[] argArray, Throwable t) {
        enqueue(level, null, msg, argArray, t);
    }

    private void enqueue(LogLevel level, Marker marker, String msg, Object[] argArray, Throwable t) {
        LogEvent le = new LogEvent();
        le.setTimestamp(System.currentTimeMillis());
        le.setLevel(level);
        le.setLogger(logger);
        le.setName(name);
        le.setMessage(msg);
        le.setArgs(argArray);
        le.setThrowable(t);
        le.setThreadName(Thread.currentThread().getName());
        // Under the Queue contract, add throws IllegalStateException when a capacity-restricted
        // queue is full.
        events.add(le);
    }

    @Override
    public void debug(String msg) {
        log(LogLevel.TRACE, msg, null, null);
    }

    @Override
    public void error(String msg) {
        log(LogLevel.ERROR, msg, null, null);
    }

    @Override
    public void info(String msg) {
        log(LogLevel.INFO, msg, null, null);
    }

    @Override
    public void warn(String msg) {
        log(LogLevel.WARN, msg, null, null);
    }

    @Override
    public void error(String msg, Throwable t) {
        log(LogLevel.ERROR, msg, null, t);
    }

    @Override
    public void warn(String msg, Object arg) {
        // Single and paired arguments are wrapped in new arrays so that such events carry an
        // Object[]; calls without arguments pass null instead.
        log(LogLevel.WARN, msg, new Object[]{arg}, null);
    }

    @Override
    public void warn(String msg, Object arg, Object arg2) {
        log(LogLevel.WARN, msg, new Object[]{arg, arg2}, null);
    }

    @Override
    public void warn(String msg, Throwable t) {
        log(LogLevel.WARN, msg, null, t);
    }
}
