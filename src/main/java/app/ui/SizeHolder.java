/*
 * Immutable int holder; the no-argument constructor sets size to 8.
 */
package app.ui;

public final class SizeHolder {
   public final int size;

   public SizeHolder() {
      this(8);
   }

   public SizeHolder(int size) {
      this.size = size;
   }
}
