/*
 * Stand-in for Tencent's X5 WebView SDK (not served here): it runs the app on Android's own
 * android.webkit.WebView. Only what this app calls.
 */
package com.tencent.smtt.sdk;

import android.content.Context;

public class QbSdk {

    public interface PreInitCallback {

        void onCoreInitFinished();

        void onViewInitFinished(boolean isX5Core);
    }

    /** There is no X5 core here: the system WebView is used, as X5 does when its core is missing. */
    public static void initX5Environment(Context context, PreInitCallback callback) {
        // Runs synchronously; X5 reports this later.
        callback.onCoreInitFinished();
        callback.onViewInitFinished(false);
    }
}
