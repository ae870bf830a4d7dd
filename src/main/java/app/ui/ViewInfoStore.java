/*
 * Keeps per-ViewHolder animation info for a RecyclerView layout pass. Each holder maps to a pooled
 * InfoRecord whose flag bits record whether it appeared, disappeared, or has pre- and post-layout
 * ItemHolderInfo. The add methods create records on demand and set bits, and popInfo takes out one
 * side. process then drains every remaining record, picks one ItemInfoCallback method from its
 * flag mix, and returns the record to the pool. removeViewHolder drops a holder from both the map
 * and removedHolders.
 */
package app.ui;

import android.support.v7.widget.RecyclerView;

public final class ViewInfoStore {


    /**
     * Keys and values sit interleaved in array: entry i has its key at 2i and its value at 2i+1,
     * so index 3 uses slots 6 and 7.
     */
    public final ArrayHashMap<RecyclerView.ViewHolder, InfoRecord> infoMap = new ArrayHashMap<RecyclerView.ViewHolder, InfoRecord>();

    public final IdList<RecyclerView.ViewHolder> removedHolders = new IdList<RecyclerView.ViewHolder>();

    public final void addAppearInfo(RecyclerView.ViewHolder viewHolder, RecyclerView.ItemAnimator.ItemHolderInfo info) {
        InfoRecord record = infoMap.get(viewHolder);
        if (record == null) {
            // An empty pool returns null, so a new record is made; each add method opens with this
            // same lookup-or-create step.
            record = InfoRecord.pool.acquire();
            if (record == null) {
                record = new InfoRecord();
            }
            infoMap.put(viewHolder, record);
        }
        record.flags |= InfoRecord.FLAG_APPEAR;
        // This shares preInfo with addPreLayoutInfo, so whichever of the two runs later wins.
        record.preInfo = info;
    }

    public final void addDisappearInfo(RecyclerView.ViewHolder viewHolder) {
        InfoRecord record = infoMap.get(viewHolder);
        if (record == null) {
            record = InfoRecord.pool.acquire();
            if (record == null) {
                record = new InfoRecord();
            }
            infoMap.put(viewHolder, record);
        }
        record.flags |= InfoRecord.FLAG_DISAPPEARED;
    }

    public final void addPostLayoutInfo(RecyclerView.ViewHolder viewHolder, RecyclerView.ItemAnimator.ItemHolderInfo info) {
        InfoRecord record = infoMap.get(viewHolder);
        if (record == null) {
            record = InfoRecord.pool.acquire();
            if (record == null) {
                record = new InfoRecord();
            }
            infoMap.put(viewHolder, record);
        }
        record.postInfo = info;
        record.flags |= InfoRecord.FLAG_POST;
    }

    public final void addPreLayoutInfo(RecyclerView.ViewHolder viewHolder, RecyclerView.ItemAnimator.ItemHolderInfo info) {
        InfoRecord record = infoMap.get(viewHolder);
        if (record == null) {
            record = InfoRecord.pool.acquire();
            if (record == null) {
                record = new InfoRecord();
            }
            infoMap.put(viewHolder, record);
        }
        record.preInfo = info;
        record.flags |= InfoRecord.FLAG_PRE;
    }

    public final void removeViewHolder(RecyclerView.ViewHolder holder) {
        // Compacts deleted slots before size and values are read, so the indices used are current.
        if (removedHolders.garbage) {
            removedHolders.gc();
        }
        for (int i = removedHolders.size - 1; i >= 0; i--) {
            if (removedHolders.garbage) {
                removedHolders.gc();
            }
            // Matching is by identity; only the last occurrence is marked DELETED, and garbage is
            // set so a later gc compacts it.
            if (holder == removedHolders.values[i]) {
                // mark the slot as deleted
                if (removedHolders.values[i] != IdList.DELETED) {
                    removedHolders.values[i] = IdList.DELETED;
                    removedHolders.garbage = true;
                }
                break;
            }
        }
        final InfoRecord info = infoMap.remove(holder);
        if (info != null) {
            // Records are cleared before release so a reused record starts with no flags and no
            // stale info.
            info.flags = 0;
            info.preInfo = null;
            info.postInfo = null;
            InfoRecord.pool.release(info);
        }
    }

    public final RecyclerView.ItemAnimator.ItemHolderInfo popInfo(RecyclerView.ViewHolder vh, int flag) {
        // A null holder is found with indexOfNull; any other holder is found by the holder and its
        // hash code.
        final int index = vh == null ? infoMap.indexOfNull() : infoMap.indexOf(vh, vh.hashCode());
        if (index < 0) {
            return null;
        }
        final InfoRecord record = (InfoRecord) infoMap.array[(index << 1) + 1];
        // Only PRE or POST are accepted. A record without the requested bit gives null, and any
        // other flag whose bit is set throws after that bit has been cleared.
        if (record != null && (record.flags & flag) != 0) {
            record.flags &= ~flag;
            final RecyclerView.ItemAnimator.ItemHolderInfo info;
            if (flag == InfoRecord.FLAG_PRE) {
                info = record.preInfo;
            } else if (flag == InfoRecord.FLAG_POST) {
                info = record.postInfo;
            } else {
                throw new IllegalArgumentException("Must provide flag PRE or POST");
            }
            // if not pre-post flag left, clear.
            if ((record.flags & (InfoRecord.FLAG_PRE | InfoRecord.FLAG_POST)) == 0) {
                infoMap.removeAt(index);
                record.flags = 0;
                record.preInfo = null;
                record.postInfo = null;
                InfoRecord.pool.release(record);
            }
            return info;
        }
        return null;
    }

    public final void process(ItemInfoCallback element) {
        // Walking from the end means each removeAt only shifts entries that are already handled.
        for (int index = infoMap.size() - 1; index >= 0; index--) {
            final RecyclerView.ViewHolder viewHolder = (RecyclerView.ViewHolder) infoMap.array[index << 1];
            final InfoRecord record = infoMap.removeAt(index);
            // The checks run in this order, so a mix matches the first test that fits. For
            // example, APPEAR|PRE|POST = 14 has no DISAPPEARED bit and reaches onAppearChange,
            // while a record with only APPEAR matches nothing and gets no callback.
            if ((record.flags & InfoRecord.FLAG_APPEAR_AND_DISAPPEAR) ==
                    InfoRecord.FLAG_APPEAR_AND_DISAPPEAR) {
                // Appeared then disappeared.
                element.onDisappeared(viewHolder);
            } else if ((record.flags & InfoRecord.FLAG_DISAPPEARED) != 0) {
                if (record.preInfo == null) {
                    element.onDisappeared(viewHolder);
                } else {
                    element.onPersistent(viewHolder, record.preInfo, record.postInfo);
                }
            } else if ((record.flags & InfoRecord.FLAG_APPEAR_PRE_AND_POST)
                    == InfoRecord.FLAG_APPEAR_PRE_AND_POST) {
                element.onAppearChange(viewHolder, record.preInfo, record.postInfo);
            } else if ((record.flags & InfoRecord.FLAG_PRE_AND_POST) ==
                    InfoRecord.FLAG_PRE_AND_POST) {
                element.onDisappearChange(viewHolder, record.preInfo, record.postInfo);
            } else if ((record.flags & InfoRecord.FLAG_PRE) != 0) {
                element.onPersistent(viewHolder, record.preInfo, null);
            } else if ((record.flags & InfoRecord.FLAG_POST) != 0) {
                // With POST but no PRE, preInfo is non-null only if addAppearInfo stored it.
                element.onAppearChange(viewHolder, record.preInfo, record.postInfo);
            }
            record.flags = 0;
            record.preInfo = null;
            record.postInfo = null;
            InfoRecord.pool.release(record);
        }
    }


    public static final class InfoRecord {

        // disappearing list
        static final int FLAG_DISAPPEARED = 1;
        // appear in pre layout
        static final int FLAG_APPEAR = 1 << 1;
        // pre layout info
        static final int FLAG_PRE = 1 << 2;
        // post layout info
        static final int FLAG_POST = 1 << 3;

        static final int FLAG_APPEAR_AND_DISAPPEAR = FLAG_APPEAR | FLAG_DISAPPEARED;

        static final int FLAG_PRE_AND_POST = FLAG_PRE | FLAG_POST;

        static final int FLAG_APPEAR_PRE_AND_POST = FLAG_APPEAR | FLAG_PRE | FLAG_POST;

        /**
         * Shared by every store; created with size 20.
         */
        public static ObjectPools.Pool<InfoRecord> pool = new ObjectPools.SimplePool<InfoRecord>(20);

        public int flags;

        RecyclerView.ItemAnimator.ItemHolderInfo preInfo;
        RecyclerView.ItemAnimator.ItemHolderInfo postInfo;

        InfoRecord() {
        }
    }


    public interface ItemInfoCallback {

        void onDisappearChange(RecyclerView.ViewHolder vh, RecyclerView.ItemAnimator.ItemHolderInfo preItem,
                               RecyclerView.ItemAnimator.ItemHolderInfo postItem);

        void onAppearChange(RecyclerView.ViewHolder vh, RecyclerView.ItemAnimator.ItemHolderInfo preItem,
                            RecyclerView.ItemAnimator.ItemHolderInfo postItem);

        void onDisappeared(RecyclerView.ViewHolder vh);

        void onPersistent(RecyclerView.ViewHolder vh, RecyclerView.ItemAnimator.ItemHolderInfo preItem
                , RecyclerView.ItemAnimator.ItemHolderInfo postItem);
    }
}
