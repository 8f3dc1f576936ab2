/*
 * Runs the quick-action notification service end to end. NotificationService.launcher.start only
 * records a service start, so the test builds the service from that captured intent to make its
 * first command run, then checks notification 6600. A second command with actionType 2 goes
 * through the same ServiceController, so it reaches the instance that posted the notification,
 * which is why the cancel can remove it.
 */
package com.obsavel.videodownload.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.obsavel.videodownload.app.AppTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNotificationManager;

import videoeditor.videomaker.trim.music.videoeditorforyoutube.R;

/** The quick-action notification: actionType 1 posts it (id 6600), actionType 2 cancels it and stops the service. */
@RunWith(RobolectricTestRunner.class)
public class NotificationServiceTest extends AppTest {
    @Test
    public void launcherPostsNotificationAndCancelActionRemovesIt() {
        Application app = ApplicationProvider.getApplicationContext();
        NotificationService.launcher.start(app);
        Intent post = shadowOf(app).getNextStartedService();
        assertEquals(NotificationService.class.getName(), post.getComponent().getClassName());

        ServiceController<NotificationService> controller =
                Robolectric.buildService(NotificationService.class, post).create().startCommand(0, 1);
        // Idling drains the main looper, so anything the service posted has run before the
        // notification manager is read.
        idle();
        ShadowNotificationManager shade = notifications();
        Notification notification = shade.getNotification(6600);
        assertNotNull(notification);
        assertEquals(app.getString(R.string.app_name), notification.extras.getString(Notification.EXTRA_TITLE));
        assertNotNull(notification.contentIntent);

        // The startId 2 follows the first command's 1; the stop that this command triggers is what
        // isStoppedBySelf reports on the shadow.
        controller.withIntent(new Intent(app, NotificationService.class).putExtra("actionType", 2)).startCommand(0, 2);
        idle();
        assertNull(shade.getNotification(6600));
        assertTrue(shadowOf(controller.get()).isStoppedBySelf());
    }
}
