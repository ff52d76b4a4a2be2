/*
 * Replaces OkGo (com.lzy.okgo, not served here) for this app: only what the app calls,
 * with the HTTP work handed to OkHttp.
 */
package com.lzy.okgo.callback;

import android.os.Environment;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import okhttp3.ResponseBody;

/** Writes the body to the download folder, named after the URL's last path segment. */
public abstract class FileCallback extends AbsCallback<File> {

    @Override
    public File convertResponse(okhttp3.Response response) throws IOException {
        File folder = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOWNLOADS);
        if (!folder.isDirectory() && !folder.mkdirs()) {
            throw new IOException("cannot create " + folder);
        }
        List<String> segments = response.request().url().pathSegments();
        // The file is named only from the URL's last segment; OkGo first tries the
        // Content-Disposition header.
        File file = new File(folder, segments.get(segments.size() - 1));
        ResponseBody body = response.body();
        long totalSize = body.contentLength();
        long currentSize = 0;
        byte[] buffer = new byte[8192];
        InputStream in = body.byteStream();
        OutputStream out = new FileOutputStream(file);
        try {
            int length;
            while ((length = in.read(buffer)) != -1) {
                out.write(buffer, 0, length);
                currentSize += length;
                // Progress is posted after every buffer read, unlike OkGo, which throttles
                // progress updates.
                postProgress(totalSize, currentSize);
            }
        } finally {
            out.close();
        }
        return file;
    }

    private void postProgress(long totalSize, long currentSize) {
        final Progress progress = new Progress();
        progress.totalSize = totalSize;
        progress.currentSize = currentSize;
        OkGo.getInstance().getDelivery().post(new Runnable() {
            @Override
            public void run() {
                downloadProgress(progress);
            }
        });
    }
}
