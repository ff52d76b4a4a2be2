/*
 * Tests the login token kept by PrefsUtil, the RemindService poll and the alarm broadcast. Each
 * test starts a Backend MockWebServer and a fresh MainActivity first and stops the server
 * afterwards. The poll tests give the server JSON answers, wait until enough requests reach a
 * path, and read results from the notification manager's shadow. They set the service's running
 * field to false so its loop ends.
 */
package com.bratenor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.bratenor.lyj.broadcast.AlarmBroadcast;
import com.bratenor.lyj.service.RemindService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.Callable;

/** The login token, the message reminders and the alarm broadcast. */
@RunWith(RobolectricTestRunner.class)
public class RemindTest {

    private final Backend backend = new Backend();
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        // The server is started before the activity so that requests made during launch reach it.
        backend.start();
        main = Robolectric.setupActivity(MainActivity.class);
    }

    @After
    public void tearDown() throws Exception {
        backend.stop();
    }

    @Test
    public void pageTokenIsStoredSentAndCleared() throws Exception {
        // getToken stores the page's token and must start RemindService; setToken reads the stored
        // value back.
        Backend.callBridge(main, "getToken", "token-abc");
        assertEquals(RemindService.class.getName(), startedService());
        assertEquals("token-abc", Backend.callBridge(main, "setToken"));
        Backend.callBridge(main, "updateApk");
        // The activity's own launch check is the first checkVersion request, so the bridge call's
        // request is at index 1 and must carry the token in its header.
        waitForRequests("api/checkVersion", 2);
        assertEquals("token-abc", backend.requestsTo("api/checkVersion").get(1).getHeader("ttsx_auth_token"));

        // After clearToken, the stored token reads back as an empty string.
        Backend.callBridge(main, "clearToken");
        assertEquals("", Backend.callBridge(main, "setToken"));
    }

    @Test
    public void tokenOlderThanSevenDaysIsClearedAtStart() {
        PrefsUtil.saveToken("token-old");
        // Eight days back is one past the seven-day limit: 8 × 86,400,000 ms = 691,200,000 ms.
        PrefsUtil.saveTokenTime(System.currentTimeMillis() - 8 * 24 * 60 * 60 * 1000L);
        Robolectric.setupActivity(MainActivity.class);
        assertEquals("", PrefsUtil.getToken());
    }

    @Test
    public void pollTurnsMessagesIntoNotificationsThenModState() throws Exception {
        backend.answer("api/jzgz/list", "{\"code\":\"1\",\"data\":[{\"content\":\"会议通知\",\"id\":\"11\"},"
                + "{\"content\":\"工作提醒\",\"id\":\"12\"}]}");
        // An answer with code "1" and two items must give two notifications before the service
        // calls modState.
        RemindService service = Robolectric.buildService(RemindService.class).create().startCommand(0, 1).get();
        waitForRequests("api/jzgz/modState", 1);
        // Ends the poll loop so it does not keep running after the test.
        service.running = false;
        List<Notification> notifications = notifications();
        assertEquals(2, notifications.size());
        for (Notification notification : notifications) {
            // Each tap intent must open MainActivity at the admin index page and carry the id that
            // matches its content.
            Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
            String id = tap.getStringExtra("id");
            assertEquals("11".equals(id) ? "会议通知" : "工作提醒", notification.extras.getString(Notification.EXTRA_TEXT));
            assertEquals(main.getString(R.string.app_name_gzry), notification.extras.getString(Notification.EXTRA_TITLE));
            assertEquals("http://203.0.113.10/admin/index", tap.getStringExtra("url"));
            assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        }
        assertTrue(backend.requestsTo("api/jzgz/list").get(0).getRequestLine().startsWith("POST"));

        // With code "0", the poll still reaches modState a second time but posts nothing, so the
        // count stays at two.
        backend.answer("api/jzgz/list", "{\"code\":\"0\",\"data\":[{\"content\":\"会议通知\",\"id\":\"13\"}]}");
        service = Robolectric.buildService(RemindService.class).create().startCommand(0, 2).get();
        waitForRequests("api/jzgz/modState", 2);
        service.running = false;
        assertEquals(2, notifications().size());
    }

    @Test
    public void pollStartsOnceAndGoesOnAfterAnEmptyAnswer() throws Exception {
        MainActivity.instance = null; // as when the system restarts the sticky service in a new process
        backend.answer("api/jzgz/list", "");
        // Two start commands must give a single poll: once the first list request settles, no
        // second one appears.
        RemindService service = Robolectric.buildService(RemindService.class).create()
                .startCommand(0, 1).startCommand(0, 2).get();
        waitForRequests("api/jzgz/list", 1);
        Backend.settle();
        assertEquals(1, backend.requestsTo("api/jzgz/list").size());
        backend.answer("api/jzgz/list", "{\"code\":\"1\",\"data\":[{\"content\":\"会议通知\",\"id\":\"31\"}]}");
        // Waits so the loop, having survived the empty answer, can ask again and get the new
        // message.
        Thread.sleep(10000);
        waitForRequests("api/jzgz/modState", 1);
        assertEquals(1, notifications().size());
        service.running = false;
    }

    @Test
    public void alarmBroadcastPostsNotificationAndStartsService() {
        MainActivity.instance = null;
        Context app = RuntimeEnvironment.getApplication();
        // The explicit broadcast carries the app name, content and id that the notification is
        // built from.
        app.sendBroadcast(new Intent(app, AlarmBroadcast.class)
                .putExtra("appName", "工作提醒").putExtra("content", "会议通知").putExtra("id", "21"));
        // Idling the main looper delivers the broadcast to its receiver.
        shadowOf(main.getMainLooper()).idle();
        Notification notification = notifications().get(0);
        assertEquals("会议通知", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("21", shadowOf(notification.contentIntent).getSavedIntent().getStringExtra("id"));
        assertEquals(RemindService.class.getName(), startedService());
    }

    private List<Notification> notifications() {
        return shadowOf((NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    private String startedService() {
        // Takes the next started service off the queue, so each call sees the following start.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName();
    }

    /**
     * Waits until at least count requests have reached the path, within the ten-second limit of
     * Backend.waitFor.
     */
    private void waitForRequests(final String path, final int count) throws Exception {
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return backend.requestsTo(path).size() >= count;
            }
        });
    }
}
