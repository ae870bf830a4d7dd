package app.ui;

import android.media.browse.MediaBrowser;
import android.os.Bundle;

import java.util.List;

/**
 * Wraps listeners in media browser subscription callbacks that deliver children.
 */
public class MediaChildrenCallbacks {
    MediaChildrenCallbacks() {
    }

    /**
     * Wraps {@link ChildrenCallbackListener} in a {@link ChildrenCallbackWrapper}.
     */
    public static Object wrapChildrenListener(ChildrenCallbackListener childrenListener) {
        return new MediaChildrenCallbacks.ChildrenCallbackWrapper<>(childrenListener);
    }

    /**
     * Listener for loaded children and load errors of a subscription.
     */
    public interface ChildrenCallbackListener extends SubscriptionCallbacks.SubscriptionCallbackListener {
        /**
         * @param parentId    the media id of the parent
         * @param children    the list of children
         * @param extras      extras
         */
        void onChildrenLoaded2(String parentId,
                                        List<?> children, Bundle extras);

        /**
         * @param parentId    the media id of the parent
         * @param extras      extras
         */
        void onError2(String parentId, Bundle extras);
    }

    /**
     * Forwards subscription results to a {@link ChildrenCallbackListener}.
     */
    static class ChildrenCallbackWrapper<T extends MediaChildrenCallbacks.ChildrenCallbackListener>
            extends SubscriptionCallbacks.SubscriptionCallbackWrapper<T> {
        public ChildrenCallbackWrapper(T listener) {
            super(listener);
        }

        @Override
        public void onChildrenLoaded(String parentId,
                List<MediaBrowser.MediaItem> children, Bundle extras) {
            ((ChildrenCallbackListener) listener)
                    .onChildrenLoaded2(parentId, children, extras);
        }

        @Override
        public void onError(String parentId, Bundle extras) {
            ((ChildrenCallbackListener) listener).onError2(parentId, extras);
        }
    }
}
