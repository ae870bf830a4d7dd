package app.ui;

public class SparseObjectArray<E> implements Cloneable {

    private static final Object DELETED = new Object();
    
    private boolean mGarbage = false;
    private int[] mKeys;
    private Object[] mValues;
    private int mSize;

    @Override
    public Object clone() {
    	return copy();
    }

    public SparseObjectArray(int initialCapacity) {
        if (initialCapacity == 0) {
            mKeys = ArrayHelpers.EMPTY_INTS;
            mValues = ArrayHelpers.EMPTY_OBJECTS;
        } else {
        	initialCapacity = ArrayHelpers.idealIntArraySize(initialCapacity);
            mKeys = new int[initialCapacity];
            mValues = new Object[initialCapacity];
        }
        mSize = 0;
    }

    public SparseObjectArray() {
        this(10);
    }

    public SparseObjectArray<E> copy() {
    	SparseObjectArray<E> clone = null;
        try {
            @SuppressWarnings("unchecked")
            final SparseObjectArray<E> d = (SparseObjectArray<E>) super.clone();
            clone = d;
            clone.mKeys = mKeys.clone();
            clone.mValues = mValues.clone();
        } catch (CloneNotSupportedException cnse) {
        }
        return clone;
    }

    /**
     * Gets the Object mapped from the specified key, or <code>null</code> if no such mapping has been made.
     */
    public E get(int key) {
        return getOrDefault(key, null);
    }

    /**
     * Gets the Object mapped from the specified key, or the default value if no such mapping has been made.
     */
    public E getOrDefault(int key, E valueIfKeyNotFound) {
        int i = ArrayHelpers.binarySearch(mKeys, mSize, key);
        if (i < 0 || mValues[i] == DELETED) {
            return valueIfKeyNotFound;
        } else {
            @SuppressWarnings("unchecked")
			E value = (E) mValues[i];
            return value;
        }
    }

    /**
     * Removes the mapping from the specified key, if there was any.
     */
    public void remove(int key) {
        int i = ArrayHelpers.binarySearch(mKeys, mSize, key);
        if (i >= 0) {
            if (mValues[i] != DELETED) {
                mValues[i] = DELETED;
                mGarbage = true;
            }
        }
    }

    /**
     * Alias for {@link #remove(int)}.
     */
    public void delete(int key) {
        remove(key);
    }

    private void gc() {
        int n = mSize;
        int o = 0;
        int[]    keys   = mKeys;
        Object[] values = mValues;
        for (int i = 0; i < n; i++) {
        	Object val = values[i];
            if (val != DELETED) {
                if (i != o) {
                    keys[o] = keys[i];
                    values[o] = val;
                    values[i] = null;
                }
                o++;
            }
        }
        mGarbage = false;
        mSize = o;
    }

    /**
     * Adds a mapping from the specified key to the specified value, replacing the previous mapping from the specified key if there was one.
     */
    public void put(int key, E value) {
        int i = ArrayHelpers.binarySearch(mKeys, mSize, key);
        if (i >= 0) {
            mValues[i] = value;
        } else {
            i = ~i;
            if (i < mSize && mValues[i] == DELETED) {
                mKeys[i] = key;
                mValues[i] = value;
                return;
            }
            if (mGarbage && mSize >= mKeys.length) {
                gc();
                // Search again because indices may have changed.
                i = ~ArrayHelpers.binarySearch(mKeys, mSize, key);
            }
            if (mSize >= mKeys.length) {            	
            	final int n = ArrayHelpers.idealByteArraySize(mSize + 1 << 2) / 4;
                int[] nkeys = new int[n];
                Object[] nvalues = new Object[n];
                System.arraycopy(mKeys, 0, nkeys, 0, mKeys.length);
                System.arraycopy(mValues, 0, nvalues, 0, mValues.length);
                mKeys = nkeys;
                mValues = nvalues;
            }
            if (mSize - i != 0) {
                System.arraycopy(mKeys, i, mKeys, i + 1, mSize - i);
                System.arraycopy(mValues, i, mValues, i + 1, mSize - i);
            }
            mKeys[i] = key;
            mValues[i] = value;
            mSize++;
        }
    }

    /**
     * Returns the number of key-value mappings that this array currently stores.
     */
    public int size() {
        if (mGarbage) {
            gc();
        }
        return mSize;
    }

    /**
     * Given an index in the range <code>0...size()-1</code>, returns the key from the <code>index</code>th key-value mapping that this array stores.
     */
    public int keyAt(int index) {
        if (mGarbage) {
            gc();
        }
        return mKeys[index];
    }

    /**
     * Given an index in the range <code>0...size()-1</code>, returns the value from the <code>index</code>th key-value mapping that this array stores.
     */
    @SuppressWarnings("unchecked")
	public E valueAt(int index) {
        if (mGarbage) {
            gc();
        }
        return (E)mValues[index];
    }

    /**
     * Returns the index for which {@link #keyAt} would return the specified key, or a negative number if the specified key is not mapped.
     */
    public int indexOfKey(int key) {
        if (mGarbage) {
            gc();
        }
        return ArrayHelpers.binarySearch(mKeys, mSize, key);
    }

    /**
     * Removes all key-value mappings from this array.
     */
    public void clear() {
        final int n = mSize;
        final Object[] values = mValues;
        for (int i = 0; i < n; i++) {
            values[i] = null;
        }
        mSize = 0;
        mGarbage = false;
    }

    /**
     * Returns a string representation of this object.
     */
    @Override
    public String toString() {
        if (size() <= 0) {
            return "{}";
        }
        StringBuilder buffer = new StringBuilder(mSize * 28);
        buffer.append('{');
        for (int i = 0; i < mSize; i++) {
            if (i > 0) {
                buffer.append(", ");
            }
            int key = keyAt(i);
            buffer.append(key);
            buffer.append('=');
            Object value = valueAt(i);
            if (value != this) {
                buffer.append(value);
            } else {
                buffer.append("(this Map)");
            }
        }
        buffer.append('}');
        return buffer.toString();
    }

}
