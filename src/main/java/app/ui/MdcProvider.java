package app.ui;

import ch.qos.logback.classic.util.LogbackMDCAdapter;

public final class MdcProvider {
   public static final MdcProvider instance = new MdcProvider();

   private MdcProvider() {
   }

   public static final MdcProvider getInstance() {
      return instance;
   }

   public static LogContext createAdapter() {
      return new LogbackMDCAdapter();
   }
}
