/*
 * Logger that records each call as a LogEvent in a queue supplied by the caller instead of writing
 * it anywhere, so whoever owns the queue decides when the events are consumed. All level methods
 * funnel into enqueue.
 */
package app.ui;

import java.util.Queue;

public final class QueueingLogger implements Logger2  {

    private LogSource source;
    private String name;
    private Queue<LogEvent> events;

    public QueueingLogger(LogSource source, Queue<LogEvent> events) {
        this.source = source;
        // The name is read from the source once, here, and reused for every event.
        this.name = source.getName();
        this.events = events;
    }

    @Override
    public final String getName() {
        return name;
    }

    /**
     * Timestamp and thread name are taken at call time, so they reflect the logging call rather
     * than the moment the queue is drained; the logger field is always left null.
     */
    private void enqueue(LogLevel level, String message, Object[] args, Throwable throwable) {
        LogEvent event = new LogEvent();
        event.timestamp = System.currentTimeMillis();
        event.level = level;
        event.source = source;
        event.loggerName = name;
        event.logger = null;
        event.message = message;
        event.args = args;
        event.throwable = throwable;
        event.threadName = Thread.currentThread().getName();
        events.add(event);
    }

    @Override
    public final void debug(String message) {
        // The message-only debug records at DEBUG, the same as debug with an argument.
        enqueue(LogLevel.DEBUG, message, null, null);
    }

    @Override
    public final void debug(String message, Object arg) {
        enqueue(LogLevel.DEBUG, message, new Object[]{arg}, null);
    }

    @Override
    public final void info(String message) {
        enqueue(LogLevel.INFO, message, null, null);
    }

    @Override
    public final void warn(String message) {
        enqueue(LogLevel.WARN, message, null, null);
    }

    @Override
    public final void error(String message) {
        enqueue(LogLevel.ERROR, message, null, null);
    }

    @Override
    public final void error(String message, Throwable throwable) {
        // The throwable travels in its own field, and no arguments are recorded.
        enqueue(LogLevel.ERROR, message, null, throwable);
    }
}
