/*
 * Feeds RemoteMessage objects built from bundles straight into onMessageReceived of a created
 * MyFirebaseMessagingService, then inspects what the notification manager holds. receive builds a
 * message with a title, a body and an optional picture URL, checks that the channel exists and
 * returns the notification posted with id 0. The picture test serves a real PNG from the project's
 * resources over a loopback server, so the service's download has something to decode.
 */
package com.zenlavex.xaxvideoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {

    Notification receive(String pictureUrl) {
        Bundle bundle = new Bundle();
        // The gcm.n. keys form the message's notification part. The data-only test leaves them out
        // and expects nothing to be posted.
        bundle.putString("gcm.n.e", "1");
        bundle.putString("gcm.n.title", "Bonus");
        bundle.putString("gcm.n.body", "Your task is ready");
        if (pictureUrl != null) {
            bundle.putString("picture_url", pictureUrl);
        }
        // The manager is read right after this call with no wait, so the notification must already
        // be posted when onMessageReceived returns.
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(new RemoteMessage(bundle));
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(manager.getNotificationChannel("channel_id"));
        // Id 0 is the notification id the tests expect the service to use.
        return shadowOf(manager).getNotification(0);
    }

    @Test
    public void aMessagePostsItsNotificationOnTheChannelOpeningLogin() {
        Notification notification = receive(null);
        assertEquals("channel_id", notification.getChannelId());
        assertEquals("Bonus", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Your task is ready", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Tapping the notification must lead to LoginOTPActivity, read from the intent saved in
        // its PendingIntent.
        assertEquals(LoginOTPActivity.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        assertNull(notification.extras.get(Notification.EXTRA_PICTURE));
    }

    @Test
    public void aDataOnlyMessagePostsNoNotification() {
        Bundle bundle = new Bundle();
        // A bundle with only an empty picture_url is a data-only message, and the manager must
        // hold no notification at all.
        bundle.putString("picture_url", "");
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(new RemoteMessage(bundle));
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(0, shadowOf(manager).size());
    }

    @Test
    public void aPictureUrlGivesTheBigPicture() throws Exception {
        byte[] png = Files.readAllBytes(Paths.get("src/main/res/mipmap-mdpi/logoo_foreground.png"));
        // Port 0 lets the system pick a free port, which is read back through getAddress when the
        // URL is built.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/picture.png", exchange -> {
            exchange.sendResponseHeaders(200, png.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(png);
            }
        });
        server.start();
        try {
            Notification notification = receive("http://127.0.0.1:" + server.getAddress().getPort() + "/picture.png");
            assertNotNull(notification.extras.get(Notification.EXTRA_PICTURE));
            // With a picture, the body is also expected as the summary text shown in the expanded
            // picture style.
            assertEquals("Your task is ready", notification.extras.getCharSequence(Notification.EXTRA_SUMMARY_TEXT).toString());
        } finally {
            // Stopped in finally, so a failed assertion does not leave the server running for
            // later tests.
            server.stop(0);
        }
    }
}
