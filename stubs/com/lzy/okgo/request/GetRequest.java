// Stand-in for OkGo's GetRequest (OkGo is not served): execute downloads the address with
// HttpURLConnection on a worker thread into the callback's folder (under the callback's file name,
// else the last part of the address). A status other than 200, a broken connection or a body
// shorter than its Content-Length deletes the file and reports onError.
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class GetRequest<T> {
    private final String url;

    public GetRequest(String url) {
        this.url = url;
    }

    public GetRequest<T> cacheMode(CacheMode cacheMode) {
        return this;
    }

    public void execute(final FileCallback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            String name = callback.destFileName != null ? callback.destFileName : url.substring(url.lastIndexOf('/') + 1);
            File file = new File(callback.destFileDir, name);
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(url).openConnection();
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
                }
                long total = connection.getContentLengthLong();
                long done = 0;
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                        done += n;
                        Progress progress = new Progress();
                        progress.fraction = total > 0 ? (float) done / total : 0f;
                        main.post(() -> callback.downloadProgress(progress));
                    }
                }
                if (total > 0 && done != total) {
                    throw new IOException("got " + done + " of " + total + " bytes from " + url);
                }
                main.post(() -> callback.onSuccess(new Response<>(file, null)));
            } catch (IOException e) {
                Log.w("OkGo", "download failed", e);
                file.delete();
                main.post(() -> callback.onError(new Response<>(null, e)));
            } finally {
                if (connection != null) connection.disconnect();
            }
        }).start();
    }
}
