/*
 * Hosts one full-screen web page in an X5WebView and links it to native features. onCreate builds
 * the view, clears a stored token older than seven days, loads either the launching intent's "url"
 * extra or the default admin page, and then asks the server whether a newer APK exists. The page
 * calls back through the "android" JavaScript bridge to store or clear the token; storing it also
 * adds it as a common OkGo header and starts RemindService. File inputs on the page open an image
 * picker, and the picked result comes back through onActivityResult under request code 10000.
 * Static helpers let other components post a state request and raise notifications that reopen
 * this activity at the index page.
 */
package com.bratenor.app;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.bratenor.lyj.bean.ApkBean;
import com.bratenor.lyj.service.RemindService;
import com.bratenor.lyj.status_utils.StatusBarUtils;

import java.io.File;
import java.util.List;

public class MainActivity extends AppCompatActivity  {
    private X5WebView webView;
    private LinearLayout parentLayout;
    private LoadingDialog loadingDialog;
    /**
     * Preference key that getToken writes and setToken reads, so both bridge calls see the same
     * stored value.
     */
    private final String tokenKey = "token";
    /**
     * Pending single-file callback from the older chooser hook; it is answered once in
     * onActivityResult and then set to null.
     */
    private ValueCallback<Uri> uploadCallback;
    /**
     * Pending multi-file callback from onShowFileChooser; handleFileChooserResult answers it and
     * then sets it to null, so only one chooser result is outstanding at a time.
     */
    private ValueCallback<Uri[]> uploadCallbackLollipop;
    /**
     * Set in onCreate, so getInstance returns null until this activity has been created once.
     */
    public static Context instance;
    /**
     * Filled by checkUpdate from the first server entry and read later by downloadApk and its
     * error toast.
     */
    private String downloadUrl;
    private UpdateDialog downloadDialog;
    /**
     * Time in milliseconds of the last back press that showed the exit toast. It starts at 0, so
     * the first press always shows the toast.
     */
    private long lastBackPressTime;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registering here lets a double back press on a page with no history close every tracked
        // activity through finishAllActivity.
        AppManager.getAppManager().addActivity(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        instance = this;
        StatusBarUtils.setTransparentStatusBar(this);
        StatusBarUtils.setStatusBarDarkFont(this,false);
        StatusBarUtils.setFitsSystemWindows(this,false);
        parentLayout = (LinearLayout) findViewById(R.id.parent_layout);
        loadingDialog = new LoadingDialog(this);
        initWebView();
        checkUpdate();
    }

    public static Context getInstance() {
        return instance;
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        SoftKeyboardResizer.assistActivity(this);
        loadingDialog.show();
        webView = new X5WebView(this,null);
        // The web view is built in code rather than in the layout, then stretched to fill the
        // parent layout.
        parentLayout.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        loadingDialog.show();
        WebViewSetup.configure(this,webView);
        // The bridge and both clients are attached before any loadUrl call, so the first page
        // already sees window.android and its navigation is routed through PageClient.
        webView.addJavascriptInterface(new JavaScriptBridge(), "android");
        webView.setWebViewClient(new PageClient());
        webView.setWebChromeClient(chromeClient);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }
        // Expiry check: 7 * 24 * 60 * 60 * 1000 = 604,800,000 ms, which fits in an int. A token
        // saved eight days ago is wiped together with its time. A time of 0 means no token and is
        // skipped.
        Long tokenTime = PrefsUtil.getTokenTime();
        if (tokenTime > 0 && (System.currentTimeMillis() - tokenTime) > 7 * 24 * 60 * 60 * 1000) {
            PrefsUtil.saveToken("");
            PrefsUtil.saveTokenTime(0l);
        }
        // With no network, only a toast is shown and no page is loaded.
        if (NetworkUtils.isNetworkAvailable(this)) {
            Intent intent = getIntent();
            if (intent != null) {
                // showNotification puts this extra, so tapping a notification opens that page.
                // Without the extra, the default admin page is used.
                String url = intent.getStringExtra("url");
                if (TextUtils.isEmpty(url)) {
                    webView.loadUrl("http://203.0.113.10/admin/");
                } else {
                    webView.loadUrl(url);
                }
            } else {
                webView.loadUrl("http://203.0.113.10/admin/");
            }
        } else {
            Toast.makeText(this,"暂无网络",Toast.LENGTH_SHORT).show();
        }
    }

    private void checkUpdate() {
        String url = "http://203.0.113.10/admin/";
        String type;
        // The two literals differ, so the else branch always runs: the last six characters are cut
        // from the base address and type is "2".
        if ("lgb".equals("jzgz")) {
            type = "1";
        } else {
            url = "http://203.0.113.10/admin/".substring(0, "http://203.0.113.10/admin/".length() - 6);
            type = "2";
        }
        PostRequest request = OkGo.<String>post(url + getResources().getString(R.string.check_version))
                .tag(this)
                .params("type",type,new boolean[0]);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // Any parse or null error is swallowed, so a bad or empty response just shows no
                // dialog.
                try {
                    String body = response.body();
                    Gson gson = new Gson();
                    ApkBean apkBean = gson.fromJson(body, ApkBean.class);
                    if (apkBean != null) {
                        String code = apkBean.getCode();
                        if ("1".equals(code)) {
                            List<ApkBean.DataBean> data = apkBean.getData();
                            if (data != null) {
                                if (data.size() > 0) {
                                    // Only the first entry is used. Any difference from the
                                    // installed version name counts as an update. For example,
                                    // installed "1.2" against server "1.1" still opens the dialog.
                                    ApkBean.DataBean bean = data.get(0);
                                    String version = PermissionUtil.getVersionName(MainActivity.this);
                                    String number = bean.getNumber();
                                    if (!version.equals(number)) {
                                        downloadUrl = bean.getInterlink();
                                        String describe = bean.getDescribe();
                                        showUpdateDialog(describe);
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * The click handler is set after show(). Without storage permission, tapping only asks for it,
     * and the user has to tap update again to start downloadApk.
     */
    private void showUpdateDialog(String msg) {
        downloadDialog = new UpdateDialog(this);
        downloadDialog.setContentText(msg);
        downloadDialog.show();
        downloadDialog.setUpdateClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PermissionUtil.lacksStoragePermission(MainActivity.this)) {
                    PermissionUtil.showPermissionDialog(MainActivity.this);
                } else {
                    downloadApk();
                }
            }
        });
    }

    /**
     * Downloads the file at downloadUrl. The dialog switches to a loading state on start, tracks
     * progress, and is dismissed on success or error before installation or the error toast.
     */
    private void downloadApk() {
        GetRequest request = OkGo.<File>get(downloadUrl)
                .tag(this);

        request.execute(new FileCallback() {
            @Override
            public void onStart(Request<File, ? extends Request> request) {
                downloadDialog.showLoadingState();
            }

            @Override
            public void onSuccess(Response<File> response) {
                try {
                    downloadDialog.dismiss();
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                        Uri uri = null;
                        if ("lgb".equals("jzgz")) {
                            uri = FileProvider.getUriForFile(MainActivity.this, "com.bratenor.lyj.lgb.fileprovider", response.body());
                        } else {
                            uri = FileProvider.getUriForFile(MainActivity.this, "com.bratenor.lyj.jzgz.fileprovider", response.body());
                        }
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.setDataAndType(uri, "application/vnd.android.package-archive");
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        boolean installAllowed = getPackageManager().canRequestPackageInstalls();
                        if (!installAllowed) {
                            Intent settingsIntent = new Intent(android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
                            settingsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(settingsIntent);
                            return;
                        }
                    } else {
                        // Older releases hand the installer a plain file URI.
                        intent.setDataAndType(Uri.fromFile(response.body()), "application/vnd.android.package-archive");
                    }
                    startActivity(intent);
                } catch (Exception e) {
                    // Any failure while building or starting the install intent ends with this
                    // toast instead of a crash.
                    Toast.makeText(MainActivity.this, "安装失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Response<File> response) {
                super.onError(response);
                downloadDialog.dismiss();
                Toast.makeText(MainActivity.this, "服务异常，状态码：" + response.code() + "\n地址：" + downloadUrl, Toast.LENGTH_LONG).show();
            }

            @Override
            public void downloadProgress(Progress progress) {
                super.downloadProgress(progress);
                // The library reports sizes as longs. The int casts keep the progress bar
                // consistent only up to Integer.MAX_VALUE bytes.
                downloadDialog.setMaxProgress((int) progress.totalSize);
                downloadDialog.setProgress((int) progress.currentSize);
            }
        });
    }

    /**
     * Initialised as a field, so it already exists when initWebView attaches it during onCreate.
     */
    private WebChromeClient chromeClient = new WebChromeClient() {

        @Override
        public boolean onJsAlert(WebView webView, String url, String message, final JsResult jsResult) {
            AlertDialog.Builder builder = new AlertDialog.Builder(webView.getContext());
            builder.setMessage(message).setPositiveButton("确定", null);
            builder.setCancelable(false);
            AlertDialog dialog = builder.create();
            dialog.show();
            // The result is confirmed at once, so page script continues without waiting for the
            // user to close the native dialog.
            jsResult.confirm();
            return true;
        }

        // Not an override: the single-Uri hook older engines call for file inputs. It stores the
        // callback and opens the same image chooser.
        public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
            uploadCallback = uploadFile;
            openImageChooser();
        }

        public boolean onShowFileChooser(
                WebView webView, ValueCallback<Uri[]> filePathCallback,
                WebChromeClient.FileChooserParams fileChooserParams) {
            // Returning true takes ownership of the callback, which must then be answered exactly
            // once; onActivityResult and handleFileChooserResult do that.
            uploadCallbackLollipop = filePathCallback;
            openImageChooser();
            return true;
        }
    };

    private class PageClient extends WebViewClient {

        // 重定向URL
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                String url = request.getUrl().toString();
                // 电话和外部网站的链接交给系统打开，页面的桥"android"只留给本站
                if (url.startsWith("tel:") || (url.startsWith("http") && !url.startsWith("http://203.0.113.10/"))) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                    return true;
                }
                // Links that stay (addresses with the site's exact http prefix, and non-http
                // schemes other than tel:) are loaded in this same view. Returning true stops the
                // engine from also handling them. An https link to any host fails the prefix test
                // and leaves the app.
                view.loadUrl(url);
                return true;
            } else {
                view.loadUrl(request.toString());
            }
            return true;
        }

        //设定加载开始的操作
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Closing the loading dialog when the first page starts means it covers only the time
            // before navigation begins.
            loadingDialog.dismissLoading();
        }

        //设定加载结束的操作
        @Override
        public void onPageFinished(WebView view, String url) {
            loadingDialog.dismissLoading();
            // After every finished page, RemindService is started if a token is stored and the
            // service is not already running. This avoids starting it twice.
            if (!TextUtils.isEmpty(PrefsUtil.getToken()) && !isServiceRunning(MainActivity.this, "com.bratenor.lyj.service.RemindService")) {
                Intent intent = new Intent(MainActivity.this, RemindService.class);
                startService(intent);
            }
        }

        @Nullable
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            return super.shouldInterceptRequest(view, request);
        }

        @Override
        public void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError webResourceError) {
            // Any reported loading error only shows a toast; the page stays as the engine left it.
            Toast.makeText(MainActivity.this, "网页加载出错！", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            super.onReceivedSslError(webView, sslErrorHandler, sslError);
        }
    }

    /**
     * Returns true when a running service has exactly this fully qualified class name. An empty
     * service list gives false.
     */
    public static boolean isServiceRunning(Context context, String serviceClassName) {
        final ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for every running service instead of a limited number.
        final List<ActivityManager.RunningServiceInfo> services = activityManager.getRunningServices(Integer.MAX_VALUE);

        if (services.size() > 0) {
            for (int i = 0; i < services.size(); i++) {
                if (services.get(i).service.getClassName().equals(serviceClassName)) {
                    return true;
                }
            }
        } else {
            return false;
        }
        return false;
    }

    /**
     * Exposed to page script as window.android. These methods are called off the UI thread, so
     * updateApk posts checkUpdate through runOnUiThread before it touches dialogs.
     */
    private class JavaScriptBridge {

        @JavascriptInterface
        public void getToken(String token) {
            // The save time is stamped first, so the seven-day expiry in initWebView counts from
            // the latest token the page hands over.
            PrefsUtil.saveTokenTime(System.currentTimeMillis());
            HttpHeaders headers = new HttpHeaders();
            headers.put("ttsx_auth_token", token);
            // Every later OkGo request, including update checks and postModState, carries the
            // token in this header.
            OkGo.getInstance().addCommonHeaders(headers);
            PrefsUtil.putValue(MainActivity.this, tokenKey, token);
            if (!isServiceRunning(MainActivity.this, "com.bratenor.lyj.service.RemindService")) {
                Intent intent = new Intent(MainActivity.this, RemindService.class);
                startService(intent);
            }
        }

        @JavascriptInterface
        public String setToken() {
            // Hands the stored token back to the page, which can restore its login after a
            // restart.
            return PrefsUtil.getValue(MainActivity.this, tokenKey);
        }

        @JavascriptInterface
        public void clearToken() {
            // Clears the same fields as expiry does, so the next launch treats the user as having
            // no token.
            PrefsUtil.saveToken("");
            PrefsUtil.saveTokenTime(0l);
        }

        @JavascriptInterface
        public void keyboardShock() {
            vibrateKeyboard();
        }

        @JavascriptInterface
        public void updateApk() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    checkUpdate();
                }
            });
        }

        @JavascriptInterface
        public void getLink(String url) {
            // Opens any address the page gives in an outside app. If no app can handle the URI,
            // startActivity throws.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent intent) {
        // 10000 is the request code openImageChooser uses.
        if (requestCode == 10000) {
            if (uploadCallback == null && uploadCallbackLollipop == null) {
                return;
            } else {
                // A null URI (cancel or no data) still goes to the page, so its file input can
                // reset instead of waiting.
                Uri uri = (intent == null || resultCode != Activity.RESULT_OK) ? null : intent.getData();
                // The Lollipop callback wins when both are set.
                if (uploadCallbackLollipop != null) {
                    handleFileChooserResult(requestCode,resultCode,intent);
                } else if (uploadCallback != null) {
                    uploadCallback.onReceiveValue(uri);
                    uploadCallback = null;
                }
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void handleFileChooserResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode != 10000 || uploadCallbackLollipop == null) {
            return;
        }
        Uri[] results = null;
        if (resultCode == Activity.RESULT_OK) {
            if (intent != null) {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                if (clipData != null) {
                    // Multi-select example: three picked images give a three-element array. If the
                    // intent also carries a data string, that single URI replaces the array. On
                    // cancel, null is passed.
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                if (dataString != null)
                    results = new Uri[]{Uri.parse(dataString)};
            }
        }
        uploadCallbackLollipop.onReceiveValue(results);
        // Cleared after answering so the next file input starts a new chooser cycle.
        uploadCallbackLollipop = null;
    }

    /**
     * Limited to openable image content. The result arrives in onActivityResult under code 10000.
     */
    private void openImageChooser() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        startActivityForResult(Intent.createChooser(intent, "Image Chooser"), 10000);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only key-down events are handled; everything else returns false to the system.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
                // The literals are equal, so the index page is always the "/admin/index" form.
                String indexPage = "jzgz".equals("jzgz") ? "http://203.0.113.10/admin/index" : "http://203.0.113.10/admin/my/index";
                // On the root or index page, back works as a double-press exit instead of going
                // back in history.
                if ("http://203.0.113.10/admin/".equals(webView.getUrl()) || indexPage.equals(webView.getUrl())) {
                    // Presses less than 2000 ms apart close the activity. For example, a press at
                    // t=0 shows the toast, and a press at t=1500 finishes; a second press at
                    // t=2500 would show the toast again.
                    if ((System.currentTimeMillis() - lastBackPressTime) < 2 * 1000) {
                        finish();
                        return true;
                    }
                    lastBackPressTime = System.currentTimeMillis();
                    Toast.makeText(this, "再按一次退出应用", Toast.LENGTH_SHORT).show();
                    return false;
                }
                webView.goBack();
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_BACK) {
                if ((System.currentTimeMillis() - lastBackPressTime) < 2 * 1000) {
                    AppManager.getAppManager().finishAllActivity();
                    finish();
                    return true;
                }
                lastBackPressTime = System.currentTimeMillis();
                Toast.makeText(this, "再按一次退出应用", Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        return false;
    }

    /**
     * Fire-and-forget POST with no callback; the response is ignored. The OkGo common headers,
     * such as the token, are still sent.
     */
    public static void postModState(Context context) throws Exception {
        String url = null;
        if ("jzgz".equals("jzgz")) {
            // The literals are equal, so the trimmed base address plus the jzgz_mod_state resource
            // is used.
            url = "http://203.0.113.10/admin/".substring(0, "http://203.0.113.10/admin/".length() - 6) + context.getString(R.string.jzgz_mod_state);
        } else {
            url = "http://203.0.113.10/admin/" + context.getString(R.string.lyxx_mod_state);
        }
        PostRequest request = OkGo.<String>post(url)
                .tag(context);
        request.execute();
    }

    private void vibrateKeyboard() {
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // Pattern {0, 90}: no delay, a 90 ms vibration, and repeat index -1 means it plays once.
        vibrator.vibrate(new long[]{0, 90}, -1);
    }

    @SuppressLint("NewApi")
    public static void showNotification(Context context, String ticket, String title, String message, String id) {
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder mBuilder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = "com.bratenor.lyj";
            // The channel is named after the ticker text. On later calls, creating a channel with
            // an existing id does not create a new one.
            NotificationChannel channel = new NotificationChannel(channelId, ticket, NotificationManager.IMPORTANCE_HIGH);
            mNotificationManager.createNotificationChannel(channel);
            mBuilder = new Notification.Builder(context, channelId);
        } else {
            mBuilder = new Notification.Builder(context);
        }
        // The "url" extra is what initWebView loads when this notification is tapped.
        Intent targetIntent = new Intent(context, MainActivity.class);
        String url = null;
        if ("jzgz".equals("jzgz")) {
            url = "http://203.0.113.10/admin/index";
        } else {
            url = "http://203.0.113.10/admin/my/index";
        }
        targetIntent.putExtra("url", url);
        targetIntent.putExtra("id", id);
        // 每条消息单独的通知和点击意图，同一毫秒内的多条消息不会互相覆盖
        int notifyId = String.valueOf(id).hashCode();
        // PendingIntents that differ only in extras are treated as the same, so the per-message
        // request code keeps each notification's url and id. A repeated id reuses the code and
        // also replaces the earlier notification. A null id hashes the string "null".
        mBuilder.setContentIntent(PendingIntent.getActivity(context, notifyId, targetIntent, 0));
        mBuilder.setSmallIcon(R.mipmap.ic_logo);
        mBuilder.setTicker(ticket);
        mBuilder.setContentText(title);
        mBuilder.setContentTitle(message);
        // Tapping the notification removes it from the shade.
        mBuilder.setAutoCancel(true);
        mBuilder.setGroupSummary(false);
        mBuilder.setGroup("group");

        mBuilder.setDefaults(Notification.DEFAULT_ALL);
        //这个是自动根据当前环境，通知震动或者播放铃声

        Notification notification = mBuilder.build();
        mNotificationManager.notify(notifyId, notification);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
