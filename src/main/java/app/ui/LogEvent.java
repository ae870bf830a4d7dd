/*
 * Plain record of one log call; QueueingLogger fills its package-private fields directly.
 */
package app.ui;

public final class LogEvent implements LoggingEvent {
    long timestamp;
    LogLevel level;
    String loggerName;
    public LogSource source;
    Logger3 logger;
    String message;
    Object[] args;
    Throwable throwable;
    String threadName;
}
