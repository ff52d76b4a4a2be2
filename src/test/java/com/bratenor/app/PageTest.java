/*
 * Drives the web view that MainActivity sets up without loading real pages. It calls the
 * WebViewClient and WebChromeClient callbacks directly with hand-built requests. It then reads the
 * effects from Robolectric shadows: started activities and services, dialogs, toasts, the
 * vibration pattern and file chooser results. Bridge methods are reached through
 * Backend.callBridge, just as page script would call them.
 */
package com.bratenor.app;

import static com.bratenor.app.Backend.callBridge;
import static com.bratenor.app.Backend.systemWebView;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Vibrator;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bratenor.lyj.service.RemindService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.Map;

/** Page links and page dialogs. */
@RunWith(RobolectricTestRunner.class)
public class PageTest {

    @Test
    public void linksPageEventsAndBridgeCalls() throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        WebView web = systemWebView(main);
        WebViewClient client = shadowOf(web).getWebViewClient();
        ShadowActivity activity = shadowOf(main);

        // A tel: link must be claimed and handed to the system as a VIEW intent rather than loaded
        // in the page.
        assertTrue(client.shouldOverrideUrlLoading(web, request("tel:10086")));
        Intent dial = activity.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, dial.getAction());
        assertEquals("tel:10086", dial.getDataString());

        // Links to the backend host stay in the web view and start no activity; other hosts go out
        // as a VIEW intent and leave the loaded URL as it was.
        assertTrue(client.shouldOverrideUrlLoading(web, request("http://203.0.113.10/admin/list")));
        assertEquals("http://203.0.113.10/admin/list", shadowOf(web).getLastLoadedUrl());
        assertNull(activity.getNextStartedActivity());
        assertTrue(client.shouldOverrideUrlLoading(web, request("http://example.org/page")));
        assertEquals("http://example.org/page", activity.getNextStartedActivity().getDataString());
        assertEquals("http://203.0.113.10/admin/list", shadowOf(web).getLastLoadedUrl());

        // With an empty token, a finished page must only close the loading dialog; once a token is
        // stored, the same event must also start RemindService.
        PrefsUtil.saveToken("");
        client.onPageFinished(web, "http://203.0.113.10/admin/list");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(activity.getNextStartedService());
        PrefsUtil.saveToken("token-1");
        client.onPageFinished(web, "http://203.0.113.10/admin/list");
        assertEquals(RemindService.class.getName(), activity.getNextStartedService().getComponent().getClassName());

        // A null error object is passed, so only the toast text can be checked.
        client.onReceivedError(web, request("http://203.0.113.10/admin/list"), null);
        assertEquals("网页加载出错！", ShadowToast.getTextOfLatestToast());

        // getLink opens the given address outside the app as a VIEW intent.
        callBridge(main, "getLink", "http://example.org/page");
        Intent link = activity.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("http://example.org/page", link.getDataString());

        callBridge(main, "keyboardShock");
        Vibrator vibrator = (Vibrator) main.getSystemService(Context.VIBRATOR_SERVICE);
        // The expected pattern is no delay followed by 90 ms of vibration.
        assertArrayEquals(new long[]{0, 90}, shadowOf(vibrator).getPattern());
    }

    @Test
    public void alertShowsNativeDialog() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        WebView web = systemWebView(main);
        // The array cell lets the anonymous receiver report back; it turns true only when the
        // JsResult is confirmed.
        final boolean[] confirmed = new boolean[1];
        JsResult result = new JsResult(new JsResult.ResultReceiver() {
            @Override
            public void onJsResultComplete(JsResult result) {
                confirmed[0] = true;
            }
        });
        // The alert must be claimed (true), shown as a native dialog with the page's message, and
        // confirmed by the time the handler returns.
        assertTrue(shadowOf(web).getWebChromeClient().onJsAlert(web, "http://203.0.113.10/admin/", "保存成功", result));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("保存成功", shadowOf(dialog).getMessage());
        assertTrue(confirmed[0]);
    }

    @Test
    public void fileInputHandsPickedImagesToThePage() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        WebView web = systemWebView(main);
        WebChromeClient chrome = shadowOf(web).getWebChromeClient();
        // Holds what the file input callback last received; it is expected to be null after a
        // cancel.
        final Uri[][] received = new Uri[1][];
        ValueCallback<Uri[]> callback = new ValueCallback<Uri[]>() {
            @Override
            public void onReceiveValue(Uri[] value) {
                received[0] = value;
            }
        };
        Uri first = Uri.parse("content://media/images/1");
        Uri second = Uri.parse("content://media/images/2");

        assertTrue(chrome.onShowFileChooser(web, callback, null));
        ShadowActivity.IntentForResult chooser = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(10000, chooser.requestCode);
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        assertEquals("image/*", ((Intent) chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
        // Two picked images arrive as clip data, as with a multiple selection, and both must reach
        // the callback in order.
        ClipData clip = ClipData.newRawUri("", first);
        clip.addItem(new ClipData.Item(second));
        Intent picked = new Intent();
        picked.setClipData(clip);
        shadowOf(main).receiveResult(chooser.intent, Activity.RESULT_OK, picked);
        assertArrayEquals(new Uri[]{first, second}, received[0]);

        // A cancelled second chooser must still answer the callback, with null, so the page is not
        // left waiting.
        chrome.onShowFileChooser(web, callback, null);
        chooser = shadowOf(main).getNextStartedActivityForResult();
        shadowOf(main).receiveResult(chooser.intent, Activity.RESULT_CANCELED, null);
        assertNull(received[0]);
    }

    /**
     * Builds a main-frame GET request with a gesture and no headers; only the URL varies between
     * calls.
     */
    private static WebResourceRequest request(final String url) {
        return new WebResourceRequest() {
            @Override
            public Uri getUrl() {
                return Uri.parse(url);
            }

            @Override
            public boolean isForMainFrame() {
                return true;
            }

            @Override
            public boolean isRedirect() {
                return false;
            }

            @Override
            public boolean hasGesture() {
                return true;
            }

            @Override
            public String getMethod() {
                return "GET";
            }

            @Override
            public Map<String, String> getRequestHeaders() {
                return Collections.emptyMap();
            }
        };
    }
}
