/*
 * Splash screen: it shows a cover image under a transparent status bar and waits two seconds on a
 * background thread. It then messages a main-thread handler, which opens MainActivity and finishes
 * this activity so Back does not return here.
 */
package com.bratenor.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.bratenor.lyj.status_utils.StatusBarUtils;

public class WelcomeActivity extends Activity {
    private ImageView coverImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        coverImage = (ImageView) findViewById(R.id.image_cover);
        StatusBarUtils.setTransparentStatusBar(this);
        StatusBarUtils.setStatusBarDarkFont(this,false);
        if("jzgz".equals("jzgz")){
            coverImage.setImageResource(R.mipmap.ic_bg_lgb);
        }else{
            coverImage.setImageResource(R.mipmap.ic_bg_gzry);
        }

        // The delay runs off the UI thread so the screen stays responsive; that thread must not
        // start activities itself, so it signals through handler.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(2000);
                    handler.sendEmptyMessage(1);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
        thread.start();
    }

    /**
     * Created during construction on the main thread, so handleMessage runs there; message 1 is
     * the only one handled.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (1 == msg.what) {
                Intent intent = new Intent(WelcomeActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
            return false;
        }
    });


}
