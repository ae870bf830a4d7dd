package app.ui;

import android.app.Notification;

/**
 * A source that builds the finished Notification (implemented by Notifications.NotificationBuilderImpl).
 */
interface NotificationSource {
    Notification build();
}
