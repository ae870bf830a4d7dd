package app.ui;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;

import org.slf4j.Logger;
import org.slf4j.event.SubstituteLoggingEvent;
import org.slf4j.helpers.SubstituteLogger;

public final class QueueingLoggerFactory implements LoggerProvider
{

    public final Map<String, SubstituteLogger> loggers;

    public final LinkedBlockingQueue<SubstituteLoggingEvent> events;

    public boolean debugEnabled;

    public QueueingLoggerFactory()
    {
        this.debugEnabled = false;
        this.loggers = new HashMap<>();
        this.events = new LinkedBlockingQueue<>();
    }

    /**
     * Synchronized because the HashMap is not thread-safe. Each name gets one SubstituteLogger, and all
     * share one event queue. debugEnabled is read only when a logger is created, so changing it
     * later leaves existing loggers unchanged.
     */
    @Override
    public final synchronized Logger getLogger(String name)
    {
        SubstituteLogger logger = loggers.get(name);
        if (logger == null)
        {
            logger = new SubstituteLogger(name, events, debugEnabled);
            loggers.put(name, logger);
        }
        return logger;
    }
}
