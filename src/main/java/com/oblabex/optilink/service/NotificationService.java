/*
 * Raises a system notification from each message-status event on the bus, but only when the user's
 * preference gates allow it and the repository holds at least one message. Setup order is fixed:
 * onCreate injects the bus and repository, creates the channel where the platform needs one, and
 * only then registers; onDestroy unregisters. All gating state lives in the "Position" preferences
 * file, which this service shares with other screens. After a notification is posted, the popup
 * flag is set to 101, so later events do nothing until another component writes 100 back.
 */
package com.oblabex.optilink.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.oblabex.optilink.OblabexApp;
import com.oblabex.optilink.R;
import com.oblabex.optilink.contract.MessageBus;
import com.oblabex.optilink.contract.MessageRepository;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

import app.ui.AlertLevel;
import app.ui.ResultHolder;

/**
 * Turns the message status the repository posts (ResultHolder) into a system notification: 1001
 * for a warning, 1002 for other messages, titled by the newest message. It needs the user's
 * "androidNotificationSelection" switch on (100) and the "androidPopupNotificationPreference"
 * armed (100, set again by BaseActivity on resume and by its popup timer); raising one disarms it
 * (101). BaseActivity cancels both notifications on resume.
 */
public class NotificationService extends Service {

    /**
     * The channel created in onCreate and every builder must use this same id, or on API 26+
     * notifications land on a channel that does not exist.
     */
    static final String CHANNEL = "messages";

    @Inject
    MessageBus bus;
    @Inject
    MessageRepository messages;

    @Override
    public void onCreate() {
        super.onCreate();
        // Injection has to come before bus.register, because the bus field stays null until this
        // call fills it.
        OblabexApp.injectMembers(this);
        // NotificationChannel exists only from API 26; older releases have no channels, and
        // NotificationCompat ignores the id there.
        if (Build.VERSION.SDK_INT >= 26) {
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(
                    new NotificationChannel(CHANNEL, getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH));
        }
        // Registering last means no event can arrive before the channel exists.
        bus.register(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to restart the service after killing it; the intent is not
        // read, so a null redelivery does no harm.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // Unregistering before super.onDestroy stops events from reaching a service that is being
        // torn down.
        bus.unregister(this);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Subscribe
    public void onMessageStatus(ResultHolder event) {
        SharedPreferences prefs = getSharedPreferences("Position", MODE_PRIVATE);
        // The switch defaults to 0 (off), but the popup flag defaults to 100 (armed), so a fresh
        // install shows nothing until the switch is turned on. The empty-repository check also
        // protects findMessage(0) below.
        if (prefs.getInt("androidNotificationSelection", 0) != 100
                || prefs.getLong("androidPopupNotificationPreference", 100) != 100
                || event.result == AlertLevel.UNDEFINED || messages.getMessageCount() == 0) {
            return;
        }
        // The id also serves as the PendingIntent request code, which keeps the warning and
        // message notifications' intents apart.
        int id = event.result == AlertLevel.WARNING ? 1001 : 1002;
        Intent open = getPackageManager().getLaunchIntentForPackage(getPackageName());
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL)
                .setSmallIcon(android.R.drawable.stat_sys_warning)
                .setContentTitle(event.result.toString())
                .setContentText(messages.findMessage(0).getTitle())
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(this, id, open, PendingIntent.FLAG_IMMUTABLE));
        ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).notify(id, builder.build());
        // The write-back disarms further popups; apply writes asynchronously, so an event arriving
        // at once could still read 100.
        prefs.edit().putLong("androidPopupNotificationPreference", 101).apply();
    }
}
