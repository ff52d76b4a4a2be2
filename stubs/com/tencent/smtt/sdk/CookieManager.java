/*
 * Stand-in for Tencent's X5 WebView SDK (not served here): it runs the app on Android's own
 * android.webkit.WebView. Only what this app calls.
 */
package com.tencent.smtt.sdk;

public class CookieManager {

    private static final CookieManager instance = new CookieManager();

    public static CookieManager getInstance() {
        return instance;
    }

    public void setAcceptThirdPartyCookies(WebView webView, boolean accept) {
        android.webkit.CookieManager.getInstance().setAcceptThirdPartyCookies(webView.systemView, accept);
    }
}
