/*
 * Binds one logger factory when the class loads and hands out loggers from it through getLogger.
 */
package app.ui;

public final class LoggerFactory {

    private static ILoggerFactory factory;

    static {
        try {
            factory = bindFactory();
        } catch (NoClassDefFoundError e) {
            // If a needed class is absent when binding, a MarkerFactory is used instead.
            factory = new MarkerFactory();
        } catch (Exception e) {
            ErrorReporter.report("Unexpected failure while binding MarkerFactory", e);
        }
    }

    private LoggerFactory() {
    }

    private static ILoggerFactory bindFactory() {
        // Falls back to the binder's static fallback when getInstance is not present at run time.
        try {
            return LoggerBinder.getInstance().loggerFactory;
        } catch (NoSuchMethodError e) {
            return LoggerBinder.fallback.loggerFactory;
        }
    }

    public static Logger3 getLogger(String name) {
        return factory.getLogger(name);
    }
}
