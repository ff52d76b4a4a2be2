/*
 * Tests the update flow against Backend: the version check request, the UpdateDialog for a newer
 * version, the download started from its update button, and the install intent. NEWER is a version
 * check answer with code "1", version 2.0, a download link and a description; the tests alter the
 * version or the code to get other cases. Only tests that must download grant storage permissions;
 * without them a permission prompt is expected.
 */
package com.bratenor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/** The app update. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

    private static final String NEWER = "{\"code\":\"1\",\"data\":[{\"number\":\"2.0\","
            + "\"interlink\":\"http://203.0.113.10/files/app.apk\",\"describe\":\"修复已知问题\"}]}";

    private final Backend backend = new Backend();

    @Before
    public void setUp() throws Exception {
        backend.start();
    }

    @After
    public void tearDown() throws Exception {
        backend.stop();
    }

    @Test
    public void newerVersionDownloadsAndOpensInstaller() throws Exception {
        backend.answer("api/checkVersion", NEWER);
        // The body is twenty characters, so the progress bar should end with max and progress both
        // at 20.
        backend.answer("files/app.apk", "apk-bytes-0123456789");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        final MainActivity main = Robolectric.setupActivity(MainActivity.class);
        Dialog dialog = waitForUpdateDialog();
        // The version check must be a POST with the form body type=2.
        assertEquals("type=2", backend.requestsTo("api/checkVersion").get(0).getBody().readUtf8());
        assertEquals("POST", backend.requestsTo("api/checkVersion").get(0).getMethod());
        assertEquals("修复已知问题", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());

        // After the click, the test polls until the installer intent has been started.
        dialog.findViewById(R.id.tv_updata).performClick();
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(main).peekNextStartedActivity() != null;
            }
        });
        Intent installer = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals("application/vnd.android.package-archive", installer.getType());
        // The APK must reach the installer through the file provider content URI, and reading it
        // back must give the bytes that were served.
        assertEquals("content://com.bratenor.lyj.jzgz.fileprovider/download/app.apk", installer.getDataString());
        assertEquals("apk-bytes-0123456789", new java.util.Scanner(
                main.getContentResolver().openInputStream(installer.getData())).nextLine());
        ProgressBar progress = (ProgressBar) dialog.findViewById(R.id.mProgressBar);
        assertEquals(20, progress.getMax());
        assertEquals(20, progress.getProgress());
        // The dialog must close once the download is done.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void sameVersionOrOtherCodeShowsNoDialog() throws Exception {
        // A version 1.0 answer must show no update dialog, so the latest dialog is still the
        // loading one.
        backend.answer("api/checkVersion", NEWER.replace("2.0", "1.0"));
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        settleAfterChecks(1);
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoadingDialog);

        // Only the code field holds the quoted "1", so this replace sets the code to "0" and
        // leaves the version at 2.0.
        backend.answer("api/checkVersion", NEWER.replace("\"1\"", "\"0\""));
        Backend.callBridge(main, "updateApk");
        settleAfterChecks(2);
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoadingDialog);
    }

    @Test
    public void withoutStoragePermissionAsksAndDownloadsNothing() throws Exception {
        backend.answer("api/checkVersion", NEWER);
        // Without permissions, the click must ask for storage access and never request the APK.
        Robolectric.setupActivity(MainActivity.class);
        waitForUpdateDialog().findViewById(R.id.tv_updata).performClick();
        Backend.settle();
        assertEquals("应用需要获取权限，请打开(若不进行权限申请将无法进行登录)",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        assertTrue(backend.requestsTo("files/app.apk").isEmpty());
    }

    @Test
    public void failedDownloadToastsStatusAndAddress() throws Exception {
        backend.answer("api/checkVersion", NEWER);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Robolectric.setupActivity(MainActivity.class);
        waitForUpdateDialog().findViewById(R.id.tv_updata).performClick();
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.getLatestToast() != null;
            }
        });
        // The file path has no answer, so the server's 404 status and the address must appear in
        // the toast.
        assertEquals("服务异常，状态码：404\n地址：http://203.0.113.10/files/app.apk", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Waits until the latest dialog is an UpdateDialog, which appears only for an answer with a
     * newer version.
     */
    private static Dialog waitForUpdateDialog() throws Exception {
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowDialog.getLatestDialog() instanceof UpdateDialog;
            }
        });
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Waits for exactly count checks, then lets their answers reach the main looper before the
     * latest dialog is inspected.
     */
    private void settleAfterChecks(final int count) throws Exception {
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return backend.requestsTo("api/checkVersion").size() == count;
            }
        });
        Backend.settle();
    }
}
