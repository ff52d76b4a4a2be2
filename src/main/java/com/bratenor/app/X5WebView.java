/*
 * A WebView subclass that adds nothing; its two-argument constructor lets layout XML inflate it.
 */
package com.bratenor.app;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;

/**
 * 承载管理后台页面的X5内核WebView
 */
public class X5WebView extends WebView {

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
