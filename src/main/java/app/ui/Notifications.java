/*
 * Copies a legacy Notification's fields and many separate values into a platform
 * Notification.Builder, then produces the finished Notification. NotificationBuilderImpl receives
 * everything in its constructor. Its extend hands the builder to ExtenderHelper. Its build sets
 * the extras, builds, applies any custom views, and removes sound where the group alert behavior
 * says the notification must stay silent. Any extend calls must come before build, since both work
 * on the same builder.
 */
package app.ui;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.RemoteViews;

import java.util.ArrayList;

class Notifications {

    /**
     * Holds the builder between construction and build. The stored extras, custom views and group
     * alert behavior are applied only in build, after the builder has produced the Notification.
     */
    public static class NotificationBuilderImpl implements NotificationSource, NotificationExtender {

        private Notification.Builder builder;
        private Bundle extras;
        private int groupAlertBehavior;

        private RemoteViews contentView;
        private RemoteViews bigContentView;
        private RemoteViews headsUpContentView;

        public NotificationBuilderImpl(
                Context context,
                Notification n,
                CharSequence contentTitle,
                CharSequence contentText,
                CharSequence contentInfo,
                RemoteViews tickerView,
                int number,
                PendingIntent contentIntent,
                PendingIntent fullScreenIntent,
                Bitmap largeIcon,
                int progressMax,
                int progress,
                boolean progressIndeterminate,
                boolean showWhen,
                boolean useChronometer,
                int priority,
                CharSequence subText,
                boolean localOnly,
                String category,
                ArrayList<String> peopleList,
                Bundle extras,
                int color,
                int visibility,
                Notification publicVersion,
                String groupKey,
                boolean groupSummary,
                String sortKey,
                RemoteViews contentView,
                RemoteViews bigContentView,
                RemoteViews headsUpContentView,
                int groupAlertBehavior) {

            // Time, icon, ticker, sound, vibration, lights, defaults, delete intent and flag bits
            // come from n; text, progress, grouping and display settings come from the arguments.
            // Each boolean taken from n tests one bit of n.flags; for example, FLAG_HIGH_PRIORITY
            // decides whether the full-screen intent is marked high priority.
            builder = new Notification.Builder(context)
                    .setWhen(n.when)
                    .setShowWhen(showWhen)
                    .setSmallIcon(n.icon, n.iconLevel)
                    .setContent(n.contentView)
                .setTicker(n.tickerText, tickerView)
                .setSound(n.sound, n.audioStreamType)
                .setVibrate(n.vibrate)
                .setLights(n.ledARGB, n.ledOnMS, n.ledOffMS)
                .setOngoing((n.flags & Notification.FLAG_ONGOING_EVENT) != 0)
                .setOnlyAlertOnce((n.flags & Notification.FLAG_ONLY_ALERT_ONCE) != 0)
                .setAutoCancel((n.flags & Notification.FLAG_AUTO_CANCEL) != 0)
                .setDefaults(n.defaults)
                .setContentTitle(contentTitle)
                .setContentText(contentText)
                    .setSubText(subText)
                .setContentInfo(contentInfo)
                .setContentIntent(contentIntent)
                .setDeleteIntent(n.deleteIntent)
                .setFullScreenIntent(fullScreenIntent, (n.flags & Notification.FLAG_HIGH_PRIORITY) != 0)
                .setLargeIcon(largeIcon)
                .setNumber(number)
                    .setUsesChronometer(useChronometer)
                    .setPriority(priority)
                    .setProgress(progressMax, progress, progressIndeterminate)
                .setLocalOnly(localOnly)
                .setGroup(groupKey)
                .setGroupSummary(groupSummary)
                .setSortKey(sortKey)
                    .setCategory(category)
                    .setColor(color)
                    .setVisibility(visibility)
                    .setPublicVersion(publicVersion);

            // The caller's extras are copied into a new Bundle, so later puts or removes on the
            // caller's Bundle do not reach this builder. Null gives empty extras.
            this.extras = new Bundle();
            if (extras != null) {
                this.extras.putAll(extras);
            }

            // peopleList must not be null, because its size is read directly. Each entry is added
            // as a person, in list order.
            int N = peopleList.size();
            for (int i = 0; i < N; i++) {
                builder.addPerson(peopleList.get(i));
            }

            // Kept aside instead of being set on the builder, so build can assign them onto the
            // finished Notification.
            this.contentView = contentView;
            this.bigContentView = bigContentView;
            this.headsUpContentView = headsUpContentView;
            this.groupAlertBehavior = groupAlertBehavior;
        }

        @Override
        public void extend(NotificationExtensions.Extension extension) {
            // Works on the shared builder, so an extension only affects notifications built after
            // this call.
            ExtenderHelper.apply(builder, extension);
        }

        @Override
        public Notification build() {
            // Extras are set just before building, so the stored Bundle replaces any extras put on
            // the builder earlier.
            builder.setExtras(extras);
            Notification notification = builder.build();

            // Each custom view replaces the built one only when it is non-null; a null argument
            // keeps the view the builder made.
            if (contentView != null) {
                notification.contentView = contentView;
            }
            if (bigContentView != null) {
                notification.bigContentView = bigContentView;
            }
            if (headsUpContentView != null) {
                notification.headsUpContentView = headsUpContentView;
            }

            // GROUP_ALERT_ALL skips these checks. Otherwise a grouped summary loses sound and
            // vibration under GROUP_ALERT_CHILDREN, and a grouped child loses them under
            // GROUP_ALERT_SUMMARY. A notification without a group key is never changed.
            if (groupAlertBehavior != Notification.GROUP_ALERT_ALL) {
                // A group summary stays silent when only the children should alert.
                if (notification.getGroup() != null
                        && (notification.flags & Notification.FLAG_GROUP_SUMMARY) != 0
                        && groupAlertBehavior == Notification.GROUP_ALERT_CHILDREN) {
                    stripGroupSound(notification);
                }

                // A group child stays silent when only the summary should alert.
                if (notification.getGroup() != null
                        && (notification.flags & Notification.FLAG_GROUP_SUMMARY) == 0
                        && groupAlertBehavior == Notification.GROUP_ALERT_SUMMARY) {
                    stripGroupSound(notification);
                }
            }
            return notification;
        }

        /**
         * Removes sound and vibration from a notification.
         *
         * @param n The notification to strip.
         */
        private void stripGroupSound(Notification n) {
            // Both the explicit sound and vibration and the DEFAULT_SOUND and DEFAULT_VIBRATE bits
            // are cleared, since a default bit alone would still bring them back. Other default
            // bits stay.
            n.sound = null;
            n.vibrate = null;
            n.defaults &= ~Notification.DEFAULT_SOUND;
            n.defaults &= ~Notification.DEFAULT_VIBRATE;
        }
    }

}
