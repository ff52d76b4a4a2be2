package com.bratenor.app;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

/**
 * The start: does the host's part as a phone would. Launches WelcomeActivity, lets its splash
 * pass, follows the intent it starts into MainActivity and prints what shows.
 * Run with: mvn test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void launch() throws Exception {
        WelcomeActivity welcome = Robolectric.setupActivity(WelcomeActivity.class);
        System.out.println("Showing: " + welcome.getClass().getSimpleName());
        Intent next = null;
        // Polls for up to 100 × 50 ms = 5 s, running main-looper tasks between waits, because the
        // welcome screen starts MainActivity only after a delay.
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(welcome).getNextStartedActivity();
        }
        System.out.println("Welcome finished: " + welcome.isFinishing());
        // Building from the captured intent passes on any extras that WelcomeActivity put in it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Child 1 of parent_layout is the X5WebView; its child 0 is the system web view.
        ViewGroup webView = (ViewGroup) ((ViewGroup) main.findViewById(R.id.parent_layout)).getChildAt(1);
        ShadowWebView shadow = shadowOf((android.webkit.WebView) webView.getChildAt(0));
        System.out.println("Showing: " + main.getClass().getSimpleName());
        System.out.println("Web view loaded: " + shadow.getLastLoadedUrl());
    }
}
