/*
 * Mutable public int box, default 0; static instanceCount starts at 1.
 */
package app.ui;

public final class CounterHolder {
   public int value;
   public static int instanceCount = 1;

   public CounterHolder() {
      this(0);
   }

   public CounterHolder(int value) {
      this.value = value;
   }
}
