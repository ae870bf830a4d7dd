package app.ui;

import android.app.Notification;

/**
 * Extensions applied to a platform Notification.Builder before it builds.
 */
final class NotificationExtensions {

    interface Extension {
        void extend(Notification.Builder builder);
    }
}
