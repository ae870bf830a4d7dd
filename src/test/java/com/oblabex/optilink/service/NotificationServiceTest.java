/*
 * Runs the real application class under Robolectric and builds two NotificationService instances,
 * checking that they share one bus and one message store. It then posts warning messages wrapped
 * in TargetHolder on that bus. The first warning must raise notification 1001 with the "Warning"
 * title and the message text. After that notification is cancelled, two more messages only raise
 * the message count and add no notification.
 */
package com.oblabex.optilink.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;

import com.oblabex.optilink.OblabexApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.Date;

import app.ui.Message2;
import app.ui.TargetHolder;

/** The app starts, Dagger injects the service from the module, and a trailer warning reaches the notification bar. */
@RunWith(RobolectricTestRunner.class)
public class NotificationServiceTest {

    @Test
    public void warningMessageOnTheBusRaisesNotification1001Once() {
        Context app = RuntimeEnvironment.getApplication();
        assertEquals(OblabexApp.class, app.getClass());
        SharedPreferences prefs = app.getSharedPreferences("Position", Context.MODE_PRIVATE);
        // The selection is set to 100 before the services are created, and the single warning
        // below is expected to leave 101 in the popup preference.
        prefs.edit().putInt("androidNotificationSelection", 100).commit();
        NotificationService service = Robolectric.buildService(NotificationService.class).create().get();
        NotificationService other = Robolectric.buildService(NotificationService.class).create().get();
        assertSame(service.bus, other.bus);
        assertSame(service.messages, other.messages);
        // The second service was only needed to compare the shared objects, so it is destroyed
        // before any message is posted.
        other.onDestroy();

        service.bus.post(new TargetHolder(new Message2(7, "Brake lining worn", "Axle 2", 1, 0, 1, new Date(), false)));

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        ShadowNotificationManager nm = Shadows.shadowOf(manager);
        Notification n = nm.getNotification(1001);
        assertEquals("Warning", Shadows.shadowOf(n).getContentTitle());
        assertEquals("Brake lining worn", Shadows.shadowOf(n).getContentText());
        assertEquals(101, prefs.getLong("androidPopupNotificationPreference", 0));

        manager.cancel(1001);
        service.bus.post(new TargetHolder(new Message2(8, "Tyre pressure", "Axle 1", 1, 0, 1, new Date(), false)));
        // A count of 2 shows the first warning was stored as well, and the empty manager checked
        // below shows that neither id 8 nor id 100 raised a notification.
        assertEquals(2, service.messages.getMessageCount());
        service.bus.post(new TargetHolder(new Message2(100, "Axle load", "Axle 3", 1, 0, 1, new Date(), false)));
        assertEquals(3, service.messages.getMessageCount());
        assertEquals(0, nm.size());
    }
}
