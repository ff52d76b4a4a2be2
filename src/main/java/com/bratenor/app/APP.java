/*
 * Application subclass that runs once at process start: it saves itself as a static context, then
 * configures the OkGo HTTP client and the X5 web engine, in that order. The client gets basic
 * logging, 30-second timeouts, in-memory cookies, retries and an auth token header.
 */
package com.bratenor.app;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cookie.CookieJarImpl;
import com.lzy.okgo.cookie.store.MemoryCookieStore;
import com.lzy.okgo.interceptor.HttpLoggingInterceptor;
import com.lzy.okgo.model.HttpHeaders;
import com.tencent.smtt.sdk.QbSdk;

import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import okhttp3.OkHttpClient;

public class APP extends Application {
    /**
     * Set in onCreate, so getAppContext returns null if called before the Application has been
     * created.
     */
    private static Context mContext;


    public static Context getAppContext() {
        return mContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = this;
        initOkGo();
        initX5();
    }


    private void initX5() {
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {


            @Override
            public void onViewInitFinished(boolean b) {
                Log.d("app"," onViewInitFinished is " + b);
            }

            @Override
            public void onCoreInitFinished() {
            }
        };

        // The result arrives later through cb, and the onViewInitFinished flag is only logged, so
        // nothing here reacts if the engine fails to load.
        QbSdk.initX5Environment(getApplicationContext(),  cb);
    }

    private void initOkGo() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor("OkGo");
        // only the request line is logged, so the auth token header never reaches the log
        loggingInterceptor.setPrintLevel(HttpLoggingInterceptor.Level.BASIC);
        loggingInterceptor.setColorLevel(Level.INFO);
        builder.addInterceptor(loggingInterceptor);
        builder.readTimeout(30000, TimeUnit.MILLISECONDS);
        builder.writeTimeout(30000, TimeUnit.MILLISECONDS);
        builder.connectTimeout(30000, TimeUnit.MILLISECONDS);
        // MemoryCookieStore keeps cookies only for the life of the process, so they are lost when
        // the app restarts.
        builder.cookieJar(new CookieJarImpl(new MemoryCookieStore()));
        HttpHeaders headers = new HttpHeaders();
        // The token is read once, here, and attached as a common header to requests made through
        // OkGo.
        headers.put("ttsx_auth_token", PrefsUtil.getToken());
        OkGo.getInstance().init(this)
                .setRetryCount(3)
                .addCommonHeaders(headers)
                .setOkHttpClient(builder.build());
    }


}
