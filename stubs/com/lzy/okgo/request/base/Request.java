/*
 * Replaces OkGo (com.lzy.okgo, not served here) for this app: only what the app calls,
 * with the HTTP work handed to OkHttp.
 */
package com.lzy.okgo.request.base;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;

public abstract class Request<T, R extends Request> {

    protected final String url;
    protected final Map<String, String> params = new LinkedHashMap<String, String>();
    private Object tag;

    public Request(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    /** A form field of a POST body, a query parameter of a GET; a key already set is replaced. */
    @SuppressWarnings("unchecked")
    public R params(String key, String value, boolean... isReplace) {
        // isReplace is ignored, so a key keeps one value; OkGo itself keeps both values when
        // isReplace is false.
        params.put(key, value);
        return (R) this;
    }

    /** The URL and the method with its parameters. */
    protected abstract okhttp3.Request.Builder generateRequest();

    private okhttp3.Request build() {
        okhttp3.Request.Builder builder = generateRequest().tag(tag);
        for (Map.Entry<String, String> header : OkGo.getInstance().getCommonHeaders().getHeadersMap().entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        return builder.build();
    }

    /** Synchronous: the caller reads and closes the answer. */
    public okhttp3.Response execute() throws IOException {
        return OkGo.getInstance().getOkHttpClient().newCall(build()).execute();
    }

    public void execute(AbsCallback<T> callback) {
        callback.onStart(this);
        enqueue(build(), callback, OkGo.getInstance().getRetryCount());
    }

    private void enqueue(final okhttp3.Request request, final AbsCallback<T> callback, final int retriesLeft) {
        OkGo.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (retriesLeft > 0) {
                    enqueue(request, callback, retriesLeft - 1);
                } else {
                    deliver(callback, new Response<T>(null, -1), false);
                }
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                try {
                    if (response.code() >= 400) {
                        deliver(callback, new Response<T>(null, response.code()), false);
                    } else {
                        deliver(callback, new Response<T>(callback.convertResponse(response), response.code()), true);
                    }
                } catch (IOException e) {
                    deliver(callback, new Response<T>(null, response.code()), false);
                } finally {
                    response.close();
                }
            }
        });
    }

    private void deliver(final AbsCallback<T> callback, final Response<T> response, final boolean success) {
        OkGo.getInstance().getDelivery().post(new Runnable() {
            @Override
            public void run() {
                // No onFinish follows onSuccess or onError here, unlike OkGo, which calls it after
                // either.
                if (success) {
                    callback.onSuccess(response);
                } else {
                    callback.onError(response);
                }
            }
        });
    }
}
