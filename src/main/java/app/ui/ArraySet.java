/*
 * Stores a hash-ordered set in two parallel arrays: hashes holds each element's hash code, and
 * elements holds the element at the same index. Lookups binary-search the hash, then scan
 * neighbouring slots with the same hash for an equal element. add inserts at the slot that search
 * yields, and removeAt shifts the tail down, shrinking the arrays when most slots are unused.
 * Arrays of length 4 and 8 go back to a static pool shared by every instance under the class lock,
 * and allocate takes from that pool first. Iteration is served through an ArraySetAdapter view
 * created on first use.
 */
package app.ui;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

public final class ArraySet<E> implements Collection<E>, Set<E> {
   /**
    * Sizes of the two pools below; recycle stops adding to a pool once its count reaches 10.
    */
   private static int cachedCount4;
   private static int cachedCount8;
   /**
    * Each pool is a linked list of element arrays: slot 0 points to the next pooled array and slot
    * 1 holds the paired hashes array.
    */
   private static Object[] cachedArrays4;
   private static Object[] cachedArrays8;
   private CollectionMapping<E, E> collectionsView;
   /**
    * Chooses System.identityHashCode over hashCode for non-null elements; both constructors set it
    * false, so hashCode is used.
    */
   final boolean identityHashing;
   /**
    * Only slots below size hold elements; the element at index i has hash hashes[i].
    */
   public Object[] elements;
   /**
    * Shared empty arrays used whenever the set holds nothing; recycle never pools them because it
    * only takes lengths 4 and 8.
    */
   private static final int[] EMPTY_HASHES = new int[0];
   private static final Object[] EMPTY_ELEMENTS = new Object[0];
   int size;
   /**
    * Ordered so that equal hashes sit in adjacent slots and binarySearch can locate any of them.
    */
   private int[] hashes;

   // Keeps at most 10 freed arrays of length 4 and 8 in a static pool for reuse.
   private static void recycle(int[] oldHashes, Object[] oldElements, int count) {
      if (oldHashes.length == 8) {
         synchronized (ArraySet.class) {
            if (cachedCount8 < 10) {
               // Puts this array at the head of the pool, keeping the old head in slot 0 and the
               // hashes in slot 1 so allocate can recover both.
               oldElements[0] = cachedArrays8;
               oldElements[1] = oldHashes;

               // Clears slots 2 to count-1 so a pooled array keeps no removed elements reachable.
               for(int i = count - 1; i >= 2; --i) {
                  oldElements[i] = null;
               }

               cachedArrays8 = oldElements;
               ++cachedCount8;
            }
         }
      } else if (oldHashes.length == 4) {
         synchronized (ArraySet.class) {
            if (cachedCount4 < 10) {
               oldElements[0] = cachedArrays4;
               oldElements[1] = oldHashes;

               for(int i = count - 1; i >= 2; --i) {
                  oldElements[i] = null;
               }

               cachedArrays4 = oldElements;
               ++cachedCount4;
            }
         }
      }

   }

   public ArraySet() {
      this((byte)0);
   }

   private ArraySet(byte unused) {
      this.identityHashing = false;
      this.hashes = EMPTY_HASHES;
      this.elements = EMPTY_ELEMENTS;
      this.size = 0;
   }

   /**
    * Returns the index of an element equal to key with this hash, or a negative value whose
    * complement is where add inserts. binarySearch may land anywhere in a run of equal hashes, so
    * the code scans right, then left, through that run. On a miss it returns ~end, the slot just
    * past the run: with hashes [3,5,5,7] and no match for hash 5, end becomes 3 and the result is
    * -4.
    */
   private int indexOfHash(Object key, int hash) {
      int count;
      if ((count = this.size) == 0) {
         return -1;
      } else {
         int index = ArrayHelpers.binarySearch(this.hashes, count, hash);
         // A negative search result passes through unchanged; add takes its complement as the
         // insertion point.
         if (index < 0) {
            return index;
         } else {
            if (key.equals(this.elements[index])) {
               return index;
            } else {
               int end;
               for(end = index + 1; end < count && this.hashes[end] == hash; ++end) {
                  if (key.equals(this.elements[end])) {
                     return end;
                  }
               }

               for(int i = index - 1; i >= 0 && this.hashes[i] == hash; --i) {
                  if (key.equals(this.elements[i])) {
                     return i;
                  }
               }

               return ~end;
            }
         }
      }
   }

   /**
    * Same search as indexOfHash for null, which add stores with hash 0; matching uses reference
    * comparison because null has no equals.
    */
   private int indexOfNull() {
      int count;
      if ((count = this.size) == 0) {
         return -1;
      } else {
         int index = ArrayHelpers.binarySearch(this.hashes, count, 0);
         if (index < 0) {
            return index;
         } else if (null == this.elements[index]) {
            return index;
         } else {
            int end;
            for(end = index + 1; end < count && this.hashes[end] == 0; ++end) {
               if (null == this.elements[end]) {
                  return end;
               }
            }

            for(int i = index - 1; i >= 0 && this.hashes[i] == 0; --i) {
               if (null == this.elements[i]) {
                  return i;
               }
            }

            return ~end;
         }
      }
   }

   /**
    * Points hashes and elements at arrays of the given capacity, popping a pooled pair for 4 or 8
    * when one exists. The popped array's slots 0 and 1 held pool links, so they are cleared before
    * use. Any other capacity, or an empty pool, gets fresh arrays. Old contents are not copied;
    * callers save and copy them.
    */
   private void allocate(int capacity) {
      if (capacity == 8) {
         synchronized (ArraySet.class) {
            if (cachedArrays8 != null) {
               Object[] cached = cachedArrays8;
               this.elements = cached;
               cachedArrays8 = (Object[])cached[0];
               this.hashes = (int[])cached[1];
               cached[1] = null;
               cached[0] = null;
               --cachedCount8;
               return;
            }
         }
      } else if (capacity == 4) {
         synchronized (ArraySet.class) {
            if (cachedArrays4 != null) {
               Object[] cached = cachedArrays4;
               this.elements = cached;
               cachedArrays4 = (Object[])cached[0];
               this.hashes = (int[])cached[1];
               cached[1] = null;
               cached[0] = null;
               --cachedCount4;
               return;
            }
         }
      }

      this.hashes = new int[capacity];
      this.elements = new Object[capacity];
   }

   @Override
   public final void clear() {
      // Skipped when empty, since the arrays are then the shared empty ones.
      if (this.size != 0) {
         recycle(this.hashes, this.elements, this.size);
         this.hashes = EMPTY_HASHES;
         this.elements = EMPTY_ELEMENTS;
         this.size = 0;
      }

   }

   @Override
   public final boolean contains(Object key) {
      return this.indexOf(key) >= 0;
   }

   public final int indexOf(Object key) {
      // The hash is chosen the same way add stores it, so lookups find what add inserted.
      return key == null ? this.indexOfNull() : this.indexOfHash(key, this.identityHashing ? System.identityHashCode(key) : key.hashCode());
   }

   @Override
   public final boolean isEmpty() {
      return this.size <= 0;
   }

   /**
    * Returns false if the element is already present; otherwise it inserts at the complement of
    * the lookup result, which keeps the hashes ordered.
    */
   @Override
   public final boolean add(E element) {
      int hash;
      int index;
      if (element == null) {
         hash = 0;
         index = this.indexOfNull();
      } else {
         hash = this.identityHashing ? System.identityHashCode(element) : element.hashCode();
         index = this.indexOfHash(element, hash);
      }

      if (index >= 0) {
         return false;
      } else {
         index = ~index;
         // Full: grow to 4, then 8, then by half the current size (8 becomes 12, 12 becomes 18),
         // copying the old arrays and then pooling them if they have length 4 or 8.
         if (this.size >= this.hashes.length) {
            int newCapacity;
            if (this.size >= 8) {
               newCapacity = this.size + (this.size >> 1);
            } else if (this.size >= 4) {
               newCapacity = 8;
            } else {
               newCapacity = 4;
            }

            int[] oldHashes = this.hashes;
            Object[] oldElements = this.elements;
            this.allocate(newCapacity);
            if (this.hashes.length > 0) {
               System.arraycopy(oldHashes, 0, this.hashes, 0, oldHashes.length);
               System.arraycopy(oldElements, 0, this.elements, 0, oldElements.length);
            }

            recycle(oldHashes, oldElements, this.size);
         }

         // Shifts the tail one slot right to open the insertion index.
         if (index < this.size) {
            System.arraycopy(this.hashes, index, this.hashes, index + 1, this.size - index);
            System.arraycopy(this.elements, index, this.elements, index + 1, this.size - index);
         }

         this.hashes[index] = hash;
         this.elements[index] = element;
         ++this.size;
         return true;
      }
   }

   @Override
   public final boolean remove(Object key) {
      int index;
      if ((index = this.indexOf(key)) >= 0) {
         this.removeAt(index);
         return true;
      } else {
         return false;
      }
   }

   /**
    * Removes and returns the element at index, which must be below size. A one-element set drops
    * to the shared empty arrays. If capacity exceeds 8 and fewer than a third of its slots are
    * used, the remaining elements are copied into a smaller pair, with the new capacity computed
    * from the size before removal. For example, size 7 in capacity 24 moves to capacity 8, and
    * size 12 in capacity 40 moves to capacity 18.
    */
   public final E removeAt(int index) {
      Object removed = this.elements[index];
      int newCapacity;
      if (this.size <= 1) {
         recycle(this.hashes, this.elements, this.size);
         this.hashes = EMPTY_HASHES;
         this.elements = EMPTY_ELEMENTS;
         this.size = 0;
      } else if (this.hashes.length > 8 && this.size < this.hashes.length / 3) {
         if (this.size > 8) {
            newCapacity = this.size + (this.size >> 1);
         } else {
            newCapacity = 8;
         }

         int[] oldHashes = this.hashes;
         Object[] oldElements = this.elements;
         this.allocate(newCapacity);
         // Decremented before copying, so size - index counts the elements after the removed one.
         --this.size;
         if (index > 0) {
            System.arraycopy(oldHashes, 0, this.hashes, 0, index);
            System.arraycopy(oldElements, 0, this.elements, 0, index);
         }

         if (index < this.size) {
            System.arraycopy(oldHashes, index + 1, this.hashes, index, this.size - index);
            System.arraycopy(oldElements, index + 1, this.elements, index, this.size - index);
         }
      } else {
         --this.size;
         if (index < this.size) {
            System.arraycopy(this.hashes, index + 1, this.hashes, index, this.size - index);
            System.arraycopy(this.elements, index + 1, this.elements, index, this.size - index);
         }

         // Clears the slot vacated by the shift so no stale reference remains past size.
         this.elements[this.size] = null;
      }

      return (E)removed;
   }

   @Override
   public final int size() {
      return this.size;
   }

   @Override
   public final Object[] toArray() {
      Object[] result = new Object[this.size];
      System.arraycopy(this.elements, 0, result, 0, this.size);
      return result;
   }

   @Override
   public final <T> T[] toArray(T[] array) {
      T[] result = array;
      // A too-small array is replaced by a new one of the same component type; a larger one gets a
      // null just after the last element.
      if (array.length < this.size) {
         result = (T[])Array.newInstance(array.getClass().getComponentType(), this.size);
      }

      System.arraycopy(this.elements, 0, result, 0, this.size);
      if (result.length > this.size) {
         result[this.size] = null;
      }

      return result;
   }

   /**
    * Equal to any Set of the same size that contains each of these elements. If the other set's
    * contains throws NullPointerException or ClassCastException, the sets count as unequal.
    */
   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (other instanceof Set) {
         Set otherSet = (Set)other;
         if (this.size() != otherSet.size()) {
            return false;
         } else {
            try {
               for(int i = 0; i < this.size; ++i) {
                  if (!otherSet.contains(this.elements[i])) {
                     return false;
                  }
               }
            } catch (NullPointerException e) {
               return false;
            } catch (ClassCastException e) {
               return false;
            }

            return true;
         }
      } else {
         return false;
      }
   }

   @Override
   public final int hashCode() {
      // Sums the stored hashes. Because identityHashing is false, this equals the sum of the
      // elements' hashCode values with null counting as 0.
      int[] hashArray = this.hashes;
      int result = 0;
      int count = this.size;

      for(int i = 0; i < count; ++i) {
         result += hashArray[i];
      }

      return result;
   }

   @Override
   public final String toString() {
      if (this.isEmpty()) {
         return "{}";
      } else {
         StringBuilder builder;
         (builder = new StringBuilder(this.size * 14)).append('{');

         for(int i = 0; i < this.size; ++i) {
            if (i > 0) {
               builder.append(", ");
            }

            Object element;
            // A set that contains itself prints a placeholder instead of recursing forever.
            if ((element = this.elements[i]) != this) {
               builder.append(element);
            } else {
               builder.append("(this Set)");
            }
         }

         return builder.append('}').toString();
      }
   }

   @Override
   public final Iterator<E> iterator() {
      // The adapter and its key-set view are created once and reused on later calls.
      if (this.collectionsView == null) {
         this.collectionsView = new ArraySetAdapter(this);
      }

      CollectionMapping<E, E> mapping;
      if ((mapping = this.collectionsView).view == null) {
         mapping.view = mapping.new KeySet();
      }

      return mapping.view.iterator();
   }

   @Override
   public final boolean containsAll(Collection<?> collection) {
      for (Object element : collection) {
         if (!this.contains(element)) {
            return false;
         }
      }

      return true;
   }

   @Override
   public final boolean addAll(Collection<? extends E> collection) {
      // Grows once to fit every incoming element, then adds them one at a time; duplicates only
      // leave spare capacity. changed is true if any add inserted something.
      int required = this.size + collection.size();
      if (this.hashes.length < required) {
         int[] oldHashes = this.hashes;
         Object[] oldElements = this.elements;
         this.allocate(required);
         if (this.size > 0) {
            System.arraycopy(oldHashes, 0, this.hashes, 0, this.size);
            System.arraycopy(oldElements, 0, this.elements, 0, this.size);
         }

         recycle(oldHashes, oldElements, this.size);
      }

      boolean changed = false;

      for (E element : collection) {
         changed |= this.add(element);
      }

      return changed;
   }

   @Override
   public final boolean removeAll(Collection<?> collection) {
      boolean changed = false;

      for (Object element : collection) {
         changed |= this.remove(element);
      }

      return changed;
   }

   @Override
   public final boolean retainAll(Collection<?> collection) {
      boolean changed = false;

      // Walks from the end so the left shift in removeAt never moves an unchecked element into an
      // index already passed.
      for(int i = this.size - 1; i >= 0; --i) {
         if (!collection.contains(this.elements[i])) {
            this.removeAt(i);
            changed = true;
         }
      }

      return changed;
   }
}
