/*
 * Checks two things in MainActivity. Its layout must start with a spacer as tall as the status
 * bar. Its content view must follow the visible window frame only while the keyboard covers more
 * than a quarter of the screen. The keyboard is simulated by shrinking the display height, which
 * Robolectric uses as the visible frame, then re-laying out and draining the main looper.
 */
package com.bratenor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.Resources;
import android.os.Looper;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDisplay;

/** The status bar spacer and the soft keyboard. */
@RunWith(RobolectricTestRunner.class)
public class KeyboardTest {

    @Test
    public void contentFollowsVisibleFrameWhileKeyboardCoversMoreThanAQuarter() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        Resources resources = main.getResources();
        int statusBarHeight = resources.getDimensionPixelSize(resources.getIdentifier("status_bar_height", "dimen", "android"));
        View spacer = ((ViewGroup) main.findViewById(R.id.parent_layout)).getChildAt(0);
        assertTrue(statusBarHeight > 0);
        assertEquals(statusBarHeight, spacer.getHeight());

        View content = ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0);
        int screenHeight = content.getRootView().getHeight();
        int firstHeight = content.getHeight();
        Display display = ShadowDisplay.getDefaultDisplay();
        // Four fifths visible means a fifth is covered, which is below the quarter threshold, so
        // the height must stay unchanged; on an 800 px screen, 640 px stays visible.
        int visibleHeight = screenHeight * 4 / 5;
        layoutWithVisibleHeight(display, content, visibleHeight);
        assertEquals(firstHeight, content.getHeight());

        visibleHeight = screenHeight / 2;
        layoutWithVisibleHeight(display, content, visibleHeight);
        // Half covered passes the threshold, so the content is expected to equal the visible frame
        // plus the status bar, e.g. 400 + 24 = 424 px for an 800 px screen with a 24 px bar.
        assertEquals(visibleHeight + statusBarHeight, content.getHeight());

        // Giving back the full height must restore the height measured at start.
        layoutWithVisibleHeight(display, content, screenHeight);
        assertEquals(firstHeight, content.getHeight());
    }

    /** The soft keyboard shrinks the window's visible frame, which Robolectric takes from the display. */
    private static void layoutWithVisibleHeight(Display display, View content, int height) {
        shadowOf(display).setHeight(height);
        // requestLayout only schedules the pass; idling the main looper runs it, so getHeight then
        // reflects the new frame.
        content.requestLayout();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
