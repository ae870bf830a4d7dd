package app.ui;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;

public final class QueueingLoggerFactory implements LoggerProvider
{

    public final Map<String, LogSource> loggers;

    public final LinkedBlockingQueue<LogEvent> events;

    public boolean debugEnabled;

    public QueueingLoggerFactory()
    {
        this.debugEnabled = false;
        this.loggers = new HashMap<>();
        this.events = new LinkedBlockingQueue<>();
    }

    /**
     * Synchronized because the HashMap is not thread-safe. Each name gets one LogSource, and all
     * share one event queue. debugEnabled is read only when a logger is created, so changing it
     * later leaves existing loggers unchanged.
     */
    @Override
    public final synchronized SessionContext getLogger(String name)
    {
        LogSource logger = loggers.get(name);
        if (logger == null)
        {
            logger = new LogSource(name, events, debugEnabled);
            loggers.put(name, logger);
        }
        return logger;
    }
}
