/*
 * Tests the app's start and its web shell. It covers WelcomeActivity's timed hand-off to
 * MainActivity, the URL MainActivity loads, how its web view is set up, the offline path and the
 * back key. Back presses call onKeyDown directly. The tests then check its return value, the web
 * view's history (filled through the shadow) and whether activities are finishing.
 */
package com.bratenor.app;

import static com.bratenor.app.Backend.systemWebView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.concurrent.Callable;

/** The launch, the web shell and the back key. */
@RunWith(RobolectricTestRunner.class)
public class ShellTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void welcomeOpensMainActivityAfterTwoSeconds() throws Exception {
        final WelcomeActivity welcome = Robolectric.setupActivity(WelcomeActivity.class);
        // Nothing starts right away; MainActivity must follow only after the splash delay, which
        // waitFor gives up to ten seconds to pass.
        assertNull(shadowOf(welcome).peekNextStartedActivity());
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(welcome).peekNextStartedActivity() != null;
            }
        });
        assertEquals(MainActivity.class.getName(),
                shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void mainActivityLoadsAdminHomeOrTheGivenUrl() throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // A loading dialog must be showing while the first page loads.
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoadingDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowWebView web = shadowOf(systemWebView(main));
        assertEquals("http://203.0.113.10/admin/", web.getLastLoadedUrl());
        assertNotNull(web.getJavascriptInterface("android"));
        assertTrue(systemWebView(main).getSettings().getJavaScriptEnabled());
        assertNotNull(web.getWebViewClient());
        assertNotNull(web.getWebChromeClient());

        // A url extra replaces the admin home as the address loaded.
        Intent intent = new Intent(app, MainActivity.class).putExtra("url", "http://203.0.113.10/admin/index");
        main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        assertEquals("http://203.0.113.10/admin/index", shadowOf(systemWebView(main)).getLastLoadedUrl());
    }

    @Test
    public void withoutNetworkToastsAndLoadsNothing() {
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is what NetworkUtils.isNetworkAvailable treats as offline.
        shadowOf(manager).setActiveNetworkInfo(null);
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        assertEquals("暂无网络", ShadowToast.getTextOfLatestToast());
        // Offline, the activity must load no URL at all.
        assertNull(shadowOf(systemWebView(main)).getLastLoadedUrl());
    }

    @Test
    public void backGoesBackInHistory() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ShadowWebView web = shadowOf(systemWebView(main));
        // Two entries put the list page on top, so back can return to the admin home and the press
        // is consumed.
        web.pushEntryToHistory("http://203.0.113.10/admin/");
        web.pushEntryToHistory("http://203.0.113.10/admin/list");
        assertTrue(pressBack(main));
        assertEquals("http://203.0.113.10/admin/", systemWebView(main).getUrl());
        assertFalse(main.isFinishing());
    }

    @Test
    public void backTwiceOnIndexPageExits() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ShadowWebView web = shadowOf(systemWebView(main));
        web.pushEntryToHistory("http://203.0.113.10/admin/");
        // On the index page, back does not navigate: the first press returns false and shows a
        // toast, and the second finishes the activity.
        web.pushEntryToHistory("http://203.0.113.10/admin/index");
        assertFalse(pressBack(main));
        assertEquals("再按一次退出应用", ShadowToast.getTextOfLatestToast());
        assertEquals("http://203.0.113.10/admin/index", systemWebView(main).getUrl());
        assertFalse(main.isFinishing());
        assertTrue(pressBack(main));
        assertTrue(main.isFinishing());
    }

    @Test
    public void backTwiceWithoutHistoryFinishesEveryActivity() {
        // Two instances show that the exit finishes every MainActivity, not only the one that gets
        // the key.
        MainActivity first = Robolectric.setupActivity(MainActivity.class);
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        assertFalse(pressBack(main));
        assertEquals("再按一次退出应用", ShadowToast.getTextOfLatestToast());
        assertFalse(first.isFinishing());
        assertTrue(pressBack(main));
        assertTrue(first.isFinishing());
        assertTrue(main.isFinishing());
    }

    private static boolean pressBack(MainActivity main) {
        // Its return value tells whether the press was consumed.
        return main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }
}
