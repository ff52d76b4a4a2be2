/*
 * Stand-in for Tencent's X5 WebView SDK (not served here): it runs the app on Android's own
 * android.webkit.WebView. Only what this app calls.
 */
package com.tencent.smtt.export.external.interfaces;

public class WebResourceResponse {
}
