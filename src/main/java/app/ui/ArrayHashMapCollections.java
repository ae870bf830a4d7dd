/*
 * Adapts ArrayHashMap's internal arrays to the index-based operations that CollectionMapping uses
 * to serve the key, value and entry views, so those views read and write the map's storage
 * directly.
 */
package app.ui;

import java.util.Map;

final class ArrayHashMapCollections extends CollectionMapping
{
	final ArrayHashMap map;
	
	ArrayHashMapCollections(ArrayHashMap map)
	{
		this.map = map;
	}
	
	@Override protected final int size()
	{
		return map.size;
	}

	@Override protected final Object getEntryPart(int index, int offset)
	{
		// Entry index 2 maps to slots 4 and 5; offset 1 is the value slot, as setValue shows.
		return map.array[(index << 1) + offset];
	}

	@Override protected final int indexOfKey(Object key)
	{
		// A null key has no hashCode, so it takes a separate lookup.
		return key == null
				?  map.indexOfNull()
						:  map.indexOf(key, key.hashCode());
	}

	@Override protected final int indexOfValue(Object value)
	{
		return map.indexOfValue(value);
	}

	@Override protected final Map getMap()
	{
		return map;
	}

	@Override protected final void put(Object key, Object value)
	{
		map.put(key, value);
	}

	@Override protected final Object setValue(int index, Object value)
	{
		final int vui = (index << 1) + 1;
		
		Object oldValue = map.array[vui];
		map.array[vui] = value;
		
		return oldValue;
	}

	@Override
	protected final void removeAt(int offset)
	{
		map.removeAt(offset);
	}

	@Override
	protected final void clear()
	{
		map.clear();
	}
}
