/*
 * Holds an eagerly created singleton. Its static createAdapter returns a new Logback MDC adapter
 * on each call.
 */
package app.ui;

import ch.qos.logback.classic.util.LogbackMDCAdapter;
import org.slf4j.spi.MDCAdapter;

public final class MdcProvider {
   public static final MdcProvider instance = new MdcProvider();

   private MdcProvider() {
   }

   public static final MdcProvider getInstance() {
      return instance;
   }

   public static MDCAdapter createAdapter() {
      return new LogbackMDCAdapter();
   }
}
