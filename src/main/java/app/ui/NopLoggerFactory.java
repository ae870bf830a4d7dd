/*
 * Every name maps to SLF4J's shared no-op logger, so logging is discarded.
 */
package app.ui;

import org.slf4j.Logger;
import org.slf4j.helpers.NOPLogger;

public final class NopLoggerFactory implements LoggerProvider {
   @Override
   public final Logger getLogger(String name) {
      return NOPLogger.NOP_LOGGER;
   }
}
