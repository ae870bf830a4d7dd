package app.ui;

/**
 * Every name gets the same shared no-op logger instance.
 */
public final class NopLoggerFactory implements LoggerProvider {
   @Override
   public final Logger2 getLogger(String name) {
      return NopLogger.INSTANCE;
   }
}
