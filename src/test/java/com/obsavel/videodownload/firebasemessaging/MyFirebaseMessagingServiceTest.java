/*
 * Feeds MyFirebaseMessagingService a RemoteMessage built from a bundle, then reads the
 * notification posted under id 1010. It replays that notification's content or delete intent into
 * FireBaseOpenNotificationService and checks which activity, if any, it starts. clickType picks
 * the target: 1 opens the MainActivity tab given in clickValue, 2 opens MainActivity's tab 3 with
 * clickValue as browserUrl, and 3 opens H5GameActivity at h5Url. The unknown type 9 still posts,
 * but its tap starts nothing.
 */
package com.obsavel.videodownload.firebasemessaging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.test.core.app.ApplicationProvider;

import com.google.firebase.messaging.RemoteMessage;
import com.obsavel.videodownload.app.AppTest;
import com.obsavel.videodownload.mvvm.ui.activity.H5GameActivity;
import com.obsavel.videodownload.mvvm.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A push arrives, is shown in the shade, and a tap on it opens the screen its click type names. */
@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest extends AppTest {
    /**
     * The gcm.notification.* keys give the message its notification title and body; clickType,
     * clickValue and h5Url travel as plain data keys.
     */
    private static Bundle push(String clickType, String clickValue, String h5Url) {
        Bundle bundle = new Bundle();
        bundle.putString("from", "sender");
        bundle.putString("gcm.notification.title", "Hello");
        bundle.putString("gcm.notification.body", "New stories");
        bundle.putString("clickType", clickType);
        bundle.putString("clickValue", clickValue);
        bundle.putString("h5Url", h5Url);
        return bundle;
    }

    private static Notification receive(Bundle bundle) {
        // A fresh service for each message; onMessageReceived is called directly, and idle lets
        // posted work finish before the notification is looked up.
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        service.onMessageReceived(new RemoteMessage(bundle));
        idle();
        // Null when nothing was posted under id 1010.
        return notifications().getNotification(1010);
    }

    /** Taps the notification: its content intent starts FireBaseOpenNotificationService; returns the activity it starts. */
    private static Intent tap(Notification notification) {
        // getSavedIntent unwraps the PendingIntent to the intent it would send; the tap must go to
        // the service first, not straight to an activity.
        Intent toService = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(FireBaseOpenNotificationService.class.getName(), toService.getComponent().getClassName());
        // startCommand runs onStartCommand with that saved intent, as the system would on a tap.
        Robolectric.buildService(FireBaseOpenNotificationService.class, toService).create().startCommand(0, 1);
        idle();
        Application app = ApplicationProvider.getApplicationContext();
        // Null when the service started no activity, which tapOnPushOfUnknownTypeOpensNothing
        // relies on.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void pushWithTitleAndBodyIsShownInItsChannel() {
        Notification notification = receive(push("1", "2", ""));
        assertNotNull(notification);
        Context context = ApplicationProvider.getApplicationContext();
        // The channel must exist on the manager, not only be named on the notification: from
        // Android 8 on, a notification whose channel is missing is not shown.
        assertNotNull(((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotificationChannel("InsDownloader"));
        assertEquals("InsDownloader", notification.getChannelId());
        assertEquals("Hello", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("New stories", notification.extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void tapOnTabPushOpensThatTabOfMainScreen() {
        Intent started = tap(receive(push("1", "2", "")));
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        // clickValue "2" arrives as a string but is read back as an int extra, so the service
        // parses it; -1 would mean the extra is missing.
        assertEquals(2, started.getIntExtra("tabIndex", -1));
    }

    @Test
    public void tapOnUrlPushOpensBrowserPageWithUrl() {
        Intent started = tap(receive(push("2", "https://www.instagram.com/p/abc/", "")));
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        // Type 2 ignores clickValue as a tab number and always lands on tab 3, passing the URL on
        // unchanged.
        assertEquals(3, started.getIntExtra("tabIndex", -1));
        assertEquals("https://www.instagram.com/p/abc/", started.getStringExtra("browserUrl"));
    }

    @Test
    public void tapOnH5PushOpensH5Page() {
        Intent started = tap(receive(push("3", "", "https://game.example.com/")));
        assertEquals(H5GameActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("https://game.example.com/", started.getStringExtra("url"));
    }

    @Test
    public void dismissingAPushOpensNothing() {
        // The delete intent goes to the same service; a dismissal must start no activity.
        Intent toService = shadowOf(receive(push("1", "2", "")).deleteIntent).getSavedIntent();
        Robolectric.buildService(FireBaseOpenNotificationService.class, toService).create().startCommand(0, 1);
        idle();
        Application app = ApplicationProvider.getApplicationContext();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void tapOnPushOfUnknownTypeOpensNothing() {
        // Type 9 is none of 1, 2 or 3: receive still returns a notification, since its
        // contentIntent is read, but the tap starts nothing.
        assertNull(tap(receive(push("9", "", ""))));
    }
}
