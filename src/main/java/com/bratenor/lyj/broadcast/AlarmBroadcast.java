/*
 * On each alarm broadcast, shows a notification built from the intent's appName, content and id
 * extras, then starts RemindService so polling continues. A service that is already polling does
 * not start a second thread.
 */
package com.bratenor.lyj.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.bratenor.app.MainActivity;
import com.bratenor.lyj.service.RemindService;

/**
 * 接收定时任务广播，并立即启动服务
 */
public class AlarmBroadcast extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String appName = intent.getStringExtra("appName");
        String content = intent.getStringExtra("content");
        String id = intent.getStringExtra("id");
        MainActivity.showNotification(context, appName, content,
                appName, id);
        context.startService(new Intent(context, RemindService.class));
    }
}
