/*
 * Shrinks the activity's root content view to the visible window area while the soft keyboard is
 * up, and restores its first measured height when the keyboard goes away. assistActivity registers
 * a global-layout listener on the first child of the content frame. Each layout pass compares the
 * visible display frame with the root view height, and rewrites that child's layout height only
 * when the visible height has changed. It has to be called after setContentView, because it reads
 * the child that call adds.
 */
package com.bratenor.app;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * 软键盘弹出时调整内容视图高度，避免遮挡输入框
 */
public class SoftKeyboardResizer
{

        private View contentView;

        /**
         * Cleared on the first layout pass, which records the height to restore when the keyboard
         * hides.
         */
        private boolean firstLayout = true;

        private int originalContentHeight;

        private Activity activity;

        /**
         * Starts at 0, so the first layout pass always goes through the resize logic.
         */
        private int previousUsableHeight;

        private int statusBarHeight;

        private FrameLayout.LayoutParams contentLayoutParams;

        public static void assistActivity(Activity activity)
        {
            // The listener it registers keeps the instance alive, so no reference needs to be
            // kept.
            new SoftKeyboardResizer(activity);
        }

        private SoftKeyboardResizer(Activity activity)
        {
            int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
            statusBarHeight = activity.getResources().getDimensionPixelSize(resourceId);

            this.activity = activity;
            FrameLayout content = (FrameLayout)activity.findViewById(android.R.id.content);
            contentView = content.getChildAt(0);
            contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
            {
                @Override
                public void onGlobalLayout()
                {
                    if (firstLayout)
                    {
                        originalContentHeight = contentView.getHeight();
                        firstLayout = false;
                    }
                    resizeContentForKeyboard();
                }
            });
            // Assigned after the listener is added; the listener only runs on a later layout pass
            // on this thread, so it sees this value.
            contentLayoutParams = (FrameLayout.LayoutParams)contentView.getLayoutParams();
        }


        private void resizeContentForKeyboard()
        {
            int usableHeight = computeUsableHeight();
            if (usableHeight != previousUsableHeight)
            {
                int heightDifference = contentView.getRootView().getHeight() - usableHeight;
                // A shrink of more than a quarter of the root height counts as the keyboard being
                // shown, and anything smaller as it being hidden. For example, root 1920 and
                // usable 1000 give a difference of 920, which is above 480, so the view is
                // resized.
                if (heightDifference > (contentView.getRootView().getHeight()/4))
                {
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        // Root minus difference equals the usable height, and the status bar
                        // height is added on top, for example 1000 + 60 = 1060.
                        contentLayoutParams.height = contentView.getRootView().getHeight() - heightDifference + statusBarHeight;
                    }else {
                        contentLayoutParams.height = contentView.getRootView().getHeight() - heightDifference ;
                    }

                }
                else
                {
                    contentLayoutParams.height = originalContentHeight ;
                }
                // Needed so the new height written into the existing layout params takes effect.
                contentView.requestLayout();
                previousUsableHeight = usableHeight;
            }
        }

        private int computeUsableHeight()
        {
            Rect r = new Rect();
            contentView.getWindowVisibleDisplayFrame(r);
            return (r.bottom - r.top);
        }
}
