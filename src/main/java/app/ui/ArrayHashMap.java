/*
 * Map backed by ArrayMapBase's hash array and interleaved key/value array, adding bulk insertion
 * and the three collection views. putAll grows the arrays once to fit both maps, then inserts
 * entry by entry. The views are created lazily through one shared ArrayHashMapCollections object,
 * which reads the same arrays.
 */
package app.ui;

import java.util.Collection;
import java.util.ConcurrentModificationException;
import java.util.Map;
import java.util.Set;

public class ArrayHashMap<K, V> extends ArrayMapBase<K, V> implements Map<K, V>
{
	/**
	 * Capacity is reserved for the case where no keys are shared, e.g. 3 existing entries plus 4
	 * incoming gives room for 7.
	 */
	@Override public void putAll (Map<? extends K, ? extends V> map)
	{
		int[] oHashes;
		Object[] oArray;
		int osize;
		
		osize = size;
		
		if (hashes.length < osize + map.size())
		{
			oHashes = hashes;
			oArray = array;
			
			super.allocArrays(osize + map.size());
			
			if (size > 0)
			{
				System.arraycopy(oHashes, 0, hashes, 0, osize);
				// Keys and values are interleaved at two slots per entry, so 3 entries copy 3
				// hashes and 6 array slots.
				System.arraycopy(oArray, 0, array, 0, osize << 1);
			}
			
			ArrayMapBase.freeArrays(oHashes, oArray, osize);
		}
		
		// Any change to size across the resize is reported as a concurrent modification before
		// anything is inserted.
		if (size != osize)
			throw new ConcurrentModificationException();
		
		for (Entry<? extends K, ? extends V> entry : map.entrySet())
			put(entry.getKey(), entry.getValue());
	}
	
    private CollectionMapping<K, V> mCollections;
    
    /**
     * Each view is cached in the shared collections object, so repeated calls return the same live
     * view.
     */
    @Override public Set<Map.Entry<K, V>> entrySet()
    {
    	if (mCollections == null)
    		mCollections = new ArrayHashMapCollections(this);
    	
    	CollectionMapping<K, V> collections = mCollections;
    	
    	if (collections.entrySet == null)
    		collections.entrySet = collections.new EntrySet();
    	
        return collections.entrySet;
    }
    
    @Override public Set<K> keySet()
    {
    	if (mCollections == null)
    		mCollections = new ArrayHashMapCollections(this);
    	
    	CollectionMapping<K, V> collections = mCollections;
    	
    	if (collections.keySet == null)
    		collections.keySet = collections.new KeySet();
    	
        return collections.keySet;
    }
    
    @Override public Collection<V> values()
    {
    	if (mCollections == null)
    		mCollections = new ArrayHashMapCollections(this);
    	
    	CollectionMapping<K, V> collections = mCollections;
    	
    	if (collections.values == null)
    		collections.values = collections.new ValuesCollection();
    	
        return collections.values;
    }
}
