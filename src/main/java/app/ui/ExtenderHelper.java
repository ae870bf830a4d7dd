package app.ui;

import android.app.Notification;

/**
 * Applies an extension to a platform Notification.Builder.
 */
final class ExtenderHelper {

    static void apply(Notification.Builder builder, NotificationExtensions.Extension extension) {
        extension.extend(builder);
    }
}
