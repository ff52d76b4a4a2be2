/*
 * Runs a background loop that asks a server for messages every ten seconds and shows a
 * notification for each message returned. onStartCommand sets the request URL and app name from
 * string resources. The polling flag lets it start the thread only once per service instance, so
 * later starts, such as those from AlarmBroadcast, only reassign those fields. Each round posts
 * the request synchronously through OkGo and parses the JSON into MessageBean. It then calls
 * MainActivity.postModState unless an exception cut the round short.
 */
package com.bratenor.lyj.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.bratenor.app.MainActivity;
import com.bratenor.app.R;
import com.bratenor.lyj.bean.MessageBean;

import java.util.List;

import okhttp3.ResponseBody;

public class RemindService extends Service {

    /**
     * Loop condition of the polling thread; the thread ends once this becomes false.
     */
    public boolean running = true;
    private String requestUrl;
    private String appName;
    /**
     * Read and written only in onStartCommand, which runs on the main thread, so a repeat start
     * cannot launch a second loop.
     */
    private boolean polling;

    @Override
    public void onCreate() {
        super.onCreate();

    }

    @Override
    @SuppressLint("WrongConstant")
    public int onStartCommand(Intent intent, int flags, int startId) {
        requestUrl = "";
        appName = "";
        if ("jzgz".equals("jzgz")) {
            requestUrl = "http://203.0.113.10/admin/".substring(0, "http://203.0.113.10/admin/".length() - 6) + getString(R.string.jzgz_list);
            appName = getString(R.string.app_name_gzry);
        } else {
            requestUrl = "http://203.0.113.10/admin/" + getString(R.string.lyxx_list);
            appName = getString(R.string.app_name_lgb);
        }
        // 服务已在轮询时，再次启动（如定时广播）不另起线程
        if (!polling) {
            polling = true;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // 每10秒轮询一次新消息并发出通知
                        while (running) {
                            try {
                                // A blocking call, which is why it runs on this worker thread; the
                                // request is tagged with the MainActivity instance.
                                ResponseBody body = OkGo.<String>post(requestUrl).tag(MainActivity.getInstance()).execute().body();
                                if (body != null) {
                                    Gson gson = new Gson();
                                    MessageBean bean = gson.fromJson(body.string(), MessageBean.class);
                                    // Only a code of "1" counts as success, and each entry in data
                                    // then gets its own notification with its content and id.
                                    if ("1".equals(bean.getCode())) {
                                        List<MessageBean.DataBean> data = bean.getData();
                                        if (data != null && data.size() > 0) {
                                            for (int i = 0; i < data.size(); i++) {
                                                MessageBean.DataBean dataBean = data.get(i);
                                                MainActivity.showNotification(RemindService.this, appName, dataBean.getContent(), appName, dataBean.getId());
                                            }
                                        }
                                    }
                                }
                                MainActivity.postModState(RemindService.this);
                            } catch (Exception e) {
                                // 一次请求出错或返回为空不停止轮询，10秒后再试
                                e.printStackTrace();
                            }
                            // An interrupt during this sleep jumps out of the while loop to the
                            // outer catch, which ends polling.
                            Thread.sleep(10000);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }
        // 系统从内存中销毁服务，系统亦会立即尝试重启此服务！
        return super.onStartCommand(intent, Service.START_STICKY, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
