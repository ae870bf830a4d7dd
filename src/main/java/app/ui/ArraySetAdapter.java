/*
 * Adapts an ArraySet to the CollectionMapping callbacks so its views can read and change the set,
 * treating each element as both key and value. Both kinds of lookup use indexOf, and a put adds
 * only the key. colMap and colSetValue are map-only operations and throw
 * UnsupportedOperationException. colGetEntry ignores offset.
 */
package app.ui;

import java.util.Map;

final class ArraySetAdapter extends CollectionMapping {
   final ArraySet set;

   ArraySetAdapter(ArraySet set) {
      this.set = set;
   }

   @Override
   protected final int colSize() {
      return this.set.size;
   }

   @Override
   protected final Object colGetEntry(int index, int offset) {
      return this.set.elements[index];
   }

   @Override
   protected final int colIndexOf(Object key) {
      return this.set.indexOf(key);
   }

   @Override
   protected final int colIndexOfKey(Object value) {
      return this.set.indexOf(value);
   }

   @Override
   protected final Map colMap() {
      throw new UnsupportedOperationException("not a map");
   }

   @Override
   protected final void colPut(Object key, Object value) {
      this.set.add(key);
   }

   @Override
   protected final Object colSetValue(int index, Object value) {
      throw new UnsupportedOperationException("not a map");
   }

   @Override
   protected final void colRemoveAt(int index) {
      this.set.removeAt(index);
   }

   @Override
   protected final void colClear() {
      this.set.clear();
   }
}
