/*
 * Stand-in for the Downloader library's request: downloads the file on OkHttp into the app's files dir,
 * retrying on failure; the callbacks come on the main looper. There is no notification and no auto-open here.
 */
package com.download.library;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class ResourceRequest extends Extra {

    private final Context mContext;
    private final Handler mMain = new Handler(Looper.getMainLooper());
    private boolean mStarted;

    ResourceRequest(Context context, String url) {
        mContext = context;
        mUrl = url;
    }

    public ResourceRequest quickProgress() {
        mQuickProgress = true;
        return this;
    }

    /**
     * This stub ignores the argument. The library keeps it on the request.
     */
    public ResourceRequest setForceDownload(boolean force) {
        return this;
    }

    public ResourceRequest addHeader(String name, String value) {
        if (!TextUtils.isEmpty(name)) {
            mHeaders.put(name, value);
        }
        return this;
    }

    /**
     * This stub ignores the argument. In the library it turns the download notification on or off.
     */
    public ResourceRequest setEnableIndicator(boolean enableIndicator) {
        return this;
    }

    public ResourceRequest autoOpenIgnoreMD5() {
        return this;
    }

    public ResourceRequest setRetry(int retry) {
        mRetry = retry;
        return this;
    }

    public ResourceRequest setBlockMaxTime(long blockMaxTime) {
        mBlockMaxTime = blockMaxTime;
        return this;
    }

    public void enqueue(DownloadListenerAdapter listener) {
        OkHttpClient client = new OkHttpClient.Builder().readTimeout(mBlockMaxTime, TimeUnit.MILLISECONDS).build();
        new Thread(() -> {
            IOException error = null;
            for (int attempt = 0; attempt <= mRetry; attempt++) {
                try {
                    File file = download(client, listener);
                    mMain.post(() -> listener.onResult(null, Uri.fromFile(file), mUrl, this));
                    return;
                } catch (IOException e) {
                    error = e;
                }
            }
            IOException failure = error;
            mMain.post(() -> listener.onResult(failure, null, mUrl, this));
        }).start();
    }

    private File download(OkHttpClient client, DownloadListenerAdapter listener) throws IOException {
        Request.Builder request = new Request.Builder().url(mUrl);
        for (Map.Entry<String, String> header : mHeaders.entrySet()) {
            request.header(header.getKey(), header.getValue());
        }
        try (Response response = client.newCall(request.build()).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " for " + mUrl);
            }
            ResponseBody body = response.body();
            long length = body.contentLength();
            if (!mStarted) {
                mStarted = true;
                String disposition = response.header("Content-Disposition");
                String mimetype = String.valueOf(body.contentType());
                mMain.post(() -> listener.onStart(mUrl, mHeaders.get("User-Agent"), disposition, mimetype, length, this));
            }
            String name = Uri.parse(mUrl).getLastPathSegment();
            File dir = new File(mContext.getFilesDir(), "download");
            dir.mkdirs();
            File file = new File(dir, TextUtils.isEmpty(name) ? "download" : name);
            long begin = SystemClock.elapsedRealtime();
            long reported = 0;
            long downloaded = 0;
            byte[] buffer = new byte[8192];
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                    downloaded += n;
                    long now = SystemClock.elapsedRealtime();
                    if (mQuickProgress || now - reported >= 1000) {
                        reported = now;
                        long done = downloaded;
                        mMain.post(() -> listener.onProgress(mUrl, done, length, now - begin));
                    }
                }
            }
            return file;
        }
    }
}
