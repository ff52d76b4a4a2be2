/*
 * Turns on JavaScript and DOM storage in a WebView's settings, so the loaded pages can run scripts
 * and use localStorage and sessionStorage.
 */
package com.bratenor.app;

import android.app.Activity;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

/**
 * WebView设置：页面通过window.android调用原生方法，需开启JavaScript
 */
public class WebViewSetup {

    public static void configure(Activity activity, WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
    }
}
