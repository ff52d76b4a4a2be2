/*
 * Replaces OkGo (com.lzy.okgo, not served here) for this app: only what the app calls,
 * with the HTTP work handed to OkHttp.
 */
package com.lzy.okgo.callback;

import java.io.IOException;

public abstract class StringCallback extends AbsCallback<String> {

    @Override
    public String convertResponse(okhttp3.Response response) throws IOException {
        return response.body().string();
    }
}
