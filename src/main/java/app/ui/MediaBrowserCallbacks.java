package app.ui;

import android.media.browse.MediaBrowser;
import android.os.Parcel;

/**
 * Wraps listeners in {@link MediaBrowser} item callbacks.
 */
public class MediaBrowserCallbacks {
    MediaBrowserCallbacks() {
    }

    /**
     * Wraps {@link ItemCallbackListener} in a {@link MediaBrowser.ItemCallback}.
     */
    public static Object wrapItemListener(ItemCallbackListener itemListener) {
        return new ItemCallbackWrapper<>(itemListener);
    }

    /**
     * Callback interface for {@link MediaBrowser#getItem(String, MediaBrowser.ItemCallback)}.
     * The loaded item is delivered written to a {@link Parcel}.
     */
    public interface ItemCallbackListener {
        /**
         * The method to receive a {@link MediaBrowser.MediaItem}.
         *
         * @param itemParcel The media item written to a parcel. Can be {@code null}.
         */
        void onParcelLoaded(Parcel itemParcel);

        /**
         * The method to receive a load error.
         *
         * @param itemId The requested item id to find.
         */
        void onLoadError(String itemId);
    }

    /**
     * Implements {@link MediaBrowser.ItemCallback} that wraps {@link ItemCallbackListener}.
     */
    static class ItemCallbackWrapper<T extends ItemCallbackListener> extends MediaBrowser.ItemCallback {
        protected final T listener;

        public ItemCallbackWrapper(T listener) {
            this.listener = listener;
        }

        @Override
        public void onItemLoaded(MediaBrowser.MediaItem item) {
            if (item == null) {
                listener.onParcelLoaded(null);
            } else {
                Parcel parcel = Parcel.obtain();
                item.writeToParcel(parcel, 0);
                listener.onParcelLoaded(parcel);
            }
        }

        @Override
        public void onError(String itemId) {
            listener.onLoadError(itemId);
        }
    }
}
