/*
 * Reports an empty context: key lookups and the context-map copy both return null.
 */
package app.ui;

import java.util.Map;

public final class NullMdcAdapter implements LogContext {
   @Override
   public final String get(String key) {
      return null;
   }

   @Override
   public final Map<String, String> getCopyOfContextMap() {
      return null;
   }
}
